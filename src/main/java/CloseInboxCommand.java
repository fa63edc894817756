/**
 * Leaves the inbox by showing the panel's view, the screen that opened it.
 */
final class CloseInboxCommand implements Action
{

	private ChatPanel panel;

	CloseInboxCommand(ChatPanel panel)
	{
		this.panel = panel;
	}

	public final void run()
	{
		panel.view.show();
	}

}
