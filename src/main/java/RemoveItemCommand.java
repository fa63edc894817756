/**
 * Action that deletes the chat panel's selected message, doing nothing when the selection index
 * lies outside the message list.
 */
final class RemoveItemCommand implements Action
{

	private ChatPanel panel;

	RemoveItemCommand(ChatPanel panel)
	{
		this.panel = panel;
	}

	public final void run()
	{
		ChatPanel chatPanel = panel; 
		
		// remove selected item
		if (chatPanel.selected >= 0 && chatPanel.selected < chatPanel.messages.size())
		{
			chatPanel.messages.removeElementAt(chatPanel.selected);
		}
		
	}
	
	
}
