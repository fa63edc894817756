import javax.microedition.io.Connector;
import javax.microedition.io.SocketConnection;

/**
 * Opens the socket on its own thread, hands the streams to the client, then starts the receive
 * loop and the send queue. A failed attempt clears connecting, so the next login tries again.
 */
final class ConnectTask implements Runnable {
   private NetworkClient connection;
   private String host;
   private int port;

   ConnectTask(NetworkClient connection, String host, int port) {
      this.connection = connection;
      this.host = host;
      this.port = port;
      // Set before the thread starts, so a second connect call made meanwhile is ignored.
      connection.connecting = true;
   }

   public final void run() {
      try {
         SocketConnection socket = (SocketConnection)Connector.open("socket://" + this.host + ":" + this.port);
         NetworkClient.setSocket(this.connection, socket);
         NetworkClient.setOutput(this.connection, socket.openDataOutputStream());
         this.connection.input = socket.openDataInputStream();
         this.connection.connected = true;
         this.connection.connecting = false;
         this.connection.workerThread = new Thread(new ReceiveLoop(this.connection));
         this.connection.workerThread.start();
         new Thread(NetworkClient.getSendQueue(this.connection)).start();
      } catch (Exception e) {
         e.printStackTrace();
         this.connection.connecting = false;
         this.connection.listener.onConnectFailed();
      }
   }
}
