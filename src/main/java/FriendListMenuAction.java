/*
 * Builds the popup menu for a FriendListScreen from that screen's prebuilt items and opens it at
 * index 0.
 */
import java.util.Vector;

final class FriendListMenuAction implements Action {
	private FriendListScreen screen;

	FriendListMenuAction(FriendListScreen fl) {
		this.screen = fl;
	}

	public final void execute() {
		FriendListScreen fl = this.screen;
		Vector items = new Vector();
		if (fl.mode == 2) {
			items.addElement(fl.addFriendItem);
			// Delete is offered only for a valid selection, and DeleteFriendAction depends on this
			// because it reads the selected entry without checking.
			if (fl.selected >= 0 && fl.selected < fl.friends.size()) {
				items.addElement(fl.deleteItem);
			}
		} else {
			items.addElement(fl.updateItem);
			items.addElement(fl.viewMoreItem);
		}

		GameCanvas.menu.open(items, 0);
	}
}
