/**
 * Clears the current screen, then moves the LoginScreen's focus from the user field to the
 * password field at index 1. It also makes that field's menuItem the close button.
 */
final class FocusPasswordCommand implements Action
{

	private LoginScreen screen;

	FocusPasswordCommand(LoginScreen screen)
	{
		this.screen = screen;
	}

	public final void run()
	{
		// change focus to password field
		GameCanvas.clearScreen();
		screen.focusIndex = 1;
		screen.userField.focused = false;
		screen.passField.focused = true;
		screen.closeButton = screen.passField.menuItem;
	}

}
