/*
 * Draws and drives a board game on a 9-by-10 grid held in a 256-square Position, for a phone
 * canvas. update() reads keys to move the cursor and pick or move pieces through tryMove();
 * selectSquare() applies a move given as two squares; paint() animates the last move, then redraws
 * the board, highlights and cursor. A 256-byte snapshot (markers) is drawn in place of the live
 * board while a move slides and while state is 2. pendingResult carries a move's outcome from the
 * move call to the end of its animation, where the even codes 2, 4 and 6 make the next paint call
 * startSearch().
 */
import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public final class BoardView {
    private Image boardImage;

    private static Font font = Font.getFont(Font.FACE_SYSTEM, Font.STYLE_BOLD | Font.STYLE_ITALIC, Font.SIZE_LARGE);

    static {
        font.charWidth(' ');
        font.getHeight();
    }

    private SearchTree game;

    /**
     * Cursor cell in grid terms, column 0..8 and row 0..9, before flipping; update() wraps both,
     * so they stay in range.
     */
    private int cursorCol, cursorRow;
    /**
     * Source square picked with key 5; zero means nothing is picked, which makes the next non-own
     * square report an illegal move.
     */
    private int pendingFrom;
    /**
     * Packed move from Position.move(), split again with moveSrc/moveDst; it is both the move
     * being animated and the pair highlighted after it.
     */
    private int selectedSquare;
    // 0: not set up, 1: running, 2: searching, 3: finished
    private volatile int state;
    private boolean initialized;
    private int cellSize;
    private int viewWidth;
    private int viewHeight;
    private int originX;
    private int originY;
    private PieceSheet pieceSheet;
    private Image shadowImage;

    /**
     * Cycles 0..5 on each blinking-pointer draw; values 0..2 draw the pointer in place and 3..5
     * draw it 3 px lower.
     */
    private short blinkFrame;

    /* the positions of all the pieces */
    private byte[] markers;
    public byte[] moveHints = null;

    private int animX;
    private int animY;
    private boolean moving;
    /**
     * -999 means no result; 2, 4 and 6 (quiet, capture, check) come from tryMove and survive the
     * animation, while 3, 5 and 7 come from selectSquare and are cleared when it ends.
     */
    private int pendingResult;
    public static boolean flipped = false;
    public static boolean animating;
    public static boolean won;

    public BoardView() {
        pendingResult = -999;
        moving = false; //moving or animating
        animating = false; //animating
        flipped = false;
        won = false;
        animX = animY = -1;
        cursorCol = 0;
        // Row 9 is the bottom row, so the cursor starts there.
        cursorRow = 9;
        markers = new byte[256];
        blinkFrame = 0;
        game = new SearchTree();
        game.state = new Position();
        state = 0;
        initialized = false;
        ImageLoader.loadPointerImage();
        game.state.loadPosition(Position.startPositions[0]);
    }

    public final void paint(Graphics g) {
        // Animation path, taken while moving is true; it draws from markers and skips the moved
        // piece's source square so that piece can be drawn separately.
        if (moving) {
            // With animating false the moved piece is drawn still at its source square and paint
            // returns without advancing it.
            if (animating == false) {
                final int selectedSq = Position.moveSrc(selectedSquare);
                final int fsq = flipped ? Position.squareFlip(selectedSq) : selectedSq;
                final int fx = (originX + (Position.fileX(fsq) - 3) * cellSize);
                final int fy = (originY + (Position.rankY(fsq) - 3) * cellSize);
                g.drawImage(boardImage, originX, originY, Graphics.TOP | Graphics.LEFT);
                for (int sq = 0; sq < 256; sq++) {
                    if (Position.inBoard(sq) == true) {
                        if (sq != selectedSq) {
                            if (markers[sq] > 0) {
                                // Marker values 9..15 map to frames 0..6 and values above 16
                                // subtract 10, so 17 gives frame 7 and 20 gives frame 10; 16 and
                                // values up to 8 draw nothing.
                                if (markers[sq] > 8 && markers[sq] < 16) {
                                    drawPieceAt(markers[sq] - 9, sq, g);
                                }
                                if (markers[sq] > 16) {
                                    drawPieceAt(markers[sq] - 10, sq, g);
                                }
                            }
                        }
                    }
                }
                int markerSq = markers[selectedSq];
                if (markerSq > 0) {
                    if (markerSq > 8 && markerSq < 16) {
                        markerSq -= 9;
                    }
                    if (markerSq > 16) {
                        markerSq -= 10;
                    }
                }
                pieceSheet.drawFrame(markerSq, fx+1, fy+1, 0, g);
                return;
            }
            final int selectedSq = Position.moveSrc(selectedSquare);
            final int destSq = Position.moveDst(selectedSquare);
            int selectedx;
            final int fsq = flipped ? Position.squareFlip(selectedSq) : selectedSq;
            selectedx = (originX + (Position.fileX(fsq) - 3) * cellSize);
            int selectedy = (originY + (Position.rankY(fsq) - 3) * cellSize);
            final int fsq1 = flipped ? Position.squareFlip(destSq) : destSq;
            int desx = (originX + (Position.fileX(fsq1) - 3) * cellSize);
            int desy = (originY + (Position.rankY(fsq1) - 3) * cellSize);
            boolean ff = false;
            if (animX == -1) {
                animX = selectedx;
                animY = selectedy;
            }
            // The piece kind is read from the live board at the destination, since the move is
            // already made; both sides reduce to 0..6 here (9→0, 17→0) to choose how it slides.
            int index = game.state.squares[destSq];
            if (index > 8 && index < 16) {
                index -= 9;
            }
            if (index > 16) {
                index -= 17;
            }
            // Step per frame is a quarter cell, clamped to the target. With cellSize 26, uw is 6
            // and a two-cell slide of 52 px goes 6, 12, …, 48 and then snaps to 52, taking 9
            // paints.
            int uw = cellSize / 4;
            switch (index) {
                case 0:
                case 1:
                case 2:
                case 4:
                case 5:
                case 6:
                    if (selectedx < desx) {
                        if (animX + uw < desx) {
                            animX += uw;
                        } else {
                            animX = desx;
                        }
                    } else if (selectedx > desx) {
                        if (animX - uw > desx) {
                            animX -= uw;
                        } else {
                            animX = desx;
                        }
                    }
                    if (selectedy < desy) {
                        if (animY + uw < desy) {
                            animY += uw;
                        } else {
                            animY = desy;
                        }
                    } else if (selectedy > desy) {
                        if (animY - uw > desy) {
                            animY -= uw;
                        } else {
                            animY = desy;
                        }
                    }

                    break;
                case 3:
                    // this piece moves twice as fast along its longer axis
                    if (Math.abs(desx - selectedx) < Math.abs(desy - selectedy)) {
                        if (selectedx < desx) {
                            if (animX + uw < desx) {
                                animX += uw;
                            } else {
                                animX = desx;
                            }
                        } else if (selectedx > desx) {
                            if (animX - uw > desx) {
                                animX -= uw;
                            } else {
                                animX = desx;
                            }
                        }
                        if (selectedy < desy) {
                            if (animY + uw < desy) {
                                animY += uw * 2;
                            } else {
                                animY = desy;
                            }
                        } else if (selectedy > desy) {
                            if (animY - uw > desy) {
                                animY -= uw * 2;
                            } else {
                                animY = desy;
                            }
                        }
                    } else {
                        if (selectedx < desx) {
                            if (animX + uw < desx) {
                                animX += uw * 2;
                            } else {
                                animX = desx;
                            }
                        } else if (selectedx > desx) {
                            if (animX - uw > desx) {
                                animX -= uw * 2;
                            } else {
                                animX = desx;
                            }
                        }
                        if (selectedy < desy) {
                            if (animY + uw < desy) {
                                animY += uw;
                            } else {
                                animY = desy;
                            }
                        } else if (selectedy > desy) {
                            if (animY - uw > desy) {
                                animY -= uw;
                            } else {
                                animY = desy;
                            }
                        }
                    }
                    break;
            }
            g.drawImage(boardImage, originX, originY, Graphics.TOP | Graphics.LEFT);
            for (int sq = 0; sq < 256; sq++) {
                if (Position.inBoard(sq) == true) {
                    if (sq != selectedSq) {
                        if (markers[sq] > 0) {
                            if (markers[sq] > 8 && markers[sq] < 16) {
                                drawPieceAt(markers[sq] - 9, sq, g);
                            }
                            if (markers[sq] > 16) {
                                drawPieceAt(markers[sq] - 10, sq, g);
                            }
                        }
                    }
                }
            }
            int markerSq = markers[selectedSq];
            if (markerSq > 0) {
                if (markerSq > 8 && markerSq < 16) {
                    markerSq -= 9;
                }
                if (markerSq > 16) {
                    markerSq -= 10;
                }
            }
            // The sprite frame comes from the snapshot value at the source square, with the same
            // 9/10 subtraction as above.
            pieceSheet.drawFrame(markerSq, animX+1, animY+1, 0, g);
            g.drawImage(shadowImage, animX+1, animY+1, 0);

            // On arrival the animation state is reset and paint falls through to a full redraw;
            // only the even results are kept so the next paint can start a search.
            if (animX == desx && animY == desy) {
                ff = true;
                if (pendingResult != 2 && pendingResult != 4 && pendingResult != 6) {
                    pendingResult = -999;
                }

                animX = animY = -1;

                moving = false;
            }

            if (!ff) {
                return;
            }
        } else if (pendingResult == 2 || pendingResult == 4 || pendingResult == 6) {
            if (state == 3) {
                System.out.println("asff");
            }
            startSearch();
            pendingResult = -999;
        }

        // One-time setup on the first paint, or after state returns to 0; images and layout are
        // built only while initialized is false.
        if (state == 0) {
            state = 1;
            viewWidth = GameCanvas.screenWidth;
            // 30 px of the screen height are kept off the board.
            viewHeight = GameCanvas.screenHeight - 30;

            if (!initialized) {

                initialized = true;

                String path = "/img/";

                // The cell size is snapped to 26, 18 or 13 with matching image folders. On
                // 240×320, viewHeight is 290, min(26, 29) gives 26, so the large set with 22-px
                // frames is used.
                cellSize = Math.min(viewWidth / 9, viewHeight / 10);

                if (cellSize >= 26) {
                    cellSize = 26;
                    path = path + "large/";
                    pieceSheet = new PieceSheet(ImageLoader.loadImage(path + "pieces.png"), 22, 22);
                    shadowImage = ImageLoader.loadImage(path + "shadow.png");
                } else if (cellSize >= 18) {
                    cellSize = 18;
                    path = path + "medium/";
                    pieceSheet = new PieceSheet(ImageLoader.loadImage(path + "pieces.png"), 18, 18);
                } else {
                    cellSize = 13;
                    path = path + "small/";
                    pieceSheet = new PieceSheet(ImageLoader.loadImage(path + "pieces.png"), 12, 12);
                }

                shadowImage = ImageLoader.loadImage(path + "shadow.png");

                int boardWidth = cellSize * 9;
                int boardHeight = cellSize * 10;
                try {
                    boardImage = Image.createImage(path + "board.png");
                } catch (Exception e) {
                    // A missing board image stops setup with an unchecked exception carrying only
                    // the message.
                    throw new RuntimeException(e.getMessage());
                }

                // Centres the board; on 240×290 with 26-px cells this gives originX (240−234)/2 =
                // 3 and originY (290−260)/2 = 15.
                originX = (viewWidth - boardWidth) / 2;
                originY = (viewHeight - boardHeight) / 2;
            }
            /*Sau khi xong thi goi vào day, no se kiem tra thang choi ben kia la den hay do
             * neu ben kia la do thi moi vao search
             */
            if (game.state.sidePlayer == 0 ? flipped : !flipped) {
                // At setup, startSearch runs when side 0 is to move and the board is flipped, or
                // when another side is to move and it is not.
                startSearch();
                return;
            }
        }

        g.drawImage(boardImage, originX, originY, Graphics.TOP | Graphics.LEFT);
        for (int sq = 0; sq < 256; sq++) {
            if (Position.inBoard(sq) == true) {
                int pc;
                // While searching, the frozen snapshot is shown instead of the live board.
                if (state != 2) {
                    pc = game.state.squares[sq];
                } else {
                    pc = markers[sq];
                }
                if (pc > 0) {
                    if (pc > 8 && pc < 16) {
                        drawPieceAt(pc - 9, sq, g);
                    }
                    if (pc > 16) {
                        drawPieceAt(pc - 10, sq, g);
                    }
                }
            }
        }
        int selectedSq = 0;
        int destSq = 0;
        // A recorded move shows a filled square at its source and a frame at its destination;
        // otherwise only the picked square, if any, is framed.
        if (selectedSquare > 0) {
            selectedSq = Position.moveSrc(selectedSquare);
            destSq = Position.moveDst(selectedSquare);
            drawMarker(g, (short) 3, selectedSq);
            drawMarker(g, (short) 2, destSq);
        } else {
            if (pendingFrom > 0) {
                drawMarker(g, (short) 2, pendingFrom);
            }
        }
        // Grid cells sit at offset 3 inside the 256-square layout, so column 0, row 9 becomes
        // coordXY(3, 12).
        final int sq = Position.coordXY(cursorCol + 3, cursorRow + 3);
        final int curSq = flipped ? Position.squareFlip(sq) : sq;

        // Off the highlighted squares the pointer blinks over squares with bit 8 set when not
        // flipped, and over those without it (empty squares included) when flipped.
        if (curSq != selectedSq && curSq != destSq && curSq != pendingFrom) {
            if (flipped) {
                if ((game.state.squares[curSq] & 8) != 0) {
                    drawMarker(g, (short) 0, curSq);
                } else {
                    drawMarker(g, (short) 1, curSq);
                }
            } else {
                if ((game.state.squares[curSq] & 8) == 0) {
                    drawMarker(g, (short) 0, curSq);
                } else {
                    drawMarker(g, (short) 1, curSq);
                }
            }
        } else {
            drawMarker(g, (short) 0, curSq);

        }
    }

    // type 0: pointer, 1: blinking pointer, 2: frame, 3: filled square
    private void drawMarker(Graphics g, short type, int sq) {
        int i = flipped ? Position.squareFlip(sq) : sq;
        int x = (originX + (Position.fileX(i) - 3) * cellSize);
        int y = (originY + (Position.rankY(i) - 3) * cellSize);

        // Frame size per cell size: 26 gives 25 and 18 gives 20; 13 falls through to 14.
        final int frameSize = cellSize == 36 ? 34 : cellSize == 26 ? 25 : cellSize == 18 ? 20 : 14;

        switch (type) {
            case 0:
                g.drawImage(ImageLoader.pointerImage, x + cellSize / 2 - 3, y + cellSize / 2, Graphics.TOP | Graphics.LEFT);
                break;

            case 1:
                blinkFrame = (short) ((blinkFrame + 1) % 6);
                if (blinkFrame < 3) {
                    g.drawImage(ImageLoader.pointerImage, x + cellSize / 2 - 3, y + cellSize / 2, Graphics.TOP | Graphics.LEFT);
                } else {
                    g.drawImage(ImageLoader.pointerImage, x + cellSize / 2 - 3, y + cellSize / 2 + 3, Graphics.TOP | Graphics.LEFT);
                }
                break;

            case 2:
                g.setColor(0xe20000);
                g.drawRect(x - 1, y - 1, frameSize, frameSize);
                g.drawRect(x, y, frameSize - 2, frameSize - 2);
                break;

            case 3:
                g.setColor(0xe20000);
                g.fillRect(x + cellSize / 4, y + cellSize / 4, cellSize / 2, cellSize / 2);
                break;
        }
    }

    private void drawPieceAt(int pc, int sq, Graphics g) {

        int i = flipped ? Position.squareFlip(sq) : sq;
        int x = (originX + (Position.fileX(i) - 3) * cellSize);
        int y = (originY + (Position.rankY(i) - 3) * cellSize);
        // 18-px sprites fill an 18-px cell and are drawn flush; the other sizes leave a 1-px
        // inset.
        if (cellSize == 18) {
            pieceSheet.drawFrame(pc, x, y, 0, g);
        } else {
            pieceSheet.drawFrame(pc, x + 1, y + 1, 0, g);
        }
    }

    public final boolean isFinished() {

        return checkResult(-1);
    }

    /**
     * Shared end check. inc is -1 from isFinished, where a mate or a losing repetition sets won; a
     * move code of zero or more is stored in pendingResult only when the game goes on.
     */
    private boolean checkResult(int inc) {
        System.out.println("getResult");

        if (game.state.isMate()) {
            if (inc < 0) {
                won = true;
                System.out.println("win");
            }

            state = 3;

            return true;
        }

        // The repetition value is negated for move codes, so the same repetition scores from the
        // opposite side; a score under -9800 sets won.
        int mvs = game.state.repetitionStatus(3);
        if (mvs > 0) {
            int score = inc < 0 ? game.state.repetitionValue(mvs) : -game.state.repetitionValue(mvs);

            if (score < -9800) {
                won = true;
                System.out.println("win");
            }

            state = 3;

            return true;
        } else if (game.state.moveCount == 100) {
            state = 3;

            return true;
        }

        if (inc >= 0) {
            pendingResult = inc;
        }

        return false;
    }

    /**
     * Does nothing once the game is over; otherwise marks state 2 and freezes the current board
     * into markers for painting.
     */
    private void startSearch() {
        if (isFinished()) {
            return;
        }

        state = 2;

        // snapshot of the board drawn while searching
        System.arraycopy(game.state.squares, 0, markers, 0, 256);

        System.currentTimeMillis();

        System.out.println("new thread");
    }

    /**
     * Applies a move given by its two squares; negative values are signed bytes and get 256 added,
     * so -77 becomes 179.
     */
    public final void selectSquare(int from, int to) {


        if (from < 0) {
            from += 256;
        }
        if (to < 0) {
            to += 256;
        }
        System.out.println("sqSelected:" + from + " sq:" + to);
        final int pos = Position.move(from, to);

        // The target's contents are read before makeMove so a capture can still be detected
        // afterwards.
        final int point = game.state.squares[Position.moveDst(pos)];

        game.state.makeMove(pos);
        // Outcome codes: 3 quiet, 5 capture, 7 check, with check taking precedence over capture.
        int moveResult = 3;
        if (point > 0) {
            game.state.onCapture();
            moveResult = 5;
        }
        boolean isCheck = game.state.inCheck();
        if (isCheck) {
            moveResult = 7;
            GameOwner.showMessage("Chiếu tướng");
        }

        selectedSquare = pos;


        // Leaves the searching state so later paints show the live board again.
        state = 1;

        checkResult(moveResult);
        if (state == 3) {
            animY = 0;
        }
        moving = true;
        animating = true;
    }

    public final void update() {
        // Input is ignored while a move is sliding.
        if (moving == false) {
            int dx = 0, dy = 0;
            // key 5 picks a piece of the side to move or moves the picked one, unless a search
            // runs or the game is over
            if (state != 2 && state != 3 && GameCanvas.keyHeld[5]) {
                final int sq = Position.coordXY(BoardView.this.cursorCol + 3, BoardView.this.cursorRow + 3);
                final int curSq = flipped ? Position.squareFlip(sq) : sq;
                // A square holding a piece of the side to move becomes the picked source and
                // clears the last-move highlight; any other square is taken as the target.
                if (((game.state.squares[curSq] & Position.sideTag(game.state.sidePlayer)) != 0)) {
                    selectedSquare=0;
                    pendingFrom = curSq;
                } else {
                    // moveHints keeps the attempted from/to pair as bytes and is set back to null
                    // when the move is rejected.
                    moveHints = new byte[2];
                    moveHints[0] = (byte) pendingFrom;
                    moveHints[1] = (byte) curSq;
                    if (pendingFrom > 0 ) {
                        int pos = Position.move(pendingFrom, curSq);
                        boolean valid = tryMove(pos);
                        if (valid) {
                            System.out.println("sqSelected:" + moveHints[0]);
                            System.out.println("sq:" + moveHints[1]);
                        } else {
                            GameOwner.showMessage("Nước này không đi được");
                            moveHints = null;
                        }
                    } else {
                        GameOwner.showMessage("Nước này không đi được");
                        moveHints = null;
                    }

                }
            }

            // On one axis a later key overrides an earlier one, so holding 2 and 8 moves down.
            if (GameCanvas.keyHeld[2]) {
                dy = -1;
            }
            if (GameCanvas.keyHeld[8]) {
                dy = 1;
            }
            if (GameCanvas.keyHeld[4]) {
                dx = -1;
            }
            if (GameCanvas.keyHeld[6]) {
                dx = 1;
            }
            // Adding 9 or 10 before the modulus keeps the result non-negative: column 0 minus 1
            // gives (0−1+9)%9 = 8.
            cursorCol = (cursorCol + dx + 9) % 9;
            cursorRow = (cursorRow + dy + 10) % 10;
        }
    }

    /**
     * Checks legality first, then snapshots the board into markers before makeMove so the
     * animation draws the pre-move position; makeMove itself may still refuse the move.
     */
    private boolean tryMove(int pos) {
        boolean valid = game.state.legalMove(pos);
        if (valid) {
            final int destSq = Position.moveDst(pos);
            final int point = game.state.squares[destSq];
            System.arraycopy(game.state.squares, 0, markers, 0, 256);

            valid = game.state.makeMove(pos);
            if (valid) {

                if (point > 0) {
                    game.state.onCapture();
                }
                moving = true;

                // Local outcome codes: 6 check, 4 capture, 2 quiet; these even values start a
                // search once the slide ends.
                pendingResult = game.state.inCheck() ? 6
                        : point > 0 ? 4
                        : 2;
                if (pendingResult == 6) {
                    GameOwner.showMessage("Chiếu tướng");
                }
                pendingFrom = 0;
                selectedSquare = pos;
            } else {
                System.out.println("illegal");
                GameOwner.showMessage("Nước này không đi được");
            }
        }

        return valid;
    }
}
