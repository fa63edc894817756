/**
 * An Action whose execute calls showMenu on its stored GameOwner.
 */
final class TableMenuAction implements Action {
   private GameOwner owner;

   TableMenuAction(GameOwner owner) {
      this.owner = owner;
   }

   public final void execute() {
      this.owner.showMenu();
   }
}
