/*
 * Base class for full screens. It holds three soft-key MenuItems, draws them over a sliding bar,
 * and dispatches held keys to their actions. show makes the screen current and starts the bar 20
 * pixels low; each update raises it 2 pixels and runs at most one action per key flag. Subclasses
 * paint their own content first and call paint last, since it resets translation and clip. Static
 * helpers draw the shared background and panels.
 */
import java.io.IOException;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public abstract class BaseScreen {

    /**
     * Height of one text line plus 6 pixels of padding; subclasses use it for header bars.
     */
    static final int barHeight = TextDraw.height + 6;
    private static int slideY;
    public MenuItem leftButton;
    public MenuItem rightButton;
    MenuItem closeButton;
    private static Image background;
    public static Image softKeyImage;
    public static Image logoImage;


    static {
        // Loaded once for all screens. On an IOException, the failing image and any loaded after
        // it stay null.
        try {
            background = Image.createImage("/bg.png");
            softKeyImage = Image.createImage("/soft.png");
            logoImage = Image.createImage("/logo.png");
        } catch (IOException exception) {
            exception.printStackTrace();
        }
    }

    public void show() {
        GameCanvas.clearKeyHeld();
        GameCanvas.currentScreen = this;
        slideY = 20;
    }

    public void paint(Graphics g) {
        // Undoes any translation a subclass left behind, so the soft keys are placed in screen
        // coordinates.
        g.translate(-g.getTranslateX(), -g.getTranslateY());
        g.setClip(0, 0, GameCanvas.screenWidth, GameCanvas.screenHeight);
        // Anchor 40 is BOTTOM | RIGHT, so the image's lower-right corner sits at the screen
        // corner, pushed down by slideY.
        g.drawImage(softKeyImage, GameCanvas.screenWidth, GameCanvas.screenHeight + slideY, 40);
        if (this.leftButton != null) {
            TextDraw.draw(g, this.leftButton.label, 5, GameCanvas.screenHeight - TextDraw.height - 5 + slideY, 0);
        }
        if (this.rightButton != null) {
            TextDraw.draw(g, this.rightButton.label, GameCanvas.halfWidth, GameCanvas.screenHeight - TextDraw.height - 5 + slideY, 2);
        }
        if (this.closeButton != null) {
            TextDraw.draw(g, this.closeButton.label, GameCanvas.screenWidth - 14, GameCanvas.screenHeight - TextDraw.height - 5 + slideY, 1);
        }
    }

    public abstract void animate();

    public void update() {
        // slideY goes 20, 18, ... 0, so the bar rises over 10 updates after show.
        if (slideY > 0) {
            slideY -= 2;
        }
        // Key flag 5 runs the right button, 12 the left button and 13 the close button. Each flag
        // is cleared so one press fires once, and a missing button or action ignores the key.
        if (GameCanvas.keyHeld[5]) {
            GameCanvas.keyHeld[5] = false;
            if (this.rightButton != null && this.rightButton.action != null) {
                this.rightButton.action.run();
            }
        }
        if (GameCanvas.keyHeld[12]) {
            GameCanvas.keyHeld[12] = false;
            if (this.leftButton != null && this.leftButton.action != null) {
                this.leftButton.action.run();
            }
        }
        if (GameCanvas.keyHeld[13]) {
            GameCanvas.keyHeld[13] = false;
            if (this.closeButton != null && this.closeButton.action != null) {
                this.closeButton.action.run();
            }
        }
    }

    public void onKey(int keyCode) {
    }

    public static void drawBackground(Graphics g) {
        g.setColor(2432257);
        g.fillRect(0, 0, GameCanvas.screenWidth, GameCanvas.screenHeight);
        g.drawImage(background, GameCanvas.screenWidth, GameCanvas.screenHeight, 40);
    }

    public static void drawGreenPanel(Graphics g) {
        g.setColor(14279153);
        g.fillRect(8, GameCanvas.screenHeight - 102, GameCanvas.screenWidth - 16, 69);
        g.setColor(4682453);
        g.fillRect(10, GameCanvas.screenHeight - 100, GameCanvas.screenWidth - 20, 65);
    }

    public static void drawGrayPanel(Graphics g) {
        g.setColor(16292506);
        g.fillRect(8, GameCanvas.screenHeight - 102, GameCanvas.screenWidth - 16, 69);
        g.setColor(13763588);
        g.fillRect(10, GameCanvas.screenHeight - 100, GameCanvas.screenWidth - 20, 65);
    }

    /**
     * The parameter order is y before x. The black outline lies one pixel outside the white fill.
     */
    public static void drawOutlinedRect(Graphics g, int y, int x, int width, int height) {
        g.setColor(16777215);
        g.fillRect(x, y, width, height);
        g.setColor(0);
        g.drawRect(x - 1, y - 1, width + 1, height + 1);
    }
}
