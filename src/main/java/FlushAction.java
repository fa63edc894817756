final class FlushAction implements Action {
	private GameDialogs session;

	FlushAction(GameDialogs session1) {
		this.session = session1;
	}

	/**
	 * Holds no state of its own and forwards to the session given at construction.
	 */
	public final void execute() {
		this.session.flush();
	}
}
