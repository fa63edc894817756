import java.lang.reflect.Field;

import org.microemu.app.Headless;

/**
 * The game as its users run it, from its JAD in MicroEmulator (headless, in this JVM so the
 * screens can be read), against the stand-in server on 127.0.0.1:19125. Keys go in through
 * the canvas; messages and screens are read back.
 */
final class Phone {
    static final int FIRE = -5, LEFT_SOFT = -6, RIGHT_SOFT = -7, UP = -1, DOWN = -2, LEFT = -3, RIGHT = -4;
    static StandInServer server;
    /** The first screen the game showed. */
    static Object firstScreen;
    private static boolean started;

    static synchronized void start() throws Exception {
        if (server == null) {
            restartServer(30);
        }
        if (!started) {
            started = true;
            Headless.main(new String[] {"--rms", "memory", "--appclassloader", "system",
                "--propertiesjad", "src/main/jad/CoTuong.jad", "GameMidlet"});
            firstScreen = GameCanvas.currentScreen;
            waitFor("the login screen", new Check() { boolean ok() { return GameCanvas.currentScreen == GameCanvas.loginScreen; } });
        }
    }

    /** A restart drops the phone's connection; this returns once the phone has seen it. */
    static void restartServer(int turnSeconds) {
        if (server != null) {
            server.close();
            waitFor("the dropped connection", new Check() { boolean ok() { return !started || !NetworkClient.getInstance().connected; } });
        }
        server = new StandInServer(19125, turnSeconds);
        server.start();
    }

    /** Logs in from wherever the phone is and ends at the main menu. */
    static void loginAs(String name) throws Exception {
        start();
        if (NetworkClient.getInstance().connected && GameMidlet.userInfo != null && name.equals(GameMidlet.userInfo.title)) {
            GameCanvas.clearScreen();
            GameCanvas.menu.visible = false;
            GameCanvas.mainMenu.show();
            return;
        }
        logOut();
        GameCanvas.loginScreen.userField.setText(name);
        GameCanvas.loginScreen.passField.setText(name);
        key(FIRE);
        waitScreen(GameCanvas.mainMenu);
    }

    /** Ends at the login screen, logged out. */
    static void logOut() throws Exception {
        start();
        if (NetworkClient.getInstance().connected) {
            MainMenu.logOut();
        }
        GameCanvas.clearScreen();
        GameCanvas.loginScreen.show();
    }

    /** From the main menu, through the rooms, to a seat at the table. */
    static void sitAt(int room, int table) {
        toTables(room);
        pickTable(table);
        waitScreen(GameCanvas.tableScreen);
    }

    /** Runs entry n of the main menu, which keeps its selection from the last visit. */
    static void openEntry(int n) {
        while (((Integer) read(GameCanvas.mainMenu, "selected")).intValue() != n) {
            key(DOWN);
        }
        key(FIRE);
    }

    /** From the main menu or the rooms to the tables of the room. */
    static void toTables(int room) {
        if (GameCanvas.currentScreen != GameCanvas.roomListScreen) {
            openEntry(0);
            waitScreen(GameCanvas.roomListScreen);
        }
        java.util.Vector rooms = (java.util.Vector) read(GameCanvas.roomListScreen, "rooms");
        while (((ByteQuad) rooms.elementAt(((Integer) read(GameCanvas.roomListScreen, "selectedIndex")).intValue())).kind != room) {
            key(DOWN);
        }
        key(FIRE);
        waitScreen(GameCanvas.tableList);
    }

    /** Selects the table (the selection stays from the last visit) and asks to sit there. */
    static void pickTable(int table) {
        while (GameCanvas.tableList.selected != table - 1) {
            key(RIGHT);
        }
        key(FIRE);
    }

    static void key(int code) {
        GameCanvas.instance.keyPressed(code);
        GameCanvas.instance.keyReleased(code);
        pause(150);
    }

    static void keys(int code, int times) {
        for (int i = 0; i < times; ++i) {
            key(code);
        }
    }

    /** Multi-taps the text on the keypad, waiting out the tap time between letters of one key. */
    static void type(String text) {
        int last = -1;
        for (int i = 0; i < text.length(); ++i) {
            for (int k = 0; k < 10; ++k) {
                int index = InputBox.keyLetters[k].indexOf(text.charAt(i));
                if (index >= 0) {
                    if (k == last) {
                        pause(1300);
                    }
                    keys(48 + k, index + 1);
                    last = k;
                    break;
                }
            }
        }
        pause(1300);
    }

    /** Presses one digit key per digit, as a box for numbers takes them. */
    static void typeDigits(String digits) {
        for (int i = 0; i < digits.length(); ++i) {
            key(digits.charAt(i));
        }
    }

    /** The text of the message box or dialog over the screen, or "". */
    static String message() {
        Object overlay = GameCanvas.overlay;
        return overlay == null ? "" : join((String[]) read(overlay, "lines"));
    }

    /** The text of every speech bubble on the screen. */
    static String bubbles() {
        String all = "";
        for (int i = 0; i < GameCanvas.panels.size(); ++i) {
            Object panel = GameCanvas.panels.elementAt(i);
            if (panel instanceof SpeechBubble) {
                all += join((String[]) read(panel, "lines")) + "\n";
            }
        }
        return all;
    }

    static Object read(Object target, String field) {
        return read(target.getClass(), target, field);
    }

    static Object readStatic(Class owner, String field) {
        return read(owner, null, field);
    }

    private static Object read(Class owner, Object target, String field) {
        try {
            Field f = owner.getDeclaredField(field);
            f.setAccessible(true);
            return f.get(target);
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }

    private static String join(String[] lines) {
        String text = "";
        for (int i = 0; i < lines.length; ++i) {
            text += (i > 0 ? " " : "") + lines[i];
        }
        return text;
    }

    static void waitMessage(final String part) {
        waitFor("a message with \"" + part + "\"", new Check() { boolean ok() { return message().indexOf(part) >= 0; } });
    }

    static void waitBubble(final String part) {
        waitFor("a bubble with \"" + part + "\"", new Check() { boolean ok() { return bubbles().indexOf(part) >= 0; } });
    }

    static void waitScreen(final Object screen) {
        waitFor(screen.getClass().getName(), new Check() { boolean ok() { return GameCanvas.currentScreen == screen && GameCanvas.overlay == null; } });
    }

    static abstract class Check {
        abstract boolean ok();
    }

    static void waitFor(String what, Check check) {
        long end = System.currentTimeMillis() + 15000;
        while (!check.ok()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("waited for " + what + "; screen " + GameCanvas.currentScreen + ", message \"" + message() + "\"");
            }
            pause(50);
        }
    }

    static void pause(long ms) {
        try {
            Thread.sleep(ms);
        } catch (InterruptedException e) {
            throw new AssertionError(e);
        }
    }
}
