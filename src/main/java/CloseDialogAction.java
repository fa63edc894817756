/**
 * Menu action that dismisses the overlay; the screen argument is ignored.
 */
final class CloseDialogAction implements Action {
   CloseDialogAction(MatchHistoryScreen screen) {
   }

   @Override
   public final void execute() {
      GameCanvas.clearScreen();
   }
}
