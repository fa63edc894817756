final class OpenMenuAction implements Action {
   OpenMenuAction(RoomListScreen2 screen) {
   }

   /**
    * The screen argument is not kept; this reshows whatever GameCanvas.currentScreen holds when
    * run.
    */
   public final void execute() {
      GameCanvas.currentScreen.show();
   }
}
