/**
 * Sends sendTopLevelRequest(0), then shows a cancellable wait message.
 */
final class TopLevelAction implements Action {
   TopLevelAction(MainMenu menu) {
   }

   @Override
   public final void execute() {
      GameCanvas.showCancelMessage("Lấy danh sách..");
      ServerMessenger.getInstance().sendTopLevelRequest(0);
   }
}
