final class OpenEntryAction implements Action {
	private MainMenu menu;

	OpenEntryAction(MainMenu menu) {
		this.menu = menu;
	}

	/**
	 * Holds no state of its own and forwards to the menu given at construction.
	 */
	public final void execute() {
		this.menu.openSelected();
	}
}
