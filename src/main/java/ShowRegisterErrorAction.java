/**
 * Shows a fixed message that the registration text could not be sent, advising the user to check
 * funds and restart.
 */
final class ShowRegisterErrorAction implements Action {
   ShowRegisterErrorAction(GameEventHandler handler) {
   }

   public final void execute() {
      GameCanvas.showMessage("Không thể gửi tin nhắn đăng ký. Xin kiểm tra tiền và thử khởi động lại game.", false);
   }
}
