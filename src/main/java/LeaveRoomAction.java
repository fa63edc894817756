final class LeaveRoomAction implements Action {

    private RoomListScreen screen;

    LeaveRoomAction(RoomListScreen screen) {
        this.screen = screen;
    }

    public final void run() {
        // Reloads the room list for the screen given at construction.
        RoomListScreen.loadRooms(this.screen);
    }
}
