/*
 * Adapts ListState to the lazy layout beyond-bounds contract. Item counts and visible items are
 * read from the state's layout info, and remeasure requests go to the RemeasureTarget that
 * LazyStateRef stored on the state.
 */
package app.compose;

import androidx.compose.runtime.MutableIntState;

import kotlin.collections.CollectionsKt;

import node.RemeasureTarget;

public final class LazyItemsProvider implements androidx.compose.foundation.lazy.layout.LazyLayoutBeyondBoundsState {

    public final ListState state;

    public LazyItemsProvider(ListState state) {
        this.state = state;
    }

    @Override
    public final int getItemCount() {
        return state.getLayoutInfo().getTotalItemsCount();
    }

    @Override
    public final void remeasure() {
        // When remeasurement is still null, for example before LazyStateRef has stored a target,
        // this call does nothing.
        RemeasureTarget layoutResult = state.remeasurement;
        if (layoutResult != null) {
            layoutResult.forceRemeasure();
        }
    }

    @Override
    public final boolean getHasVisibleItems() {
        return !state.getLayoutInfo().getVisibleItemsInfo().isEmpty();
    }

    @Override
    public final int getFirstPlacedIndex() {
        int baseIndex = 0;
        // A negative stored index is clamped to 0.
        int offset = ((MutableIntState) state.scrollPosition.indexState).getIntValue();
        return Math.max(baseIndex, offset);
    }


    @Override
    public final int getLastPlacedIndex() {
        // CollectionsKt.last throws NoSuchElementException when no items are visible, so this
        // needs getHasVisibleItems to be true. The result is capped at itemCount - 1.
        int offset = Math.min(getItemCount() - 1, CollectionsKt.last(state.getLayoutInfo().getVisibleItemsInfo()).getIndex());
        return offset;
    }
}
