import javax.microedition.lcdui.Graphics;

/**
 * One-line text box typed on the phone keypad. Keys 0-9 multi-tap: pressing the same key again
 * within a second replaces the last character with the key's next letter. Input types: 0 text,
 * 1 digits, 2 password (shown as stars), 3 account name (letters and digits only).
 */
public final class InputBox extends Panel {
    /**
     * Letters of keys 0 to 9, the digit last.
     */
    static final String[] keyLetters = {" 0", ".,?!-1", "abc2", "def3", "ghi4", "jkl5", "mno6", "pqrs7", "tuv8", "wxyz9"};
    public int x;
    public int y;
    public int width;
    public int height;
    public boolean focused;
    /**
     * The "Xóa" soft key, which deletes the last character.
     */
    public MenuItem menuItem;
    private StringBuffer text = new StringBuffer();
    private int inputType;
    private int lastKey = -1;
    private int tapIndex;
    private int tapTimer;

    public InputBox() {
        this.menuItem = new MenuItem("Xóa", new DeleteCharCommand(this));
    }

    public final void setInputType(int type) {
        this.inputType = type;
        this.lastKey = -1;
    }

    public final void setText(String s) {
        this.text = new StringBuffer(s);
        this.lastKey = -1;
    }

    public final String getText() {
        return this.text.toString();
    }

    public final void deleteLast() {
        if (this.text.length() > 0) {
            this.text.setLength(this.text.length() - 1);
        }
        this.lastKey = -1;
    }

    /**
     * Takes the key codes of 0 to 9 (48 to 57); other keys are left to the screen.
     */
    public final void onKey(int keyCode) {
        if (keyCode < 48 || keyCode > 57) {
            return;
        }
        int key = keyCode - 48;
        String letters = keyLetters[key];
        if (this.inputType == 1 || (this.inputType == 3 && key < 2)) {
            letters = String.valueOf(key);
        }
        // A key with one character, as in digits, types it again on every press.
        if (key == this.lastKey && this.tapTimer > 0 && letters.length() > 1) {
            this.tapIndex = (this.tapIndex + 1) % letters.length();
            this.text.setCharAt(this.text.length() - 1, letters.charAt(this.tapIndex));
        } else {
            this.tapIndex = 0;
            this.text.append(letters.charAt(0));
        }
        this.lastKey = key;
        // 20 frames of the 50 ms game loop.
        this.tapTimer = 20;
    }

    public final void update() {
        if (this.tapTimer > 0) {
            --this.tapTimer;
        }
    }

    public final void paint(Graphics g) {
        g.setColor(this.focused ? 14328855 : 0);
        g.fillRect(this.x - 1, this.y - 1, this.width + 2, this.height + 2);
        g.setColor(16777215);
        g.fillRect(this.x, this.y, this.width, this.height);
        String shown = this.getText();
        if (this.inputType == 2) {
            shown = "";
            for (int i = 0; i < this.text.length(); ++i) {
                shown += "*";
            }
        }
        // Text wider than the box keeps its end in view.
        int textX = this.x + 3;
        int overflow = TextDraw.width(shown) - (this.width - 8);
        if (overflow > 0) {
            textX -= overflow;
        }
        g.setClip(this.x, this.y, this.width, this.height);
        g.setFont(TextDraw.font);
        g.setColor(0);
        g.drawString(shown, textX, this.y + 2, Graphics.TOP | Graphics.LEFT);
        // The caret blinks on 5 of every 10 frames.
        if (this.focused && GameCanvas.frameCounter % 10 > 4) {
            int caretX = textX + TextDraw.width(shown) + 1;
            g.drawLine(caretX, this.y + 2, caretX, this.y + this.height - 3);
        }
    }
}
