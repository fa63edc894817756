/**
 * Returns to the screen held by GameCanvas.mainMenu. The constructor argument is not kept.
 */
final class ClosePanelCommand implements Action
{
    ClosePanelCommand(final DepositMenu depositMenu) {
    }
    
    public final void run() {
        GameCanvas.mainMenu.show();
    }
}
