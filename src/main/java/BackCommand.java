/**
 * Action that clears the current screen; the constructor argument is not kept.
 */
final class BackCommand implements Action
{
    BackCommand(final ProfileScreen profileScreen) {
    }
    
    public final void run() {
        GameCanvas.clearScreen();
    }
}
