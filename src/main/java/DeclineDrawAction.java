final class DeclineDrawAction implements Action {
   DeclineDrawAction(GameEventHandler handler) {
   }

   /**
    * Refuses the opponent's draw offer and closes the question.
    */
   public final void execute() {
      ServerMessenger.getInstance().sendBytesWithFlag(GameCanvas.battleScreen.roomIndex, GameCanvas.battleScreen.slotIndex, false);
      GameCanvas.clearScreen();
   }
}
