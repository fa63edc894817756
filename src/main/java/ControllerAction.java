final class ControllerAction implements Action {
	private RoomListScreen2 controller;

	ControllerAction(RoomListScreen2 controller1) {
		this.controller = controller1;
	}

	/**
	 * Refreshes the room list of the controller captured at construction.
	 */
	public final void execute() {
		RoomListScreen2.refreshRoomList(this.controller);
	}
}
