package app.creative

/**
 * Which way a pager button moves: to the next page or the previous one.
 */
enum class ScrollDirection {
    Forward,
    Backward,
}
