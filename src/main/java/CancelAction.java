/**
 * Ignores its owner and only calls GameCanvas.clearScreen when run.
 */
final class CancelAction implements Action {

    CancelAction(GameOwner owner) {
    }

    public final void run() {
        GameCanvas.clearScreen();
    }
}
