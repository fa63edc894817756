/**
 * Calls the static GameDialogs.reset, whatever owner it holds.
 */
final class LogOutAction implements Action {
   private GameDialogs owner;

   LogOutAction(GameDialogs owner) {
      this.owner = owner;
   }

   @Override
   public final void execute() {
      GameDialogs.reset();
   }
}
