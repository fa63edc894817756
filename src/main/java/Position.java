/**
 * Board and rules. Squares are x + (y << 4) on a 16x16 board, and the 9x10 board lies on files
 * 3..11 and ranks 3..12, black at the top. A piece is its side tag (8 red, 16 black) plus 1..7 for
 * king, advisor, bishop, knight, rook, cannon and pawn.
 */
public final class Position {
    public static final byte[][] startPositions = new byte[1][];

    public byte[] squares = new byte[256];
    // 0: red, 1: black
    public int sidePlayer;
    // plies since the load or the last capture
    public int moveCount;

    // One entry per ply since the load or the last capture: the key of the position reached and
    // whether the move that reached it gave check. Entry 0 is the starting position.
    private int[] keys = new int[1024];
    private boolean[] checks = new boolean[1024];
    private int count;

    static {
        // back rank from file 3 to 11: rook, knight, bishop, advisor, king, advisor, bishop,
        // knight, rook
        final int[] back = { 5, 4, 3, 2, 1, 2, 3, 4, 5 };
        byte[] pos = new byte[256];
        for (int x = 0; x < 9; x++) {
            pos[coordXY(x + 3, 3)] = (byte) (16 + back[x]);
            if ((x & 1) == 0) {
                pos[coordXY(x + 3, 6)] = 23;
            }
        }
        pos[coordXY(4, 5)] = 22;
        pos[coordXY(10, 5)] = 22;
        // red is black turned around
        for (int sq = 0; sq < 128; sq++) {
            if (pos[sq] != 0) {
                pos[squareFlip(sq)] = (byte) (pos[sq] - 8);
            }
        }
        startPositions[0] = pos;
    }

    public static int fileX(int sq) {
        return sq & 15;
    }

    public static int rankY(int sq) {
        return sq >> 4;
    }

    public static int coordXY(int x, int y) {
        return x + (y << 4);
    }

    public static boolean inBoard(int sq) {
        int x = sq & 15, y = sq >> 4;
        return x >= 3 && x <= 11 && y >= 3 && y <= 12;
    }

    public static int squareFlip(int sq) {
        return 254 - sq;
    }

    public static int move(int src, int dst) {
        return src + (dst << 8);
    }

    public static int moveSrc(int mv) {
        return mv & 255;
    }

    public static int moveDst(int mv) {
        return (mv >> 8) & 255;
    }

    public static int sideTag(int side) {
        return 8 + (side << 3);
    }

    private static boolean inPalace(int sq) {
        int x = sq & 15, y = sq >> 4;
        return x >= 6 && x <= 8 && (y <= 5 || y >= 10);
    }

    public void loadPosition(byte[] pos) {
        System.arraycopy(pos, 0, squares, 0, 256);
        sidePlayer = 0;
        moveCount = 0;
        keys[0] = positionKey();
        checks[0] = false;
        count = 1;
    }

    // Hash of the board and the side to move, kept per ply for the repetition rules.
    private int positionKey() {
        int h = sidePlayer == 0 ? 0x811c9dc5 : 0x2f1e3d4c;
        for (int sq = 51; sq < 205; sq++) {
            h = (h ^ squares[sq]) * 16777619;
        }
        return h;
    }

    // Pieces strictly between two squares on one file or rank.
    private int piecesBetween(int src, int dst) {
        int step = fileX(src) == fileX(dst) ? (dst > src ? 16 : -16) : (dst > src ? 1 : -1);
        int n = 0;
        for (int sq = src + step; sq != dst; sq += step) {
            if (squares[sq] != 0) {
                n++;
            }
        }
        return n;
    }

    /**
     * Movement rule of the piece on src, whatever side it belongs to. The caller has made sure
     * dst is on the board and does not hold a piece of the same side.
     */
    private boolean canReach(int src, int dst) {
        int pc = squares[src];
        int dx = fileX(dst) - fileX(src);
        int dy = rankY(dst) - rankY(src);
        int ax = Math.abs(dx), ay = Math.abs(dy);
        switch (pc & 7) {
            case 1:
                return ax + ay == 1 && inPalace(dst);
            case 2:
                return ax == 1 && ay == 1 && inPalace(dst);
            case 3:
                // the eye is the middle point, and the river lies between rank 7 and 8
                return ax == 2 && ay == 2 && (rankY(src) < 8) == (rankY(dst) < 8)
                        && squares[(src + dst) >> 1] == 0;
            case 4:
                // the leg is the orthogonal neighbour on the long side
                if (ax == 2 && ay == 1) {
                    return squares[src + dx / 2] == 0;
                }
                return ax == 1 && ay == 2 && squares[src + (dy / 2 << 4)] == 0;
            case 5:
                return (dx == 0 || dy == 0) && piecesBetween(src, dst) == 0;
            case 6:
                // one screen to capture, none to move
                return (dx == 0 || dy == 0) && piecesBetween(src, dst) == (squares[dst] == 0 ? 0 : 1);
            case 7:
                // red goes up, black goes down; sideways only once across the river
                boolean red = (pc & 8) != 0;
                if (dx == 0) {
                    return dy == (red ? -1 : 1);
                }
                return ay == 0 && ax == 1 && (rankY(src) < 8) == red;
        }
        return false;
    }

    public boolean legalMove(int mv) {
        int src = moveSrc(mv), dst = moveDst(mv);
        int tag = sideTag(sidePlayer);
        if (!inBoard(src) || !inBoard(dst) || (squares[src] & tag) == 0 || (squares[dst] & tag) != 0) {
            return false;
        }
        return canReach(src, dst);
    }

    // True when the king of the side is attacked, the facing kings included.
    private boolean checked(int side) {
        int king = sideTag(side) + 1;
        int kingSq = 0;
        for (int sq = 51; sq < 205; sq++) {
            if (squares[sq] == king) {
                kingSq = sq;
            }
        }
        int opp = sideTag(1 - side);
        for (int sq = 51; sq < 205; sq++) {
            int pc = squares[sq];
            if ((pc & opp) == 0) {
                continue;
            }
            if (pc == opp + 1) {
                // flying general: kings on one file with nothing between
                if (fileX(sq) == fileX(kingSq) && piecesBetween(sq, kingSq) == 0) {
                    return true;
                }
            } else if (canReach(sq, kingSq)) {
                return true;
            }
        }
        return false;
    }

    public boolean inCheck() {
        return checked(sidePlayer);
    }

    /**
     * Plays a move, or takes it back and returns false when it leaves the mover's king attacked.
     */
    public boolean makeMove(int mv) {
        int src = moveSrc(mv), dst = moveDst(mv);
        byte captured = squares[dst];
        squares[dst] = squares[src];
        squares[src] = 0;
        if (checked(sidePlayer)) {
            squares[src] = squares[dst];
            squares[dst] = captured;
            return false;
        }
        sidePlayer = 1 - sidePlayer;
        moveCount++;
        keys[count] = positionKey();
        checks[count] = checked(sidePlayer);
        count++;
        return true;
    }

    /**
     * Called right after a capturing move. Repetition never reaches across a capture, so the
     * history starts again from the current position.
     */
    public void onCapture() {
        keys[0] = keys[count - 1];
        checks[0] = false;
        count = 1;
        moveCount = 0;
    }

    // The side to move has no move that keeps its king safe.
    public boolean isMate() {
        for (int src = 51; src < 205; src++) {
            for (int dst = 51; dst < 205; dst++) {
                int mv = move(src, dst);
                if (legalMove(mv)) {
                    byte captured = squares[dst];
                    squares[dst] = squares[src];
                    squares[src] = 0;
                    boolean safe = !checked(sidePlayer);
                    squares[src] = squares[dst];
                    squares[dst] = captured;
                    if (safe) {
                        return false;
                    }
                }
            }
        }
        return true;
    }

    /**
     * 0 when the current position has not occurred n times, else 1, plus 2 when every move of the
     * side to move since the first of them gave check, plus 4 when every move of the other side
     * did.
     */
    public int repetitionStatus(int n) {
        int current = keys[count - 1];
        boolean ownChecks = true, oppChecks = true;
        int found = 1;
        // walk back one ply at a time; the last move was the other side's
        for (int i = count - 1; i > 0; i--) {
            boolean ownMove = ((count - 1 - i) & 1) != 0;
            if (!ownMove) {
                oppChecks &= checks[i];
            } else {
                ownChecks &= checks[i];
                // before our own move the same side was to move as now
                if (keys[i - 1] == current && ++found == n) {
                    return 1 | (ownChecks ? 2 : 0) | (oppChecks ? 4 : 0);
                }
            }
        }
        return 0;
    }

    // Score for the side to move: checking forever loses, any other repetition is a draw.
    public int repetitionValue(int status) {
        boolean own = (status & 2) != 0, opp = (status & 4) != 0;
        if (own && !opp) {
            return -9900;
        }
        if (opp && !own) {
            return 9900;
        }
        return 0;
    }
}
