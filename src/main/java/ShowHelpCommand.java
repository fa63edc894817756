/**
 * Action that calls GameOwner.showHelp when run. It holds only the owner.
 */
final class ShowHelpCommand implements Action {
    private GameOwner owner;

    ShowHelpCommand(final GameOwner owner) {
        this.owner = owner;
    }

    public final void run() {
        this.owner.showHelp();
    }
}
