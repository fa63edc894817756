import javax.microedition.io.Connector;
import javax.wireless.messaging.MessageConnection;
import javax.wireless.messaging.TextMessage;

/**
 * Sends one text message through the phone's messaging API, then runs ok, or fail when the
 * phone could not send it.
 */
final class SmsSender implements Runnable {
   private String address;
   private String text;
   private Action ok;
   private Action fail;

   SmsSender(String address, String text, Action ok, Action fail) {
      this.address = address;
      this.text = text;
      this.ok = ok;
      this.fail = fail;
   }

   public final void run() {
      try {
         MessageConnection connection = (MessageConnection)Connector.open(this.address);
         TextMessage message = (TextMessage)connection.newMessage(MessageConnection.TEXT_MESSAGE);
         message.setPayloadText(this.text);
         connection.send(message);
         connection.close();
      } catch (Exception e) {
         e.printStackTrace();
         this.fail.run();
         return;
      }

      this.ok.run();
   }
}
