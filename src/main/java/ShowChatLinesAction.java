final class ShowChatLinesAction implements Action {

    private BattleScreen screen;

    ShowChatLinesAction(BattleScreen screen) {
        this.screen = screen;
    }

    /**
     * Delegates to the battle screen's showChatLines when the menu item fires.
     */
    public final void run() {
        this.screen.showChatLines();
    }
}
