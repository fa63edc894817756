/**
 * Opens the text dialog addressed to the selected message's sender, wiring send and cancel actions
 * to the same panel. An out-of-range selection does nothing; while the shared pause counter is
 * above zero, a wait notice appears instead.
 */
final class SendMessageCommand implements Action
{

	private ChatPanel panel;

	SendMessageCommand(ChatPanel panel)
	{
		this.panel = panel;
	}

	public final void run()
	{
		ChatPanel chatPanel = panel;

		// show dialog to send message
		if (chatPanel.selected >= 0 && chatPanel.selected < chatPanel.messages.size())
		{
			// prevent spamming
			if (GameCanvas.pauseTicks > 0)
			{
				GameCanvas.showMessage("Bạn vừa gửi tin. Xin chờ giây lát để có thể gửi thêm một tin nữa.",
						false);
				return;
			}

			ChatMessage msg = (ChatMessage) chatPanel.messages.elementAt(chatPanel.selected);

			// show textbox, then send command to server
			GameCanvas.textDialog.show("Gửi đến " + msg.sender + ":",
				new SendChatMessageCommand(chatPanel), new CancelMessageAction(chatPanel), 0);

			GameCanvas.overlay = GameCanvas.textDialog;
		}
	}

}
