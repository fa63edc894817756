/**
 * Resends the deposit through the owning DepositMenu when run.
 */
final class RefreshCommand implements Action
{
    private DepositMenu owner;
    
    RefreshCommand(final DepositMenu depositMenu) {
        this.owner = depositMenu;
    }
    
    public final void run() {
        this.owner.sendDeposit();
    }
}
