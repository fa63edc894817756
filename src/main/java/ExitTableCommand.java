/**
 * Action that calls GameOwner.leaveTable when run. It holds only the owner.
 */
final class ExitTableCommand implements Action {
    private GameOwner owner;

    ExitTableCommand(final GameOwner owner) {
        this.owner = owner;
    }

    public final void run() {
        this.owner.leaveTable();
    }
}
