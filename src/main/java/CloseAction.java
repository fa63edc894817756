/**
 * Ignores its screen argument; executing it calls GameCanvas.clearScreen.
 */
final class CloseAction implements Action {
   CloseAction(FriendListScreen screen) {
   }

   public final void execute() {
      GameCanvas.clearScreen();
   }
}
