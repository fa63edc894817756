/**
 * Sends the owner's room and table ids with the text from GameMidlet.inputBox, then shows a
 * message saying the table password was set.
 */
final class SetPasswordAction implements Action {

    private GameOwner owner;

    SetPasswordAction(GameOwner owner) {
        this.owner = owner;
    }

    public final void run() {
        ServerMessenger.getInstance().sendBytesAndLabel(this.owner.roomId, this.owner.tableId, GameMidlet.inputBox.input.getString());
        GameCanvas.showMessage("Đã đặt mật khẩu cho bàn chơi. Không ai vào được nếu không biết mật khẩu", false);
    }
}
