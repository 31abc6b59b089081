/*
 * Answers the lazy layout's queries for item count, keys, indices, content types and item content,
 * all taken from one builder's intervals. A global index is turned into a position within its
 * interval by subtracting that interval's start index before the interval's lambdas run.
 */
package app.compose

import androidx.compose.foundation.lazy.layout.LazyLayoutPinnableItem
import androidx.compose.foundation.lazy.layout.LazyLayoutKeyIndexMap
import androidx.compose.foundation.lazy.layout.NearestRangeKeyIndexMap
import androidx.compose.runtime.Composable

/**
 * Provides lazy item data backed by a [LazyListBuilder] and an item key mapping.
 */
public class LazyListItemProviderImpl(
    public val state: LazyListState,
    private val itemsSource: LazyListBuilder,
    private val intervals: StateHolder,
    private val keyMapping: NearestRangeKeyIndexMap,
) : LazyLayoutState {

    override val itemCount: Int get() = itemsSource.intervalList().size

    /**
     * The range-limited key map is consulted first, and the builder's own key is used for indices
     * it does not cover.
     */
    public override fun getKey(index: Int): Any = keyMapping.getKey(index) ?: itemsSource.getKey(index)

    public override fun getIndex(key: Any): Int = keyMapping.getIndex(key)

    @Composable
    public override fun Item(index: Int, key: Any) {
        LazyLayoutPinnableItem(key, index, state.pinnedItems) {
            val itemInfo = itemsSource.intervals[index]
            // For example, index 7 in an interval starting at 5 gives local index 2.
            val localIndex = index - itemInfo.startIndex
            itemInfo.value.itemContent.invoke(intervals, localIndex)
        }
    }

    override fun getContentType(index: Int): Any? {
        val itemInfo = itemsSource.intervals[index]
        val localIndex = index - itemInfo.startIndex
        return itemInfo.value.type.invoke(localIndex)
    }
    override val scrollState: StateHolder get() = intervals
    override val itemProvider: LazyLayoutKeyIndexMap get() = keyMapping

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        // Equality and hashing depend only on the builder, so two providers over the same builder
        // compare equal even if their key maps or states differ.
        return other is LazyListItemProviderImpl && itemsSource == other.itemsSource
    }

    override fun hashCode(): Int = itemsSource.hashCode()

    public override val pinnedIndices: List<Int>
        get() = emptyList()
}
