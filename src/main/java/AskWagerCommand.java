/**
 * Action that calls GameOwner.askWager when run. It holds only the owner.
 */
final class AskWagerCommand implements Action {
    private GameOwner owner;

    AskWagerCommand(final GameOwner owner) {
        this.owner = owner;
    }

    public final void run() {
        this.owner.askWager();
    }
}
