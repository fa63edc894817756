/**
 * A menu item.
 */
public final class MenuItem {

	/** The label of the menu item. */
	public String label;

	/** The action corresponding to the menu item. */
	public Action action;

	/**
	 * Both values are stored as given, and either may be null.
	 */
	public MenuItem(String text, Action action) {
		this.label = text;
		this.action = action;
	}
}
