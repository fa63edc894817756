/**
 * Dismisses the ID card entry by clearing the screen, storing no text.
 */
final class CancelIdCardAction implements Action {

    CancelIdCardAction(ProfileScreen owner) {
    }

    public final void run() {
        GameCanvas.clearScreen();
    }
}
