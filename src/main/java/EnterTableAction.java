/**
 * Calls enterRoom on the RoomListScreen it was built with.
 */
final class EnterTableAction implements Action {
   private RoomListScreen screen;

   EnterTableAction(RoomListScreen screen) {
      this.screen = screen;
   }

   @Override
   public final void execute() {
      this.screen.enterRoom();
   }
}
