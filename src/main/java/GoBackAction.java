final class GoBackAction implements Action {
   private FriendListScreen screen;

   GoBackAction(FriendListScreen screen) {
      this.screen = screen;
   }

   /**
    * Goes back through FriendListScreen.goBack, which shows the main menu.
    */
   public final void execute() {
      FriendListScreen.goBack(this.screen);
   }
}
