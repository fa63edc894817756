/**
 * Action that calls GameOwner.handleJ when run. It holds only the owner.
 */
final class OwnerJCommand implements Action {
    private GameOwner owner;

    OwnerJCommand(final GameOwner owner) {
        this.owner = owner;
    }

    public final void run() {
        this.owner.handleJ();
    }
}
