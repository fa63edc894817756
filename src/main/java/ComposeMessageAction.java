final class ComposeMessageAction implements Action {
	private FriendListScreen screen;

	ComposeMessageAction(FriendListScreen fl) {
		this.screen = fl;
	}

	public final void execute() {
		FriendListScreen fl = this.screen;
		// Does nothing without a valid selection. While pauseTicks is positive it shows a
		// wait message instead of the composer.
		if (fl.selected >= 0 && fl.selected < fl.friends.size()) {
			if (GameCanvas.pauseTicks > 0) {
				GameCanvas.showMessage("Bạn vừa gửi tin. Xin chờ giây lát để có thể gửi thêm một tin nữa.", false);
			} else {
				ScoreState state = (ScoreState)fl.friends.elementAt(fl.selected);
				GameCanvas.textDialog.show(new StringBuffer("Gửi đến ").append(state.title).append(":").toString(), new SendMessageAction(fl), new BackAction(fl), 0);
				// The filled-in text dialog is installed as GameCanvas.overlay.
				GameCanvas.overlay = GameCanvas.textDialog;
			}
		}
	}
}
