/**
 * The top-up soft key: asks first, and OK sends the selected option through RefreshCommand.
 */
final class UnlockEffectScreen implements Action
{
    private DepositMenu owner;
    
    UnlockEffectScreen(final DepositMenu depositMenu) {
        this.owner = depositMenu;
    }
    
    public final void run() {
        GameCanvas.messageBox.setContent("Nạp tiền bằng tin nhắn theo hình thức đã chọn. Bạn có chắc không?", null, new MenuItem("OK", new RefreshCommand(this.owner)), new MenuItem("Không", new ClearTargetAction()));
        GameCanvas.overlay = GameCanvas.messageBox;
    }
}
