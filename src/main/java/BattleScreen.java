/*
 * Runs the in-match screen for a game on a 20 by 20 grid. startGame clears the board, records who
 * moves first and the per-turn time limit, and creates the static boardView that animate, paint
 * and fire use, so those need startGame to have run once. Each applyMove restarts the turn clock
 * and hands the turn on. fire sends the local move, or a move with a win, through ServerMessenger.
 * The soft keys switch between fire, chat and OK depending on whether a match is on and whether
 * chat text is typed, and resetWithMessage ends the match.
 */
import java.util.Vector;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public final class BattleScreen extends BaseScreen {
   public boolean playing;
   /**
    * Cells are indexed [row][col]; startGame fills every one with -1 and nothing else in this
    * class changes them.
    */
   private int[][] board = new int[20][20];
   public Vector players;
   /**
    * Epoch millis when the current turn runs out, or 0 when no clock is running; paint shows a
    * countdown only while it is nonzero.
    */
   private long deadline;
   /**
    * Last clock reading taken by animate while the deadline is live; paint measures the countdown
    * from it instead of reading the clock itself.
    */
   private long currentTime;
   private int turnSeconds;
   /**
    * Id of the player to move, matched against each player's count; -1 means nobody, as after fire
    * or resetWithMessage.
    */
   private int turnPlayer = -1;
   private int messageTimer;
   /**
    * The cursor starts, and restarts on each startGame, in the middle cell 10,10.
    */
   private int cursorCol = 10;
   private int cursorRow = 10;
   /**
    * Room and slot bytes written first into every chat and move packet this screen sends.
    */
   public byte roomIndex;
   public byte slotIndex;
   private int offsetX;
   private static Image[] cardImages;
   private MenuItem fireButton;
   private MenuItem chatButton;
   private MenuItem okButton;
   private MenuItem menuButton;
   private MenuItem messagesButton;
   /**
    * Shared by all instances and replaced on each startGame; null until the first one.
    */
   private static BoardView boardView;

   public BattleScreen() {
      this.offsetX = (GameCanvas.screenWidth - 20 - 240) / 2;
      if (this.offsetX < 0) {
         this.offsetX = 0;
      }

      // The five buttons are built once and then swapped into the soft-key slots as the match
      // state changes.
      this.okButton = new MenuItem("OK", new ExitAction(this));
      this.fireButton = new MenuItem("Đánh", new FireAction(this));
      this.chatButton = new MenuItem("Chat", new ChatAction(this));
      this.menuButton = new MenuItem("Menu", new MenuAction(this));
      this.messagesButton = new MenuItem("Xem tin nhắn", new ShowChatLinesAction(this));
   }

   /**
    * Resets the game first, bringing back the table, then shows the match history over it.
    */
   protected static void leaveScreen() {
      GameCanvas.tableScreen.reset();
      GameCanvas.overlay = GameCanvas.matchHistory;
   }

   /**
    * Shows the recent chat lines over the board for 100 frames, about five seconds.
    */
   protected final void showChatLines() {
      this.messageTimer = 100;
   }

   protected final void pushScreen() {
      GameCanvas.screenStack.push(this);
   }

   /**
    * Whitespace-only text is dropped and the box is not cleared. Otherwise the box is emptied, the
    * line is shown locally under the local user's id, and it is sent as command 9 with this
    * table's room and slot.
    */
   protected final void sendChat() {
      String text;
      if ((text = GameCanvas.tableScreen.inputBox.getText()).trim().equals("")) {
         return;
      }

      GameCanvas.tableScreen.inputBox.setText("");
      GameOwner.showChat(GameMidlet.userInfo.count, text);
      ServerMessenger.getInstance().sendBytesAndMessage(this.roomIndex, this.slotIndex, text);
   }

   /**
    * The left key is hidden and the right key becomes OK, which leads out through leaveScreen.
    * turnSeconds becomes 0, so until the next startGame a move restarts the clock with no time
    * left.
    */
   public final void resetWithMessage(String message) {
      this.leftButton = null;
      this.rightButton = this.okButton;
      GameCanvas.showMessage(message, false);
      this.playing = false;
      this.turnPlayer = -1;
      this.turnSeconds = 0;
   }

   protected final void showMenu() {
      // A new list is built on each call so the draw, resign and leave actions are bound to this
      // screen.
      MenuItem drawItem = new MenuItem("Xin hòa", new OfferDrawAction(this));
      MenuItem resignItem = new MenuItem("Xin thua", new ForfeitAction(this));
      MenuItem leaveItem = new MenuItem("Thoát ngang", new LeaveTableAction(this));
      Vector items;
      (items = new Vector()).addElement(drawItem);
      items.addElement(resignItem);
      items.addElement(GameCanvas.tableScreen.helpItem);
      items.addElement(this.messagesButton);
      items.addElement(leaveItem);
      GameCanvas.menu.open(items, 0);
   }

   /**
    * seconds is the per-turn limit kept for applyMove; firstPlayer is compared with the local
    * user's id to pick the opening message.
    */
   public final void startGame(int firstPlayer, int seconds) {
      System.out.println("start");
      this.playing = true;
      this.rightButton = this.fireButton;
      this.leftButton = this.menuButton;
      this.turnPlayer = firstPlayer;
      this.turnSeconds = seconds;
      this.cursorCol = 10;
      this.cursorRow = 10;

      for(int row = 0; row < 20; ++row) {
         for(int col = 0; col < 20; ++col) {
            this.board[row][col] = -1;
         }
      }

      // seconds * 1000 is int arithmetic before it is added to the long clock; 30 seconds puts the
      // deadline 30000 ms ahead.
      this.deadline = System.currentTimeMillis() + seconds * 1000;
      boardView = new BoardView();
      if (firstPlayer == GameMidlet.userInfo.count) {
         GameOwner.showInfo("Bạn đánh trước.");
      } else {
         // The shared BoardView flag is set only on this branch, when the opponent opens.
         BoardView.flipped = true;
         GameOwner.showInfo("Đối thủ đánh trước.");
      }
   }

   public final void update() {
      // Base handling runs first, then the else-if chain moves the cursor by at most one step per
      // call.
      super.update();
      // Up and down wrap around, so moving up from row 0 lands on row 19; left and right stop at
      // columns 0 and 19.
      if (GameCanvas.keyHeld[2]) {
         GameCanvas.clearKeyHeld();
         --this.cursorRow;
         if (this.cursorRow < 0) {
            this.cursorRow = 19;
         }

      } else if (GameCanvas.keyHeld[8]) {
         GameCanvas.clearKeyHeld();
         ++this.cursorRow;
         if (this.cursorRow > 19) {
            this.cursorRow = 0;
         }

      } else if (GameCanvas.keyHeld[4]) {
         GameCanvas.clearKeyHeld();
         --this.cursorCol;
         if (this.cursorCol < 0) {
            this.cursorCol = 0;
         }

      } else if (GameCanvas.keyHeld[6]) {
         GameCanvas.clearKeyHeld();
         ++this.cursorCol;
         if (this.cursorCol > 19) {
            this.cursorCol = 19;
         }

      }
   }

   public final void animate() {
      if (this.messageTimer > 0) {
         --this.messageTimer;
      }

      // An empty chat box shows fire on the right; typed text shows chat instead and makes the
      // box's own item the close key.
      GameCanvas.tableScreen.inputBox.update();
      if (GameCanvas.tableScreen.inputBox.getText().equals("")) {
         this.rightButton = this.fireButton;
         this.closeButton = null;
      } else {
         this.rightButton = this.chatButton;
         this.closeButton = GameCanvas.tableScreen.inputBox.menuItem;
      }

      // This runs after the chat-box check so that outside a match the keys are always OK and
      // nothing, whatever text is typed.
      if (!this.playing) {
         this.rightButton = this.okButton;
         this.leftButton = null;
      } else {
         this.leftButton = this.menuButton;
      }

      // Once the clock passes the deadline it is zeroed, which hides the countdown; currentTime
      // keeps its last reading.
      if (this.deadline != 0L) {
         this.currentTime = System.currentTimeMillis();
         if (this.currentTime > this.deadline) {
            this.deadline = 0L;
         }
      }

      // Throws if startGame has never run, because boardView is still null.
      boardView.update();
   }

   public final void onKey(int keyCode) {
      // Typed keys reach the chat box only while a match is on.
      if (this.playing) {
         GameCanvas.tableScreen.inputBox.onKey(keyCode);
      }

   }

   public final void paint(Graphics graphics) {
      BaseScreen.drawBackground(graphics);
      boardView.paint(graphics);
      // The clip is reset after the board is drawn so that chat and names can use the whole
      // screen.
      graphics.setClip(0, 0, GameCanvas.screenWidth, GameCanvas.screenHeight);
      if (this.messageTimer > 0) {
         // Chat lines go upward from 65 px above the bottom, with the newest (last in the vector)
         // lowest and each earlier line barHeight higher.
         int lineY = GameCanvas.screenHeight - 65;

         for(int line = GameCanvas.tableScreen.chatLines.size() - 1; line >= 0; lineY -= barHeight) {
            TextDraw.draw(graphics, (String)GameCanvas.tableScreen.chatLines.elementAt(line), 10, lineY, 0);
            --line;
         }
      }

      Graphics target = graphics;
      BattleScreen self = this;

      // The local player's name is drawn centred near the bottom at screenHeight - 39 and every
      // other player's name at the top; entries whose count is -1 are skipped.
      for(int index = 0; index < self.players.size(); ++index) {
         ScoreState player = (ScoreState)self.players.elementAt(index);
         AvatarCache.getAvatar(player.flags);
         String name = player.title;
         String timeText = "";
         if (GameMidlet.userInfo.count == player.count) {
            if (player.count != -1) {
               if (player.count == self.turnPlayer && self.deadline != 0L) {
                  // The difference is negative while time is left and is divided toward zero, so
                  // it is negated: with 12500 ms left it gives -12 and the text shows (12).
                  long remaining = (self.currentTime - self.deadline) / 1000L;
                  timeText = (new StringBuffer("(")).append(-remaining).append(") ").toString();
               }

               TextDraw.draw(target, (new StringBuffer(String.valueOf(name))).append(" ").append(timeText).toString(), GameCanvas.halfWidth, GameCanvas.screenHeight - 45 + 6, 2);
            }
         } else if (player.count != -1) {
            if (player.count == self.turnPlayer && self.deadline != 0L) {
               long remaining = (self.currentTime - self.deadline) / 1000L;
               timeText = (new StringBuffer("(")).append(-remaining).append(") ").toString();
            }

            TextDraw.draw(target, (new StringBuffer(String.valueOf(name))).append(" ").append(timeText).toString(), GameCanvas.halfWidth, 2, 2);
         }
      }

      if (!GameCanvas.tableScreen.inputBox.getText().equals("")) {
         GameCanvas.tableScreen.inputBox.paint(graphics);
      }

      // Undoes any translation left by the drawing above so that super.paint draws the soft keys
      // in screen coordinates.
      graphics.translate(-graphics.getTranslateX(), -graphics.getTranslateY());
      graphics.setClip(0, 0, GameCanvas.screenWidth, GameCanvas.screenHeight);
      super.paint(graphics);
   }

   /**
    * Every reported move restarts the clock with the startGame limit and passes the turn to
    * nextPlayer.
    */
   public final void applyMove(int playerId, byte from, byte to, int nextPlayer) {
      this.deadline = System.currentTimeMillis() + this.turnSeconds * 1000;
      this.turnPlayer = nextPlayer;
      // For the local player's own move only the animation flag is set; an opponent's move is
      // handed to selectSquare with its two squares.
      if (playerId == GameMidlet.userInfo.count) {
         BoardView.animating = true;
      } else {
         boardView.selectSquare(from, to);
      }
   }

   /**
    * Linear search by count; an id with no matching player gives an empty string.
    */
   public final String getPlayerName(int playerId) {
      for(int index = 0; index < this.players.size(); ++index) {
         ScoreState player;
         if ((player = (ScoreState)this.players.elementAt(index)).count == playerId) {
            return player.title;
         }
      }

      return "";
   }

   /**
    * Acts only when a win is flagged or a move is waiting in moveHints. turnPlayer becomes -1, so
    * no countdown shows until the next applyMove.
    */
   static void fire(BattleScreen target) {
      BattleScreen self = target;
      System.out.println("doFire");
      GameCanvas.clearKeyHeld();
      if (BoardView.won || boardView.moveHints != null) {
         self.turnPlayer = -1;
         // A finished board sends command 22 with the fixed win details 6, 10, 1, 0; otherwise
         // command 21 is sent and moveHints is cleared.
         if (boardView.isFinished()) {
            System.out.println("send win");
            // moveHints holds the source square, then the destination.
            ServerMessenger.getInstance().sendMoveAndWin(self.roomIndex, self.slotIndex, 6, 10, 1, 0, boardView.moveHints[0], boardView.moveHints[1]);
         } else {
            ServerMessenger.getInstance().sendMove(self.roomIndex, self.slotIndex, boardView.moveHints[0], boardView.moveHints[1]);
            boardView.moveHints = null;
         }

      }
   }

   static {
      // Loaded once per class. A failed load is swallowed, which leaves that image and any after
      // it null.
      cardImages = new Image[3];

      try {
         cardImages[0] = Image.createImage("/cr0.png");
         cardImages[1] = Image.createImage("/cr1.png");
         cardImages[2] = Image.createImage("/crlast.png");
      } catch (Exception e) {
      }

   }
}
