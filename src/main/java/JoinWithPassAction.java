/**
 * After showing a cancelable progress message, sends a join request with the screen's roomNumber,
 * the selected slot's id and the text typed into GameMidlet.inputBox.
 */
final class JoinWithPassAction implements Action {

    private TableListScreen screen;

    JoinWithPassAction(TableListScreen screen) {
        this.screen = screen;
    }

    public final void run() {
        PlayerSlot slot = (PlayerSlot) this.screen.rooms.elementAt(this.screen.selected);
        GameCanvas.showCancelMessage("Vào bàn với pass...");
        ServerMessenger.getInstance().sendBytesAndText(this.screen.roomNumber, slot.id, GameMidlet.inputBox.input.getString());
    }
}
