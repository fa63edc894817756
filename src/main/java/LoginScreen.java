/*
 * Runs the login form: a logo eases down from above and two input fields slide in from opposite
 * sides to a shared x, over particles spawned at random spots. Up or down swaps focus between the
 * fields and moves the close key with it. Other keys go to the focused field before the base class
 * sees them. The fields are prefilled with strings stored under "caroun" and "caropass", and the
 * soft keys are bound to LoginAction and RegisterAction.
 */
import javax.microedition.lcdui.Graphics;

public final class LoginScreen extends BaseScreen {
   public InputBox userField;
   public InputBox passField;
   /**
    * 0 while the user field has focus, 1 while the password field has it.
    */
   int focusIndex;
   private int fieldX;
   private int fieldWidth;
   /**
    * The logo's centre y; it starts at -50 and eases toward panelTargetY, which is halfHeight -
    * 80.
    */
   int panelY;
   private int panelTargetY;

   public final void show() {
      LoginScreen screen;
      (screen = this).panelY = -50;
      screen.layoutFields();
      super.show();
   }

   public LoginScreen() {
      LoginScreen screen;
      (screen = this).panelY = -50;
      screen.panelTargetY = GameCanvas.halfHeight - 80;
      screen.fieldWidth = GameCanvas.screenWidth - 30;
      // Width is kept within 70..99; a 176-pixel screen gives 146, which is cut to 99.
      if (screen.fieldWidth < 70) {
         screen.fieldWidth = 70;
      }

      if (screen.fieldWidth > 99) {
         screen.fieldWidth = 99;
      }

      // Centres the field, then moves it 29 px right to leave room for the labels drawn 56 px to
      // its left; a 176-pixel screen with a 99-pixel field gives 38 + 29 = 67.
      screen.fieldX = (GameCanvas.screenWidth - screen.fieldWidth >> 1) + 29;
      screen.userField = new InputBox();
      screen.userField.y = GameCanvas.halfHeight - barHeight - 10;
      screen.userField.width = screen.fieldWidth;
      screen.userField.height = barHeight + 2;
      screen.userField.focused = true;
      screen.userField.setInputType(3);
      screen.passField = new InputBox();
      screen.passField.y = GameCanvas.halfHeight - 5;
      screen.passField.width = screen.fieldWidth;
      screen.passField.height = barHeight + 2;
      screen.passField.focused = false;
      screen.passField.setInputType(2);
      screen.userField.setText(AvatarCache.readString("caroun"));
      screen.passField.setText(AvatarCache.readString("caropass"));
      screen.layoutFields();
      screen.focusIndex = 0;
      screen.rightButton = new MenuItem("Đăng nhập", new LoginAction(screen));
      screen.leftButton = new MenuItem("Đăng ký", new RegisterAction(screen));
      screen.closeButton = screen.userField.menuItem;
   }

   public final void animate() {
      // One particle every 50 frames. abs is needed because nextInt % width can be negative.
      if (GameCanvas.frameCounter % 50 == 0) {
         GameCanvas.particles.spawn(GameCanvas.abs(GameCanvas.random.nextInt() % GameCanvas.screenWidth), GameCanvas.abs(GameCanvas.random.nextInt() % GameCanvas.screenHeight), GameCanvas.abs(GameCanvas.random.nextInt(2)));
      }

      GameCanvas.particles.update();
      if (this.userField.x != this.fieldX) {
         // Closes half the remaining gap each frame, with the shift rounding down; going from -67
         // toward 67, x becomes 0, then 33, then 50.
         this.userField.x += this.fieldX - this.userField.x >> 1;
      }

      if (this.passField.x != this.fieldX) {
         this.passField.x += this.fieldX - this.passField.x >> 1;
      }

      this.userField.update();
      this.passField.update();
      this.animatePanel();
   }

   public final void animatePanel() {
      if (this.panelTargetY != this.panelY) {
         // Uses the same halving ease as the fields.
         this.panelY += this.panelTargetY - this.panelY >> 1;
      }

   }

   private void layoutFields() {
      // The user field starts at -fieldX, left of the screen, and the password field starts fieldX
      // px past the right edge.
      this.userField.x = -this.fieldX;
      this.passField.x = GameCanvas.screenWidth + this.fieldX;
   }

   public final void onKey(int keyCode) {
      if (this.focusIndex == 0) {
         this.userField.onKey(keyCode);
      } else {
         this.passField.onKey(keyCode);
      }

      super.onKey(keyCode);
   }

   public final void paint(Graphics graphics) {
      BaseScreen.drawBackground(graphics);
      this.paintBackground(graphics);
      TextDraw.draw(graphics, "Tài khoản:", this.userField.x - 56, this.userField.y + 4, 0);
      this.userField.paint(graphics);
      graphics.setClip(0, 0, GameCanvas.screenWidth, GameCanvas.screenHeight);
      TextDraw.draw(graphics, "Mật khẩu:", this.passField.x - 56, this.passField.y + 4, 0);
      TextDraw.draw(graphics, "Nếu chưa có tài khoản, xin", this.fieldX - 56, GameCanvas.halfHeight + 36, 0);
      TextDraw.draw(graphics, "đăng ký.", this.fieldX - 56, GameCanvas.halfHeight + 50, 0);
      this.passField.paint(graphics);
      super.paint(graphics);
   }

   public final void paintBackground(Graphics graphics) {
      graphics.drawImage(logoImage, GameCanvas.halfWidth, this.panelY, 3);
   }

   public final void update() {
      // Either arrow toggles focus, because there are only two fields.
      if (GameCanvas.keyHeld[2] || GameCanvas.keyHeld[8]) {
         GameCanvas.clearKeyHeld();
         if (this.focusIndex == 0) {
            this.focusIndex = 1;
            this.userField.focused = false;
            this.passField.focused = true;
            this.closeButton = this.passField.menuItem;
         } else {
            this.focusIndex = 0;
            this.userField.focused = true;
            this.passField.focused = false;
            this.closeButton = this.userField.menuItem;
         }
      }

      super.update();
   }
}
