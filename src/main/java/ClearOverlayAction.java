final class ClearOverlayAction implements Action {
	public final void execute() {
		// Clears the shared GameCanvas.overlay reference.
		GameCanvas.overlay = null;
	}
}
