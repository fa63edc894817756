final class RequestTableListAction implements Action {
   RequestTableListAction(GameEventHandler handler) {
   }

   /**
    * Shows a cancellable wait message, then requests the tables of the current room.
    */
   public final void execute() {
      GameCanvas.clearScreen();
      GameCanvas.showCancelMessage("Lấy danh sách bàn...");
      ServerMessenger.getInstance().sendByte(GameCanvas.tableList.roomNumber);
   }
}
