/**
 * Four public byte fields; the no-argument constructor leaves them all zero.
 */
public final class ByteQuad {
	public byte kind;
	public byte level;
	public byte slot;
	public byte value;

	public ByteQuad(byte kind1, byte level1, byte slot1, byte value1) {
		this.kind = kind1;
		this.level = level1;
		this.slot = slot1;
		this.value = value1;
	}

	public ByteQuad() {
	}
}
