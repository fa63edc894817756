final class ShowMenuAction implements Action {

    ShowMenuAction(AvatarShop shop) {
    }

    /**
     * Returns from the shop to the main menu.
     */
    public final void run() {
        GameCanvas.mainMenu.show();
    }
}
