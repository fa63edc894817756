final class ResetTargetAction implements Action {
   public final void execute() {
      // Same effect as ClearTargetAction: sets GameCanvas.dialog to null.
      GameCanvas.dialog = null;
   }
}
