/**
 * After a password mismatch, dismisses the overlay, empties the login form's password field and
 * moves focus to it, making its menu item the closeButton.
 */
final class ReturnToLoginAction implements Action {
   private PasswordCheckAction check;

   ReturnToLoginAction(PasswordCheckAction check) {
      this.check = check;
   }

   @Override
   public final void execute() {
      GameCanvas.clearScreen();
      this.check.login.focusIndex = 1;
      this.check.login.passField.setText("");
      this.check.login.userField.focused = false;
      this.check.login.passField.focused = true;
      this.check.login.closeButton = this.check.login.passField.menuItem;
   }
}
