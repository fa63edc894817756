/*
 * Entry point that wires up the game's shared singletons and owns the one background-music Player.
 * The constructor reads an optional server address and builds the input form and the canvas, then
 * starts the canvas loop. It links the network client to the message dispatcher and the dispatcher
 * to the game event handler. Then it shows the splash screen, loads track 0 and applies the stored
 * volume. startApp puts the canvas on the display. playMusic, stopMusic and setVolume all act on
 * the static player field and swallow their exceptions, so with no player loaded they do nothing
 * visible.
 */
import javax.microedition.lcdui.Display;
import javax.microedition.media.Manager;
import javax.microedition.media.Player;
import javax.microedition.media.control.VolumeControl;
import javax.microedition.midlet.MIDlet;

public class GameMidlet extends MIDlet {
    public static String serverAddress = "203.0.113.10";
    public static InputForm inputBox;
    public static GameCanvas gameCanvas;
    public static GameMidlet instance;
    public static ScoreState userInfo;
    private static int currentTrack = -1;
    public static Player player;

    public GameMidlet() {
        GameMidlet.instance = this;
        // The JAD may point the game at another server; the built-in address stays the default.
        if (getAppProperty("Server-Address") != null) {
            GameMidlet.serverAddress = getAppProperty("Server-Address");
        }
        GameMidlet.inputBox = new InputForm();
        (GameMidlet.gameCanvas = new GameCanvas()).startLoop();
        MessageDispatcher.getInstance().setGameScreen(GameEventHandler.getInstance());
        NetworkClient.getInstance().setListener(MessageDispatcher.getInstance());
        ServerMessenger.getInstance().setConnection(NetworkClient.getInstance());
        GameCanvas.currentScreen = new SplashScreen();
        loadTrack(0);
        // The first settings value is scaled by 10 into a volume level; a stored 5, for example,
        // gives level 50.
        setVolume(GameCanvas.settingsScreen.values[0] * 10);
    }

    protected void destroyApp(final boolean b) {
    }

    protected void pauseApp() {
    }

    protected void startApp() {
        Display.getDisplay(this).setCurrent(GameMidlet.gameCanvas);
    }

    /**
     * The send runs on its own thread so the caller is not blocked; both callbacks are handed to
     * SmsSender.
     */
    public static void sendSms(final String text, final String address, final Action onSent, final Action onFailed) {
        // SmsSender takes the address first.
        new Thread(new SmsSender(address, text, onSent, onFailed)).start();
    }

    public static void playMusic() {
        try {
            GameMidlet.player.start();
        } catch (Exception ex) {
            return;
        }
    }

    public static void stopMusic() {
        try {
            GameMidlet.player.stop();
        } catch (Exception ex) {
        }
    }

    public static void setVolume(final int level) {
        try {
            ((VolumeControl)GameMidlet.player.getControl("VolumeControl")).setLevel(level);
        } catch (Exception ex) {
        }
    }

    public static void loadTrack(final int n) {
        if (n == GameMidlet.currentTrack) {
            return;
        }
        try {
            // The old player is stopped and deallocated before the replacement is created, so two
            // MIDI players are never held at once.
            if (GameMidlet.player != null) {
                GameMidlet.player.stop();
                GameMidlet.player.deallocate();
                GameMidlet.player = null;
                System.gc();
            }
            // Track n is read from the resource /n.mid, so track 0 comes from /0.mid.
            GameMidlet.player = Manager.createPlayer("".getClass().getResourceAsStream(new StringBuffer("/").append(n).append(".mid").toString()), "audio/midi");
            GameMidlet.player.realize();
            GameMidlet.player.prefetch();
            // The player is only prepared here; playMusic has to start it.
            GameMidlet.player.setLoopCount(100);
        } catch (Exception ex) {
            ex.printStackTrace();
            System.gc();
        }
    }
}
