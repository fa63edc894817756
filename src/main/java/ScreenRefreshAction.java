/**
 * Calls TableListScreen.refreshTables on the screen it was built with.
 */
final class ScreenRefreshAction implements Action {
   private TableListScreen screen;

   ScreenRefreshAction(TableListScreen screen) {
      this.screen = screen;
   }

   @Override
   public final void execute() {
      TableListScreen.refreshTables(this.screen);
   }
}
