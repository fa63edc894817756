/*
 * Checks Position's move rules, check and mate detection and repetition scoring on small
 * hand-built boards. Each test places pieces with load, whose file and rank pairs pass through sq
 * to become Position squares, then asks legalMove or plays with makeMove. legalMove can accept a
 * move that makeMove still refuses because it would expose the mover's king. A freshly loaded
 * board has red to move, so a black piece can only be tried once a red move has been played.
 */
import org.junit.Test;

import static org.junit.Assert.*;

public class PositionTest {
    // red pieces; black is the same plus 8
    static final int K = 9, A = 10, B = 11, N = 12, R = 13, C = 14, P = 15, BL = 8;

    // board file 0..8, rank 0..9 from the black side
    static int sq(int f, int r) {
        // Both axes are shifted by 3 before coordXY, so file 4, rank 9 becomes coordXY(7, 12).
        return Position.coordXY(f + 3, r + 3);
    }

    // pieces as {file, rank, piece} triples
    static Position load(int[] pcs) {
        // Every square not named in pcs stays 0 in the 256-entry array, and a square named twice
        // keeps the last piece written.
        byte[] b = new byte[256];
        for (int i = 0; i < pcs.length; i += 3) {
            b[sq(pcs[i], pcs[i + 1])] = (byte) pcs[i + 2];
        }
        Position p = new Position();
        p.loadPosition(b);
        return p;
    }

    static boolean legal(Position p, int f0, int r0, int f1, int r1) {
        return p.legalMove(Position.move(sq(f0, r0), sq(f1, r1)));
    }

    static boolean play(Position p, int f0, int r0, int f1, int r1) {
        // Unlike legal, this changes p when it returns true; a false result leaves the squares,
        // side and move count untouched, as selfCheckIsRefusedAndUndone shows.
        return p.makeMove(Position.move(sq(f0, r0), sq(f1, r1)));
    }

    @Test
    public void kingAndAdvisorStayInPalace() {
        Position p = load(new int[] {3, 8, K, 3, 9, A, 4, 0, K + BL});
        assertTrue(legal(p, 3, 8, 3, 7));
        // File 2 lies outside the palace files 3 to 5, and 4,7 is a diagonal step the king may not
        // take.
        assertFalse(legal(p, 3, 8, 2, 8));
        assertFalse(legal(p, 3, 8, 4, 7));
        assertTrue(legal(p, 3, 9, 4, 8));
        // The advisor moves only diagonally inside the palace: 2,8 is outside it, and 3,8 is a
        // straight step onto its own king.
        assertFalse(legal(p, 3, 9, 2, 8));
        assertFalse(legal(p, 3, 9, 3, 8));
        // Red is to move after load, so the black king's step is refused.
        assertFalse(legal(p, 4, 0, 4, 1));
    }

    @Test
    public void bishopBlockedByEyeAndRiver() {
        Position p = load(new int[] {2, 9, B, 6, 5, B, 4, 9, K, 3, 0, K + BL});
        assertTrue(legal(p, 2, 9, 4, 7));
        assertTrue(legal(p, 6, 5, 8, 7));
        // Rank 3 lies across the river for a red bishop standing on rank 5, and 3,8 on the next
        // line is one diagonal step, not a bishop move.
        assertFalse(legal(p, 6, 5, 4, 3));
        assertFalse(legal(p, 2, 9, 3, 8));
        p = load(new int[] {2, 9, B, 3, 8, P + BL, 4, 9, K, 3, 0, K + BL});
        // The black pawn on 3,8 stands on the eye between 2,9 and 4,7.
        assertFalse(legal(p, 2, 9, 4, 7));
    }

    @Test
    public void knightBlockedAtLeg() {
        Position p = load(new int[] {1, 9, N, 2, 9, B, 4, 9, K, 3, 0, K + BL});
        assertTrue(legal(p, 1, 9, 2, 7));
        assertTrue(legal(p, 1, 9, 0, 7));
        // The leg toward 3,8 is 2,9, which holds the red bishop.
        assertFalse(legal(p, 1, 9, 3, 8));
        assertFalse(legal(p, 1, 9, 1, 7));
        p = load(new int[] {1, 9, N, 1, 8, P, 4, 9, K, 3, 0, K + BL});
        // The red pawn on 1,8 blocks the leg toward 2,7.
        assertFalse(legal(p, 1, 9, 2, 7));
    }

    @Test
    public void rookSlidesCannonNeedsOneScreen() {
        Position p = load(new int[] {1, 7, C, 1, 0, N + BL, 8, 9, R, 8, 0, R + BL, 4, 9, K, 3, 0, K + BL});
        assertTrue(legal(p, 1, 7, 1, 2));
        // Nothing stands between 1,7 and the knight on 1,0, so the cannon has no screen to capture
        // over.
        assertFalse(legal(p, 1, 7, 1, 0));
        assertTrue(legal(p, 8, 9, 8, 0));
        assertFalse(legal(p, 8, 9, 7, 8));
        // The black pawn on 1,4 now screens the capture on 1,0, but the slide to 1,2 would pass
        // over it; the red pawn on 8,5 stops the rook and cannot itself be taken.
        p = load(new int[] {1, 7, C, 1, 4, P + BL, 1, 0, N + BL, 8, 9, R, 8, 5, P, 4, 9, K, 3, 0, K + BL});
        assertTrue(legal(p, 1, 7, 1, 0));
        assertFalse(legal(p, 1, 7, 1, 2));
        assertFalse(legal(p, 8, 9, 8, 0));
        assertFalse(legal(p, 8, 9, 8, 5));
        p = load(new int[] {1, 7, C, 1, 4, P + BL, 1, 2, P + BL, 1, 0, N + BL, 4, 9, K, 3, 0, K + BL});
        // Two pieces in between, on 1,4 and 1,2, also bar the cannon's capture.
        assertFalse(legal(p, 1, 7, 1, 0));
    }

    @Test
    public void pawnSidewaysOnlyAcrossRiver() {
        // Ranks 0 to 4 are black's half: red 0,6 and black 8,3 are still at home, while red 4,4
        // and black 2,6 have crossed and may step sideways.
        Position p = load(new int[] {0, 6, P, 4, 4, P, 8, 3, P + BL, 2, 6, P + BL, 3, 9, K, 5, 0, K + BL});
        assertTrue(legal(p, 0, 6, 0, 5));
        assertFalse(legal(p, 0, 6, 1, 6));
        assertFalse(legal(p, 0, 6, 0, 7));
        assertTrue(legal(p, 4, 4, 3, 4));
        assertFalse(legal(p, 4, 4, 4, 5));
        assertFalse(legal(p, 8, 3, 8, 4));
        // The red king move hands the turn to black, and black pawns advance toward rank 9.
        assertTrue(play(p, 3, 9, 3, 8));
        assertTrue(legal(p, 8, 3, 8, 4));
        assertFalse(legal(p, 8, 3, 7, 3));
        assertFalse(legal(p, 8, 3, 8, 2));
        assertTrue(legal(p, 2, 6, 1, 6));
    }

    @Test
    public void selfCheckIsRefusedAndUndone() {
        Position p = load(new int[] {4, 9, K, 4, 5, C, 3, 0, R + BL, 4, 0, K + BL});
        byte[] before = p.squares.clone();
        // legalMove accepts the cannon step, but makeMove refuses it because the cannon is the
        // only piece between the two kings on file 4.
        assertTrue(legal(p, 4, 5, 0, 5));
        assertFalse(play(p, 4, 5, 0, 5));
        // 3,9 lies on the open file of the black rook on 3,0.
        assertFalse(play(p, 4, 9, 3, 9));
        assertArrayEquals(before, p.squares);
        assertEquals(0, p.sidePlayer);
        assertEquals(0, p.moveCount);
        // File 5 is clear, so this move is played, passing the turn to side 1 and counting one
        // move.
        assertTrue(play(p, 4, 9, 5, 9));
        assertEquals(1, p.sidePlayer);
        assertEquals(1, p.moveCount);
    }

    @Test
    public void checkDetection() {
        // The knight on 3,7 reaches 4,9 through its leg on 3,8; the next board fills that leg with
        // a red advisor.
        assertTrue(load(new int[] {4, 9, K, 3, 7, N + BL, 3, 0, K + BL}).inCheck());
        assertFalse(load(new int[] {4, 9, K, 3, 8, A, 3, 7, N + BL, 3, 0, K + BL}).inCheck());
        // The red pawn on 4,6 is the screen the black cannon needs, and without it the next board
        // shows no check.
        assertTrue(load(new int[] {4, 9, K, 4, 6, P, 4, 2, C + BL, 3, 0, K + BL}).inCheck());
        assertFalse(load(new int[] {4, 9, K, 4, 2, C + BL, 3, 0, K + BL}).inCheck());
        assertTrue(load(new int[] {4, 9, K, 3, 9, P + BL, 3, 0, K + BL}).inCheck());
        Position p = load(new int[] {4, 9, K, 0, 5, R, 3, 0, K + BL});
        assertFalse(p.inCheck());
        // Black is now to move and inCheck reports on black: the rook on 3,5 faces the king on
        // 3,0.
        assertTrue(play(p, 0, 5, 3, 5));
        assertTrue(p.inCheck());
    }

    @Test
    public void mateOnlyWithoutEscape() {
        Position p = load(new int[] {5, 9, K, 0, 1, R, 8, 2, R, 4, 0, K + BL});
        assertFalse(p.isMate());
        // The rook on 8,0 checks along rank 0, the rook on 0,1 covers rank 1, and 3,0 and 5,0
        // remain on the checked rank, so black has no reply.
        assertTrue(play(p, 8, 2, 8, 0));
        assertTrue(p.isMate());
        p = load(new int[] {5, 9, K, 8, 2, R, 4, 0, K + BL});
        assertTrue(play(p, 8, 2, 8, 0));
        assertTrue(p.inCheck());
        // Without a rook on rank 1 the king can step to 3,1 or 4,1, so the position is check but
        // not mate.
        assertFalse(p.isMate());
    }

    @Test
    public void captureRestartsMoveCountAndRepetition() {
        Position p = new Position();
        p.loadPosition(Position.startPositions[0]);
        assertTrue(play(p, 0, 9, 0, 8));
        assertTrue(play(p, 0, 0, 0, 1));
        assertEquals(2, p.moveCount);
        // The move from 1,7 to 1,0, followed by the explicit onCapture call, sets moveCount back
        // to 0.
        assertTrue(play(p, 1, 7, 1, 0));
        p.onCapture();
        assertEquals(0, p.moveCount);
        // Black and red alternately shuttle the pieces on file 0: i=0 plays 0,1 to 0,0 and i=1
        // plays 0,8 to 0,9, then i=2 and i=3 move them back, so after four plies and again after
        // eight the board matches the one right after the capture.
        for (int i = 0; i < 8; i++) {
            assertEquals(0, p.repetitionStatus(3));
            int r = i % 4;
            if ((i & 1) == 0) {
                assertTrue(play(p, 0, r == 0 ? 1 : 0, 0, r == 0 ? 0 : 1));
            } else {
                assertTrue(play(p, 0, r == 1 ? 8 : 9, 0, r == 1 ? 9 : 8));
            }
        }
        assertEquals(8, p.moveCount);
        int status = p.repetitionStatus(3);
        // Two returns to the same position with no checks give status 1, which scores 0.
        assertEquals(1, status);
        assertEquals(0, p.repetitionValue(status));
    }

    @Test
    public void perpetualCheckLosesForChecker() {
        Position p = load(new int[] {5, 9, K, 0, 2, R, 4, 0, K + BL});
        // The red rook checks from 4,2 and follows the black king to file 3 and back, so every red
        // move gives check.
        assertTrue(play(p, 0, 2, 4, 2));
        for (int i = 0; i < 2; i++) {
            assertTrue(play(p, 4, 0, 3, 0));
            assertTrue(play(p, 4, 2, 3, 2));
            assertTrue(play(p, 3, 0, 4, 0));
            assertEquals(0, p.repetitionStatus(3));
            assertTrue(play(p, 3, 2, 4, 2));
        }
        int status = p.repetitionStatus(3);
        // Bit 4 now joins bit 1, and 9900 is the value with black to move; after black's next move
        // it is red's turn and the value drops below -9800.
        assertEquals(1 | 4, status);
        assertEquals(9900, p.repetitionValue(status));
        assertTrue(play(p, 4, 0, 3, 0));
        assertTrue(p.repetitionValue(p.repetitionStatus(3)) < -9800);
    }
}
