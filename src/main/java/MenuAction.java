/**
 * Action that opens the in-match menu of its screen.
 */
final class MenuAction implements Action {
   private BattleScreen screen;

   MenuAction(BattleScreen screen) {
      this.screen = screen;
   }

   public final void execute() {
      this.screen.showMenu();
   }
}
