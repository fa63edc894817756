/**
 * Sends a resign request for the screen's room and slot; once the shared quitCount exceeds 5 it
 * shows a refusal instead.
 */
final class ForfeitAction implements Action {

    private BattleScreen screen;

    ForfeitAction(BattleScreen screen) {
        this.screen = screen;
    }

    // request to forfeit
    public final void run() {
        if (GameCanvas.quitCount > 5) {
            GameCanvas.showMessage("Bạn không thể xin thua vì đã bỏ cuộc quá nhiều", false);
        } else {
            GameCanvas.quitCount++;
            ServerMessenger.getInstance().sendResign(this.screen.roomIndex, this.screen.slotIndex);
        }
    }
}
