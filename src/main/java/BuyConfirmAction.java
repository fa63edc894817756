/**
 * Compares the selected item's price with the balance in GameMidlet.userInfo.id. If the balance is
 * too low, it shows a message and stops; otherwise it shows the shared message box, warning that
 * the old avatar is replaced, with an OK button that runs BuyAvatarAction.
 */
final class BuyConfirmAction implements Action {

    private AvatarShop shop;

    BuyConfirmAction(AvatarShop shop) {
        this.shop = shop;
    }

    public final void run() {
        ListItem item = (ListItem) this.shop.items.elementAt(this.shop.selected);
        if (GameMidlet.userInfo.id < item.amount) {
            GameCanvas.showMessage(new StringBuffer("Bạn chỉ có ").append(GameMidlet.userInfo.id).append(" xu. Bạn không đủ tiền mua Avatar này.").toString(), false);
            return;
        }
        GameCanvas.messageBox.setContent(new StringBuffer("Bạn đang có ").append(GameMidlet.userInfo.id).append(" xu. Mua Avatar mới sẽ mất đi Avatar cũ. Bạn có chắc muốn mua?").toString(), null, new MenuItem("OK", new BuyAvatarAction(this.shop)), null);
        GameCanvas.overlay = GameCanvas.messageBox;
    }
}
