/*
 * Scrolls one line of text leftward across a 16-pixel strip at the top of the screen. setText
 * restarts it at x = screenWidth and sets the end point at minus the text width, and update
 * removes the banner from GameCanvas.panels once currentX passes that point. paint fills the strip
 * and draws the text offset by currentX.
 */
import javax.microedition.lcdui.Graphics;

public final class ScrollingBanner extends Panel {
   private String bannerText;
   private int currentX;
   private int scrollLimit;

   public final void setText(String text) {
      this.bannerText = text;
      this.currentX = GameCanvas.screenWidth;
      this.scrollLimit = -TextDraw.width(text);
   }

   public final void update() {
      // Moves 2 pixels per update. The banner takes itself off GameCanvas.panels once it is fully
      // off screen.
      this.currentX -= 2;
      if (this.currentX < this.scrollLimit) {
         GameCanvas.panels.removeElement(this);
      }

   }

   public final void paint(Graphics graphics) {
      graphics.translate(-graphics.getTranslateX(), -graphics.getTranslateY());
      graphics.setClip(0, 0, GameCanvas.screenWidth, GameCanvas.screenHeight);
      graphics.setColor(2818863);
      graphics.fillRect(0, 0, GameCanvas.screenWidth, 16);
      // Clipped 22 px short of the right edge, so the text never draws over that corner of the
      // strip.
      graphics.setClip(0, 0, GameCanvas.screenWidth - 22, 16);
      graphics.translate(this.currentX, 0);
      TextDraw.draw(graphics, this.bannerText, 10, 4, 0);
   }
}
