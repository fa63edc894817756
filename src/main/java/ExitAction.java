/**
 * Action that returns from the match via BattleScreen.leaveScreen.
 */
final class ExitAction implements Action {
   private BattleScreen screen;

   ExitAction(BattleScreen screen) {
      this.screen = screen;
   }

   public final void execute() {
      BattleScreen.leaveScreen();
   }
}
