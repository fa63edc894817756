/*
 * Shows the tables of one room as a grid of 55-pixel cells, with keypad selection, eased vertical
 * scrolling and a horizontal slide. setTables must run first: it stores the Vector of PlayerSlot
 * entries that paint, update and enterTable index, and derives the scroll limit from it. update
 * moves the selection and picks a scroll target. animate, run once per frame, eases slideX and
 * scrollY toward their targets, and paint draws the result. enterTable either opens the password
 * box or sends the join request for the selected table.
 */
import java.io.IOException;
import java.util.Vector;

import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public final class TableListScreen extends BaseScreen
{
    /**
     * Slots 0 to 2 are indexed by a table's seated count and slot 3 is the lock. The array is
     * shared by every instance and filled once by the static block.
     */
    private static Image[] icons;
    private int columns;
    private int gridX;
    /**
     * PlayerSlot entries in grid order, null until setTables is called.
     */
    Vector rooms;
    int selected;
    private int scrollTarget;
    /**
     * Current list offset in pixels, which animate moves toward scrollTarget.
     */
    private int scrollY;
    /**
     * Only the low 4 bits survive each frame, so this carries the sub-pixel remainder in
     * sixteenths of a pixel.
     */
    private int scrollVelocity;
    private int scrollAccel;
    private int maxScroll;
    private int slideX;
    public byte roomNumber;
    
    public final void slideIn() {
        this.slideX = -GameCanvas.screenWidth;
    }
    
    public final void slideOut() {
        // animate halves this back toward 0 as well, so the content then settles in from the
        // right.
        this.slideX = GameCanvas.screenWidth << 1;
    }
    
    public TableListScreen() {
        // For a width of 240 this gives 4 columns, and gridX is (240 - 220) >> 1 = 10, which
        // centres the grid.
        this.columns = GameCanvas.screenWidth / 55;
        this.gridX = GameCanvas.screenWidth - this.columns * 55 >> 1;
        this.rightButton = new MenuItem("Vào bàn", new EnterTableAction(this));
        this.leftButton = new MenuItem("Cập nhật", new ScreenRefreshAction(this));
        this.closeButton = new MenuItem("Rời phòng", new LeaveRoomAction(this));
    }
    
    protected final void enterTable() {
        final PlayerSlot playerSlot = (PlayerSlot)this.rooms.elementAt(this.selected);
        if (playerSlot.cost > GameMidlet.userInfo.id) {
            GameCanvas.showMessage("Không thể vào phòng vì không đủ tiền cược", false);
            return;
        }
        // For a locked table the shared input box takes the password and JoinWithPassAction acts
        // on it later, so nothing is sent here.
        if (playerSlot.locked) {
            final InputForm form = GameMidlet.inputBox;
            final JoinWithPassAction onPassword = new JoinWithPassAction(this);
            form.input.setLabel("Password:");
            form.input.setString("");
            form.listener = onPassword;
            Display.getDisplay(GameMidlet.instance).setCurrent(form);
            return;
        }
        GameCanvas.tableScreen.slideIn();
        GameCanvas.showCancelMessage("Vào bàn...");
        ServerMessenger.getInstance().sendBytesAndText(this.roomNumber, playerSlot.id, "");
    }
    
    public final void paint(final Graphics g) {
        g.setClip(0, 0, GameCanvas.screenWidth, GameCanvas.screenHeight);
        BaseScreen.drawBackground(g);
        // The offset applies to everything drawn after the background, so the title and grid slide
        // together.
        g.translate(this.slideX, 0);
        FontRenderer.font.draw(g, "PHÒNG " + this.roomNumber, 10, 3, 0);
        this.drawTables(g);
        super.paint(g);
    }
    
    private void drawTables(final Graphics g) {
        // Moves below the title bar, clips to the list area, then shifts up by the scroll offset.
        g.translate(0, BaseScreen.barHeight + 5);
        g.setClip(0, 1, GameCanvas.screenWidth, GameCanvas.screenHeight - 28 - BaseScreen.barHeight);
        g.translate(0, -this.scrollY);
        for (int i = 0; i < this.rooms.size(); ++i) {
            final int x = i % this.columns;
            final int y = i / this.columns;
            final int n = x * 55 + this.gridX;
            final int n2 = y * 55 + 2;
            // A white 55x37 rect under an inner rect inset by 2 leaves a 2-pixel border around the
            // selected cell.
            if (i == this.selected) {
                g.setColor(16777215);
                g.fillRect(n, n2, 55, 37);
                g.setColor(9307547);
                g.fillRect(n + 2, n2 + 2, 51, 33);
            }
            final PlayerSlot playerSlot = (PlayerSlot)this.rooms.elementAt(i);
            // Only 0 to 2 seated have an icon. Any other count draws none.
            if (playerSlot.seated == 0) {
                // Anchor 17 is HCENTER|TOP, so the icon is centred on the cell at n + 27.
                g.drawImage(TableListScreen.icons[0], n + 27, n2 + 5, 17);
            }
            else if (playerSlot.seated == 1) {
                g.drawImage(TableListScreen.icons[1], n + 27, n2 + 5, 17);
            }
            else if (playerSlot.seated == 2) {
                g.drawImage(TableListScreen.icons[2], n + 27, n2 + 5, 17);
            }
            if (playerSlot.locked) {
                // Anchor 0 counts as TOP|LEFT in MIDP, so the lock sits at the cell's corner.
                g.drawImage(TableListScreen.icons[3], n, n2, 0);
            }
            BitmapFont.drawString(g, new StringBuffer().append(playerSlot.id).toString(), 0, n + 28, n2 + 10, 2);
            if (playerSlot.cost > 0) {
                BitmapFont.drawString(g, String.valueOf(playerSlot.cost) + "$", 1, n + 50, n2 + 27, 1);
            }
        }
    }
    
    public final void update() {
        super.update();
        boolean b = false;
        // Clearing the flag makes one press move the selection one step.
        if (GameCanvas.keyHeld[8]) {
            GameCanvas.keyHeld[8] = false;
            this.selected += this.columns;
            // With 10 tables in 4 columns, moving down from 7 gives 11, which wraps to 0 rather
            // than to the same column.
            if (this.selected >= this.rooms.size()) {
                this.selected = 0;
            }
            b = true;
        }
        else if (GameCanvas.keyHeld[2]) {
            GameCanvas.keyHeld[2] = false;
            this.selected -= this.columns;
            if (this.selected < 0) {
                this.selected = this.rooms.size() - 1;
            }
            b = true;
        }
        else if (GameCanvas.keyHeld[6]) {
            GameCanvas.keyHeld[6] = false;
            ++this.selected;
            if (this.selected >= this.rooms.size()) {
                this.selected = 0;
            }
            b = true;
        }
        else if (GameCanvas.keyHeld[4]) {
            GameCanvas.keyHeld[4] = false;
            --this.selected;
            if (this.selected < 0) {
                this.selected = this.rooms.size() - 1;
            }
            b = true;
        }
        if (b) {
            final int n = this.selected / this.columns;
            // Puts the selected row's top at halfHeight - 2 * barHeight within the list, clamped
            // to 0..maxScroll.
            this.scrollTarget = n * 55 + 2 - (GameCanvas.halfHeight - 2 * BaseScreen.barHeight);
            if (this.scrollTarget < 0) {
                this.scrollTarget = 0;
            }
            if (this.scrollTarget > this.maxScroll) {
                this.scrollTarget = this.maxScroll;
            }
            // After a wrap to either end the list jumps straight to the target instead of
            // scrolling the whole way.
            if (this.selected == this.rooms.size() - 1 || this.selected == 0) {
                this.scrollY = this.scrollTarget;
            }
        }
    }
    
    public final void setTables(final Vector rooms) {
        System.out.println("nBoar=" + rooms.size());
        this.rooms = rooms;
        // This always counts one row more than size / columns, so 8 tables in 4 columns give 3
        // rows.
        final int n = rooms.size() / this.columns + 1;
        this.maxScroll = n * 55 + 2 - (GameCanvas.screenHeight - BaseScreen.barHeight * 3);
        if (this.maxScroll < 0) {
            this.maxScroll = 0;
        }
    }
    
    public final void animate() {
        // Halve the slide offset each frame until it settles
        if (this.slideX != 0) {
            // The arithmetic shift floors, so -240 goes -120, -60 ... -2, -1 and then stays at -1,
            // because -(-1) >> 1 is 0. A positive start reaches 0 on its own.
            this.slideX += -this.slideX >> 1;
        }
        if (this.slideX == -1) {
            this.slideX = 0;
        }
        if (this.scrollY != this.scrollTarget) {
            // For target 100 and scrollY 0: velocity 400, y moves 25, and the remainder 400 & 15
            // is 0. That covers about a quarter of the gap each frame.
            this.scrollAccel = this.scrollTarget - this.scrollY << 2;
            this.scrollVelocity += this.scrollAccel;
            this.scrollY += this.scrollVelocity >> 4;
            this.scrollVelocity &= 0xF;
        }
    }
    
    static void refreshTables(final TableListScreen screen) {
        GameCanvas.showCancelMessage("Cập nhật danh sách bàn...");
        // Asks for this room's tables again by sending just the room number.
        ServerMessenger.getInstance().sendByte(screen.roomNumber);
    }
    
    static void loadRooms(final TableListScreen screen) {
        GameCanvas.roomListScreen.slideIn();
        GameCanvas.showCancelMessage("Lấy danh sách phòng...");
        ServerMessenger.getInstance().sendRoomListRequest();
    }
    
    static {
        try {
            TableListScreen.icons = new Image[4];
            for (int i = 0; i < 3; ++i) {
                // Icons for 0 to 2 seated load from "/0ng.png" to "/2ng.png", and the lock from "/lock.png".
                TableListScreen.icons[i] = Image.createImage("/" + i + "ng.png");
            }
            TableListScreen.icons[3] = Image.createImage("/lock.png");
        }
        catch (IOException ex) {
            ex.printStackTrace();
        }
    }
}
