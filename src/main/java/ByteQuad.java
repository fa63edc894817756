/**
 * Four public byte fields; the no-argument constructor leaves them all zero.
 */
public final class ByteQuad {
	public byte kind;
	public byte level;
	public byte slot;
	public byte value;

	public ByteQuad(byte kind1, byte level1, byte slot1, byte value1) {
		this.kind = -1;
		this.level = 0;
		this.slot = 0;
		this.value = value1;
	}

	public ByteQuad() {
	}
}
