/*
 * Tests the lobby: the room list grouped under tier headers, the tables of a room, tables that
 * turn the phone away for being full, locked or too costly, and the table screen. There the owner
 * sets a wager and a password, chats and kicks, and a guest says ready. Bots take the other seats
 * and answer for the server side. The tests check both what the phone shows and the raw replies
 * the bots read, field by field, in the order the stream carries them.
 */
import static org.junit.Assert.*;

import java.io.DataInputStream;
import java.util.Vector;

import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.Display;

import org.junit.Test;

/**
 * The rooms, the tables of a room, and the table screen.
 */
public class LobbyTest {

    @Test
    public void roomsAreGroupedUnderTiersAndHeadersAreSkipped() throws Exception {
        Phone.loginAs("tuan");
        Phone.key(Phone.FIRE);
        Phone.waitScreen(GameCanvas.roomListScreen);
        Vector rows = (Vector) Phone.read(GameCanvas.roomListScreen, "rooms");
        String kinds = "";
        for (int i = 0; i < rows.size(); ++i) {
            // A row of kind -1 is a header that carries its tier in value; every other row is a
            // room.
            ByteQuad row = (ByteQuad) rows.elementAt(i);
            kinds += row.kind == -1 ? "h" + row.value + " " : row.kind + " ";
        }
        // Three tiers with two rooms each, so the headers sit at indexes 0, 3 and 6.
        assertEquals("h0 1 2 h1 3 4 h2 5 6 ", kinds);
        assertEquals(8, ((ByteQuad) rows.elementAt(5)).freeTables);
        // From row 1, two presses down go to 2, then past the header at 3 to 4; going up from 4
        // skips the header again and lands on 2.
        Phone.keys(Phone.DOWN, 2);
        assertEquals(4, selectedRow());
        Phone.key(Phone.UP);
        assertEquals(2, selectedRow());
        // A list that fits on the screen stays where it is.
        Vector few = new Vector();
        few.addElement(rows.elementAt(1));
        few.addElement(rows.elementAt(2));
        // Two rows fit on the screen, so moving down leaves scrollTarget at 0.
        GameCanvas.roomListScreen.setRooms(few);
        Phone.key(Phone.DOWN);
        assertEquals(0, ((Integer) Phone.read(GameCanvas.roomListScreen, "scrollTarget")).intValue());
        Phone.key(Phone.LEFT_SOFT);
        Phone.waitScreen(GameCanvas.roomListScreen);
        Phone.key(Phone.FIRE);
        Phone.waitScreen(GameCanvas.tableList);
        // The first room opens as roomNumber 1 with eight tables.
        assertEquals(1, GameCanvas.tableList.roomNumber);
        Vector tables = (Vector) Phone.read(GameCanvas.tableList, "rooms");
        assertEquals(8, tables.size());
        // Cutting the list to two tables and handing it back checks the same no-scroll rule on the
        // table list.
        tables.setSize(2);
        GameCanvas.tableList.setTables(tables);
        Phone.key(Phone.RIGHT);
        assertEquals(0, ((Integer) Phone.read(GameCanvas.tableList, "scrollTarget")).intValue());
        // Each RIGHT_SOFT steps back one level: tables to rooms, then rooms to the main menu.
        Phone.key(Phone.RIGHT_SOFT);
        Phone.waitScreen(GameCanvas.roomListScreen);
        Phone.key(Phone.RIGHT_SOFT);
        Phone.waitScreen(GameCanvas.mainMenu);
    }

    @Test
    public void tablesTurnAwayFullPoorAndLockedUnlessThePasswordIsRight() throws Exception {
        Bot owner = new Bot("hoang");
        Bot guest = new Bot("khach4");
        // Both bots sit at table 1 of room 2 and fill it before the phone tries.
        owner.send(8, 2, 1, "");
        guest.send(8, 2, 1, "");
        guest.await(8);
        Phone.loginAs("tuan");
        Phone.toTables(2);
        Phone.pickTable(1);
        Phone.waitMessage("Không thể vào bàn này");
        Phone.key(Phone.FIRE);

        // The owner leaves table 1 with code 15, takes table 3 and locks it with code 18 and the
        // password mk.
        owner.send(15, 2, 1);
        owner.send(8, 2, 3, "");
        owner.await(8);
        owner.send(18, 2, 3, "mk");
        Phone.waitScreen(GameCanvas.roomListScreen);
        Phone.toTables(2);
        Phone.pickTable(3);
        // A locked table asks for the password in the input box rather than on the canvas; the
        // right password seats the phone, with the bot as owner in seat 0.
        assertSame(GameMidlet.inputBox, Display.getDisplay(GameMidlet.instance).getCurrent());
        GameMidlet.inputBox.input.setString("mk");
        GameMidlet.inputBox.commandAction(new Command("OK", Command.OK, 0), GameMidlet.inputBox);
        Phone.waitScreen(GameCanvas.tableScreen);
        assertEquals("hoang", ((ScoreState) GameCanvas.tableScreen.players.elementAt(0)).title);
        owner.close();
        guest.close();

        Phone.loginAs("ngheo");
        Phone.toTables(3);
        Phone.pickTable(1);
        // ngheo lacks the stake for room 3, so the refusal is read at once with Phone.message.
        assertEquals("Không thể vào phòng vì không đủ tiền cược", Phone.message());
    }

    @Test
    public void ownerSetsWagerAndPasswordChatsAndKicks() throws Exception {
        Phone.loginAs("tuan");
        Phone.sitAt(1, 4);
        GameOwner table = GameCanvas.tableScreen;
        assertTrue(table.chatLines.contains("Xin chờ đối thủ vào."));
        Bot guest = new Bot("hoang");
        guest.send(8, 1, 4, "");
        Phone.waitFor("the guest", new Phone.Check() { boolean ok() { return GameCanvas.tableScreen.chatLines.contains("hoang vừa vào bàn."); } });
        guest.send(16, 1, 4, true);
        Phone.waitFor("the guest ready", new Phone.Check() { boolean ok() { return ((ScoreState) GameCanvas.tableScreen.players.elementAt(1)).enabled; } });

        openMenuItem(0);
        // 9999 is more than the owner's 5000 coins and is refused; 200 is then accepted and stored
        // in the wager field.
        Phone.typeDigits("9999");
        Phone.key(Phone.FIRE);
        Phone.waitMessage("Bạn chỉ có 5000 xu.");
        Phone.key(Phone.FIRE);
        openMenuItem(0);
        Phone.typeDigits("200");
        Phone.key(Phone.FIRE);
        Phone.waitFor("the wager", new Phone.Check() { boolean ok() { return ((Integer) Phone.read(GameCanvas.tableScreen, "wager")).intValue() == 200; } });

        openMenuItem(1);
        GameMidlet.inputBox.input.setString("mk");
        GameMidlet.inputBox.commandAction(new Command("OK", Command.OK, 0), GameMidlet.inputBox);
        Phone.waitMessage("Đã đặt mật khẩu cho bàn chơi.");
        Phone.key(Phone.FIRE);
        // Code 7 asks for the table list. One byte is skipped, then three seven-byte entries for
        // tables 1 to 3, so the next byte is 4, and the boolean one byte later is true once the
        // password is set.
        guest.send(7, 1);
        DataInputStream tables = guest.await(7);
        tables.readByte();
        tables.skipBytes(3 * 7);
        assertEquals(4, tables.readByte());
        tables.readByte();
        assertTrue(tables.readBoolean());

        Phone.type("chao");
        assertEquals("Chat", table.rightButton.label);
        Phone.key(Phone.FIRE);
        // The guest gets the chat under code 9: two bytes, an int of 1, then the text.
        DataInputStream chat = guest.await(9);
        chat.skipBytes(2);
        assertEquals(1, chat.readInt());
        assertEquals("chao", chat.readUTF());
        Phone.waitBubble("tuan: chao");

        // Menu item 3 shows the wager notice. Item 2 kicks the guest, who receives code 11 with
        // its own id, and the seat's count becomes -1 once it is empty.
        openMenuItem(3);
        Phone.waitMessage("Chủ bàn đặt tiền cược");
        Phone.key(Phone.FIRE);

        openMenuItem(2);
        DataInputStream kick = guest.await(11);
        kick.skipBytes(2);
        assertEquals(guest.id, kick.readInt());
        Phone.waitFor("the seat emptied", new Phone.Check() { boolean ok() { return ((ScoreState) GameCanvas.tableScreen.players.elementAt(1)).count == -1; } });

        // RIGHT_SOFT leaves the table for the table list.
        Phone.key(Phone.RIGHT_SOFT);
        Phone.waitScreen(GameCanvas.tableList);
        guest.close();
    }

    @Test
    public void guestSaysReadyAndTheOwnerStarts() throws Exception {
        Bot owner = new Bot("hoang");
        owner.send(8, 1, 5, "");
        owner.await(8);
        Phone.loginAs("tuan");
        Phone.sitAt(1, 5);
        // The phone joins as a guest, so its right button offers ready instead of start.
        assertEquals("Sẵn sàng", GameCanvas.tableScreen.rightButton.label);
        Phone.key(Phone.FIRE);
        // The owner receives code 16 with 1 and true, and the button then offers to take the ready
        // back.
        DataInputStream ready = owner.await(16);
        assertEquals(1, ready.readInt());
        assertTrue(ready.readBoolean());
        Phone.waitFor("ready shown", new Phone.Check() { boolean ok() { return "Bỏ sẵn sàng".equals(GameCanvas.tableScreen.rightButton.label); } });
        // The game starts only on the owner's code 20, and the guest moves second.
        owner.send(20, 1, 5);
        Phone.waitScreen(GameCanvas.battleScreen);
        Phone.waitBubble("Đối thủ đánh trước.");
        owner.close();
    }

    private static int selectedRow() {
        return ((Integer) Phone.read(GameCanvas.roomListScreen, "selectedIndex")).intValue();
    }

    private static void openMenuItem(int index) {
        Phone.key(Phone.LEFT_SOFT);
        // Fails at once if LEFT_SOFT did not open the menu, instead of pressing keys into the
        // wrong screen.
        assertTrue(GameCanvas.menu.visible);
        Phone.keys(Phone.DOWN, index);
        Phone.key(Phone.FIRE);
    }
}
