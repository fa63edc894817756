final class CancelAction2 implements Action {

    CancelAction2(ProfileScreen owner) {
    }

    public final void run() {
        GameCanvas.clearScreen();
    }
}
