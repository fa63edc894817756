/**
 * Calls enterTable on the TableListScreen it was built with.
 */
final class EnterTableAction implements Action {
   private TableListScreen screen;

   EnterTableAction(TableListScreen screen) {
      this.screen = screen;
   }

   @Override
   public final void execute() {
      this.screen.enterTable();
   }
}
