/**
 * Action that calls GameOwner.handleF when run. It holds only the owner.
 */
final class OwnerFCommand implements Action {
    private GameOwner owner;

    OwnerFCommand(final GameOwner owner) {
        this.owner = owner;
    }

    public final void run() {
        this.owner.handleF();
    }
}
