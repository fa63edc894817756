final class AcceptDrawAction implements Action {
   AcceptDrawAction(GameEventHandler handler) {
   }

   /**
    * Agrees to the opponent's draw offer and closes the question.
    */
   public final void execute() {
      ServerMessenger.getInstance().sendBytesWithFlag(GameCanvas.battleScreen.roomIndex, GameCanvas.battleScreen.slotIndex, true);
      GameCanvas.clearScreen();
   }
}
