/**
 * Runs once the registration text has gone out. The account exists when the confirmation comes
 * back, so it only tells the user to wait for it and then log in.
 */
final class ConfirmGameIdAction implements Action {
   private final String id;

   ConfirmGameIdAction(GameEventHandler handler, String prefix, String id, String serverAddr) {
      this.id = id;
   }

   public final void execute() {
      GameCanvas.showMessage("Đã gửi tin nhắn đăng ký Game ID " + this.id + ". Xin chờ tin nhắn xác nhận rồi đăng nhập.", false);
   }
}
