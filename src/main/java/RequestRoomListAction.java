/**
 * Clears the screen, shows a cancellable wait message and requests the room list.
 */
final class RequestRoomListAction implements Action {
   RequestRoomListAction(GameEventHandler handler) {
   }

   public final void execute() {
      GameCanvas.clearScreen();
      GameCanvas.showCancelMessage("Lấy danh sách phòng");
      ServerMessenger.getInstance().sendRoomListRequest();
   }
}
