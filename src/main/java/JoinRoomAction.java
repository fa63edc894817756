/**
 * Soft-key action that joins the room selected on RoomListScreen2.
 */
final class JoinRoomAction implements Action {
   private RoomListScreen2 screen;

   JoinRoomAction(RoomListScreen2 screen) {
      this.screen = screen;
   }

   @Override
   public final void execute() {
      this.screen.joinSelectedRoom();
   }
}
