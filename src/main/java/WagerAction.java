/**
 * Parses the text dialog as a wager and silently returns on negative input or on any exception,
 * leaving the dialog open. Otherwise it clears the screen and rejects amounts above the balance in
 * GameMidlet.userInfo.id with a message. Any other amount is sent with the owner's room and table
 * ids.
 */
final class WagerAction implements Action {

    private GameOwner owner;

    WagerAction(GameOwner owner) {
        this.owner = owner;
    }

    public final void run() {
        try {
            int wager;
            if ((wager = Integer.parseInt(GameCanvas.textDialog.layout.getText())) < 0) {
                return;
            }
            GameCanvas.clearScreen();
            if (wager > GameMidlet.userInfo.id) {
                GameCanvas.showMessage(new StringBuffer("Bạn chỉ có ").append(GameMidlet.userInfo.id).append(" xu. Bạn chỉ có thể đặt tối đa được bao nhiêu đây.").toString(), false);
                return;
            }
            ServerMessenger.getInstance().sendBytesAndInt(this.owner.roomId, this.owner.tableId, wager);
            return;
        } catch (Exception exception) {
            return;
        }
    }
}
