/**
 * A score state.
 */
public final class ScoreState {

	/**
	 * Title corresponding to current score.
	 */
	public String title;

	public int count;

	/**
	 * Level breakdown of the total score.
	 */
	public Stats breakdown = new Stats();
	private int total;
	public short flags;

	public boolean enabled;
	public int id;

	/**
	 * Sets the total score and derives the level, the points of the current
	 * level and the progress in percent. Each level needs 100 points more
	 * than the one before.
	 */
	public void setTotal(int total) {
		// Level 1 needs 100 points, level 2 needs 200, and so on. For example, 250 gives level 2,
		// levelPoints 200 and percent 150*100/200 = 75. A negative total gives level 1 with a
		// negative percent.
		this.total = total;
		int level;
		level = 1;
		int rest = total;
		while (true) {
			int next = rest - level * 100;
			if (next < 0) {
				break;
			}
			level++;
			rest = next;
		}
		breakdown.level = level;
		breakdown.levelPoints = level * 100;
		breakdown.percent = rest * 100 / breakdown.levelPoints;
	}

	/**
	 * @return the total score
	 */
	public int getTotal() {
		return total;
	}
}
