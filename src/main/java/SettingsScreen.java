/*
 * Edits two settings, each a level from 0 to 10 drawn as ten tick images. The constructor loads
 * them from AvatarCache under "sound" and "vibrate". Keys 8 and 2 move between the two rows with
 * wrap-around, and keys 4 and 6 lower or raise the selected level within 0..10. Each change is
 * saved at once, and a sound change is also applied as a volume. The OK button runs
 * DismissCommand.
 */
import java.io.IOException;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public final class SettingsScreen extends BaseScreen {
	private int selectedRow;
	/**
	 * Image 0 marks a filled level and image 1 an empty one; both are loaded once, and a failed
	 * load leaves the array entry null.
	 */
	private static Image[] tickImages;
	/**
	 * values[0] is the sound level and values[1] the vibrate level; update keeps each within
	 * 0..10.
	 */
	public int[] values = new int[2];

	static {
		try {
			tickImages = new Image[2];
			tickImages[0] = Image.createImage("/tick0.png");
			tickImages[1] = Image.createImage("/tick1.png");
		} catch (IOException ioexception) {
			ioexception.printStackTrace();
		}

	}

	public SettingsScreen() {
		this.values[0] = AvatarCache.readByte("sound");
		this.values[1] = AvatarCache.readByte("vibrate");
		this.rightButton = new MenuItem("OK", new DismissCommand(this));
	}

	public final void paint(Graphics g) {
		g.setClip(0, 0, GameCanvas.screenWidth, GameCanvas.screenHeight);
		BaseScreen.drawBackground(g);
		FontRenderer.font.draw(g, "CẤU HÌNH", 10, 3, 0);
		g.setColor(5963882);
		g.fillRect(0, 25, GameCanvas.screenWidth, BaseScreen.barHeight);
		int leftX = GameCanvas.halfWidth - 50;
		int rowY = GameCanvas.halfHeight - 40;
		// The row markers blink, showing on frames 3 to 9 of every 10 and hidden on frames 0 to 2.
		// They sit 22 pixels below the first label plus 50 pixels per row.
		int cursorFrame = GameCanvas.frameCounter % 10;
		if (cursorFrame > 2) {
			TextDraw.draw(g, "$", leftX - 15, rowY + 22 + 50 * this.selectedRow, 0);
			TextDraw.draw(g, "#", leftX + 103, rowY + 22 + 50 * this.selectedRow, 0);
		}

		TextDraw.draw(g, "Nhạc nền:", leftX, rowY, 0);
		int squareY = rowY + BaseScreen.barHeight;

		int index;
		for(index = 0; index < 10; ++index) {
			// Squares are 10 pixels apart, and those below the value are filled. For example,
			// level 3 fills squares 0 to 2 and leaves 3 to 9 empty.
			g.drawImage(tickImages[index < this.values[0] ? 0 : 1], leftX + index * 10, squareY, 0);
		}

		rowY = squareY + 30;
		TextDraw.draw(g, "Rung:", leftX, rowY, 0);
		squareY = rowY + BaseScreen.barHeight;

		for(index = 0; index < 10; ++index) {
			g.drawImage(tickImages[index < this.values[1] ? 0 : 1], leftX + index * 10, squareY, 0);
		}

		super.paint(g);
	}

	public final void update() {
		super.update();
		boolean adjust = false;
		if (GameCanvas.keyHeld[8]) {
			GameCanvas.keyHeld[8] = false;
			++this.selectedRow;
			if (this.selectedRow > 1) {
				this.selectedRow = 0;
			}
		} else if (GameCanvas.keyHeld[2]) {
			GameCanvas.keyHeld[2] = false;
			--this.selectedRow;
			if (this.selectedRow < 0) {
				this.selectedRow = 1;
			}
		} else if (GameCanvas.keyHeld[4]) {
			adjust = true;
			GameCanvas.keyHeld[4] = false;
			// Lowering is floored at 0 and raising (further down) is capped at 10, so a level
			// never leaves that range.
			--this.values[this.selectedRow];
			if (this.values[this.selectedRow] < 0) {
				this.values[this.selectedRow] = 0;
			}
		} else if (GameCanvas.keyHeld[6]) {
			adjust = true;
			GameCanvas.keyHeld[6] = false;
			++this.values[this.selectedRow];
			if (this.values[this.selectedRow] > 10) {
				this.values[this.selectedRow] = 10;
			}
		}

		if (adjust) {
			if (this.selectedRow == 0) {
				// Scales the level to a 0..100 volume, for example level 7 becomes 70.
				GameMidlet.setVolume(this.values[this.selectedRow] * 10);
				AvatarCache.saveByte("sound", this.values[this.selectedRow]);
			} else {
				AvatarCache.saveByte("vibrate", this.values[this.selectedRow]);
			}

			GameCanvas.clearKeyHeld();
		}
	}

	public final void animate() {
	}
}
