/**
 * Action whose only step is GameCanvas.clearScreen.
 */
final class ReturnHomeAction implements Action {
   ReturnHomeAction(GameEventHandler handler) {
   }

   public final void execute() {
      GameCanvas.clearScreen();
   }
}
