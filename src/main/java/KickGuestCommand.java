/**
 * Action that calls GameOwner.kickGuest when run. It holds only the owner.
 */
final class KickGuestCommand implements Action {
    private GameOwner owner;

    KickGuestCommand(final GameOwner owner) {
        this.owner = owner;
    }

    public final void run() {
        this.owner.kickGuest();
    }
}
