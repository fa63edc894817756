/**
 * Holds a position and preallocates 4096 SearchNode objects at construction, printing a line to
 * standard output before and after the allocation loop.
 */
public final class SearchTree
{
    public Position state;
    private SearchNode[] nodes;
    
    public SearchTree() {
        this.nodes = new SearchNode[4096];
        System.out.println("Search");
        for (int i = 0; i < 4096; ++i) {
            this.nodes[i] = new SearchNode();
        }
        System.out.println("Search end");
    }
    
    static {
        final int[] gaps = new int[8];
        gaps[1] = 1;
        gaps[2] = 4;
        gaps[3] = 13;
        gaps[4] = 40;
        gaps[5] = 121;
        gaps[6] = 364;
        gaps[7] = 1093;
    }
}
