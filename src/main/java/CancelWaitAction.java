final class CancelWaitAction implements Action {
   public final void execute() {
      // Same effect as ClearOverlayAction: sets GameCanvas.overlay to null.
      GameCanvas.overlay = null;
   }
}
