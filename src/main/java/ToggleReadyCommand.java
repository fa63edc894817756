/**
 * Action that passes its owner to the static GameOwner.toggleReady when run.
 */
final class ToggleReadyCommand implements Action {
    private GameOwner owner;

    ToggleReadyCommand(final GameOwner owner) {
        this.owner = owner;
    }

    public final void run() {
        GameOwner.toggleReady(this.owner);
    }
}
