final class OpenMenuAction implements Action {
   OpenMenuAction(RoomListScreen screen) {
   }

   /**
    * The screen argument is not kept; this goes back to the main menu.
    */
   public final void execute() {
      GameCanvas.mainMenu.show();
   }
}
