/**
 * Closes the current screen through GameCanvas.clearScreen; keeps nothing from its LoginScreen.
 */
final class CancelRetypeAction implements Action
{

	CancelRetypeAction(LoginScreen screen)
	{
		
	}

	public final void run()
	{
		GameCanvas.clearScreen();
	}

}
