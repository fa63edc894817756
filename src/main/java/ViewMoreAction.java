/**
 * After a progress message, requests page+1 of the top-coins list when mode is 0, and of the
 * top-level list for any other mode.
 */
final class ViewMoreAction implements Action {
	private FriendListScreen screen;

	ViewMoreAction(FriendListScreen fl) {
		this.screen = fl;
	}

	public final void execute() {
		FriendListScreen fl = this.screen;
		if (fl.mode == 0) {
			GameCanvas.showCancelMessage("Lấy danh sách..");
			ServerMessenger.getInstance().sendTopCoinsRequest(fl.page + 1);
		} else {
			GameCanvas.showCancelMessage("Lấy danh sách..");
			ServerMessenger.getInstance().sendTopLevelRequest(fl.page + 1);
		}

	}
}
