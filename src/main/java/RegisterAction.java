/**
 * Checks the registration form. An empty user name (lowercased and trimmed) shows a message, and
 * an empty password shows a prompt whose OK focuses the password field through
 * RegisterConfirmAction. Otherwise the shared text dialog asks for the password again and
 * PasswordCheckAction handles the answer.
 */
final class RegisterAction implements Action {
   private LoginScreen form;

   RegisterAction(LoginScreen form) {
      this.form = form;
   }

   @Override
   public final void execute() {
      LoginScreen form = this.form;
      String user = form.userField.getText().toLowerCase().trim();
      String pass = form.passField.getText();
      if (user.equals("")) {
         GameCanvas.showMessage("Vui lòng nhập tên tài khoản muốn đăng ký vào ô trên.", false);
      } else if (pass.equals("")) {
         GameCanvas.messageBox.setContent("Bạn phải nhập mật khẩu đăng ký.", null, new MenuItem("OK", new RegisterConfirmAction(form)), null);
         GameCanvas.overlay = GameCanvas.messageBox;
      } else {
         GameCanvas.textDialog.show("Nhập lại mật khẩu trên:", new PasswordCheckAction(form), new CancelRetypeAction(form), 2);
         GameCanvas.overlay = GameCanvas.textDialog;
      }
   }
}
