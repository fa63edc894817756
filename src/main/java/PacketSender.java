/*
 * Runnable that writes queued packets: enqueue appends to a Vector, and run, while the connection
 * reports connected, removes and writes packets oldest first through NetworkClient.writePacketFor
 * and then sleeps 10 ms. Any exception from writing ends the loop after its stack trace is
 * printed. clear drops packets not yet written.
 */
import java.io.IOException;
import java.util.Vector;

final class PacketSender implements Runnable {
   private final Vector messages;
   private NetworkClient connection;

   public PacketSender(NetworkClient connection) {
      this.connection = connection;
      this.messages = new Vector();
   }

   public final void enqueue(PacketBuffer message) {
      this.messages.addElement(message);
   }

   public final void clear() {
      this.messages.removeAllElements();
   }

   public final void run() {
      try {
         while(this.connection.connected) {
            while(this.messages.size() > 0) {
               PacketBuffer message = (PacketBuffer)this.messages.elementAt(0);
               this.messages.removeElementAt(0);
               NetworkClient.writePacketFor(this.connection, message);
            }

            try {
               Thread.sleep(10L);
            } catch (InterruptedException e) {
            }
         }
      } catch (Exception e) {
         e.printStackTrace();
      }

   }
}
