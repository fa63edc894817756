/**
 * Sends sendTopCoinsRequest(0), then shows a cancellable wait message.
 */
final class TopCoinsAction implements Action {
   TopCoinsAction(MainMenu menu) {
   }

   @Override
   public final void execute() {
      GameCanvas.showCancelMessage("Lấy danh sách..");
      ServerMessenger.getInstance().sendTopCoinsRequest(0);
   }
}
