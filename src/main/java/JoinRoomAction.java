/**
 * Soft-key action that joins the room selected on RoomListScreen.
 */
final class JoinRoomAction implements Action {
   private RoomListScreen screen;

   JoinRoomAction(RoomListScreen screen) {
      this.screen = screen;
   }

   @Override
   public final void execute() {
      this.screen.joinSelectedRoom();
   }
}
