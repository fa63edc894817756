final class ShowMenuAction implements Action {

    ShowMenuAction(AvatarShop shop) {
    }

    /**
     * Returns from the shop by showing GameCanvas.menu.
     */
    public final void run() {
        GameCanvas.menu.show();
    }
}
