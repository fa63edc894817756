/**
 * Returns to the screen held by GameCanvas.runner. The constructor argument is not kept.
 */
final class DismissCommand implements Action
{
    DismissCommand(final SettingsScreen settingsScreen) {
    }
    
    public final void run() {
        GameCanvas.runner.show();
    }
}
