/**
 * Ignores its owner and only calls GameCanvas.clearScreen when run.
 */
final class DismissAction implements Action {

    DismissAction(GameOwner owner) {
    }

    public final void run() {
        GameCanvas.clearScreen();
    }
}
