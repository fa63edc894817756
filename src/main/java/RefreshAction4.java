final class RefreshAction4 implements Action {
   private GameOwner lobbyScreen;

   RefreshAction4(GameOwner lobbyScreen) {
      this.lobbyScreen = lobbyScreen;
   }

   public final void execute() {
      // Refreshes the lobby screen this action was built with.
      this.lobbyScreen.refresh();
   }
}
