final class SendChatMessageCommand implements Action
{

	private ChatPanel panel;

	SendChatMessageCommand(ChatPanel panel)
	{
		this.panel = panel;
	}

	public final void run()
	{
		ChatPanel chatPanel = panel;

		// build the name and text to be displayed
		ChatMessage msg = (ChatMessage) chatPanel.messages.elementAt(chatPanel.selected);
		int whom = msg.id;

		// construct message
		String strMsg = GameCanvas.textDialog.layout.getText();
		if (strMsg.length() == 0) return;

		// construct message and send to server		
		ServerMessenger.getInstance().sendIntAndText(whom, strMsg);

		// mark as read
		msg.read = true;

		// notification window
		GameCanvas.showMessage("Đã gửi tin nhắn", false);

		// add to our cooldown
		GameCanvas.pauseTicks = 100;

	}

}
