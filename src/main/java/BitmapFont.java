import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

/**
 * Bitmap font renderer supporting 3 font styles (indexed 0, 1, 2).
 * Drawn character by character from a vertical strip sprite sheet.
 */
public final class BitmapFont {

    /**
     * One strip image per style. Loading stops at the first failure, leaving later entries null,
     * so drawing those styles throws.
     */
    private static Image[] fontImages = new Image[3];
    /**
     * One width per glyph, in the same order as the lookup string: 10 digits, 5 symbols and 26
     * letters, 41 in all.
     */
    private static final int[] charWidths = {5, 3, 5, 5, 5, 5, 5, 5, 5, 5,
            5, 5, 7, 5, 3, 5, 5, 5, 5, 5, 5, 5, 5, 5, 5, 5, 5, 7, 6, 5,
            5, 5, 5, 5, 5, 5, 5, 7, 5, 5, 5};
    private static int charHeight = 8;

    static {
        try {
            for (int i = 0; i < 3; i++) {
                fontImages[i] = Image.createImage(new StringBuffer("/fs").append(i).append(".png").toString());
            }
        } catch (Exception e) {
            // ignore
        }
    }

    // draw string with alignment (0=left, 1=right, 2=center)
    public static void drawString(Graphics g, String text, int fontIndex, int x, int y, int align) {
        int len = text.length();
        int startX;
        if (align == 0) {
            startX = x;
        } else if (align == 1) {
            startX = x - stringWidth(text);
        } else {
            startX = x - (stringWidth(text) >> 1);
        }

        for (int i = 0; i < len; i++) {
            // Characters outside the set, uppercase included, draw as glyph 0. Glyph i sits at y =
            // i * 8 in the strip.
            int charIndex = "0123456789+-%$:abcdefghijklmnopqrstuvwxyz".indexOf(text.charAt(i));
            if (charIndex == -1) charIndex = 0;
            if (charIndex > -1) {
                g.drawRegion(fontImages[fontIndex],
                        0, charIndex * charHeight,
                        charWidths[charIndex], charHeight,
                        0, startX, y, 20);
            }
            // Each following glyph starts one pixel before the previous glyph's width ends.
            startX += charWidths[charIndex] - 1;
        }
    }

    /**
     * Sums each glyph width less one, as drawString advances, used only for right and centre
     * alignment.
     */
    private static int stringWidth(String text) {
        int w = 0;
        for (int i = 0; i < text.length(); i++) {
            int charIndex = "0123456789+-%$:abcdefghijklmnopqrstuvwxyz".indexOf(text.charAt(i));
            if (charIndex == -1) charIndex = 0;
            w += charWidths[charIndex] - 1;
        }
        return w;
    }
}
