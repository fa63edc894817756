final class ClearTargetAction implements Action {
	public final void execute() {
		// Clears the shared GameCanvas.dialog reference.
		GameCanvas.dialog = null;
	}
}
