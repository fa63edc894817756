import java.io.IOException;
import java.util.Vector;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

/**
 * The table screen before, between and after games: the two seats, the owner and the wager,
 * the latest status and chat lines, and the chat box that BattleScreen shares. The owner starts
 * the game, sets the wager and the password and may kick the guest; the guest says ready.
 */
public final class GameOwner extends BaseScreen {
    /**
     * Yes and no marks: ready, online, affordable.
     */
    public static Image[] statusIcons;
    private static final String helpText = "Chủ bàn đặt tiền cược, chờ đối thủ sẵn sàng rồi bấm Bắt đầu. Khi đánh, dùng phím mũi tên chọn quân, bấm phím giữa để cầm quân và để đi. Gõ phím số để chat.";
    public byte roomId;
    public byte tableId;
    /**
     * Both seats as ScoreState rows; an empty seat has count -1.
     */
    public Vector players = new Vector();
    private int ownerId;
    private int wager;
    public InputBox inputBox;
    /**
     * The latest status and chat lines, oldest first, at most four.
     */
    public Vector chatLines = new Vector();
    public MenuItem helpItem;
    private MenuItem startItem;
    private MenuItem readyItem;
    private MenuItem leaveItem;
    private MenuItem chatItem;
    private int slideX;

    static {
        try {
            statusIcons = new Image[2];
            statusIcons[0] = Image.createImage("/yes.png");
            statusIcons[1] = Image.createImage("/no.png");
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    public GameOwner() {
        this.inputBox = new InputBox();
        this.inputBox.x = 10;
        this.inputBox.y = GameCanvas.screenHeight - 30 - barHeight - 4;
        this.inputBox.width = GameCanvas.screenWidth - 20;
        this.inputBox.height = barHeight + 2;
        this.inputBox.focused = true;
        this.helpItem = new MenuItem("Hướng dẫn", new ShowHelpCommand(this));
        this.startItem = new MenuItem("Bắt đầu", new StartGameAction(this));
        this.readyItem = new MenuItem("Sẵn sàng", new ToggleReadyCommand(this));
        this.leaveItem = new MenuItem("Rời bàn", new ExitTableCommand(this));
        this.leftButton = new MenuItem("Menu", new TableMenuAction(this));
    }

    public final void slideIn() {
        this.slideX = -GameCanvas.screenWidth;
    }

    public final void setState(byte room, byte table, int ownerId, int wager, Vector seats) {
        this.roomId = room;
        this.tableId = table;
        this.ownerId = ownerId;
        this.wager = wager;
        this.players = seats;
        this.refresh();
    }

    public final void addPlayer(int seat, ScoreState player) {
        this.players.setElementAt(player, seat);
        this.refresh();
    }

    /**
     * Empties the leaver's seat. If the owner left, whoever stays owns the table.
     */
    public final void removePlayer(int id) {
        ScoreState seat = this.findPlayer(id);
        if (seat == null) {
            return;
        }
        seat.count = -1;
        seat.title = "(chờ người vào)";
        seat.enabled = false;
        if (id == this.ownerId) {
            for (int i = 0; i < this.players.size(); ++i) {
                ScoreState other = (ScoreState) this.players.elementAt(i);
                if (other.count != -1) {
                    this.ownerId = other.count;
                    other.enabled = true;
                }
            }
        }
        this.refresh();
    }

    public final void announceWinner(int id) {
        if (id != -1) {
            setStatus(this.nameOf(id) + " thắng ván này.");
        }
    }

    public final void setReady(int id, boolean ready) {
        ScoreState seat = this.findPlayer(id);
        if (seat != null) {
            seat.enabled = ready;
        }
        this.refresh();
    }

    public final void markTimeout(int id) {
        setStatus(this.nameOf(id) + " hết giờ.");
    }

    /**
     * Sets the soft keys for the state of the table: the owner starts, the guest says ready or
     * not ready, and typed text turns them into Chat and Xóa.
     */
    public final void refresh() {
        ScoreState me = this.findPlayer(GameMidlet.userInfo.count);
        this.readyItem.label = me != null && me.enabled ? "Bỏ sẵn sàng" : "Sẵn sàng";
        if (!this.inputBox.getText().equals("")) {
            if (this.chatItem == null) {
                // BattleScreen sends the shared chat box; it is built after this screen.
                this.chatItem = new MenuItem("Chat", new ChatAction(GameCanvas.battleScreen));
            }
            this.rightButton = this.chatItem;
            this.closeButton = this.inputBox.menuItem;
        } else {
            this.rightButton = GameMidlet.userInfo.count == this.ownerId ? this.startItem : this.readyItem;
            this.closeButton = this.leaveItem;
        }
        // ChatAction sends with BattleScreen's room and table, so they follow the table.
        if (GameCanvas.battleScreen != null) {
            GameCanvas.battleScreen.roomIndex = this.roomId;
            GameCanvas.battleScreen.slotIndex = this.tableId;
        }
    }

    /**
     * Brings the table back after a game: nobody is ready but the owner.
     */
    public final void reset() {
        for (int i = 0; i < this.players.size(); ++i) {
            ScoreState seat = (ScoreState) this.players.elementAt(i);
            seat.enabled = seat.count == this.ownerId;
        }
        this.refresh();
        this.show();
    }

    protected final void showMenu() {
        Vector items = new Vector();
        if (GameMidlet.userInfo.count == this.ownerId) {
            items.addElement(new MenuItem("Đặt tiền cược", new AskWagerCommand(this)));
            items.addElement(new MenuItem("Đặt mật khẩu", new AskPasswordAction(this)));
            items.addElement(new MenuItem("Đuổi khách", new KickGuestCommand(this)));
        }
        items.addElement(this.helpItem);
        items.addElement(this.leaveItem);
        GameCanvas.menu.open(items, 0);
    }

    /**
     * The owner starts the game once the guest is ready.
     */
    static void startGame(GameOwner owner) {
        ServerMessenger.getInstance().sendStartGame(owner.roomId, owner.tableId);
    }

    /**
     * The guest says ready, or takes it back.
     */
    static void toggleReady(GameOwner owner) {
        ScoreState me = owner.findPlayer(GameMidlet.userInfo.count);
        ServerMessenger.getInstance().sendBytesAndFlag(owner.roomId, owner.tableId, me == null || !me.enabled);
    }

    /**
     * The owner sends the guest away.
     */
    final void kickGuest() {
        for (int i = 0; i < this.players.size(); ++i) {
            ScoreState seat = (ScoreState) this.players.elementAt(i);
            if (seat.count != -1 && seat.count != this.ownerId) {
                ServerMessenger.getInstance().sendBytesAndCount(this.roomId, this.tableId, seat.count);
            }
        }
    }

    /**
     * Leaves the table and goes back to the tables of the room.
     */
    final void leaveTable() {
        GameCanvas.tableList.show();
        GameCanvas.showCancelMessage("Lấy danh sách bàn");
        ServerMessenger.getInstance().sendLeaveTable(this.roomId, this.tableId);
        ServerMessenger.getInstance().sendByte(this.roomId);
    }

    final void showHelp() {
        GameCanvas.messageBox.setContent(helpText, null, new MenuItem("OK", new DismissAction(this)), null);
        GameCanvas.overlay = GameCanvas.messageBox;
    }

    /**
     * Asks the owner for the wager; WagerAction checks it against the coins.
     */
    final void askWager() {
        GameCanvas.textDialog.show("Nhập số tiền cược:", new WagerAction(this), new CancelAction(this), 1);
        GameCanvas.overlay = GameCanvas.textDialog;
    }

    public static void setStatus(String text) {
        Vector lines = GameCanvas.tableScreen.chatLines;
        lines.addElement(text);
        if (lines.size() > 4) {
            lines.removeElementAt(0);
        }
    }

    /**
     * A private message while at the table, under its sender's name when the sender is seated.
     */
    public static void setStatus(int id, String text) {
        String name = GameCanvas.tableScreen.nameOf(id);
        setStatus(name.equals("") ? text : name + ": " + text);
    }

    /**
     * A chat line from a player: kept in the lines and shown in a bubble on the sender's side.
     */
    public static void showChat(int id, String text) {
        String line = GameCanvas.tableScreen.nameOf(id) + ": " + text;
        setStatus(line);
        SpeechBubble bubble = new SpeechBubble();
        bubble.setText(line);
        bubble.showAt(0, id);
    }

    public static void showInfo(String text) {
        setStatus(text);
        showMessage(text);
    }

    /**
     * A notice in a bubble across the middle of the screen.
     */
    public static void showMessage(String text) {
        SpeechBubble bubble = new SpeechBubble();
        bubble.setText(text);
        bubble.showAbove(0);
    }

    private ScoreState findPlayer(int id) {
        for (int i = 0; i < this.players.size(); ++i) {
            ScoreState seat = (ScoreState) this.players.elementAt(i);
            if (seat.count == id && id != -1) {
                return seat;
            }
        }
        return null;
    }

    private String nameOf(int id) {
        ScoreState seat = this.findPlayer(id);
        return seat == null ? "" : seat.title;
    }

    public final void animate() {
        if (this.slideX != 0) {
            this.slideX += -this.slideX >> 1;
        }
        if (this.slideX == -1) {
            this.slideX = 0;
        }
        this.inputBox.update();
        this.refresh();
    }

    public final void onKey(int keyCode) {
        this.inputBox.onKey(keyCode);
    }

    public final void paint(Graphics g) {
        g.setClip(0, 0, GameCanvas.screenWidth, GameCanvas.screenHeight);
        BaseScreen.drawBackground(g);
        g.translate(this.slideX, 0);
        FontRenderer.font.draw(g, "BÀN " + this.tableId + " - PHÒNG " + this.roomId, 10, 3, 0);
        g.setColor(5963882);
        g.fillRect(0, 25, GameCanvas.screenWidth, barHeight);
        TextDraw.draw(g, "Tiền cược: " + this.wager + " xu", 10, 28, 0);
        int y = 25 + barHeight + 5;
        for (int i = 0; i < this.players.size(); ++i) {
            ScoreState seat = (ScoreState) this.players.elementAt(i);
            if (seat.count != -1) {
                Image avatar = AvatarCache.getAvatar(seat.flags).icon;
                if (avatar != null) {
                    g.drawImage(avatar, 10, y + 3, 0);
                }
                TextDraw.draw(g, seat.count == this.ownerId ? seat.title + " (chủ bàn)" : seat.title, 40, y + 4, 0);
                TextDraw.draw(g, "Cấp độ: " + seat.breakdown.level + "+" + seat.breakdown.percent + "%  " + seat.id + " xu", 40, y + barHeight + 2, 0);
                g.drawImage(statusIcons[seat.enabled ? 0 : 1], GameCanvas.screenWidth - 20, y + 20, 3);
            } else {
                TextDraw.draw(g, seat.title, 40, y + 12, 0);
            }
            y += 40;
        }
        for (int i = 0; i < this.chatLines.size(); ++i) {
            TextDraw.draw(g, (String) this.chatLines.elementAt(i), 10, y + 4, 0);
            y += TextDraw.lineHeight;
        }
        this.inputBox.paint(g);
        super.paint(g);
    }
}
