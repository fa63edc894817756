/**
 * Runs when the retyped password is confirmed. If the text in the shared text dialog equals the
 * login screen's password, it connects when needed (port 19125, then hello), shows a cancellable
 * wait message and sends a name check for the lowercased user name. Otherwise it shows a mismatch
 * message whose OK returns to the password field.
 */
final class PasswordCheckAction implements Action {
   final LoginScreen login;

   PasswordCheckAction(LoginScreen login) {
      this.login = login;
   }

   @Override
   public final void execute() {
      String confirmed = GameCanvas.textDialog.layout.getText();
      if (confirmed.equals(GameCanvas.loginScreen.passField.getText())) {
         LoginScreen form = this.login;
         if (!NetworkClient.getInstance().connected) {
            GameCanvas.showCancelMessage("Đang kết nối...");
            NetworkClient.getInstance().connect(GameMidlet.serverAddress, 19125);
            ServerMessenger.getInstance().sendHello();
         } else {
            GameCanvas.showCancelMessage("Đang đăng ký...");
         }

         ServerMessenger.getInstance().sendNameCheck(form.userField.getText().toLowerCase());
      } else {
         GameCanvas.messageBox.setContent("Mật khẩu bạn vừa gõ không khớp với mật khẩu phía trên.", null, new MenuItem("OK", new ReturnToLoginAction(this)), null);
         GameCanvas.overlay = GameCanvas.messageBox;
      }
   }
}
