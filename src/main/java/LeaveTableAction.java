/**
 * Leaves the table unless the shared quitCount exceeds 5: otherwise counts the quit, resets the
 * battle screen, shows the table list with a waiting message, then sends the leave request
 * followed by the room index byte.
 */
final class LeaveTableAction implements Action {

    private BattleScreen screen;

    LeaveTableAction(BattleScreen screen) {
        this.screen = screen;
    }

    public final void run() {
        if (GameCanvas.quitCount > 5) {
            GameCanvas.showMessage("Bạn không thể thoát ngang vì đã bỏ cuộc quá nhiều", false);
            return;
        }
        GameCanvas.quitCount++;
        this.screen.resetWithMessage("");
        GameCanvas.tableList.show();
        GameCanvas.showCancelMessage("Lấy danh sách bàn");
        ServerMessenger.getInstance().sendLeaveTable(this.screen.roomIndex, this.screen.slotIndex);
        ServerMessenger.getInstance().sendByte(this.screen.roomIndex);
    }
}
