/**
 * Action that passes its owner to the static GameOwner.handleB when run.
 */
final class OwnerBCommand implements Action {
    private GameOwner owner;

    OwnerBCommand(final GameOwner owner) {
        this.owner = owner;
    }

    public final void run() {
        GameOwner.handleB(this.owner);
    }
}
