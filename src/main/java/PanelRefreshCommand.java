final class PanelRefreshCommand implements Action
{

	private ChatPanel panel;

	PanelRefreshCommand(ChatPanel panel)
	{
		this.panel = panel;
	}

	public final void run()
	{
		panel.view.show();
	}

}
