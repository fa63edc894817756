final class SetIdCardCommand implements Action {

    private ProfileScreen owner;

    SetIdCardCommand(ProfileScreen owner) {
        this.owner = owner;
    }

    /**
     * Copies the shared input dialog's text into idCard, flags the profile edited, then closes.
     */
    public final void run() {
        this.owner.editing = true;
        this.owner.profile.idCard = GameCanvas.textDialog.layout.getText();
        GameCanvas.clearScreen();
    }
}
