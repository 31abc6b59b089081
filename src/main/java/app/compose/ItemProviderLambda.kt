/*
 * Builds a new item provider on each invocation from the builder held in one state and the range
 * held in the list state's tracker, so the provider follows both of their current values.
 */
package app.compose

import androidx.compose.foundation.lazy.layout.NearestRangeKeyIndexMap
import androidx.compose.runtime.State
import kotlin.jvm.internal.Lambda
import kotlin.ranges.IntRange

public class ItemProviderLambda(
    private val providerState: State<Any?>,
    private val state: LazyListState,
    private val intervals: StateHolder,
) : Lambda<LazyListItemProviderImpl>(0), Function0<LazyListItemProviderImpl> {

    public override fun invoke(): LazyListItemProviderImpl {
        val builder = providerState.value as LazyListBuilder
        // Keys are mapped only over the tracker's current range; if the range state holds anything
        // other than an IntRange, the cast throws.
        val keyMapping = NearestRangeKeyIndexMap(state.rangeTracker.rangeState.value as IntRange, builder)

        return LazyListItemProviderImpl(state, builder, intervals, keyMapping)
    }
}
