final class OpenEntryAction implements Action {
	private GameDialogs menu;

	OpenEntryAction(GameDialogs menu) {
		this.menu = menu;
	}

	/**
	 * Holds no state of its own and forwards to the menu given at construction.
	 */
	public final void execute() {
		this.menu.flush();
	}
}
