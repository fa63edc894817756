import java.util.Vector;

import javax.microedition.lcdui.Graphics;

/**
 * The main menu shown after login. Each entry opens one part of the game; "Chọn" runs the
 * selected entry through openSelected, and "Thoát" logs out.
 */
public final class MainMenu extends BaseScreen {
    private static final String[] entries = {
        "Vào phòng chơi", "Bảng xếp hạng", "Bạn bè", "Tin nhắn", "Thông tin cá nhân",
        "Mua Avatar", "Nạp tiền", "Cấu hình", "Thoát"
    };
    /**
     * Index into entries, which openSelected reads. The wrap-around in update keeps it between 0
     * and 8.
     */
    int selected;
    private Vector topItems = new Vector();

    public MainMenu() {
        this.topItems.addElement(new MenuItem("Top đại gia", new TopCoinsAction(this)));
        this.topItems.addElement(new MenuItem("Top cao thủ", new TopLevelAction(this)));
        this.rightButton = new MenuItem("Chọn", new OpenEntryAction(this));
        this.closeButton = new MenuItem("Thoát", new LogOutAction(this));
    }

    /**
     * Runs the selected entry.
     */
    public final void openSelected() {
        ServerMessenger messenger = ServerMessenger.getInstance();
        switch (this.selected) {
            case 0:
                TableListScreen.loadRooms(GameCanvas.tableList);
                return;
            case 1:
                // Opens a sub-menu of the two top-list items built in the constructor rather than
                // a new screen.
                GameCanvas.menu.open(this.topItems, 2);
                return;
            case 2:
                GameCanvas.showCancelMessage("Lấy danh sách..");
                messenger.sendFriendListRequest();
                return;
            case 3:
                // The inbox's Đóng key shows view, so view must be this menu before the inbox
                // opens, or Đóng returns elsewhere.
                GameCanvas.chatScreen.view = this;
                GameCanvas.chatScreen.show();
                return;
            case 4:
                GameCanvas.showCancelMessage("Xin chờ...");
                messenger.sendProfileRequest();
                return;
            case 5:
                GameCanvas.showCancelMessage("Xin chờ...");
                messenger.sendAvatarListRequest();
                return;
            case 6:
                showDeposit();
                return;
            case 7:
                GameCanvas.settingsScreen.show();
                return;
            // Index 8, Thoát, logs out, and so does any index outside 0 to 7.
            default:
                logOut();
        }
    }

    /**
     * Logs out: the connection is closed and the login screen comes back.
     */
    public static void logOut() {
        NetworkClient.getInstance().disconnect();
        GameCanvas.loginScreen.show();
    }

    public static void showDeposit() {
        GameCanvas.showCancelMessage("Xin chờ...");
        ServerMessenger.getInstance().sendDepositListRequest();
    }

    public final void animate() {
    }

    public final void update() {
        super.update();
        if (GameCanvas.keyHeld[8]) {
            // Clearing the held flag makes one press move one row rather than one row per frame.
            GameCanvas.keyHeld[8] = false;
            // Down wraps past the last entry. From 8, (8 + 1) % 9 = 0.
            this.selected = (this.selected + 1) % entries.length;
        } else if (GameCanvas.keyHeld[2]) {
            GameCanvas.keyHeld[2] = false;
            // Adding the length before the modulo keeps the result non-negative. From 0, (0 + 9 -
            // 1) % 9 = 8, the last entry.
            this.selected = (this.selected + entries.length - 1) % entries.length;
        }
    }

    public final void paint(Graphics g) {
        g.setClip(0, 0, GameCanvas.screenWidth, GameCanvas.screenHeight);
        BaseScreen.drawBackground(g);
        FontRenderer.font.draw(g, "MENU CHÍNH", 10, 3, 0);
        g.setColor(5963882);
        g.fillRect(0, 25, GameCanvas.screenWidth, barHeight);
        TextDraw.draw(g, GameMidlet.userInfo.title + " - " + GameMidlet.userInfo.id + " xu", 10, 28, 0);
        // Rows start below the title and the bar that shows the player's name and coins. Each row
        // is barHeight tall.
        int y = 25 + barHeight + 5;
        for (int i = 0; i < entries.length; ++i) {
            if (i == this.selected) {
                g.setColor(14328855);
                g.fillRect(0, y, GameCanvas.screenWidth, barHeight);
            }
            TextDraw.draw(g, entries[i], 20, y + 3, 0);
            y += barHeight;
        }
        super.paint(g);
    }
}
