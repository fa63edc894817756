/**
 * Closes the current screen through GameCanvas.clearScreen; keeps nothing from its ChatPanel.
 */
final class CancelMessageAction implements Action
{

	CancelMessageAction(ChatPanel panel)
	{
		
	}

	public final void run()
	{
		GameCanvas.clearScreen();
	}

}
