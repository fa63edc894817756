/*
 * Builds a three-entry popup menu for a chat panel, each entry wrapping a command bound to that
 * same panel, and opens it through the shared canvas menu.
 */
import java.util.Vector;

final class ContextMenuCommand implements Action
{

	private ChatPanel panel;

	ContextMenuCommand(ChatPanel panel)
	{
		this.panel = panel;
	}

	public final void run()
	{
		ChatPanel chatPanel = panel;

		// popup the context menu
		Vector items = new Vector();
		items.addElement(new MenuItem("Xóa", new RemoveItemCommand(chatPanel)));
		items.addElement(new MenuItem("Xóa hết", new ClearItemsCommand(chatPanel)));
		items.addElement(new MenuItem("Thêm làm bạn", new AddFriendCommand(chatPanel)));

		GameCanvas.menu.open(items, 0);
	}

}
