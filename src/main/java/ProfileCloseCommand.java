/**
 * Sends the profile to the server only if some field was edited, then returns to
 * GameCanvas.mainMenu.
 */
final class ProfileCloseCommand implements Action
{
    private ProfileScreen owner;
    
    ProfileCloseCommand(final ProfileScreen owner) {
        this.owner = owner;
    }
    
    public final void run() {
        if (this.owner.editing) {
            ServerMessenger.getInstance().sendRecord(this.owner.profile);
        }
        GameCanvas.mainMenu.show();
    }
}
