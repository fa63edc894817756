final class ConfirmDepositAction implements Action {

    private ProfileScreen owner;

    ConfirmDepositAction(ProfileScreen owner) {
        this.owner = owner;
    }

    /**
     * Copies the shared input dialog's text into displayName, flags the profile edited, then
     * closes.
     */
    public final void run() {
        this.owner.editing = true;
        this.owner.profile.displayName = GameCanvas.roomListRequest.layout.getText();
        GameCanvas.clearScreen();
    }
}
