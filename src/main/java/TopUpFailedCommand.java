/**
 * Action that shows a top-up failure message; the constructor argument is not kept.
 */
final class TopUpFailedCommand implements Action {
    TopUpFailedCommand(final DepositMenu depositMenu) {
    }

    public final void run() {
        GameCanvas.showMessage("Không thể gởi tin nhắn nạp tiền. Xin kiểm tra tiền và thử khởi động lại game.", false);
    }
}
