/**
 * Action that asks for the name of a friend to add.
 */
final class AddFriendAction implements Action {

	private FriendListScreen panel;

	AddFriendAction(FriendListScreen panel) {
		this.panel = panel;
	}

	/**
	 * Confirming searches for the entered name, and cancelling closes through CloseAction.
	 */
	public final void execute() {
		GameCanvas.textDialog.show("Nhập tên bạn muốn thêm:", new SearchFriendAction(panel), new CloseAction(
			panel), 3);
		GameCanvas.overlay = GameCanvas.textDialog;
	}
}
