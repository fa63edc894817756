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
			GameCanvas.showCancelMessage("Lấy danh sách..");
			ServerMessenger.getInstance().sendTopCoinsRequest(panel.page);
		} else {
			GameCanvas.showCancelMessage("Lấy danh sách..");
			ServerMessenger.getInstance().sendTopLevelRequest(panel.page);
		}
	}
}
