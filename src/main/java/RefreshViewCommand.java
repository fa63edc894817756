final class RefreshViewCommand implements Action
{

	RefreshViewCommand(LoginScreen screen)
	{
		
	}

	public final void run()
	{
		GameCanvas.clearScreen();
	}

}
