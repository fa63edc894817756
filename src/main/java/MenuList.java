/*
 * Popup list of MenuItems shown above the soft-key bar. open sizes the box from the widest label
 * and the item count. It also places the box left, right or centred, selects the first item and
 * sets visible. paint draws the frame and the rows with the selected one highlighted. It also
 * draws the soft-key image and the "Chọn" and "Không" labels in the bottom corners.
 */
import java.util.Vector;

import javax.microedition.lcdui.Graphics;

public final class MenuList
{
    public boolean visible;
    public Vector items;
    public int selected;
    private int x;
    public int y;
    private int width;
    private int height;
    public int top;
    
    /**
     * n picks the placement: 0 hugs the left edge, 1 the right edge, and any other value centres
     * the box.
     */
    public final void open(final Vector items, final int n) {
        this.items = items;
        this.width = 0;
        this.height = 0;
        for (int i = 0; i < items.size(); ++i) {
            final MenuItem item = (MenuItem) items.elementAt(i);
            final int width = TextDraw.width(item.label);
            if (width > this.width) {
                this.width = width;
            }
            this.height += BaseScreen.barHeight;
        }
        // Example: labels at most 60 px wide, 3 items and barHeight 20 give width 70, raised to
        // the 100 minimum, and height 64.
        this.width += 10;
        if (this.width < 100) {
            this.width = 100;
        }
        this.height += 4;
        if (n == 0) {
            this.x = 2;
        }
        else if (n == 1) {
            this.x = GameCanvas.screenWidth - this.width - 2;
        }
        else {
            this.x = (GameCanvas.screenWidth >> 1) - (this.width >> 1);
        }
        // y puts the frame's bottom 27 px above the screen bottom. paint draws the rows from the
        // public top field, not from y.
        this.y = GameCanvas.screenHeight - 27 - this.height;
        this.top = GameCanvas.screenHeight - BaseScreen.barHeight;
        this.visible = true;
        this.selected = 0;
    }
    
    public final void paint(final Graphics g) {
        // Undoes any translation left by the screen underneath, so the coordinates below are
        // absolute pixels.
        g.translate(-g.getTranslateX(), -g.getTranslateY());
        g.setClip(this.x - 2, this.y - 2, this.width + 5, this.height + 5);
        g.setColor(14279153);
        g.fillRect(this.x - 2, this.y - 2, this.width + 4, this.height + 4);
        g.setColor(4682453);
        g.fillRect(this.x, this.top, this.width, this.height);
        g.translate(this.x + 5, this.top + 2);
        for (int i = 0; i < this.items.size(); ++i) {
            g.setColor(0);
            if (i == this.selected) {
                g.setColor(14328855);
                g.fillRect(-3, i * BaseScreen.barHeight, this.width - 4, BaseScreen.barHeight);
            }
            TextDraw.draw(g, ((MenuItem) this.items.elementAt(i)).label, 0, 3 + i * BaseScreen.barHeight, 0);
        }
        g.translate(-g.getTranslateX(), -g.getTranslateY());
        // Widens the clip again so the soft-key bar outside the popup box can be drawn.
        g.setClip(-1000, -1000, 2000, 2000);
        g.drawImage(BaseScreen.softKeyImage, GameCanvas.screenWidth, GameCanvas.screenHeight, 40);
        TextDraw.draw(g, "Chọn", 5, GameCanvas.screenHeight - TextDraw.lineHeight - 5, 0);
        TextDraw.draw(g, "Không", GameCanvas.screenWidth - 5, GameCanvas.screenHeight - TextDraw.lineHeight - 5, 1);
    }
}
