/**
 * Returns to the screen held by GameCanvas.mainMenu. The constructor argument is not kept.
 */
final class DismissCommand implements Action
{
    DismissCommand(final SettingsScreen settingsScreen) {
    }
    
    public final void run() {
        GameCanvas.mainMenu.show();
    }
}
