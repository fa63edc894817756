/*
 * Shows one of three lists of ScoreState rows, each 40 pixels high, with a highlighted selection.
 * The mode value picks the tab title and the row layout. open must run first, because it sets
 * friends, resets the selection and scroll, and installs the soft-key actions. update moves the
 * selection and sets a scroll target, animate eases scrollOffset toward that target and slides
 * slideOffset back to zero, and paint draws the result. The menu items built in the constructor
 * are read by FriendListMenuAction.
 */
import java.util.Vector;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public final class FriendListScreen extends BaseScreen {
	/**
	 * ScoreState rows, set by open and null before it.
	 */
	Vector friends;
	int selected;
	public int page;
	private int scrollTarget;
	private int scrollOffset;
	private int scrollVelocity;
	private int scrollDelta;
	private int maxScroll;
	public int slideOffset;
	/**
	 * Indexes tabTitles (0 to 2); mode 2 uses one-line rows and the add/delete menu.
	 */
	public int mode = 0;
	MenuItem addFriendItem;
	MenuItem deleteItem;
	MenuItem updateItem;
	MenuItem viewMoreItem;
	private String[] tabTitles = new String[]{"TOP ĐẠI GIA", "TOP CAO THỦ", "DANH SÁCH BẠN BÈ"};

	public FriendListScreen() {
		this.addFriendItem = new MenuItem("Thêm bạn", new AddFriendAction(this));
		this.updateItem = new MenuItem("Cập nhật", new UpdateListAction(this));
		this.viewMoreItem = new MenuItem("Xem thêm", new ViewMoreAction(this));
		this.deleteItem = new MenuItem("Xóa bạn", new DeleteFriendAction(this));
	}

	public final void paint(Graphics g) {
		g.setClip(0, 0, GameCanvas.screenWidth, GameCanvas.screenHeight);
		BaseScreen.drawBackground(g);
		g.translate(this.slideOffset, 0);
		FontRenderer.font.draw(g, this.tabTitles[this.mode], 10, 3, 0);
		g.setColor(5963882);
		g.fillRect(0, 25, GameCanvas.screenWidth, BaseScreen.barHeight);
		TextDraw.draw(g, "Tên", 10, 28, 0);
		TextDraw.draw(g, "Online", GameCanvas.screenWidth - 25, 28, 2);
		FriendListScreen fl = this;
		g.translate(0, BaseScreen.barHeight + 25);
		g.setClip(0, 1, GameCanvas.screenWidth, GameCanvas.screenHeight - 25 - 28 - BaseScreen.barHeight);
		g.translate(0, -fl.scrollOffset);
		int y = 0;

		for(int i = 0; i < fl.friends.size(); y += 40) {
			if (i == fl.selected) {
				g.setColor(14279153);
				g.fillRect(0, y, GameCanvas.screenWidth - 1, 40);
				g.setColor(4682453);
				g.fillRect(2, y + 2, GameCanvas.screenWidth - 5, 36);
			}

			ScoreState state = (ScoreState)fl.friends.elementAt(i);
			ListItem entry = AvatarCache.getAvatar(state.flags);
			Image avatar;
			if ((avatar = entry.icon) != null) {
				g.drawImage(avatar, 10, y + 3, 0);
			}

			String label = state.title;
			// For example, title "An" with id 500 gives "An (500 xu)".
			label = new StringBuffer(String.valueOf(label)).append(" (").append(state.id).append(" xu)").toString();
			if (fl.mode == 2) {
				TextDraw.draw(g, label, 40, y + 14, 0);
			} else {
				TextDraw.draw(g, label, 40, y + 6, 0);
				label = new StringBuffer("Cấp độ: ").append(state.breakdown.level).append("+").append(state.breakdown.percent).append("%").toString();
				TextDraw.draw(g, label, 40, y + BaseScreen.barHeight + 4, 0);
			}

			// Anchor 3 centres icon 0 (enabled) or icon 1 at (screenWidth-20, y+20), the middle of
			// the row.
			g.drawImage(GameOwner.statusIcons[state.enabled ? 0 : 1], GameCanvas.screenWidth - 20, y + 20, 3);
			++i;
		}

		super.paint(g);
	}

	public final void update() {
		super.update();
		boolean update = false;
		if (GameCanvas.keyHeld[8]) {
			GameCanvas.keyHeld[8] = false;
			++this.selected;
			if (this.selected == this.friends.size()) {
				this.selected = 0;
			}

			update = true;
		} else if (GameCanvas.keyHeld[2]) {
			GameCanvas.keyHeld[2] = false;
			--this.selected;
			if (this.selected < 0) {
				this.selected = this.friends.size() - 1;
			}

			update = true;
		}

		if (update) {
			FriendListScreen fl = this;
			// This aims to keep the selected row near mid-screen. For example, with selected 5,
			// halfHeight 160 and barHeight 20: 200 - 120 = 80, which is then clamped to the range
			// 0..maxScroll.
			fl.scrollTarget = fl.selected * 40 - (GameCanvas.halfHeight - 2 * BaseScreen.barHeight);
			if (fl.scrollTarget < 0) {
				fl.scrollTarget = 0;
			}

			if (fl.scrollTarget > fl.maxScroll) {
				fl.scrollTarget = fl.maxScroll;
			}

			// On the first or last row the offset jumps straight to the target, so wrapping around
			// does not animate across the whole list.
			if (fl.selected == fl.friends.size() - 1 || fl.selected == 0) {
				fl.scrollOffset = fl.scrollTarget;
			}
		}

	}

	public final void animate() {
		if (this.slideOffset != 0) {
			// Halves the offset toward zero, for example 40, 20, 10, 5, 2, 1, 0. Negative values
			// stop at -1 because -1>>1 is -1, which is why the next step snaps -1 to 0.
			this.slideOffset += -this.slideOffset >> 1;
		}

		if (this.slideOffset == -1) {
			this.slideOffset = 0;
		}

		FriendListScreen fl = this;
		if (this.scrollOffset != fl.scrollTarget) {
			// Each tick moves a quarter of the remaining distance, with velocity kept in
			// sixteenths. For example, from 0 to target 80: delta 320, offset +20, and the low 4
			// bits carry over as a remainder.
			fl.scrollDelta = fl.scrollTarget - fl.scrollOffset << 2;
			fl.scrollVelocity += fl.scrollDelta;
			fl.scrollOffset += fl.scrollVelocity >> 4;
			fl.scrollVelocity &= 15;
		}

	}

	public final void open(int mode2, Vector items) {
		this.mode = mode2;
		this.friends = items;
		// List height minus the visible area, floored at 0. For example, 10 rows with screenHeight
		// 320 and barHeight 20 give 400 - 260 = 140.
		this.maxScroll = items.size() * 40 - (GameCanvas.screenHeight - BaseScreen.barHeight * 3);
		if (this.maxScroll < 0) {
			this.maxScroll = 0;
		}

		this.selected = 0;
		this.scrollTarget = 0;
		this.scrollOffset = 0;
		// The soft keys are rebuilt on every open.
		this.rightButton = new MenuItem("Nhắn tin", new ComposeMessageAction(this));
		this.leftButton = new MenuItem("Menu", new FriendListMenuAction(this));
		this.closeButton = new MenuItem("Đóng", new GoBackAction(this));
	}

	/**
	 * The screen argument is not used.
	 */
	static void goBack(FriendListScreen fl) {
		GameCanvas.mainMenu.show();
	}
}
