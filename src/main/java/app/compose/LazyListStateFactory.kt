package app.compose

/** Creates a new [LazyListState] with both constructor arguments set to zero. */
public fun LazyListStateFactory(): LazyListState = LazyListState(0, 0)
