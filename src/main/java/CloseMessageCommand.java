/**
 * Closes the current screen through GameCanvas.clearScreen; keeps nothing from its ChatPanel.
 */
final class CloseMessageCommand implements Action
{

	CloseMessageCommand(ChatPanel panel)
	{
		
	}

	public final void run()
	{
		 	GameCanvas.clearScreen();
	}

}
