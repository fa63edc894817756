/*
 * Shows wrapped text as a timed bubble panel. setText must come first: it wraps the text to the
 * screen width minus 40, trims each line and measures the bubble width. showAt or showAbove then
 * positions the bubble, starts a 100-tick timer and adds it to GameCanvas.panels. Each update
 * counts the timer down and removes the panel at zero. paint draws an outlined box 18 pixels per
 * line with the text, plus an arrow in the showAt placement.
 */
import java.io.IOException;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public final class SpeechBubble extends Panel {
	private String[] lines;
	private int width;
	private static Image[] arrows = new Image[4];
	private int timer;
	private int x;
	private int y;
	private boolean rightAligned;
	private boolean topPlaced;

	static {
		// Loads /arrow0.png to /arrow3.png; a failed load leaves that entry null.
		for(int i = 0; i < 4; ++i) {
			try {
				arrows[i] = Image.createImage(new StringBuffer("/arrow").append(i).append(".png").toString());
			} catch (IOException ioexception) {
				ioexception.printStackTrace();
			}
		}

	}

	public final void showAt(int mouseX, int ownerId) {
		this.topPlaced = false;
		// The bubble is right-aligned and placed at screenHeight-90 only when ownerId matches
		// GameMidlet.userInfo.count; otherwise it sits at 40.
		if (GameMidlet.userInfo.count == ownerId) {
			this.rightAligned = true;
			this.x = GameCanvas.screenHeight - 90;
			this.y = GameCanvas.halfWidth - 30;
		} else {
			this.rightAligned = false;
			this.x = 40;
			this.y = GameCanvas.halfWidth - 30;
		}

		// Lives 100 update ticks, after which update removes it from GameCanvas.panels.
		this.timer = 100;
		GameCanvas.panels.addElement(this);
	}

	public final void showAbove(int playerY) {
		this.topPlaced = true;
		this.x = GameCanvas.halfHeight - 60;
		if (this.x < 10) {
			this.x = 10;
		}

		// Centres the bubble on halfWidth, for example halfWidth 120 and width 100 give 70, so
		// setText must already have set width.
		this.y = GameCanvas.halfWidth - (this.width >> 1);
		this.timer = 100;
		GameCanvas.panels.addElement(this);
	}

	public final void setText(String text) {
		this.lines = TextDraw.wrap(text, GameCanvas.screenWidth - 40);

		int i;
		for(i = 0; i < this.lines.length; ++i) {
			this.lines[i] = this.lines[i].trim();
		}

		this.width = 0;
		for(i = 0; i < this.lines.length; ++i) {
			// Adds 20 pixels of padding, for example a widest line of 80 pixels gives width 100.
			int w = TextDraw.width(this.lines[i]) + 20;
			if (this.width < w) {
				this.width = w;
			}
		}

	}

	public final void update() {
		if (this.timer > 0) {
			--this.timer;
			// Removes the panel only when the count reaches exactly 0; a timer already at 0 does
			// nothing.
			if (this.timer == 0) {
				GameCanvas.panels.removeElement(this);
			}
		}

	}

	public final void paint(Graphics g) {
		if (!this.topPlaced) {
			BaseScreen.drawOutlinedRect(g, this.x, this.y + 15, this.width, this.lines.length * 18);
			if (this.rightAligned) {
				// Anchor 17 (TOP|HCENTER) hangs arrow 3 from below the text; anchor 33
				// (BOTTOM|HCENTER) rests arrow 2 above it.
				g.drawImage(arrows[3], this.y + 10 + 15, this.x + this.lines.length * 18, 17);
			} else {
				g.drawImage(arrows[2], this.y + 10 + 15, this.x, 33);
			}

			for(int i = 0; i < this.lines.length; ++i) {
				TextDraw.draw(g, this.lines[i], this.y + 5 + 15, this.x + 2 + i * 18, 0);
			}

		} else {
			BaseScreen.drawOutlinedRect(g, this.x, this.y, this.width, this.lines.length * 18);

			for(int i = 0; i < this.lines.length; ++i) {
				TextDraw.draw(g, this.lines[i], this.y + 5, this.x + 2 + i * 18, 0);
			}

		}
	}
}
