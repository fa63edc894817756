/**
 * Sends sendSmallInt(0), then shows a cancellable wait message.
 */
final class TopCoinsAction implements Action {
   TopCoinsAction(MainMenu menu) {
   }

   @Override
   public final void execute() {
      ServerMessenger.getInstance().sendSmallInt(0);
      GameCanvas.showCancelMessage("Lấy danh sách..");
   }
}
