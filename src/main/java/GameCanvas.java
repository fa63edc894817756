/*
 * Full-screen MIDP canvas that holds the game's shared screens and state, and runs a thread that
 * ticks about every 50 ms. Each tick counts down the vibration and pause timers, updates the
 * panels, then gives input to exactly one of the overlay, the pop-up menu or the current screen,
 * in that order of precedence. Key events only set per-key flags and pass raw codes on, and the
 * tick reads those flags. Painting draws the current screen, then the overlay or the menu, then
 * the panels. The constructor must run before anything uses the static screens, and startLoop
 * starts the thread.
 */
import java.util.Random;
import java.util.Stack;
import java.util.Vector;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Graphics;

public final class GameCanvas extends Canvas implements Runnable {
   /**
    * Latched key state, indexed 2 up, 4 left, 6 right, 8 down, 5 fire, 10 star, 11 pound, 12 left
    * soft, 13 right soft; keyPressed sets it and only clearKeyHeld clears it, never a release.
    */
   public static boolean[] keyHeld = new boolean[14];
   /**
    * Set on release of the soft keys, fire, star and pound; direction releases do not set it.
    */
   private static boolean[] keyReleasedFlags = new boolean[14];
   /**
    * True while the key is physically down: set on press, cleared on release, with the same
    * indexes as keyHeld.
    */
   public static boolean[] keyPressedFlags = new boolean[14];
   public static GameCanvas instance;
   public static BaseScreen currentScreen;
   public static TableListScreen tableList;
   public static RoomListScreen roomListScreen = new RoomListScreen();
   public static BattleScreen battleScreen;
   public static MainMenu mainMenu;
   public static FriendListScreen friendListScreen;
   public static LoginScreen loginScreen;
   public static TextDialog textDialog;
   public static GameOwner tableScreen;
   /**
    * Decremented once per tick until it reaches zero.
    */
   public static int pauseTicks;
   public static int loginAttempts;
   public static int quitCount;
   public static Stack screenStack = new Stack();
   public static Particles particles = new Particles();
   public static Random random = new Random();
   /**
    * Tick counter that wraps to 0 once it passes 10000.
    */
   public static int frameCounter;
   public static int tickCount;
   public static MenuList menu = new MenuList();
   /**
    * When non-null it takes all tick input and is painted over the screen in place of the menu.
    */
   public static SoftKeyScreen overlay;
   /**
    * Updated every tick while a screen is set, and painted last, above everything else.
    */
   public static Vector panels = new Vector();
   /**
    * Set by run, which keeps looping while it stays true.
    */
   private static boolean running;
   /**
    * Ticks left before the vibration is stopped; 0 means no stop is pending.
    */
   private int vibrateTimer;
   public static MatchHistoryScreen matchHistory;
   public static MessageIcon messageIcon;
   public static ScrollingBanner scrollingBanner;
   public static ChatPanel chatScreen;
   public static TextScreen messageBox = new TextScreen();
   public static ProfileScreen profileScreen;
   public static DepositMenu depositMenu;
   public static AvatarShop avatarShop;
   public static SettingsScreen settingsScreen;
   public static int screenWidth;
   public static int screenHeight;
   public static int halfWidth;
   public static int halfHeight;
   /**
    * True when getKeyCode(FIRE) returns -20; on such devices keys -21 and -22 are remapped to the
    * -6 and -7 soft-key codes.
    */
   private static boolean hasSoftKeys;

   /**
    * Starts a 500 ms vibration when setting 1 is non-zero and arms vibrateTimer with that value,
    * so run stops it after that many ticks; a value of 10 stops it after about 10 × 50 ms. It
    * reads settingsScreen, so it works only after the constructor has run.
    */
   public final void vibrateOnce() {
      if (settingsScreen.values[1] != 0) {
         Display.getDisplay(GameMidlet.instance).vibrate(500);
         this.vibrateTimer = settingsScreen.values[1];
      }
   }

   public GameCanvas() {
      instance = this;
      // Full-screen mode is set before the size is read, so the width and height below are the
      // full-screen values.
      this.setFullScreenMode(true);
      System.gc();
      hasSoftKeys = this.getKeyCode(FIRE) == -20;
      screenWidth = this.getWidth();
      screenHeight = this.getHeight();
      halfWidth = screenWidth / 2;
      halfHeight = screenHeight / 2;
      // The screens are built after the sizes are stored, so any constructor that reads
      // screenWidth or halfHeight sees them.
      tableScreen = new GameOwner();
      tableList = new TableListScreen();
      battleScreen = new BattleScreen();
      mainMenu = new MainMenu();
      loginScreen = new LoginScreen();
      friendListScreen = new FriendListScreen();
      textDialog = new TextDialog();
      matchHistory = new MatchHistoryScreen();
      messageIcon = new MessageIcon();
      chatScreen = new ChatPanel();
      profileScreen = new ProfileScreen();
      depositMenu = new DepositMenu();
      avatarShop = new AvatarShop();
      settingsScreen = new SettingsScreen();
      scrollingBanner = new ScrollingBanner();
   }

   /**
    * Starts run on a new thread; call it only after construction.
    */
   public final void startLoop() {
      new Thread(this).start();
   }

   // loop
   public final void run() {
      running = true;

      while(running) {
         // Counts the vibration down, and vibrate(0) stops it when the count reaches zero.
         if (this.vibrateTimer > 0) {
            --this.vibrateTimer;
            if (this.vibrateTimer == 0) {
               Display.getDisplay(GameMidlet.instance).vibrate(0);
            }
         }

         long start = System.currentTimeMillis();
         ++frameCounter;
         if (frameCounter > 10000) {
            frameCounter = 0;
         }

         if (pauseTicks > 0) {
            --pauseTicks;
         }

         if (currentScreen != null) {
            // Panels update whenever a screen is set, even while the overlay or the menu holds the
            // input.
            for(int i = 0; i < panels.size(); ++i) {
               ((Panel)panels.elementAt(i)).update();
            }

            if (overlay != null) {
               overlay.handleInput();
            } else if (menu.visible) {
               // Slides the menu's top edge toward y by half the gap, at least 1 pixel a tick;
               // from top 100 to y 60 the steps give 80, 70, 65, 63, 62, 61, 60, and a top at or
               // below y snaps to y.
               if (menu.top > menu.y) {
                  int step = menu.top - menu.y >> 1;
                  if (step < 1) {
                     step = 1;
                  }

                  menu.top -= step;
               } else {
                  menu.top = menu.y;
               }

               // Selection wraps: up from item 0 goes to the last item, and down from the last
               // item goes to 0.
               if (keyHeld[2]) {
                  --menu.selected;
                  if (menu.selected < 0) {
                     menu.selected = menu.items.size() - 1;
                  }
               } else if (keyHeld[8]) {
                  ++menu.selected;
                  if (menu.selected > menu.items.size() - 1) {
                     menu.selected = 0;
                  }
               } else if (keyHeld[5] || keyHeld[12]) {
                  // The menu is hidden before the action runs, so an action that reopens it leaves
                  // it open.
                  menu.visible = false;
                  MenuItem item = (MenuItem)menu.items.elementAt(menu.selected);
                  Action action = item.action;
                  action.execute();
               } else if (keyHeld[13]) {
                  menu.visible = false;
               }

               // Clearing the latched keys after each menu tick stops one press from moving the
               // selection more than once.
               clearKeyHeld();
            } else {
               // Without an overlay or a menu, the screen gets animate and then update on each
               // tick.
               currentScreen.animate();
               currentScreen.update();
            }
         }

         this.repaint();
         this.serviceRepaints();
         // Sleeps for the rest of a 50 ms frame; a frame that ran longer starts the next one at
         // once.
         long spent = System.currentTimeMillis() - start;
         if (spent < 50L) {
            try {
               Thread.sleep(50L - spent);
            } catch (InterruptedException e) {
            }
         }
      }
   }

   // 按键按下
   @Override
   protected final void keyPressed(int keyCode) {
      // On hasSoftKeys devices the direction and fire game actions only set flags and return, so
      // neither the overlay nor the screen sees those codes; other keys have -21 and -22 mapped to
      // -6 and -7 first.
      int actual = keyCode;
      if (hasSoftKeys) {
         switch(this.getGameAction(keyCode)) {
            case UP:
               keyPressedFlags[2] = true;
               keyHeld[2] = true;
               return;
            case LEFT:
               keyPressedFlags[4] = true;
               keyHeld[4] = true;
               return;
            case 3:
            case 4:
            case 7:
            default:
               if (keyCode == -21) {
                  actual = -6;
               } else if (keyCode == -22) {
                  actual = -7;
               }
               break;
            case RIGHT:
               keyPressedFlags[6] = true;
               keyHeld[6] = true;
               return;
            case DOWN:
               keyPressedFlags[8] = true;
               keyHeld[8] = true;
               return;
            case FIRE:
               keyPressedFlags[5] = true;
               keyHeld[5] = true;
               return;
         }
      }

      // The raw code goes to the overlay if one is shown, otherwise to the current screen, before
      // the flags below are set.
      if (overlay != null) {
         overlay.handleCharInput(actual);
      } else {
         currentScreen.onKey(actual);
      }

      // Maps both device-specific and standard codes onto flag indexes; for example -39 and -2
      // both set index 8.
      switch(actual) {
         case -39:
         case -2:
            keyPressedFlags[8] = true;
            keyHeld[8] = true;
            return;
         case -38:
         case -1:
            keyPressedFlags[2] = true;
            keyHeld[2] = true;
            return;
         case -3:
            keyPressedFlags[4] = true;
            keyHeld[4] = true;
            return;
         case -4:
            keyPressedFlags[6] = true;
            keyHeld[6] = true;
            return;
         case -22:
         case -7:
            keyPressedFlags[13] = true;
            keyHeld[13] = true;
            return;
         case -21:
         case -6:
            keyPressedFlags[12] = true;
            keyHeld[12] = true;
            return;
         case -5:
         case 10:
            keyPressedFlags[5] = true;
            keyHeld[5] = true;
            return;
         case KEY_STAR:
            keyPressedFlags[10] = true;
            keyHeld[10] = true;
            return;
         case KEY_POUND:
            keyPressedFlags[11] = true;
            keyHeld[11] = true;
         default:
      }
   }

   // 松开按键
   @Override
   protected final void keyReleased(int keyCode) {
      // Mirrors keyPressed, but passes the code to no screen and leaves keyHeld set.
      int actual = keyCode;
      if (hasSoftKeys) {
         switch(this.getGameAction(keyCode)) {
            case UP:
               keyPressedFlags[2] = false;
               return;
            case LEFT:
               keyPressedFlags[4] = false;
               return;
            case 3:
            case 4:
            case 7:
            default:
               if (keyCode == -21) {
                  actual = -6;
               } else if (keyCode == -22) {
                  actual = -7;
               }
               break;
            case RIGHT:
               keyPressedFlags[6] = false;
               return;
            case DOWN:
               keyPressedFlags[8] = false;
               return;
            case FIRE:
               keyPressedFlags[5] = false;
               return;
         }
      }

      // Soft keys, fire, star and pound also raise keyReleasedFlags; directions only clear
      // keyPressedFlags.
      switch(actual) {
         case -39:
         case -2:
            keyPressedFlags[8] = false;
            return;
         case -38:
         case -1:
            keyPressedFlags[2] = false;
            return;
         case -3:
            keyPressedFlags[4] = false;
            return;
         case -4:
            keyPressedFlags[6] = false;
            return;
         case -22:
         case -7:
            keyPressedFlags[13] = false;
            keyReleasedFlags[13] = true;
            return;
         case -21:
         case -6:
            keyPressedFlags[12] = false;
            keyReleasedFlags[12] = true;
            return;
         case -5:
         case 10:
            keyPressedFlags[5] = false;
            keyReleasedFlags[5] = true;
            return;
         case KEY_STAR:
            keyPressedFlags[10] = false;
            keyReleasedFlags[10] = true;
            return;
         case KEY_POUND:
            keyPressedFlags[11] = false;
            keyReleasedFlags[11] = true;
         default:
      }
   }

   @Override
   protected final void pointerDragged(int x, int y) {
   }

   @Override
   protected final void pointerPressed(int x, int y) {
   }

   @Override
   protected final void pointerReleased(int x, int y) {
   }

   /**
    * Clears all 14 latched flags; keyPressedFlags keep tracking the physical state.
    */
   public static void clearKeyHeld() {
      for(int i = 0; i < 14; ++i) {
         keyHeld[i] = false;
      }
   }

   // 绘制
   @Override
   protected final void paint(Graphics graphics) {
      // An exception from the screen's paint is printed and swallowed, so the overlay, the menu
      // and the panels are still drawn.
      try {
         if (currentScreen != null) {
            currentScreen.paint(graphics);
         }
      } catch (Exception e) {
         e.printStackTrace();
      }

      // The overlay hides the menu, so only one of the two is painted.
      if (overlay != null) {
         overlay.paint(graphics);
      } else if (menu.visible) {
         menu.paint(graphics);
      }

      for (int i = 0; i < panels.size(); ++i) {
         ((Panel)panels.elementAt(i)).paint(graphics);
      }
   }

   /**
    * Returns positive values as they are and negates the rest; 0 gives 0.
    */
   public static int abs(int value) {
      return value > 0 ? value : -value;
   }

   /**
    * Dismisses the overlay, which hands tick input back to the menu or the current screen.
    */
   public static void clearScreen() {
      overlay = null;
   }

   /**
    * Reuses the one shared messageBox and replaces any overlay already shown; its only key, OK,
    * runs ClearOverlayAction.
    */
   public static void showMessage(String text, boolean smallFont) {
      messageBox.compact = smallFont;
      messageBox.setContent(text, null, new MenuItem("OK", new ClearOverlayAction()), null);
      overlay = messageBox;
   }

   /**
    * Like showMessage in the normal font, but its only key is Cancel, which runs CancelWaitAction.
    */
   public static void showCancelMessage(String text) {
      messageBox.compact = false;
      messageBox.setContent(text, null, new MenuItem("Cancel", new CancelWaitAction()), null);
      overlay = messageBox;
   }
}
