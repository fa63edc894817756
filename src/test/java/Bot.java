import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.net.Socket;

/**
 * The other player: a bare protocol client of the stand-in server, as a second phone would
 * speak it.
 */
final class Bot {
    final int id;
    private final Socket socket;
    private final DataInputStream in;
    private final DataOutputStream out;

    Bot(String name) throws Exception {
        Phone.start();
        socket = new Socket("127.0.0.1", 19125);
        socket.setSoTimeout(15000);
        in = new DataInputStream(socket.getInputStream());
        out = new DataOutputStream(socket.getOutputStream());
        send(1, name, name, 1);
        id = await(3).readInt();
    }

    /** Sends one packet; Integer values go as bytes unless boxed as Long (int) or Short. */
    void send(int type, Object... values) throws IOException {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        DataOutputStream data = new DataOutputStream(bytes);
        for (Object value : values) {
            if (value instanceof String) {
                data.writeUTF((String) value);
            } else if (value instanceof Boolean) {
                data.writeBoolean((Boolean) value);
            } else if (value instanceof Long) {
                data.writeInt(((Long) value).intValue());
            } else if (value instanceof Short) {
                data.writeShort((Short) value);
            } else {
                data.writeByte((Integer) value);
            }
        }
        synchronized (out) {
            out.writeByte(type);
            out.writeShort(bytes.size());
            bytes.writeTo(out);
            out.flush();
        }
    }

    /** Reads packets until one of the type comes, and returns its payload. */
    DataInputStream await(int type) throws IOException {
        while (true) {
            int kind = in.readUnsignedByte();
            byte[] payload = new byte[in.readUnsignedShort()];
            in.readFully(payload);
            if (kind == type) {
                return new DataInputStream(new java.io.ByteArrayInputStream(payload));
            }
        }
    }

    void close() throws IOException {
        socket.close();
    }
}
