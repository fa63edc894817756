final class ConfirmWithdrawAction implements Action {

    private ProfileScreen owner;

    ConfirmWithdrawAction(ProfileScreen owner) {
        this.owner = owner;
    }

    /**
     * Copies the shared input dialog's text into avatarUrl, flags the profile edited, then closes.
     */
    public final void run() {
        this.owner.editing = true;
        this.owner.profile.avatarUrl = GameCanvas.textDialog.layout.getText();
        GameCanvas.clearScreen();
    }
}
