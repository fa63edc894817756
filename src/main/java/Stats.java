/**
 * Level breakdown of a total score, filled by ScoreState.setTotal.
 */
public final class Stats {

	/** Level, from 1. */
	public int level;

	/** Points the current level needs: level * 100. */
	public int levelPoints;

	/** Progress through the current level, in percent. */
	public int percent;
}
