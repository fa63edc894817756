/**
 * Shows a cancelable progress message, sends a buy request for the shop's selected item id, then
 * calls GameCanvas.clearScreen.
 */
final class BuyAvatarAction implements Action {

    private AvatarShop shop;

    BuyAvatarAction(AvatarShop shop) {
        this.shop = shop;
    }

    public final void run() {
        GameCanvas.showCancelMessage("Đang mua avatar...");
        ListItem item = (ListItem) this.shop.items.elementAt(this.shop.selected);
        ServerMessenger.getInstance().sendBuyAvatar(item.id);
        GameCanvas.clearScreen();
    }
}
