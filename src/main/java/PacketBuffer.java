import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;

/**
 * Buffer to send/receive packets.
 */
public final class PacketBuffer
{
    /**
	 * The stream for writing bytes into the packet.
	 */
    private ByteArrayOutputStream bytesOut = null;

    /**
	 * The stream for writing data into the packet.
	 */
    private DataOutputStream dataOut = null;

    /**
	 * The stream for containing bytes read from the packet.
	 */
    private ByteArrayInputStream bytesIn = null;

    /**
	 * The stream for reading data from the packet
	 */
    private DataInputStream dataIn = null;

    /**
	 * The packet type, its first byte on the wire.
	 */
    public int type = 0;

    /**
	 * Default constructor.
	 */
    public PacketBuffer()
    {
    }

    /**
	 * Constructor for writing a packet.
	 */
    public PacketBuffer(int type)
    {
        this.type = type;
    }

    /**
	 * Constructor for reading from a packet.
	 */
    PacketBuffer(int type, byte[] bytesIn)
    {
        this.type = type;

        // initialize streams
        this.bytesIn = new ByteArrayInputStream(bytesIn);
        this.dataIn = new DataInputStream(this.bytesIn);
    }

    /**
	 * Returns the bytes that contain the packet's data.
	 */
    public final byte[] toByteArray()
    {
        if (bytesOut != null)
        {
            return bytesOut.toByteArray();
        }
        return null;
    }

    /**
	 * Returns the data input stream for reading packet contents.
	 */
    public final DataInputStream getDataInput()
    {
        return dataIn;
    }

    /**
	 * Returns the data output stream for writing packet contents.
	 */
    public final DataOutputStream getDataOutput()
    {
        if (bytesOut == null)
        {
            // initialize streams
            bytesOut = new ByteArrayOutputStream();
            dataOut = new DataOutputStream(bytesOut);
        }
        return dataOut;
    }

    /**
	 * Closes the stream.
	 */
    public final void close()
    {
        try
        {
            if (dataIn != null)
            {
                dataIn.close();
            }
            if (dataOut != null)
            {
                dataOut.close();
            }
        }
        catch (IOException ignored)
        {
        }
    }
}
