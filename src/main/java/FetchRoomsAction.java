/**
 * Sends sendSmallInt(0), then shows a cancellable wait message.
 */
final class FetchRoomsAction implements Action {
   FetchRoomsAction(GameDialogs dialogs) {
   }

   @Override
   public final void execute() {
      ServerMessenger.getInstance().sendSmallInt(0);
      GameCanvas.showCancelMessage("Lấy danh sách..");
   }
}
