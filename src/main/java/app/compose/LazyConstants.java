/*
 * Shared constants for the lazy list: a spacing value of 1, and one empty measure configuration
 * with zero sizes, an empty item list and vertical orientation.
 */
package app.compose;

import kotlinx.coroutines.CoroutineScopeKt;

import gestures.ScrollOrientation;

import java.util.Map;

import kotlin.collections.CollectionsKt;
import kotlin.collections.MapsKt;
import kotlin.coroutines.EmptyCoroutineContext;

import measure.AlignmentKey;
import measure.MeasureOutcome;

import unit.ConstraintsPacking;
import unit.Densities;

public final class LazyConstants {

    public static final float defaultSpacing = 1f;
    /**
     * The inline MeasureOutcome reports width and height 0, has no alignment lines, and places
     * nothing, so laying out this result draws no children.
     */
    public static final LazyListMeasureConfig emptyMeasureResult = new LazyListMeasureConfig(
            null, 0, false, 0f,
            new MeasureOutcome() {
                public final Map<AlignmentKey, Integer> alignmentLines = MapsKt.emptyMap();

                @Override
                public final Map<AlignmentKey, Integer> getAlignmentLines() { return alignmentLines; }
                @Override
                public final int getHeight() { return 0; }
                @Override
                public final int getWidth() { return 0; }
                @Override
                public final void placeChildren() { }
            },
            0f, false, CoroutineScopeKt.CoroutineScope(EmptyCoroutineContext.INSTANCE),
            Densities.create(), ConstraintsPacking.pack(0, 0, 15),
            CollectionsKt.emptyList(), 0, 0, 0, ScrollOrientation.Vertical, 0, 0
    );
}
