/*
 * Profile screen with nine selectable rows in a vertically scrolling list. update moves the
 * selection with two keys, wrapping between 0 and 8, and sets a scroll target. animate then eases
 * scrollY toward that target once per call. paint draws each row at a fixed offset minus scrollY
 * and highlights the selected row. Rows 0 to 3 show values from GameMidlet.userInfo, and rows 4 to
 * 8 show the profile object that the edit commands change. Both soft keys run one shared
 * ProfileMenuCommand.
 */
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public final class ProfileScreen extends BaseScreen
{
    UserInfo profile;
    /**
     * Highlight height per row: the avatar row is 45 px, every other row 20.
     */
    private int[] heights;
    /**
     * Top y of each row in content coordinates, before scrolling is applied.
     */
    private int[] positions;
    int selected;
    private int targetScroll;
    private int scrollY;
    private int scrollVelocity;
    private int scrollAccel;
    private int maxScroll;
    /**
     * The edit commands set this flag, and ProfileCloseCommand sends the profile only when it is
     * true.
     */
    public boolean editing;
    
    public ProfileScreen() {
        this.profile = new UserInfo();
        this.heights = new int[] { 45, 20, 20, 20, 20, 20, 20, 20, 20 };
        this.positions = new int[] { 40, 85, 105, 125, 145, 165, 185, 205, 225 };
        this.closeButton = new MenuItem("Đóng", new ProfileCloseCommand(this));
        final ProfileMenuCommand action = new ProfileMenuCommand(this);
        // The right key has an empty label but runs the same action as the left key.
        this.rightButton = new MenuItem("", action);
        this.leftButton = new MenuItem("Sửa đổi", action);
        // Content is treated as 320 px tall. maxScroll is how far it extends past the screen,
        // never negative.
        this.maxScroll = 320 - GameCanvas.screenHeight;
        if (this.maxScroll < 0) {
            this.maxScroll = 0;
        }
    }
    
    public final void animate() {
        // Eases the scroll position toward the target using 4-bit fixed-point steps
        if (this.scrollY != this.targetScroll) {
            // Fixed point with 4 fractional bits. Target 40 from 0 moves scrollY to 10 with
            // velocity remainder 0. The next call moves it to 17 and keeps remainder 8, so the
            // step shrinks as the gap closes.
            this.scrollAccel = this.targetScroll - this.scrollY << 2;
            this.scrollVelocity += this.scrollAccel;
            this.scrollY += this.scrollVelocity >> 4;
            this.scrollVelocity &= 0xF;
        }
    }
    
    public final void update() {
        boolean b = false;
        // Key 8 moves down and key 2 moves up. Clearing the flag consumes the press, so each press
        // moves exactly one row.
        if (GameCanvas.keyHeld[8]) {
            GameCanvas.keyHeld[8] = false;
            ++this.selected;
            if (this.selected >= 9) {
                this.selected = 0;
            }
            b = true;
        }
        else if (GameCanvas.keyHeld[2]) {
            GameCanvas.keyHeld[2] = false;
            --this.selected;
            if (this.selected < 0) {
                this.selected = 8;
            }
            b = true;
        }
        if (b) {
            // Keeps the selected row about two bars above mid-screen. With barHeight 20 and
            // halfHeight 120, row 6 gives 120 - 80 = 40, which is then clamped to 0..maxScroll.
            this.targetScroll = this.selected * BaseScreen.barHeight - (GameCanvas.halfHeight - 2 * BaseScreen.barHeight);
            if (this.targetScroll < 0) {
                this.targetScroll = 0;
            }
            if (this.targetScroll > this.maxScroll) {
                this.targetScroll = this.maxScroll;
            }
            // On wrap-around to row 0 the view jumps straight to the target instead of easing back
            // over the whole list.
            if (this.selected == 9 || this.selected == 0) {
                this.scrollY = this.targetScroll;
            }
        }
        super.update();
    }
    
    public final void paint(final Graphics g) {
        BaseScreen.drawBackground(g);
        FontRenderer.font.draw(g, "THÔNG TIN CÁ NHÂN", 10, 3, 0);
        // The clip is set before the translate, so it stays fixed on screen between the title and
        // the soft-key bar while the content scrolls.
        g.setClip(0, 30, GameCanvas.screenWidth, GameCanvas.screenHeight - 58);
        g.translate(0, -this.scrollY);
        // The avatar is looked up from userInfo.flags, not from profile.
        final Image avatar = AvatarCache.getAvatar(GameMidlet.userInfo.flags).icon;
        if (0 == this.selected) {
            drawRow(g, this.positions[0], 0);
        }
        if (avatar != null) {
            g.drawImage(avatar, GameCanvas.halfWidth, this.positions[0], 17);
        }
        if (1 == this.selected) {
            drawRow(g, this.positions[1], 1);
        }
        TextDraw.draw(g, "Game ID: " + GameMidlet.userInfo.title, 20, this.positions[1], 0);
        if (2 == this.selected) {
            drawRow(g, this.positions[2], 2);
        }
        TextDraw.draw(g, "Cấp độ: " + GameMidlet.userInfo.breakdown.level + "+" + GameMidlet.userInfo.breakdown.percent + "%.", 20, this.positions[2], 0);
        if (3 == this.selected) {
            drawRow(g, this.positions[3], 3);
        }
        TextDraw.draw(g, "Tiền: " + GameMidlet.userInfo.id + " xu.", 20, this.positions[3], 0);
        if (4 == this.selected) {
            drawRow(g, this.positions[4], 4);
        }
        String s = "Họ tên: " + this.profile.name;
        if (this.profile.name.equals("")) {
            s = "(chưa nhập tên)";
        }
        TextDraw.draw(g, s, 20, this.positions[4], 0);
        if (5 == this.selected) {
            drawRow(g, this.positions[5], 5);
        }
        // Status 1 shows "Nam", 0 shows not entered, and any other value shows "Nữ".
        String s2 = "Giới tính: " + ((this.profile.status == 1) ? "Nam" : "Nữ");
        if (this.profile.status == 0) {
            s2 = "(chưa nhập giới tính)";
        }
        TextDraw.draw(g, s2, 20, this.positions[5], 0);
        if (6 == this.selected) {
            drawRow(g, this.positions[6], 6);
        }
        String s3 = "Sinh năm: " + this.profile.birthYear;
        // 0 means the birth year was not entered.
        if (this.profile.birthYear == 0) {
            s3 = "(chưa nhập năm sinh)";
        }
        TextDraw.draw(g, s3, 20, this.positions[6], 0);
        if (7 == this.selected) {
            drawRow(g, this.positions[7], 7);
        }
        // Only the first wrapped line of the address is shown, so it fits one 20 px row.
        String s4 = TextDraw.wrap(this.profile.displayName, GameCanvas.screenWidth - 40)[0];
        if (this.profile.displayName.equals("")) {
            s4 = "(chưa nhập địa chỉ)";
        }
        TextDraw.draw(g, s4, 20, this.positions[7], 0);
        if (8 == this.selected) {
            drawRow(g, this.positions[8], 8);
        }
        String s5 = "Số CMND: " + this.profile.idCard;
        if (this.profile.idCard.equals("")) {
            s5 = "(chưa nhập cmnd)";
        }
        TextDraw.draw(g, s5, 20, this.positions[8], 0);
        super.paint(g);
    }
    
    private void drawRow(final Graphics g, final int n, final int n2) {
        int n3 = 10;
        // The avatar row gets a narrow box starting at halfWidth - 20, about 40 px wide. Other
        // rows span the width less 10 px each side.
        if (n2 == 0) {
            n3 = GameCanvas.halfWidth - 20;
        }
        g.setColor(14279153);
        // The outer box plus an inner fill inset by 2 px on every side gives a 2 px border.
        g.fillRect(n3 - 0, n - 3, GameCanvas.screenWidth - (n3 << 1), this.heights[n2]);
        g.setColor(4682453);
        g.fillRect(n3 + 2, n - 1, GameCanvas.screenWidth - (n3 + 2 << 1), this.heights[n2] - 4);
    }
    
    /**
     * The commands read owner.profile when they run, so they act on whichever object was set last.
     */
    public final void setProfile(final UserInfo profile) {
        this.profile = profile;
    }
}
