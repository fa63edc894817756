final class ConfirmAction implements Action {

    private RoomListScreen screen;

    ConfirmAction(RoomListScreen screen) {
        this.screen = screen;
    }

    public final void run() {
        // Reloads the room list for the screen given at construction.
        RoomListScreen.loadRooms(this.screen);
    }
}
