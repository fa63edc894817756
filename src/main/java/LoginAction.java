/**
 * Validates the login form. An empty password shows a prompt whose OK runs FocusPasswordCommand.
 */
final class LoginAction implements Action {
   private LoginScreen form;

   LoginAction(LoginScreen form) {
      this.form = form;
   }

   @Override
   public final void execute() {
      LoginScreen form = this.form;
      // The user name is lowercased and trimmed, so one made only of blanks counts as empty; the
      // password is sent exactly as typed.
      String user = form.userField.getText().toLowerCase().trim();
      String pass = form.passField.getText();
      if (user.equals("")) {
         GameCanvas.showMessage("Nhập tên tài khoản muốn đăng nhập.", false);
      } else if (pass.equals("")) {
         GameCanvas.messageBox.setContent("Nhập mật khẩu để đăng nhập.", null, new MenuItem("OK", new FocusPasswordCommand(form)), null);
         GameCanvas.overlay = GameCanvas.messageBox;
      } else {
         // Without a connection it shows a wait message, connects to port 19125 and sends hello;
         // in both branches the login request follows once the wait message is up.
         if (!NetworkClient.getInstance().connected) {
            GameCanvas.showCancelMessage("Đang kết nối...");
            NetworkClient.getInstance().connect(GameMidlet.serverAddress, 19125);
            ServerMessenger.getInstance().sendHello();
         } else {
            GameCanvas.showCancelMessage("Đang đăng nhập...");
         }

         ServerMessenger.getInstance().sendLogin(user, pass);
      }
   }
}
