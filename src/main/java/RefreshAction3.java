final class RefreshAction3 implements Action {

    private BattleScreen screen;

    RefreshAction3(BattleScreen screen) {
        this.screen = screen;
    }

    /**
     * Delegates to the battle screen's refresh when the menu item fires.
     */
    public final void run() {
        this.screen.refresh();
    }
}
