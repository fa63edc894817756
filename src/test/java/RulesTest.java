/*
 * Checks the level arithmetic of ScoreState, multi-tap entry in InputBox and line wrapping in
 * TextDraw; the last two tests start the emulated game through Phone first.
 */
import static org.junit.Assert.*;

import org.junit.Test;

/**
 * The rules the game rests on: levels, keypad entry and wrapping.
 */
public class RulesTest {

    @Test
    public void levelsNeedOneHundredPointsMoreEachTime() {
        // Level n costs 100n points: a total of 250 spends 100 on level 1 and has 150 of level 2's
        // 200, which is 75 percent, while 300 is exactly 100 + 200, so level 3 starts at 0.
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
    public void keypadMultiTap() throws Exception {
        Phone.start();
        InputBox box = new InputBox();
        box.onKey('2');
        box.onKey('2');
        box.onKey('3');
        assertEquals("bd", box.getText());
        // Past the last letter a key comes back to its first.
        for (int i = 0; i < 5; ++i) {
            box.onKey('2');
        }
        assertEquals("bda", box.getText());
        // Twenty update calls let the tap time run out, so the next '2' starts a new letter
        // instead of cycling the last one.
        for (int i = 0; i < 20; ++i) {
            box.update();
        }
        box.onKey('2');
        assertEquals("bdaa", box.getText());
        box.deleteLast();
        box.deleteLast();
        assertEquals("bd", box.getText());
        // Key code -5, Phone's FIRE, adds no character.
        box.onKey(-5);
        assertEquals("bd", box.getText());

        box.setText("");
        // With input type 1 each press enters its digit rather than a letter.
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
        // The width of a short prefix forces the sentence onto several lines, and joining them
        // with single spaces must give back the original text.
        int width = TextDraw.width("Đối thủ muốn");
        String[] lines = TextDraw.wrap(text, width);
        assertTrue(lines.length > 1);
        String joined = "";
        for (int i = 0; i < lines.length; ++i) {
            assertTrue(lines[i], TextDraw.width(lines[i]) <= width);
            joined += (i > 0 ? " " : "") + lines[i];
        }
        assertEquals(text, joined);
        // A word wider than the width stays whole on one line, and empty text gives a single empty
        // line.
        assertArrayEquals(new String[] {"Xinchàoxinchào"}, TextDraw.wrap("Xinchàoxinchào", 5));
        assertArrayEquals(new String[] {""}, TextDraw.wrap("", 100));
    }

    private static String level(ScoreState s) {
        return s.breakdown.level + " " + s.breakdown.levelPoints + " " + s.breakdown.percent;
    }
}
