/**
 * Calls RoomListScreen.refreshRooms on the screen it was built with.
 */
final class ScreenRefreshAction implements Action {
   private RoomListScreen screen;

   ScreenRefreshAction(RoomListScreen screen) {
      this.screen = screen;
   }

   @Override
   public final void execute() {
      RoomListScreen.refreshRooms(this.screen);
   }
}
