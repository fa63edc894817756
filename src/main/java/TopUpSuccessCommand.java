/**
 * Shows a confirmation, then sends the server two texts. The first joins the pack's password and
 * the user's title; the second is the pack's token.
 */
final class TopUpSuccessCommand implements Action
{
    private final AccountInfo pack;
    
    TopUpSuccessCommand(final DepositMenu depositMenu, final AccountInfo pack) {
        this.pack = pack;
    }
    
    public final void run() {
        GameCanvas.showMessage("Đã nạp tiền xong. Xin chờ tin nhắn xác nhận. Lưu ý bạn chỉ nạp được 3 lần 1 ngày.", false);
        ServerMessenger.getInstance().sendTwoTexts(String.valueOf(this.pack.password) + GameMidlet.userInfo.title, this.pack.token);
    }
}
