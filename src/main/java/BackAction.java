/**
 * Ignores its screen argument; executing it calls GameCanvas.clearScreen.
 */
final class BackAction implements Action {
   BackAction(FriendListScreen screen) {
   }

   public final void execute() {
      GameCanvas.clearScreen();
   }
}
