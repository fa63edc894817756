/**
 * Takes the selected row's count as the friend id, shows "Đang xóa..." through showCancelMessage
 * and sends a remove request through ServerMessenger. It expects selected to be a valid index into
 * friends, because elementAt is called without a range check.
 */
final class DeleteFriendAction implements Action {
	private FriendListScreen screen;

	DeleteFriendAction(FriendListScreen fl) {
		this.screen = fl;
	}

	public final void execute() {
		FriendListScreen fl = this.screen;
		int friendId = ((ScoreState)fl.friends.elementAt(fl.selected)).count;
		GameCanvas.showCancelMessage("Đang xóa...");
		ServerMessenger.getInstance().sendRemoveFriend(friendId);
	}
}
