/**
 * Moves focus to the password field: sets focus index 1, swaps the focused flags, makes that
 * field's menu item the closeButton and dismisses the overlay.
 */
final class RegisterConfirmAction implements Action {
   private LoginScreen form;

   RegisterConfirmAction(LoginScreen form) {
      this.form = form;
   }

   @Override
   public final void execute() {
      LoginScreen form = this.form;
      form.focusIndex = 1;
      form.userField.focused = false;
      form.passField.focused = true;
      form.closeButton = form.passField.menuItem;
      GameCanvas.clearScreen();
   }
}
