/*
 * Shows wrapped prompt text above a single input box, with Close and OK soft keys bound to actions
 * the caller passes. show must run before paint, since it sets the wrapped lines; it also clears
 * the box and sets its input type. Key and character input go to the input box first, then to the
 * base screen.
 */
import javax.microedition.lcdui.Graphics;

// Dialog for showing multi-line text with OK/Close buttons
public final class TextDialog extends SoftKeyScreen {

    private String[] lines;
    public InputBox layout;
    private Action okAction;
    private Action closeAction;

    public TextDialog() {
        layout = new InputBox();
        layout.x = 16;
        // Places the box just above the bottom bar, inset 16 pixels on each side.
        layout.y = GameCanvas.screenHeight - BaseScreen.barHeight - 44;
        layout.width = GameCanvas.screenWidth - 32;
        layout.height = BaseScreen.barHeight + 2;
        layout.focused = true;
        // The right soft key is the input box's own menu item.
        rightSoftKey = layout.menuItem;
    }

    public final void show(String text, Action ok, Action close, int arg) {
        layout.setText("");
        layout.setInputType(arg);
        // Wraps to the screen width less 40, leaving 20 pixels each side.
        lines = TextDraw.wrap(text, GameCanvas.screenWidth - 40);
        okAction = ok;
        closeAction = close;
        leftSoftKey = new MenuItem("Đóng", closeAction);
        centerSoftKey = new MenuItem("OK", okAction);
    }

    public final void paint(Graphics g) {
        BaseScreen.drawGreenPanel(g);

        // Starts half the block's height above a point 85 pixels from the bottom: 4 lines of
        // height 12 on a 320-pixel screen start at 320 - 85 - 24 = 211.
        int y = GameCanvas.screenHeight - 35 - 50 - (lines.length >> 1) * TextDraw.lineHeight;
        for (int i = 0; i < lines.length; i++) {
            TextDraw.draw(g, lines[i], GameCanvas.halfWidth, y, 2);
            y += TextDraw.lineHeight;
        }

        layout.paint(g);
        super.paint(g);
    }

    public final void handleCharInput(int ch) {
        layout.onKey(ch);
        super.handleCharInput(ch);
    }

    public final void handleInput() {
        layout.update();
        super.handleInput();
    }
}
