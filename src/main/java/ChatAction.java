/**
 * Action that sends the chat box text through its screen's sendChat.
 */
final class ChatAction implements Action {
   private BattleScreen screen;

   ChatAction(BattleScreen screen) {
      this.screen = screen;
   }

   public final void execute() {
      this.screen.sendChat();
   }
}
