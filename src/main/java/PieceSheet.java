import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

/**
 * A row of equal frames cut from one image, numbered from the left: the red pieces 0-6 and the
 * black pieces 7-13, each in the order king, advisor, bishop, knight, rook, cannon, pawn.
 */
public final class PieceSheet {
    private Image image;
    private int frameWidth;
    private int frameHeight;

    public PieceSheet(Image image, int frameWidth, int frameHeight) {
        this.image = image;
        this.frameWidth = frameWidth;
        this.frameHeight = frameHeight;
    }

    public final void drawFrame(int frame, int x, int y, int transform, Graphics g) {
        g.drawRegion(this.image, frame * this.frameWidth, 0, this.frameWidth, this.frameHeight, transform, x, y, Graphics.TOP | Graphics.LEFT);
    }
}
