/**
 * Calls the static MainMenu.logOut, whatever owner it holds.
 */
final class LogOutAction implements Action {
   private MainMenu owner;

   LogOutAction(MainMenu owner) {
      this.owner = owner;
   }

   @Override
   public final void execute() {
      MainMenu.logOut();
   }
}
