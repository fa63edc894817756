/**
 * Action that calls sendDeposit on the DepositMenu given to its constructor.
 */
final class SendTopUpCommand implements Action
{
    private DepositMenu owner;
    
    SendTopUpCommand(final DepositMenu depositMenu) {
        this.owner = depositMenu;
    }
    
    public final void run() {
        this.owner.sendDeposit();
    }
}
