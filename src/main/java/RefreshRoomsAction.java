final class RefreshRoomsAction implements Action {
	private RoomListScreen2 screen;

	RefreshRoomsAction(RoomListScreen2 screen) {
		this.screen = screen;
	}

	/**
	 * Refreshes the room list of the screen captured at construction.
	 */
	public final void execute() {
		RoomListScreen2.refreshRoomList(this.screen);
	}
}
