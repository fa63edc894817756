/**
 * Action that empties the chat panel's whole message list, ignoring the selection.
 */
final class ClearItemsCommand implements Action
{

	private ChatPanel panel;

	ClearItemsCommand(ChatPanel panel)
	{
		this.panel = panel;
	}

	public final void run()
	{
		panel.messages.removeAllElements();
		
	}

}
