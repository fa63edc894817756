/**
 * Marks the profile edited and sets status 2, which ProfileScreen shows as "Nữ".
 */
final class GenderFemaleCommand implements Action
{
    private ProfileScreen owner;
    
    GenderFemaleCommand(final ProfileScreen owner) {
        this.owner = owner;
    }
    
    public final void run() {
        this.owner.editing = true;
        this.owner.profile.status = 2;
    }
}
