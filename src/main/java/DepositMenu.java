/*
 * Lists deposit options as 20-pixel rows with a coin icon, lets the up and down keys move a
 * wrapping selection, and sends the chosen option as an SMS. setItems must run before paint or
 * update, since both read items; it also resets the selection and computes the scroll limit.
 * update sets a target offset scrollMax, and animate eases scrollY toward it each frame while
 * sliding slideOffset back to zero. sendDeposit builds the message from the option's fields and
 * the user's title, and passes success and failure commands as callbacks.
 */
import java.io.IOException;
import java.util.Vector;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public final class DepositMenu extends BaseScreen {
    private Vector items;
    /**
     * Shared by all instances and loaded once; stays null if the load fails.
     */
    private static Image coinImage;
    private int selectedIndex;
    private int scrollMax;
    private int scrollY;
    private int scrollSpeed;
    private int scrollAccel;
    private int scrollMaxAmount;
    private int slideOffset;

    static {
        try {
            coinImage = Image.createImage("/coin.png");
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    public DepositMenu() {
        // The left and right buttons run the same action; the right one has an empty label.
        ConfirmTopUpAction topupScreen = new ConfirmTopUpAction(this);
        this.leftButton = new MenuItem("Nạp tiền", topupScreen);
        this.rightButton = new MenuItem("", topupScreen);
        this.closeButton = new MenuItem("Đóng", new ClosePanelCommand(this));
    }

    protected final void sendDeposit() {
        // Reads the selected option, so items must be set and non-empty.
        AccountInfo item = (AccountInfo) items.elementAt(selectedIndex);
        GameCanvas.showCancelMessage("Đang gửi tin nạp tiền..");
        GameMidlet.sendSms(
                new StringBuffer(String.valueOf(item.password)).append(GameMidlet.userInfo.title).toString(),
                new StringBuffer("sms://").append(item.token).toString(),
                new TopUpSuccessCommand(this, item),
                new TopUpFailedCommand(this));
    }

    public final void paint(Graphics g) {
        g.setClip(0, 0, GameCanvas.screenWidth, GameCanvas.screenHeight);
        BaseScreen.drawBackground(g);
        // Everything drawn after this shifts by slideOffset, so the screen slides in as animate
        // shrinks the offset.
        g.translate(slideOffset, 0);
        FontRenderer.font.draw(g, "NẠP TIỀN", 10, 3, 0);
        g.setColor(5963882);
        g.fillRect(0, 25, GameCanvas.screenWidth, BaseScreen.barHeight);
        TextDraw.draw(g, "Hình thức", 10, 28, 0);
        // Moves the origin below the header bar, then the clip keeps list rows out of the header
        // and the bottom bar area.
        g.translate(0, BaseScreen.barHeight + 25);
        g.setClip(0, 1, GameCanvas.screenWidth, GameCanvas.screenHeight - 25 - 28 - BaseScreen.barHeight);
        // Shifting up by scrollY pushes rows above the view outside the clip.
        g.translate(0, -scrollY);
        int y = 0;
        for (int i = 0; i < items.size(); i++) {
            if (i == selectedIndex) {
                g.setColor(14328855);
                g.fillRect(0, y, GameCanvas.screenWidth, 20);
            }
            AccountInfo item = (AccountInfo) items.elementAt(i);
            g.drawImage(coinImage, 10, y + 2, 0);
            TextDraw.draw(g, item.userName, 40, y + 4, 0);
            y += 20;
        }
        // Drawn after the list, so the base screen's content is layered over the rows.
        super.paint(g);
    }

    public final void update() {
        super.update();
        boolean selectionChanged = false;
        // keyHeld[8] moves to the next row and keyHeld[2] to the previous one; each flag is
        // cleared so one press moves one row.
        if (GameCanvas.keyHeld[8]) {
            GameCanvas.keyHeld[8] = false;
            selectedIndex++;
            if (selectedIndex == items.size()) {
                selectedIndex = 0;
            }
            selectionChanged = true;
        } else if (GameCanvas.keyHeld[2]) {
            GameCanvas.keyHeld[2] = false;
            selectedIndex--;
            if (selectedIndex < 0) {
                selectedIndex = items.size() - 1;
            }
            selectionChanged = true;
        }
        if (selectionChanged) {
            // Keeps the selection near mid-screen: with halfHeight 160 and selectedIndex 10, 200 -
            // 120 = 80, then clamped to 0..scrollMaxAmount.
            scrollMax = selectedIndex * 20 - (GameCanvas.halfHeight - 40);
            if (scrollMax < 0) {
                scrollMax = 0;
            }
            if (scrollMax > scrollMaxAmount) {
                scrollMax = scrollMaxAmount;
            }
            // A move onto the first or last row, including a wrap, snaps scrollY at once instead
            // of easing.
            if (selectedIndex >= items.size() - 1 || selectedIndex == 0) {
                scrollY = scrollMax;
            }
        }
    }

    public final void animate() {
        if (slideOffset != 0) {
            // Halves the offset each frame, rounding toward negative infinity: 40 goes 20, 10, 5,
            // 2, 1, 0.
            slideOffset += -slideOffset >> 1;
        }
        // From the negative side halving stops at -1, since -1 + (1 >> 1) stays -1, so it is
        // snapped to 0.
        if (slideOffset == -1) {
            slideOffset = 0;
        }
        if (scrollY != scrollMax) {
            // Velocity is in sixteenths of a pixel with acceleration four times the distance, so
            // scrollY moves about a quarter of the gap per frame: from 0 toward 80 it goes 20, 35,
            // 46; the mask keeps only the fractional remainder.
            scrollAccel = (scrollMax - scrollY) << 2;
            scrollSpeed += scrollAccel;
            scrollY += scrollSpeed >> 4;
            scrollSpeed &= 15;
        }
    }

    public final void setItems(Vector items) {
        this.items = items;
        selectedIndex = 0;
        scrollMax = 0;
        scrollY = 0;
        // Total list height minus the visible part, floored at 0: 5 items with halfHeight 160 give
        // 100 - 120 = -20, so no scrolling.
        this.scrollMaxAmount = this.items.size() * 20 - (GameCanvas.halfHeight - 40);
        if (this.scrollMaxAmount < 0) {
            this.scrollMaxAmount = 0;
        }
    }
}
