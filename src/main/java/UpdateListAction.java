/**
 * Action that requests the list again.
 */
final class UpdateListAction implements Action {

	private FriendListScreen panel;

	UpdateListAction(FriendListScreen panel) {
		this.panel = panel;
	}

	/**
	 * Mode 0 asks for the page with sendTopCoinsRequest and any other mode with sendTopLevelRequest.
	 */
	public final void execute() {
		if (panel.mode == 0) {
			ServerMessenger.getInstance().sendTopCoinsRequest(panel.page);
			GameCanvas.showCancelMessage("Lấy danh sách..");
		} else {
			ServerMessenger.getInstance().sendTopLevelRequest(panel.page);
			GameCanvas.showCancelMessage("Lấy danh sách..");
		}
	}
}
