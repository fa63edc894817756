/**
 * One table of a room (packet 7).
 */
public final class PlayerSlot {

	/** Table number. */
	public byte id;

	/** People seated, 0 to 2. */
	public byte seated;

	/** A password is set. */
	public boolean locked;

	/** Coins needed to sit down. */
	public int cost;
}
