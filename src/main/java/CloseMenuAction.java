/**
 * Ignores its screen and only calls GameCanvas.clearScreen when run.
 */
final class CloseMenuAction implements Action {

    CloseMenuAction(ProfileScreen screen) {
    }

    public final void run() {
        GameCanvas.clearScreen();
    }
}
