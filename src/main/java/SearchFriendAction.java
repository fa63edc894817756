/**
 * Reads the text dialog's text. Fewer than 4 characters shows an error; otherwise it shows a
 * progress message and sends the text as a player search.
 */
final class SearchFriendAction implements Action {
	SearchFriendAction(FriendListScreen screen) {
	}

	public final void execute() {
		if (GameCanvas.textDialog.layout.getText().length() < 4) {
			GameCanvas.showMessage("Bạn phải nhập ít nhất 4 ký tự", false);
		} else {
			GameCanvas.showCancelMessage("Đang tìm người bạn này...");
			ServerMessenger.getInstance().sendPlayerSearch(GameCanvas.textDialog.layout.getText());
		}
	}
}
