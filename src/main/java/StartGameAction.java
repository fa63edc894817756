final class StartGameAction implements Action {
   private GameOwner lobbyScreen;

   StartGameAction(GameOwner lobbyScreen) {
      this.lobbyScreen = lobbyScreen;
   }

   public final void execute() {
      // Hands the stored lobby screen to the static startGame.
      GameOwner.startGame(this.lobbyScreen);
   }
}
