/**
 * Action that calls GameOwner.handleK when run. It holds only the owner.
 */
final class OwnerKCommand implements Action {
    private GameOwner owner;

    OwnerKCommand(final GameOwner owner) {
        this.owner = owner;
    }

    public final void run() {
        this.owner.handleK();
    }
}
