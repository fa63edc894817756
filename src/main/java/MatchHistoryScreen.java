/*
 * Shows a framed box near mid-screen listing match results, one 40-pixel row per PlayerScore in
 * records. Each row has the avatar when the cache has one, the name with its result, and a line of
 * level and coin changes. The soft-key bar is drawn over it and closes it.
 */
import java.util.Vector;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public final class MatchHistoryScreen extends SoftKeyScreen {
   public Vector records;

   public MatchHistoryScreen() {
      // The centre key dismisses the overlay through CloseDialogAction.
      this.centerSoftKey = new MenuItem("OK", new CloseDialogAction(this));
   }

   @Override
   public final void paint(Graphics graphics) {
      // An 84-pixel-high outer frame with an 80-pixel inner fill inset by 2 pixels on each side.
      graphics.setColor(14279153);
      graphics.fillRect(8, GameCanvas.halfHeight - 64, GameCanvas.screenWidth - 16, 84);
      graphics.setColor(4682453);
      graphics.fillRect(10, GameCanvas.halfHeight - 62, GameCanvas.screenWidth - 20, 80);
      int y = GameCanvas.halfHeight - 60;

      for(int i = 0; i < this.records.size(); ++i) {
         PlayerScore record = (PlayerScore)this.records.elementAt(i);
         Image avatar;
         // The avatar is drawn only when the cache returns a non-null image.
         if ((avatar = AvatarCache.getAvatar(record.icon).icon) != null) {
            graphics.drawImage(avatar, 12, y, 0);
         }

         String text = record.name;
         // Result 0 adds draw, -1 adds loss and 1 adds win; any other value leaves the bare name.
         if (record.result == 0) {
            text = text + ": Hòa";
         } else if (record.result == -1) {
            text = text + ": Thua";
         } else if (record.result == 1) {
            text = text + ": Thắng";
         }

         TextDraw.draw(graphics, text, 40, y + 3, 0);
         // When score and bonus are both zero, a fixed no-change line replaces the level and coin
         // figures.
         if (record.score == 0 && record.bonus == 0) {
            text = "Tiền, cấp không đổi";
         } else {
            text = "Cấp:";
            // Zero and gains get an explicit +; negatives carry their own minus. Example:
            // percent 3 and bonus -50 give "Cấp:+3%   Tiền:-50xu."
            if (record.percent >= 0) {
               text = text + "+" + record.percent;
            } else {
               text = text + record.percent;
            }

            text = text + "%   Tiền:";
            if (record.bonus >= 0) {
               text = text + "+" + record.bonus;
            } else {
               text = text + record.bonus;
            }

            text = text + "xu.";
         }

         TextDraw.draw(graphics, text, 40, y + 20, 0);
         y += 40;
      }

      // The soft keys are painted last, over the rows.
      super.paint(graphics);
   }

   @Override
   public final void handleInput() {
      super.handleInput();
   }
}
