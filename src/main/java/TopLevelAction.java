/**
 * Sends sendTopLevelRequest(0), then shows a cancellable wait message.
 */
final class TopLevelAction implements Action {
   TopLevelAction(MainMenu menu) {
   }

   @Override
   public final void execute() {
      ServerMessenger.getInstance().sendTopLevelRequest(0);
      GameCanvas.showCancelMessage("Lấy danh sách..");
   }
}
