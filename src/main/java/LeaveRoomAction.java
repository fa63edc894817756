/**
 * When run, reloads the room list of the given TableListScreen through its static loadRooms.
 */
final class LeaveRoomAction implements Action {

    private TableListScreen screen;

    LeaveRoomAction(TableListScreen screen) {
        this.screen = screen;
    }

    public final void run() {
        TableListScreen.loadRooms(this.screen);
    }
}
