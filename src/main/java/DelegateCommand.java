/**
 * Adapts Panel2 to Action by calling its run method.
 */
final class DelegateCommand implements Action
{
    private Panel2 owner;
    
    DelegateCommand(final Panel2 owner) {
        this.owner = owner;
    }
    
    public final void run() {
        this.owner.run();
    }
}
