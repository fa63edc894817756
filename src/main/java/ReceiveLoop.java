/**
 * Reader thread body for a NetworkClient. While connected it reads a one-byte type and an unsigned
 * two-byte length, fills a buffer of that length, adds total + 5 to bytesReceived and hands a
 * PacketBuffer to the listener. Dispatch errors are printed without stopping the loop, and any
 * read error ends it. If the client still counts as connected afterwards, the listener gets
 * onConnectionLost and the socket is closed.
 */
final class ReceiveLoop implements Runnable {
   private NetworkClient connection;

   ReceiveLoop(NetworkClient connection) {
      this.connection = connection;
   }

   public final void run() {
      try {
         while(this.connection.isConnected()) {
            // Each packet: type byte, payload length, payload.
            int kind = this.connection.input.readUnsignedByte();
            int size = this.connection.input.readUnsignedShort();
            byte[] bytes = new byte[size];
            int got = 0;
            int total = 0;

            while (got != -1 && total < size) {
               got = this.connection.input.read(bytes, total, size - total);
               if (got > 0) {
                  total += got;
               }
            }

            this.connection.bytesReceived += total + 5;
            PacketBuffer buffer = new PacketBuffer(kind, bytes);

            try {
               this.connection.listener.dispatch(buffer);
            } catch (Exception e) {
               e.printStackTrace();
            }
         }
      } catch (Exception e) {
      }

      if (this.connection.connected) {
         if (this.connection.listener != null) {
            this.connection.listener.onConnectionLost();
         }

         if (NetworkClient.getSocket(this.connection) != null) {
            NetworkClient.closeAll(this.connection);
         }
      }

   }
}
