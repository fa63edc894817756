final class OpenMenuAction2 implements Action {
   private GameOwner lobbyScreen;

   OpenMenuAction2(GameOwner lobbyScreen) {
      this.lobbyScreen = lobbyScreen;
   }

   /**
    * Opens the menu of the lobby screen given at construction.
    */
   public final void execute() {
      this.lobbyScreen.showMenu();
   }
}
