/*
 * Lists purchasable avatars as 40-pixel rows, lets the user move a wrapping selection, and
 * animates scrolling to keep that selection in view. setItems must run before paint, update or
 * findPrice, because they all read items; setItems also resets the selection and computes
 * maxScroll. update changes selected and sets scrollTarget, animate eases scrollOffset toward that
 * target, and paint draws using scrollOffset and slideOffset. Both soft keys open
 * BuyConfirmAction, which reads items and selected back from this screen.
 */
import java.util.Vector;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public final class AvatarShop extends BaseScreen {

    /**
     * ListItem entries, also read directly by BuyConfirmAction and BuyAvatarAction together with
     * selected.
     */
    Vector items;
    public int selected;
    /**
     * Scroll positions in pixels: update sets scrollTarget, animate moves scrollOffset toward it,
     * and scrollVelocity carries the sub-pixel remainder between frames.
     */
    private int scrollTarget;
    private int scrollOffset;
    private int scrollVelocity;
    private int scrollDelta;
    private int maxScroll;
    private int slideOffset;

    /**
     * Linear search by id; an id that is not in the list returns 0, the same value as a free item.
     */
    public final int findPrice(int avatarId) {
        for (int i = 0; i < this.items.size(); i++) {
            ListItem item;
            if ((item = (ListItem) this.items.elementAt(i)).id == avatarId) {
                return item.amount;
            }
        }
        return 0;
    }

    public AvatarShop() {
        // Both soft keys share one confirm action, so either one starts a purchase; the right one
        // has an empty label.
        BuyConfirmAction buyAction = new BuyConfirmAction(this);
        this.leftButton = new MenuItem("Chọn mua", buyAction);
        this.rightButton = new MenuItem("", buyAction);
        this.closeButton = new MenuItem("Đóng", new ShowMenuAction(this));
    }

    public final void paint(Graphics g) {
        g.setClip(0, 0, GameCanvas.screenWidth, GameCanvas.screenHeight);
        drawBackground(g);
        // Everything up to super.paint is shifted by slideOffset. The list area starts at y = 25 +
        // barHeight and is clipped above the soft-key area.
        g.translate(this.slideOffset, 0);
        FontRenderer.font.draw(g, "MUA AVATAR", 10, 3, 0);
        g.setColor(5963882);
        g.fillRect(0, 25, GameCanvas.screenWidth, barHeight);
        TextDraw.draw(g, "Avatar", 10, 28, 0);
        TextDraw.draw(g, "Đủ tiền", GameCanvas.screenWidth - 25, 28, 2);
        g.translate(0, barHeight + 25);
        g.setClip(0, 1, GameCanvas.screenWidth, GameCanvas.screenHeight - 25 - 28 - barHeight);
        // Rows sit at multiples of 40, so shifting by -scrollOffset scrolls the whole list.
        g.translate(0, -this.scrollOffset);
        int y = 0;
        for (int i = 0; i < this.items.size(); i++) {
            if (i == this.selected) {
                g.setColor(14279153);
                g.fillRect(0, y, GameCanvas.screenWidth - 1, 40);
                g.setColor(4682453);
                g.fillRect(2, y + 2, GameCanvas.screenWidth - 5, 36);
            }
            ListItem item;
            // The row whose id equals GameMidlet.userInfo.flags gets an extra inner fill, drawn
            // over any selection highlight.
            if ((item = (ListItem) this.items.elementAt(i)).id == GameMidlet.userInfo.flags) {
                g.setColor(7798896);
                g.fillRect(3, y + 3, GameCanvas.screenWidth - 7, 34);
            }
            Image img;
            if ((img = AvatarCache.getAvatar(item.id).icon) != null) {
                g.drawImage(img, 10, y + 3, 0);
            }
            TextDraw.draw(g, new StringBuffer("Tên: ").append(item.name).toString(), 40, y + 6, 0);
            String price = "Giá: ";
            if (item.amount == 0) {
                price = new StringBuffer(String.valueOf(price)).append("miễn phí.").toString();
            } else {
                price = new StringBuffer(String.valueOf(price)).append(item.amount).append(" xu.").toString();
            }
            TextDraw.draw(g, price, 40, y + barHeight + 4, 0);
            // Icon 0 is used when the price is at most the balance in GameMidlet.userInfo.id,
            // otherwise icon 1. This matches the affordability check in BuyConfirmAction.
            g.drawImage(GameOwner.statusIcons[item.amount <= GameMidlet.userInfo.id ? 0 : 1], GameCanvas.screenWidth - 20, y + 20, 3);
            y += 40;
        }
        // BaseScreen.paint resets the translation before it draws the soft keys.
        super.paint(g);
    }

    public final void update() {
        super.update();
        int scrolled = 0;
        // Clearing each held flag makes one press move exactly one row; both directions wrap
        // around.
        if (GameCanvas.keyHeld[8]) {
            GameCanvas.keyHeld[8] = false;
            this.selected++;
            if (this.selected == this.items.size()) {
                this.selected = 0;
            }
            scrolled = 1;
        } else if (GameCanvas.keyHeld[2]) {
            GameCanvas.keyHeld[2] = false;
            this.selected--;
            if (this.selected < 0) {
                this.selected = this.items.size() - 1;
            }
            scrolled = 1;
        }
        if (scrolled != 0) {
            // Places the top of the selected row halfHeight - 40 pixels below the top of the list.
            // For example, with halfHeight 160 and selected 5: 200 - 120 = 80, then clamped to
            // 0..maxScroll.
            this.scrollTarget = this.selected * 40 - (GameCanvas.halfHeight - 40);
            if (this.scrollTarget < 0) {
                this.scrollTarget = 0;
            }
            if (this.scrollTarget > this.maxScroll) {
                this.scrollTarget = this.maxScroll;
            }
            // At either end, including right after a wrap, the offset jumps straight to the target
            // instead of animating across the whole list.
            if (this.selected >= this.items.size() - 1 || this.selected == 0) {
                this.scrollOffset = this.scrollTarget;
            }
        }
    }

    public final void animate() {
        // Halves slideOffset toward zero each frame. The value -1 is snapped to 0 because -(-1) >>
        // 1 is 0, so it would never reach zero on its own.
        if (this.slideOffset != 0) {
            this.slideOffset += -this.slideOffset >> 1;
        }
        if (this.slideOffset == -1) {
            this.slideOffset = 0;
        }
        if (this.scrollOffset != this.scrollTarget) {
            // Moves about a quarter of the remaining distance per frame in 1/16-pixel fixed point.
            // For example, target 80 from offset 0 gives 320, so the offset moves by 20, then by
            // 15 on the next frame; the & 0xf keeps only the fractional remainder.
            this.scrollDelta = this.scrollTarget - this.scrollOffset << 2;
            this.scrollVelocity += this.scrollDelta;
            this.scrollOffset += this.scrollVelocity >> 4;
            this.scrollVelocity &= 0xf;
        }
    }

    public final void setItems(Vector items) {
        this.items = items;
        this.selected = 0;
        this.scrollTarget = 0;
        this.scrollOffset = 0;
        // Uses the same formula as scrollTarget, applied to one row past the end. For example, 10
        // items with halfHeight 160 give 400 - 120 = 280; the result is 0 when the list fits on
        // screen.
        this.maxScroll = items.size() * 40 - (GameCanvas.halfHeight - 40);
        if (this.maxScroll < 0) {
            this.maxScroll = 0;
        }
    }
}
