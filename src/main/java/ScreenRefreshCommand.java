/**
 * Action that refreshes the game screen it was constructed with.
 */
final class ScreenRefreshCommand implements Action
{

	private GameOwner screen;

	ScreenRefreshCommand(GameOwner screen)
	{
		this.screen = screen;
	}

	public final void run()
	{
		screen.refresh();
	}

}
