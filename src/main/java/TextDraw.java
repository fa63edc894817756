import java.util.Vector;

import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;

/**
 * Body text in the phone's small system font, drawn white over a dark shadow so it reads on
 * every panel. Align 0 is left, 1 right and 2 centre, as in BitmapFont.
 */
public final class TextDraw {
    static final Font font = Font.getFont(Font.FACE_SYSTEM, Font.STYLE_PLAIN, Font.SIZE_SMALL);
    private static final FontRenderer text = new FontRenderer(font, 16777215);
    public static final int height = font.getHeight();
    public static final int lineHeight = height;

    public static int width(String s) {
        return font.stringWidth(s);
    }

    public static void draw(Graphics g, String s, int x, int y, int align) {
        text.draw(g, s, x, y, align);
    }

    /**
     * Breaks the text at spaces into lines no wider than maxWidth. A word wider than that keeps
     * a line of its own. Empty text gives one empty line.
     */
    public static String[] wrap(String s, int maxWidth) {
        Vector lines = new Vector();
        StringBuffer line = new StringBuffer();
        int start = 0;
        while (start <= s.length()) {
            int end = s.indexOf(' ', start);
            if (end < 0) {
                end = s.length();
            }
            String word = s.substring(start, end);
            if (line.length() > 0 && font.stringWidth(line.toString() + " " + word) > maxWidth) {
                lines.addElement(line.toString());
                line.setLength(0);
            }
            if (line.length() > 0) {
                line.append(' ');
            }
            line.append(word);
            start = end + 1;
        }
        lines.addElement(line.toString());
        String[] result = new String[lines.size()];
        lines.copyInto(result);
        return result;
    }
}
