/**
 * Sends sendTopCoinsRequest(0), then shows a cancellable wait message.
 */
final class TopCoinsAction implements Action {
   TopCoinsAction(MainMenu menu) {
   }

   @Override
   public final void execute() {
      ServerMessenger.getInstance().sendTopCoinsRequest(0);
      GameCanvas.showCancelMessage("Lấy danh sách..");
   }
}
