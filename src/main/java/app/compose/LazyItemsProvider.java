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
    public final int b() {
        return state.getLayoutInfo().getTotalItemsCount();
    }

    @Override
    public final void c() {
        RemeasureTarget layoutResult = state.remeasurement;
        if (layoutResult != null) {
            layoutResult.forceRemeasure();
        }
    }

    @Override
    public final boolean d() {
        return !state.getLayoutInfo().getVisibleItemsInfo().isEmpty();
    }

    @Override
    public final int e() {
        int baseIndex = 0;
        int offset = ((MutableIntState) state.scrollPosition.indexState).n();
        return Math.max(baseIndex, offset);
    }


    @Override
    public final int f() {
        int offset = Math.min(b() - 1, CollectionsKt.last(state.getLayoutInfo().getVisibleItemsInfo()).getIndex());
        return offset;
    }
}
