/*
 * Builds LazyMeasuredItem instances while the list is measured. The base LayoutVariant receives
 * the offset, layout state and measure scope. This class keeps the item count, spacing, alignment,
 * start and end offsets, packed constraints and the ListState. createMeasuredItem combines these
 * fixed values with the per-item index, key, content type, placeables and offset. On each call it
 * also reads the current layout direction and the state's item animator.
 */
package app.compose;

import alignment.ImageAlignment;

import androidx.compose.foundation.lazy.layout.LazyLayoutItemAnimator;

import java.util.List;

import unit.Direction;

public final class LazyMeasuredItemFactory extends LayoutVariant {
    public final androidx.compose.foundation.lazy.layout.LazyLayoutMeasureScope measureScope;
    public final int itemCount;
    public final int spacing;
    public final ImageAlignment.AlignmentWeight alignment;
    public final int startOffset;
    public final int endOffset;
    public final long packedConstraints;
    public final ListState state;

    public LazyMeasuredItemFactory(
            final long offset,
            final LazyLayoutState layoutState,
            final androidx.compose.foundation.lazy.layout.LazyLayoutMeasureScope measureScope,
            final int itemCount,
            final int spacing,
            final ImageAlignment.AlignmentWeight alignment,
            final int startOffset,
            final int endOffset,
            final long packedConstraints,
            final ListState state
    ) {
        // The measure scope goes to the base class and to this class's own field, which
        // createMeasuredItem reads for the layout direction.
        super(offset, layoutState, measureScope);
        this.measureScope = measureScope;
        this.itemCount = itemCount;
        this.spacing = spacing;
        this.alignment = alignment;
        this.startOffset = startOffset;
        this.endOffset = endOffset;
        this.packedConstraints = packedConstraints;
        this.state = state;
    }


    public final LazyMeasuredItem createMeasuredItem(
            int index,
            Object key,
            Object contentType,
            List<? extends androidx.compose.ui.layout.Placeable> placeables,
            long offset
    ) {
        // The last item gets no trailing spacing
        int effectiveSpacing = (index == itemCount - 1) ? 0 : spacing;
        Direction layoutDirection = measureScope.getLayoutDirection();
        // The animator is read from state on every call rather than stored, so each item gets
        // whatever animator the state holds at measure time.
        LazyLayoutItemAnimator<LazyMeasuredItem> itemAnimator = state.itemAnimator;

        return new LazyMeasuredItem(
                index,
                placeables,
                alignment,
                layoutDirection,
                startOffset,
                endOffset,
                effectiveSpacing,
                packedConstraints,
                key,
                contentType,
                itemAnimator,
                offset
        );
    }
}
