/*
 * Message screen that wraps its text to the screen width minus 40 and keeps three soft-key items.
 * paint draws a gray panel when compact, otherwise a green one, then the centred lines, then the
 * soft keys from the base class.
 */
import javax.microedition.lcdui.Graphics;

public final class TextScreen extends SoftKeyScreen
{
    private String[] lines;
    public boolean compact;
    
    /**
     * Must run before the first paint, which reads lines.
     */
    public final void setContent(final String str, final MenuItem leftSoftKey, final MenuItem centerSoftKey, final MenuItem rightSoftKey) {
        this.lines = TextDraw.wrap(str, GameCanvas.screenWidth - 40);
        this.leftSoftKey = leftSoftKey;
        this.centerSoftKey = centerSoftKey;
        this.rightSoftKey = rightSoftKey;
    }
    
    public final void paint(final Graphics g) {
        if (this.compact) {
            BaseScreen.drawGrayPanel(g);
        }
        else {
            BaseScreen.drawGreenPanel(g);
        }
        // Vertically centre the wrapped lines above the soft-key bar
        int y = GameCanvas.screenHeight - 25 - 50 - (this.lines.length >> 1) * TextDraw.lineHeight;
        int i = 0;
        int lineY = y;
        while (i < this.lines.length) {
            TextDraw.draw(g, this.lines[i], GameCanvas.halfWidth, lineY, 2);
            ++i;
            lineY += TextDraw.lineHeight;
        }
        super.paint(g);
    }
    
    public final void handleInput() {
        super.handleInput();
    }
}
