/*
 * Draws a blinking new-message icon in the top-right corner, regardless of any translation or clip
 * left by earlier drawing.
 */
import java.io.IOException;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public final class MessageIcon extends Panel {
    public static Image[] msgImages;

    static {
        try {
            // Only the first image is drawn by paint; a failed load leaves the later entries null.
            MessageIcon.msgImages = new Image[2];
            MessageIcon.msgImages[0] = Image.createImage("/msg0.png");
            MessageIcon.msgImages[1] = Image.createImage("/msg1.png");
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    public final void update() {
    }

    public final void paint(Graphics g) {
        // Undoes whatever translation is active, returning the origin to the screen corner.
        g.translate(-g.getTranslateX(), -g.getTranslateY());
        g.setClip(0, 0, GameCanvas.screenWidth, GameCanvas.screenHeight);
        // Visible when the remainder is 3 to 9, so 7 frames of every 10.
        if (GameCanvas.frameCounter % 10 > 2) {
            g.drawImage(MessageIcon.msgImages[0], GameCanvas.screenWidth - 18, 9, 0);
        }
    }
}
