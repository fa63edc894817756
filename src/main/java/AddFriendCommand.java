final class AddFriendCommand implements Action
{

	private ChatPanel panel;

	AddFriendCommand(ChatPanel panel)
	{
		this.panel = panel;
	}

	public final void run()
	{
		ChatPanel chatPanel = panel;

		if (chatPanel.selected >= 0 && chatPanel.selected < chatPanel.messages.size())
		{
			ChatMessage msg = (ChatMessage)chatPanel.messages.elementAt(chatPanel.selected);

			// check if not you
			if (msg.id == GameMidlet.userInfo.count) return;

			// show popup while receiving
			// result
			GameCanvas.showCancelMessage("Đang thêm...");

			// send to server
			ServerMessenger.getInstance().sendAddFriend(msg.id);
		}
	}

}
