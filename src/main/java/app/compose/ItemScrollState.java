/*
 * Holds the first visible index and offset as snapshot int state, and keeps a nearest-range
 * tracker in step with the index. setIndexAndOffset rejects a negative index with
 * IllegalArgumentException before touching any state. Otherwise it writes the index, then the
 * range tracker, then the offset.
 */
package app.compose;

import androidx.compose.foundation.lazy.layout.LazyLayoutNearestRangeState;
import androidx.compose.runtime.MutableIntState;
import androidx.compose.runtime.SnapshotIntStateKt;

public final class ItemScrollState {

    public final LazyLayoutNearestRangeState itemPinner;
    public final MutableIntState indexState;
    public final MutableIntState offsetState;
    public boolean dirty;
    public Object pendingValue;


    public ItemScrollState(int initialIndex, int initialOffset) {
        this.indexState = SnapshotIntStateKt.mutableIntStateOf(initialIndex);
        this.offsetState = SnapshotIntStateKt.mutableIntStateOf(initialOffset);
        // The tracker starts at the initial index, with 30 and 100 passed as its other two
        // arguments.
        this.itemPinner = new LazyLayoutNearestRangeState(initialIndex, 30, 100);
    }

    public final void setIndexAndOffset(int newIndex, int newOffset) {
        // The int is widened to float for this comparison, which for any int gives the same result
        // as newIndex >= 0. For -1 the message reads "Index should be non-negative (-1)".
        if (newIndex >= 0.0F) {
            this.indexState.setIntValue(newIndex);

            itemPinner.update(newIndex);

            offsetState.setIntValue(newOffset);
        } else {
            String message = MessageUtils.formatIndexMessage("Index should be non-negative (", newIndex, ')');
            throw new IllegalArgumentException(message);
        }
    }

}
