/*
 * Exposes ListState to the lazy layout semantics contract. Scroll positions are estimated as the
 * first visible index times 500 plus the first item's offset. The maximum adds 100 while the list
 * can scroll forward. scrollToItem runs a ScrollResetSuspendLambda through ListState.scroll at
 * default priority. The viewport size is taken from one half of a packed long, chosen by
 * orientation.
 */
package app.compose;

import kotlin.coroutines.Continuation;
import androidx.compose.foundation.lazy.layout.LazyLayoutSemanticState;
import androidx.compose.runtime.MutableIntState;

import gestures.ScrollOrientation;

import kotlin.Unit;
import kotlin.coroutines.intrinsics.IntrinsicsKt;

import mutation.ScrollPriority;

import saveable.StateSaver;

import semantics.ItemCollectionInfo;

public final class LazyLayoutInfoProvider implements LazyLayoutSemanticState {

    public final ListState state;

    public LazyLayoutInfoProvider(ListState state) {
        this.state = state;
    }

    @Override
    public final int getContentPadding() {
        ListState lazyState = this.state;
        int beforePadding = lazyState.getLayoutInfo().getBeforeContentPadding();
        return lazyState.getLayoutInfo().getAfterContentPadding() + beforePadding;
    }

    @Override
    public final float getMaxScrollOffset() {
        ListState lazyState = this.state;

        int firstVisibleItemIndex = ((MutableIntState) lazyState.scrollPosition.indexState).getIntValue();
        int firstVisibleItemOffset = ((MutableIntState) lazyState.scrollPosition.offsetState).getIntValue();

        // One more step past the end while the list can still scroll forward
        if (lazyState.canScrollForward()) {
            // Example: index 3 and offset 40 give 3 * 500 + 40 = 1540, or 1640 while
            // canScrollForward is true.
            return (float) (firstVisibleItemIndex * 500 + firstVisibleItemOffset) + 100;
        }

        return firstVisibleItemIndex * 500 + firstVisibleItemOffset;
    }


    @Override
    public final float getScrollOffset() {
        ListState lazyState = this.state;

        // This is the same estimate as getMaxScrollOffset without the extra 100, so the two match
        // once the list cannot scroll forward.
        return ((MutableIntState) lazyState.scrollPosition.indexState).getIntValue() * 500
                + ((MutableIntState) lazyState.scrollPosition.offsetState).getIntValue();
    }


    @Override
    public final Object scrollToItem(int index, Continuation continuation) {
        StateSaver stateSaver = ListState.saver;
        ListState lazyState = this.state;

        // getClass() here only forces a NullPointerException if state is null, before any
        // scrolling starts.
        lazyState.getClass();

        ScrollResetSuspendLambda lambdaInstance = new ScrollResetSuspendLambda(lazyState, index, null);

        Object result = lazyState.scroll(ScrollPriority.Default, lambdaInstance, continuation);

        // Any result other than the suspension marker becomes Unit, so the method returns either
        // the marker, to suspend the caller, or Unit.
        if (result != IntrinsicsKt.getCOROUTINE_SUSPENDED()) {
            result = Unit.INSTANCE;
        }

        if (result == IntrinsicsKt.getCOROUTINE_SUSPENDED()) {
            return result;
        }

        return Unit.INSTANCE;
    }

    @Override
    public final ItemCollectionInfo collectionInfo() {
        // The literal 0xFFFFFFFF is the int -1 in Java.
        return new ItemCollectionInfo(1, 0xFFFFFFFF);
    }


    @Override
    public final int getViewport() {
        ListState lazyState = this.state;

        // Vertical lists take the low 32 bits of the packed viewport size and other orientations
        // the high 32 bits. For example, a value packing 1080 high and 2000 low gives 2000 when
        // vertical and 1080 otherwise.
        return (int) ((lazyState.getLayoutInfo().getOrientation() == ScrollOrientation.Vertical)
                ? (lazyState.getLayoutInfo().getViewportSize() & 0xFFFFFFFFL)
                : (lazyState.getLayoutInfo().getViewportSize() >> 32));
    }
}
