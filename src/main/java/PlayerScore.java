/**
 * One player's result after a game (packet 37). The name, icon and percent are filled from the
 * table's seats when the scores arrive.
 */
public final class PlayerScore {

	/** 1 win, 0 draw, -1 loss. */
	public byte result;

	public int playerId;

	/** Change of the total score. */
	public int score;

	/** Change of the coins. */
	public int bonus;

	public String name;

	/** Avatar id. */
	public short icon;

	/** Score change as a percent of the player's level. */
	public int percent;
}
