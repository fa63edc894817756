/**
 * Adapts Panel2 to Action by calling its run method.
 */
final class DeleteCharCommand implements Action
{
    private Panel2 owner;
    
    DeleteCharCommand(final Panel2 owner) {
        this.owner = owner;
    }
    
    public final void run() {
        this.owner.run();
    }
}
