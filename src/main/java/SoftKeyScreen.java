/*
 * Base for screens with three soft keys. paint draws the soft-key bar image at the bottom-right
 * corner and the label of each key that is set at the left edge, the centre and the right edge,
 * one text line plus 5 px above the bottom. handleInput runs the action of each key whose held
 * flag is set.
 */
import javax.microedition.lcdui.Graphics;

public abstract class SoftKeyScreen {
   MenuItem leftSoftKey;
   MenuItem centerSoftKey;
   MenuItem rightSoftKey;

   public void paint(Graphics graphics) {
      graphics.translate(-graphics.getTranslateX(), -graphics.getTranslateY());
      graphics.setClip(0, 0, GameCanvas.screenWidth, GameCanvas.screenHeight);
      // Anchor 40 is Graphics.BOTTOM (32) plus Graphics.RIGHT (8), so the image's bottom-right
      // corner sits on the screen's.
      graphics.drawImage(BaseScreen.softKeyImage, GameCanvas.screenWidth, GameCanvas.screenHeight, 40);
      if (this.leftSoftKey != null) {
         TextDraw.draw(graphics, this.leftSoftKey.label, 5, GameCanvas.screenHeight - TextDraw.lineHeight - 5, 0);
      }

      if (this.centerSoftKey != null) {
         TextDraw.draw(graphics, this.centerSoftKey.label, GameCanvas.halfWidth, GameCanvas.screenHeight - TextDraw.lineHeight - 5, 2);
      }

      if (this.rightSoftKey != null) {
         TextDraw.draw(graphics, this.rightSoftKey.label, GameCanvas.screenWidth - 5, GameCanvas.screenHeight - TextDraw.lineHeight - 5, 1);
      }

   }

   /**
    * Does nothing by default.
    */
   public void handleCharInput(int keyCode) {
   }

   /**
    * Keys 5, 12 and 13 run the centre, left and right actions. Each flag is cleared even when its
    * key has no action, and all three keys are checked in one call, so more than one action can
    * run.
    */
   public void handleInput() {
      if (GameCanvas.keyHeld[5]) {
         GameCanvas.keyHeld[5] = false;
         if (this.centerSoftKey != null && this.centerSoftKey.action != null) {
            this.centerSoftKey.action.execute();
         }
      }

      if (GameCanvas.keyHeld[12]) {
         GameCanvas.keyHeld[12] = false;
         if (this.leftSoftKey != null && this.leftSoftKey.action != null) {
            this.leftSoftKey.action.execute();
         }
      }

      if (GameCanvas.keyHeld[13]) {
         GameCanvas.keyHeld[13] = false;
         if (this.rightSoftKey != null && this.rightSoftKey.action != null) {
            this.rightSoftKey.action.execute();
         }
      }

   }
}
