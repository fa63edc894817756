import static org.junit.Assert.*;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.util.Vector;

import org.junit.Test;

/**
 * The rules the jobs rest on: levels, room grouping, keypad entry, wrapping and packet reading.
 */
public class RulesTest {

    @Test
    public void levelsNeedOneHundredPointsMoreEachTime() {
        ScoreState s = new ScoreState();
        s.setTotal(0);
        assertEquals("1 100 0", level(s));
        s.setTotal(99);
        assertEquals("1 100 99", level(s));
        s.setTotal(100);
        assertEquals("2 200 0", level(s));
        s.setTotal(250);
        assertEquals("2 200 75", level(s));
        s.setTotal(300);
        assertEquals("3 300 0", level(s));
    }

    @Test
    public void roomsAreSortedIntoTierGroups() throws Exception {
        Phone.start();
        Vector rooms = new Vector();
        int[][] given = {{6, 2}, {3, 1}, {1, 0}, {5, 2}, {4, 1}, {2, 0}};
        for (int i = 0; i < given.length; ++i) {
            ByteQuad room = new ByteQuad();
            room.kind = (byte) given[i][0];
            room.value = (byte) given[i][1];
            rooms.addElement(room);
        }
        RoomListScreen2 screen = new RoomListScreen2();
        screen.setRooms(rooms);
        Vector rows = (Vector) Phone.read(screen, "rooms");
        String kinds = "";
        for (int i = 0; i < rows.size(); ++i) {
            ByteQuad row = (ByteQuad) rows.elementAt(i);
            kinds += row.kind == -1 ? "h" + row.value + " " : row.kind + " ";
        }
        assertEquals("h0 1 2 h1 3 4 h2 5 6 ", kinds);
    }

    @Test
    public void keypadMultiTap() throws Exception {
        Phone.start();
        Panel2 box = new Panel2();
        box.onKey('2');
        box.onKey('2');
        box.onKey('3');
        assertEquals("bd", box.getText());
        // Past the last letter a key comes back to its first.
        for (int i = 0; i < 5; ++i) {
            box.onKey('2');
        }
        assertEquals("bda", box.getText());
        for (int i = 0; i < 20; ++i) {
            box.update();
        }
        box.onKey('2');
        assertEquals("bdaa", box.getText());
        box.run();
        box.run();
        assertEquals("bd", box.getText());
        box.onKey(-5);
        assertEquals("bd", box.getText());

        box.setText("");
        box.setInputType(1);
        box.onKey('2');
        box.onKey('2');
        assertEquals("22", box.getText());
        box.setText("");
        box.setInputType(3);
        box.onKey('0');
        box.onKey('0');
        box.onKey('1');
        assertEquals("0", box.getText().substring(0, 1));
        assertEquals(-1, box.getText().indexOf(' '));
        assertEquals(-1, box.getText().indexOf('.'));
    }

    @Test
    public void wrapKeepsLinesInsideTheWidth() throws Exception {
        Phone.start();
        String text = "Đối thủ muốn xin hòa. bạn đồng ý hòa không?";
        int width = TextDraw.width("Đối thủ muốn");
        String[] lines = TextDraw.wrap(text, width);
        assertTrue(lines.length > 1);
        String joined = "";
        for (int i = 0; i < lines.length; ++i) {
            assertTrue(lines[i], TextDraw.width(lines[i]) <= width);
            joined += (i > 0 ? " " : "") + lines[i];
        }
        assertEquals(text, joined);
        assertArrayEquals(new String[] {"Xinchàoxinchào"}, TextDraw.wrap("Xinchàoxinchào", 5));
        assertArrayEquals(new String[] {""}, TextDraw.wrap("", 100));
    }

    @Test
    public void tablePacketReadsEmptySeatsWithoutFields() throws Exception {
        Phone.loginAs("tuan");
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        DataOutputStream data = new DataOutputStream(bytes);
        data.writeByte(3);
        data.writeByte(7);
        data.writeInt(1);
        data.writeInt(150);
        data.writeInt(-1);
        data.writeInt(1);
        data.writeUTF("tuan");
        data.writeInt(5000);
        data.writeShort(1);
        data.writeInt(250);
        data.writeBoolean(false);
        MessageDispatcher.getInstance().dispatch(new PacketBuffer(8, bytes.toByteArray()));
        GameOwner table = GameCanvas.gameOwner;
        assertEquals(3, table.roomId);
        assertEquals(7, table.seatId);
        assertEquals(150, ((Integer) Phone.read(table, "wager")).intValue());
        ScoreState empty = (ScoreState) table.players.elementAt(0);
        ScoreState owner = (ScoreState) table.players.elementAt(1);
        assertEquals(-1, empty.count);
        assertEquals("tuan", owner.title);
        assertEquals(5000, owner.id);
        assertEquals(2, owner.breakdown.level);
        // The owner counts as ready.
        assertTrue(owner.enabled);
        assertTrue(table.chatLines.contains("Xin chờ đối thủ vào."));
        assertEquals("Bắt đầu", table.rightButton.label);
    }

    private static String level(ScoreState s) {
        return s.breakdown.level + " " + s.breakdown.levelPoints + " " + s.breakdown.percent;
    }
}
