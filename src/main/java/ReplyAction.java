/**
 * When the selection index is in range, opens the selected chat message in the shared message box.
 * Both the reply key and the centre key send through SendMessageCommand, and the close key runs
 * CloseMessageCommand. An out-of-range selection does nothing.
 */
final class ReplyAction implements Action {
   private ChatPanel chatScreen;

   ReplyAction(ChatPanel chatScreen) {
      this.chatScreen = chatScreen;
   }

   @Override
   public final void execute() {
      ChatPanel chat = this.chatScreen;
      if (chat.selected >= 0 && chat.selected < chat.messages.size()) {
         ChatMessage message = (ChatMessage)chat.messages.elementAt(chat.selected);
         SendMessageCommand command = new SendMessageCommand(chat);
         GameCanvas.messageBox.setContent(message.text, new MenuItem("Trả lời", command), new MenuItem("", command), new MenuItem("Đóng", new CloseMessageCommand(chat)));
         GameCanvas.overlay = GameCanvas.messageBox;
      }
   }
}
