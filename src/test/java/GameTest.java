/*
 * Drives the phone client through whole games against a Bot that plays the second seat through the
 * server, checking moves, endings and chat as the phone shows them. Each test begins with
 * startGame, which logs the phone in, seats it as table owner, brings the bot in and starts play.
 * move and botMove then take turns, each waiting until the board's moving flag clears, so a side
 * acts only once the last move has been drawn. Board coordinates start at 3, which cursorTo
 * subtracts to get cursor cells, and assertMove reads back what the bot received.
 */
import static org.junit.Assert.*;

import java.io.DataInputStream;

import org.junit.Test;

/**
 * A game against a second player, its endings, and chat over the board.
 */
public class GameTest {

    @Test
    public void playToMateUnderTheRules() throws Exception {
        Bot bot = startGame(6);
        // The phone owns the table here, and its opening bubble says it moves first.
        Phone.waitBubble("Bạn đánh trước.");
        // An illegal move only raises a bubble: the first code 21 the bot gets below is the legal
        // move that follows.
        move(3, 12, 4, 11);
        Phone.waitBubble("Nước này không đi được");
        move(4, 10, 4, 7);
        // The bot must have got the phone's move: mover 1, then from (4,10) and to (4,7) as
        // Position.coordXY squares.
        assertMove(bot.await(21), 1, 4, 10, 4, 7);
        botMove(bot, 6, 3, 3, 3, 4);
        move(4, 7, 5, 7);
        assertMove(bot.await(21), 1, 4, 7, 5, 7);
        botMove(bot, 6, 8, 3, 7, 4);
        // This move gives mate, so the bot gets it under code 22 rather than 21, read with the
        // same layout.
        move(5, 7, 5, 3);
        Phone.waitBubble("Chiếu tướng");
        assertMove(bot.await(22), 1, 5, 7, 5, 3);
        Phone.waitMessage("tuan đã chiến thắng");
        // The score list fills in only after the win message, so the test polls for records
        // instead of reading them at once.
        Phone.waitFor("the scores", new Phone.Check() { boolean ok() { return GameCanvas.matchHistory.records != null; } });
        // Entry 0 is the phone's player, with result 1 and playerId 1.
        PlayerScore mine = (PlayerScore) GameCanvas.matchHistory.records.elementAt(0);
        assertEquals(1, mine.result);
        assertEquals(1, mine.playerId);
        // The first two FIRE presses close the win message and the game, which leaves the table
        // screen with the score list as overlay; the third closes the scores.
        Phone.key(Phone.FIRE);
        Phone.key(Phone.FIRE);
        assertSame(GameCanvas.tableScreen, GameCanvas.currentScreen);
        assertSame(GameCanvas.matchHistory, GameCanvas.overlay);
        Phone.key(Phone.FIRE);
        Phone.waitScreen(GameCanvas.tableScreen);
        bot.close();
    }

    @Test
    public void noMoveOnceTheMoveLimitEndsTheGame() throws Exception {
        Bot bot = startGame(2);
        move(4, 10, 4, 7);
        bot.await(21);
        ((SearchTree) Phone.read(board(), "game")).state.moveCount = 99;
        botMove(bot, 2, 3, 3, 3, 4);
        Phone.waitFor("the bot's move drawn", new Phone.Check() { boolean ok() { return !((Boolean) Phone.read(board(), "moving")).booleanValue(); } });
        // State 3 follows that move, and waitMyTurn needs state 1, so the phone can no longer
        // play.
        assertEquals(3, ((Integer) Phone.read(board(), "state")).intValue());
        cursorTo(3, 12);
        Phone.key(Phone.FIRE);
        // FIRE on the phone's own piece selects nothing, so pendingFrom stays 0.
        assertEquals(0, ((Integer) Phone.read(board(), "pendingFrom")).intValue());
        // Code 27 from the bot then brings up the phone's win by resignation.
        bot.send(27, 1, 2);
        Phone.waitMessage("Bạn thắng do đối phương chủ động xin thua.");
        backToTable();
        bot.close();
    }

    @Test
    public void drawOffersResignAndALeavingOpponent() throws Exception {
        Bot bot = startGame(7);
        menuItem(0);
        bot.await(24);
        // Code 24 with false adds a refusal line to the table chat; with true it shows a draw
        // offer.
        bot.send(24, 1, 7, false);
        Phone.waitFor("the refusal", new Phone.Check() { boolean ok() { return GameCanvas.tableScreen.chatLines.contains("(đối thủ không chịu hòa)"); } });
        bot.send(24, 1, 7, true);
        Phone.waitMessage("Đối thủ muốn xin hòa.");
        // RIGHT_SOFT turns the offer down, which reaches the bot as code 26; LEFT_SOFT on the next
        // offer accepts it and ends the game as a draw.
        Phone.key(Phone.RIGHT_SOFT);
        bot.await(26);
        bot.send(24, 1, 7, true);
        Phone.waitMessage("Đối thủ muốn xin hòa.");
        Phone.key(Phone.LEFT_SOFT);
        Phone.waitMessage("Ván này hòa do 2 bên đồng ý.");
        backToTable();

        // restart reuses the seated bot, so each ending gets a fresh game at the same table.
        restart(bot, 7);
        // Menu item 1 gives the game up.
        menuItem(1);
        Phone.waitMessage("Bạn thua");
        backToTable();

        restart(bot, 7);
        // Code 15 from the bot is the opponent walking out, which the phone counts as its win; the
        // second score record then names the bot.
        bot.send(15, 1, 7);
        Phone.waitMessage("Đối thủ thoát ngang khỏi bàn. Bạn giành chiến thắng");
        assertEquals("hoang", ((PlayerScore) GameCanvas.matchHistory.records.elementAt(1)).name);
        bot.close();
    }

    @Test
    public void runningOutOfTimeLoses() throws Exception {
        Phone.start();
        // The server restarts with 2 instead of the 30 used elsewhere, so the phone runs out of
        // time before it moves. The finally puts 30 back, so later tests get the usual server even
        // when this one fails.
        Phone.restartServer(2);
        try {
            Bot bot = startGame(1);
            Phone.waitMessage("Bạn thua do hết giờ mà ko đánh");
            bot.close();
        } finally {
            Phone.restartServer(30);
        }
    }

    @Test
    public void chatOverTheBoardThenLeave() throws Exception {
        Bot bot = startGame(8);
        // Typing on the battle screen turns the right button into Chat, and FIRE then sends the
        // text.
        Phone.type("hay");
        assertEquals("Chat", GameCanvas.battleScreen.rightButton.label);
        Phone.key(Phone.FIRE);
        DataInputStream chat = bot.await(9);
        // Six bytes: the two leading bytes that assertMove also skips, plus the four-byte int that
        // LobbyTest reads before the chat text.
        chat.skipBytes(6);
        assertEquals("hay", chat.readUTF());
        Phone.waitBubble("tuan: hay");
        bot.send(9, 1, 8, "tot");
        Phone.waitBubble("hoang: tot");
        // After menu item 3 the battle screen's messageTimer is running, and the bot's battle chat
        // is also kept among the table screen's lines.
        menuItem(3);
        assertTrue(((Integer) Phone.read(GameCanvas.battleScreen, "messageTimer")).intValue() > 0);
        assertTrue(GameCanvas.tableScreen.chatLines.contains("hoang: tot"));
        // The phone leaves mid-game: its loss is settled, and it goes back to the tables.
        final int score = GameMidlet.userInfo.getTotal();
        menuItem(4);
        Phone.waitScreen(GameCanvas.tableList);
        Phone.waitFor("the settled score", new Phone.Check() { boolean ok() { return GameMidlet.userInfo.getTotal() < score; } });
        bot.close();
    }

    /** The phone owns the table, the bot sits down and says ready, and the phone starts. */
    private static Bot startGame(int table) throws Exception {
        Phone.loginAs("tuan");
        Phone.sitAt(1, table);
        Bot bot = new Bot("hoang");
        // Code 8 seats the bot at the phone's table, and waiting for its reply makes sure the bot
        // is in before it says ready.
        bot.send(8, 1, table, "");
        bot.await(8);
        restart(bot, table);
        return bot;
    }

    private static void restart(Bot bot, int table) throws Exception {
        // The bot says ready with code 16. The phone waits until the guest seat (index 1) shows
        // enabled, then its FIRE starts the game, which the bot receives as code 20.
        bot.send(16, 1, table, true);
        Phone.waitFor("the guest ready", new Phone.Check() { boolean ok() { return ((ScoreState) GameCanvas.tableScreen.players.elementAt(1)).enabled; } });
        Phone.key(Phone.FIRE);
        bot.await(20);
        Phone.waitScreen(GameCanvas.battleScreen);
    }

    /** Closes the result, then the game with OK, then the scores. */
    private static void backToTable() {
        Phone.key(Phone.FIRE);
        Phone.key(Phone.FIRE);
        Phone.key(Phone.FIRE);
        Phone.waitScreen(GameCanvas.tableScreen);
    }

    private static void menuItem(int index) {
        // Opens the soft menu and moves down index entries from the top before picking.
        Phone.key(Phone.LEFT_SOFT);
        Phone.keys(Phone.DOWN, index);
        Phone.key(Phone.FIRE);
    }

    /** Picks the piece on file x, rank y with the cursor and fire, then its target. */
    private static void move(int x, int y, int toX, int toY) {
        // Waits first, so no keys are spent while a move is still being drawn or while it is the
        // bot's turn.
        waitMyTurn();
        cursorTo(x, y);
        Phone.key(Phone.FIRE);
        cursorTo(toX, toY);
        Phone.key(Phone.FIRE);
    }

    private static void cursorTo(int x, int y) {
        Object board = board();
        // Cursor cells are the board coordinates minus 3: for move(4, 10, 4, 7) the first pick
        // stops at column 1 and row 7.
        while (((Integer) Phone.read(board, "cursorCol")).intValue() != x - 3) {
            Phone.key(Phone.RIGHT);
        }
        while (((Integer) Phone.read(board, "cursorRow")).intValue() != y - 3) {
            Phone.key(Phone.UP);
        }
    }

    private static void waitMyTurn() {
        Phone.waitFor("the phone's turn", new Phone.Check() { boolean ok() {
            // State 1 with no move being drawn marks the phone's turn; the move-limit test shows
            // state 3 once play is over.
            return ((Integer) Phone.read(board(), "state")).intValue() == 1 && !((Boolean) Phone.read(board(), "moving")).booleanValue();
        } });
    }

    private static void botMove(Bot bot, int table, int x, int y, int toX, int toY) throws Exception {
        final int to = Position.coordXY(toX, toY);
        // The piece is read before the move is sent, because afterwards the from square no longer
        // holds it, and the last wait compares the target square against it.
        final byte piece = ((SearchTree) Phone.read(board(), "game")).state.squares[Position.coordXY(x, y)];
        // As a person would, the other player moves once the phone's own move has been drawn.
        Phone.waitFor("the phone's move drawn", new Phone.Check() { boolean ok() { return !((Boolean) Phone.read(board(), "moving")).booleanValue(); } });
        bot.send(21, 1, table, Position.coordXY(x, y), to);
        // The bot waits for the echo of its own move before the test checks the board.
        bot.await(21);
        Phone.waitFor("the bot's move", new Phone.Check() { boolean ok() { return ((SearchTree) Phone.read(board(), "game")).state.squares[to] == piece; } });
    }

    private static void assertMove(DataInputStream move, int mover, int x, int y, int toX, int toY) throws Exception {
        // Layout: two leading bytes, the mover as an int, then the from and to squares as unsigned
        // bytes.
        move.skipBytes(2);
        assertEquals(mover, move.readInt());
        assertEquals(Position.coordXY(x, y), move.readUnsignedByte());
        assertEquals(Position.coordXY(toX, toY), move.readUnsignedByte());
    }

    private static Object board() {
        // The board view is a static field of BattleScreen; it is read on every call, so checks
        // always see the current board object.
        return Phone.readStatic(BattleScreen.class, "boardView");
    }
}
