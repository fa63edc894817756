/**
 * Action that requests the list again.
 */
final class UpdateListAction implements Action {

	private FriendListScreen panel;

	UpdateListAction(FriendListScreen panel) {
		this.panel = panel;
	}

	/**
	 * Mode 0 asks for the page with sendSmallInt and any other mode with sendSmallIntAlt.
	 */
	public final void execute() {
		if (panel.mode == 0) {
			ServerMessenger.getInstance().sendSmallInt(panel.page);
			GameCanvas.showCancelMessage("Lấy danh sách..");
		} else {
			ServerMessenger.getInstance().sendSmallIntAlt(panel.page);
			GameCanvas.showCancelMessage("Lấy danh sách..");
		}
	}
}
