/**
 * The top-up soft key: asks first, and OK sends the selected option through SendTopUpCommand.
 */
final class ConfirmTopUpAction implements Action
{
    private DepositMenu owner;
    
    ConfirmTopUpAction(final DepositMenu depositMenu) {
        this.owner = depositMenu;
    }
    
    public final void run() {
        GameCanvas.messageBox.setContent("Nạp tiền bằng tin nhắn theo hình thức đã chọn. Bạn có chắc không?", null, new MenuItem("OK", new SendTopUpCommand(this.owner)), new MenuItem("Không", new ClearOverlayAction()));
        GameCanvas.overlay = GameCanvas.messageBox;
    }
}
