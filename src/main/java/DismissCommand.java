/**
 * Returns to the screen held by GameCanvas.gameDialogs. The constructor argument is not kept.
 */
final class DismissCommand implements Action
{
    DismissCommand(final SettingsScreen settingsScreen) {
    }
    
    public final void run() {
        GameCanvas.gameDialogs.show();
    }
}
