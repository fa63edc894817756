/**
 * Calls enterRoom on the RoomListScreen it was built with.
 */
final class RefreshAction implements Action {
   private RoomListScreen screen;

   RefreshAction(RoomListScreen screen) {
      this.screen = screen;
   }

   @Override
   public final void execute() {
      this.screen.enterRoom();
   }
}
