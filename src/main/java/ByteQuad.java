/**
 * Holds four public byte fields that the full constructor sets together and the no-argument
 * constructor leaves at zero.
 */
public final class ByteQuad {
	public byte kind;
	public byte freeTables;
	public byte waitingPlayers;
	public byte value;

	public ByteQuad(byte kind, byte freeTables, byte waitingPlayers, byte value) {
		this.kind = kind;
		this.freeTables = freeTables;
		this.waitingPlayers = waitingPlayers;
		this.value = value;
	}

	public ByteQuad() {
	}
}
