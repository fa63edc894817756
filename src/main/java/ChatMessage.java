/**
 * Plain holder for one chat message: text, id, sender and read flag.
 */
public final class ChatMessage {
   public String text;
   public int id;
   public String sender;
   public boolean read;
}
