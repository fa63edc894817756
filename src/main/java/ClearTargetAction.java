final class ClearTargetAction implements Action {
	public final void execute() {
		// Clears the shared GameCanvas.overlay reference.
		GameCanvas.overlay = null;
	}
}
