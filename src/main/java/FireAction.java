/**
 * Action that submits the pending move or win through BattleScreen.fire.
 */
final class FireAction implements Action {
   private BattleScreen screen;

   FireAction(BattleScreen screen) {
      this.screen = screen;
   }

   public final void execute() {
      BattleScreen.fire(this.screen);
   }
}
