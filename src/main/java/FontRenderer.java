import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;

/**
 * Text in one font and colour over a one-pixel dark shadow. FontRenderer.font draws the screen
 * titles; TextDraw draws body text through another instance.
 */
public final class FontRenderer {
    public static final FontRenderer font = new FontRenderer(Font.getFont(Font.FACE_SYSTEM, Font.STYLE_BOLD, Font.SIZE_MEDIUM), 16763904);
    /**
     * Graphics anchors for align 0 left, 1 right and 2 centre, all from the top.
     */
    private static final int[] anchors = {Graphics.TOP | Graphics.LEFT, Graphics.TOP | Graphics.RIGHT, Graphics.TOP | Graphics.HCENTER};
    private Font face;
    private int color;

    FontRenderer(Font face, int color) {
        this.face = face;
        this.color = color;
    }

    public final void draw(Graphics g, String s, int x, int y, int align) {
        g.setFont(this.face);
        g.setColor(0);
        g.drawString(s, x + 1, y + 1, anchors[align]);
        g.setColor(this.color);
        g.drawString(s, x, y, anchors[align]);
    }
}
