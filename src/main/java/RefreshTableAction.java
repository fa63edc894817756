/**
 * An Action whose execute asks its stored GameOwner to refresh.
 */
final class RefreshTableAction implements Action {
   private GameOwner owner;

   RefreshTableAction(GameOwner owner) {
      this.owner = owner;
   }

   public final void execute() {
      this.owner.refresh();
   }
}
