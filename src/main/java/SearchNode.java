final class SearchNode {
    // only allocated by SearchTree
}
