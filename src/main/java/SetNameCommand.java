/**
 * Marks the profile edited, copies the dialog's text into the profile name and clears the screen;
 * empty text is stored as is.
 */
final class SetNameCommand implements Action
{
    private ProfileScreen owner;
    
    SetNameCommand(final ProfileScreen owner) {
        this.owner = owner;
    }
    
    public final void run() {
        this.owner.editing = true;
        this.owner.profile.name = GameCanvas.textDialog.layout.getText();
        GameCanvas.clearScreen();
    }
}
