/**
 * Sends the dialog text to the selected row's count through sendIntAndText. Text over 150
 * characters only shows an error. After a send, pauseTicks is set to 100, which makes
 * ComposeMessageAction show a wait message instead of the composer.
 */
final class SendMessageAction implements Action {
	private FriendListScreen screen;

	SendMessageAction(FriendListScreen fl) {
		this.screen = fl;
	}

	public final void execute() {
		FriendListScreen fl = this.screen;
		ScoreState state = (ScoreState)fl.friends.elementAt(fl.selected);
		String message = GameCanvas.textDialog.layout.getText();
		if (message.length() > 150) {
			GameCanvas.showMessage("Tin nhắn phải ngắn hơn 150 ký tự", false);
		} else {
			ServerMessenger.getInstance().sendIntAndText(state.count, message);
			GameCanvas.showMessage("Đã gửi tin nhắn", false);
			GameCanvas.pauseTicks = 100;
		}
	}
}
