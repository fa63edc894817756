/*
 * Abstract drawable element: subclasses must paint, and update does nothing unless overridden.
 */
import javax.microedition.lcdui.Graphics;

public abstract class Panel {
   public abstract void paint(Graphics graphics);

   public void update() {
   }
}
