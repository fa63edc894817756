import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;

import javax.microedition.io.SocketConnection;

public final class NetworkClient {
	/**
	 * One shared instance, created at class load, which getInstance always returns.
	 */
	private static NetworkClient instance = new NetworkClient();
	private SocketConnection socket;
	private DataOutputStream output;
	public DataInputStream input;
	public MessageDispatcher listener;
	public boolean connected;
	public boolean connecting;
	private final PacketSender sendQueue;
	private Thread connectThread;
	public Thread workerThread;
	private int bytesSent;
	public int bytesReceived;

	public static NetworkClient getInstance() {
		return instance;
	}

	public final boolean isConnected() {
		return this.connected;
	}

	public final void setListener(MessageDispatcher networklistener) {
		this.listener = networklistener;
	}

	public NetworkClient() {
		this.sendQueue = new PacketSender(this);
	}

	// The port argument is ignored; the connection always uses port 19125.
	public final void connect(String serverHost, int port) {
		// Ignored while connected or while a connect attempt runs, so repeated calls start at most
		// one connect thread. A new attempt drops what an earlier one left unsent.
		if (!this.connected && !this.connecting) {
			this.sendQueue.clear();
			this.socket = null;
			this.connectThread = new Thread(new ConnectTask(this, serverHost, 19125));
			this.connectThread.start();
		}

	}

	public final void send(PacketBuffer message) {
		this.sendQueue.enqueue(message);
	}

	/**
	 * Frame layout is one byte from message.type, a two-byte payload length, then the payload.
	 * A null payload is sent as length 0. Synchronized so concurrent writers cannot interleave
	 * frames.
	 */
	private synchronized void writePacket(PacketBuffer message) {
		byte[] abyte0 = message.toByteArray();

		try {
			this.output.writeByte(message.type);
			if (abyte0 != null) {
				this.output.writeShort(abyte0.length);
				this.output.write(abyte0);
				this.bytesSent += 5 + abyte0.length;
			} else {
				this.output.writeShort(0);
				this.bytesSent += 5;
			}

			this.output.flush();
		} catch (IOException ioexception) {
			ioexception.printStackTrace();
		}

	}

	public final void disconnect() {
		this.resetConnection();
	}

	/**
	 * The flags are cleared first so they read false even if a close below throws, which skips the
	 * remaining closes.
	 */
	private void resetConnection() {
		try {
			this.connected = false;
			this.connecting = false;
			if (this.socket != null) {
				this.socket.close();
				this.socket = null;
			}

			if (this.output != null) {
				this.output.close();
				this.output = null;
			}

			if (this.input != null) {
				this.input.close();
				this.input = null;
			}

			this.workerThread = null;
			System.gc();
		} catch (Exception exception) {
			exception.printStackTrace();
		}

	}

	/**
	 * Static accessors give helper classes in the package access to the private connection state.
	 */
	static void setSocket(NetworkClient networkclient, SocketConnection conn) {
		networkclient.socket = conn;
	}

	static SocketConnection getSocket(NetworkClient networkclient) {
		return networkclient.socket;
	}

	static void setOutput(NetworkClient networkclient, DataOutputStream dataoutputstream) {
		networkclient.output = dataoutputstream;
	}

	static PacketSender getSendQueue(NetworkClient networkclient) {
		return networkclient.sendQueue;
	}

	static void writePacketFor(NetworkClient networkclient, PacketBuffer message) {
		networkclient.writePacket(message);
	}

	static void closeAll(NetworkClient networkclient) {
		networkclient.resetConnection();
	}
}
