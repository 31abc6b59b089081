/*
 * Mutable record of an item's index, its pinned-item handle and a visibility flag.
 */
package app.compose;

import androidx.compose.foundation.lazy.layout.LazyLayoutPinnedItemList;

public final class LazyItemState {
    public int index;
    public LazyLayoutPinnedItemList.PinnedItem itemHandle;
    public boolean visible;

}
