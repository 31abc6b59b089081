/*
 * Item provider that also exposes a scroll-bounds holder, a key-to-index map and the list of
 * pinned indices.
 */
package app.compose;

import java.util.List;

public interface LazyLayoutState extends androidx.compose.foundation.lazy.layout.LazyLayoutItemProvider {
    StateHolder getScrollState();

    androidx.compose.foundation.lazy.layout.LazyLayoutKeyIndexMap getItemProvider();

    List<Integer> getPinnedIndices();
}
