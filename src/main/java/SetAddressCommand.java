/**
 * Stores the text dialog's input as the profile's displayName, marks the profile edited, and
 * closes the dialog.
 */
final class SetAddressCommand implements Action {

    private ProfileScreen owner;

    SetAddressCommand(ProfileScreen owner) {
        this.owner = owner;
    }

    public final void run() {
        this.owner.editing = true;
        this.owner.profile.displayName = GameCanvas.textDialog.layout.getText();
        GameCanvas.clearScreen();
    }
}
