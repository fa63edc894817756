/**
 * Calls the static GameDialogs.reset, whatever owner it holds.
 */
final class ResetAction implements Action {
   private GameDialogs owner;

   ResetAction(GameDialogs owner) {
      this.owner = owner;
   }

   @Override
   public final void execute() {
      GameDialogs.reset();
   }
}
