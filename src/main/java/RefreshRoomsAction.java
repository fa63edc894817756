final class RefreshRoomsAction implements Action {
	private RoomListScreen screen;

	RefreshRoomsAction(RoomListScreen screen) {
		this.screen = screen;
	}

	/**
	 * Refreshes the room list of the screen captured at construction.
	 */
	public final void execute() {
		RoomListScreen.refreshRoomList(this.screen);
	}
}
