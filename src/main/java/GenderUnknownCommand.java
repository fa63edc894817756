/**
 * Marks the profile edited and sets status 0, which ProfileScreen shows as gender not entered.
 */
final class GenderUnknownCommand implements Action
{
    private ProfileScreen owner;
    
    GenderUnknownCommand(final ProfileScreen owner) {
        this.owner = owner;
    }
    
    public final void run() {
        this.owner.editing = true;
        this.owner.profile.status = 0;
    }
}
