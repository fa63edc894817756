final class SearchNode {
    // only allocated by SearchTree for now
}
