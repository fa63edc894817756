final class ResetTargetAction implements Action {
   public final void execute() {
      // Same effect as ClearTargetAction: sets GameCanvas.overlay to null.
      GameCanvas.overlay = null;
   }
}
