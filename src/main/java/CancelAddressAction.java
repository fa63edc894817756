/**
 * Closes the current screen through GameCanvas.clearScreen; keeps nothing from its ProfileScreen.
 */
final class CancelAddressAction implements Action {

    CancelAddressAction(ProfileScreen owner) {
    }

    public final void run() {
        GameCanvas.clearScreen();
    }
}
