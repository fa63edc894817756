/*
 * Plays a logo splash by counting frames in static fields, then switches to the login screen.
 * During frames 0 to 3 the fade level rises, during frames 47 to 51 it falls, and after frame 51
 * the logo is dropped and the login screen is shown. Each animate call also refreshes the cached
 * screen size.
 */
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

// Display the splash screen
public final class SplashScreen extends BaseScreen {
	private static int frame;
	private static int fadeLevel;
	private static Image logo;

	static {
		try {
			logo = Image.createImage("/lg.png");
		} catch (Exception exception) {
			exception.printStackTrace();
		}
	}

	public final void animate() {
		if (frame < 4) {
			fadeLevel = frame;
		}

		if (frame > 51) {
			logo = null;
			GameCanvas.loginScreen.show();
		} else if (frame > 46) {
			// For example, frame 47 gives 3 and frame 51 gives -1, which paint skips.
			fadeLevel = 4 - (frame - 46);
		}

		GameCanvas.screenWidth = GameCanvas.instance.getWidth();
		GameCanvas.screenHeight = GameCanvas.instance.getHeight();
		++frame;
	}

	public final void paint(Graphics g) {
		g.setColor(0);
		g.fillRect(0, 0, GameCanvas.screenWidth, GameCanvas.screenHeight);
		if (logo != null && fadeLevel >= 0) {
			// Each fade level is a 71x51 strip of the logo, 51 pixels lower per level, and anchor
			// 3 centres it on screen.
			g.drawRegion(logo, 0, fadeLevel * 51, 71, 51, 0, GameCanvas.screenWidth >> 1, GameCanvas.screenHeight >> 1, 3);
		}

	}
}
