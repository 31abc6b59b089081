package app.compose;

import java.util.List;

/**
 * Layout state that adds scroll bounds, an item provider and pinned indices.
 */
public interface LazyLayoutState extends androidx.compose.foundation.lazy.layout.b0_2 {
    StateHolder getScrollState();

    androidx.compose.foundation.lazy.layout.e0_2 getItemProvider();

    List<Integer> getPinnedIndices();
}
