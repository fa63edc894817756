/**
 * Action that calls GameOwner.startGame with the stored owner.
 */
final class StartGameAction implements Action {
   private GameOwner owner;

   StartGameAction(GameOwner owner) {
      this.owner = owner;
   }

   public final void execute() {
      GameOwner.startGame(this.owner);
   }
}
