final class ResetViewCommand implements Action
{

	ResetViewCommand(ChatPanel panel)
	{
		
	}

	public final void run()
	{
		 	GameCanvas.clearScreen();
	}

}
