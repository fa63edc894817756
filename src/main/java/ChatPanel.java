import java.util.Vector;

import javax.microedition.lcdui.Graphics;

/**
 * The inbox: private messages received, newest first. A row shows the first of the two message
 * pictures until its message is replied to. "Xem" opens the selected one, "Menu" deletes or adds
 * its sender as a friend, and "Đóng" goes back to view, the screen it was opened from.
 */
public final class ChatPanel extends BaseScreen {
    public Vector messages = new Vector();
    public int selected;
    public BaseScreen view;

    public ChatPanel() {
        this.rightButton = new MenuItem("Xem", new ReplyAction(this));
        this.leftButton = new MenuItem("Menu", new ContextMenuCommand(this));
        this.closeButton = new MenuItem("Đóng", new CloseInboxCommand(this));
    }

    public final void show() {
        // Reading the inbox takes the message icon off, however many messages brought it.
        while (GameCanvas.panels.removeElement(GameCanvas.messageIcon)) {
        }
        this.selected = 0;
        super.show();
    }

    public final void animate() {
    }

    public final void update() {
        super.update();
        if (GameCanvas.keyHeld[8]) {
            GameCanvas.keyHeld[8] = false;
            ++this.selected;
            if (this.selected >= this.messages.size()) {
                this.selected = 0;
            }
        } else if (GameCanvas.keyHeld[2]) {
            GameCanvas.keyHeld[2] = false;
            --this.selected;
            if (this.selected < 0) {
                this.selected = this.messages.size() - 1;
            }
        }
    }

    public final void paint(Graphics g) {
        g.setClip(0, 0, GameCanvas.screenWidth, GameCanvas.screenHeight);
        BaseScreen.drawBackground(g);
        FontRenderer.font.draw(g, "TIN NHẮN", 10, 3, 0);
        g.setColor(5963882);
        g.fillRect(0, 25, GameCanvas.screenWidth, barHeight);
        TextDraw.draw(g, this.messages.size() == 0 ? "Không có tin nhắn." : "Người gửi", 10, 28, 0);
        int top = 25 + barHeight + 5;
        int height = GameCanvas.screenHeight - 28 - top;
        // The selected row is kept mid-list, the scroll held between 0 and the list's overflow.
        int scroll = Math.min(this.selected * 40 + 20 - height / 2, this.messages.size() * 40 - height);
        g.setClip(0, top, GameCanvas.screenWidth, height);
        int y = top - Math.max(scroll, 0);
        for (int i = 0; i < this.messages.size(); ++i) {
            if (i == this.selected) {
                g.setColor(14328855);
                g.fillRect(0, y, GameCanvas.screenWidth, 40);
            }
            ChatMessage message = (ChatMessage) this.messages.elementAt(i);
            g.drawImage(MessageIcon.msgImages[message.read ? 1 : 0], 10, y + 4, 0);
            TextDraw.draw(g, message.sender, 30, y + 2, 0);
            TextDraw.draw(g, TextDraw.wrap(message.text, GameCanvas.screenWidth - 40)[0], 30, y + barHeight, 0);
            y += 40;
        }
        super.paint(g);
    }
}
