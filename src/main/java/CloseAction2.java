final class CloseAction2 implements Action {

    CloseAction2(ProfileScreen owner) {
    }

    /**
     * Only closes the screen, leaving the profile untouched.
     */
    public final void run() {
        GameCanvas.clearScreen();
    }
}
