/**
 * Action that calls GameOwner.handleI when run. It holds only the owner.
 */
final class OwnerICommand implements Action {
    private GameOwner owner;

    OwnerICommand(final GameOwner owner) {
        this.owner = owner;
    }

    public final void run() {
        this.owner.handleI();
    }
}
