/*
 * Moves a set of points outward along fixed direction vectors for ten steps. The static block
 * builds two offset patterns once and shifts every entry by -6 on both axes, so the vectors point
 * in all directions around the origin. The constructor copies the chosen pattern as the starting
 * positions. Each step adds every vector to its point again until the tenth step sets finished.
 * The static patterns are shared by all instances and only read after setup, so each instance
 * keeps its own positions array.
 */
import java.io.IOException;

import javax.microedition.lcdui.Image;

public final class PathAnimation
{
    private int frames;
    public boolean finished;
    private int[][] positions;
    private int[][] path;
    private static int[][] pathA;
    private static int[][] pathB;
    
    public PathAnimation(final int x, final int y, final int n) {
        this.frames = 0;
        // n 0 selects pathA and n 1 selects pathB.
        if (n == 0) {
            this.path = PathAnimation.pathA;
        }
        else if (n == 1) {
            this.path = PathAnimation.pathB;
        }
        // Points start at one copy of their vector, so after k steps a point sits at (k+1) times
        // it. pathA's first vector (-3,-4) ends at (-33,-44).
        this.positions = new int[this.path.length][2];
        for (int i = 0; i < this.positions.length; ++i) {
            this.positions[i][0] = this.path[i][0];
            this.positions[i][1] = this.path[i][1];
        }
    }
    
    public final void step() {
        if (this.finished) {
            return;
        }
        // Once finished is set, further calls return at once, so positions stop at eleven times
        // each vector.
        ++this.frames;
        for (int i = 0; i < this.positions.length; ++i) {
            final int[] array = this.positions[i];
            final int n = 0;
            array[n] += this.path[i][0];
            final int[] array2 = this.positions[i];
            final int n2 = 1;
            array2[n2] += this.path[i][1];
        }
        if (this.frames == 10) {
            this.finished = true;
        }
    }
    
    static {
        try {
            Image.createImage("/ex.png");
        }
        catch (IOException ex) {}
        PathAnimation.pathA = new int[][] { { 3, 2 }, { 4, 2 }, { 5, 1 }, { 6, 1 }, { 7, 2 }, { 8, 2 }, { 9, 3 }, { 9, 4 }, { 10, 5 }, { 10, 6 }, { 9, 7 }, { 9, 8 }, { 8, 9 }, { 7, 9 }, { 6, 10 }, { 5, 10 }, { 4, 9 }, { 3, 9 }, { 2, 8 }, { 2, 7 }, { 1, 6 }, { 1, 5 } };
        PathAnimation.pathB = new int[][] { { 1, 1 }, { 2, 2 }, { 3, 3 }, { 4, 4 }, { 5, 5 }, { 6, 6 }, { 7, 7 }, { 8, 8 }, { 9, 9 }, { 10, 10 }, { 10, 1 }, { 9, 2 }, { 8, 3 }, { 7, 4 }, { 6, 5 }, { 5, 6 }, { 4, 7 }, { 3, 8 }, { 2, 9 }, { 1, 10 } };
        // Centres each offset, so {3,2} becomes {-3,-4} and {10,10} becomes {4,4}.
        for (int i = 0; i < PathAnimation.pathA.length; ++i) {
            final int[] array = PathAnimation.pathA[i];
            final int n = 0;
            array[n] -= 6;
            final int[] array2 = PathAnimation.pathA[i];
            final int n2 = 1;
            array2[n2] -= 6;
        }
        for (int j = 0; j < PathAnimation.pathB.length; ++j) {
            final int[] array3 = PathAnimation.pathB[j];
            final int n3 = 0;
            array3[n3] -= 6;
            final int[] array4 = PathAnimation.pathB[j];
            final int n4 = 1;
            array4[n4] -= 6;
        }
    }
}
