/*
 * Collects item intervals. The constructor runs the builder function with this object as the
 * LazyScope, and each item call appends a new ItemDescriptor to the MutableIntervalList that
 * getIntervals returns.
 */
package app.compose;

import androidx.compose.foundation.lazy.layout.MutableIntervalList;

import composable.ContentLambda;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public final class LazyListBuilder extends androidx.compose.foundation.lazy.layout.LazyLayoutIntervalContent<ItemDescriptor> implements LazyScope {

    public final MutableIntervalList<ItemDescriptor> intervals = new MutableIntervalList<>();

    public LazyListBuilder(Function1<? super LazyScope, Unit> builder) {
        // Field initializers run before this body, so intervals already exists when the builder
        // calls item, and it is filled by the time the constructor returns.
        builder.invoke(this);
    }

    @Override
    public final void item(int index, Function1 typeFn, ContentLambda content) {
        ItemDescriptor descriptor = new ItemDescriptor(typeFn, content);
        intervals.addInterval(index, descriptor);
    }

    @Override
    public final MutableIntervalList getIntervals() {
        return intervals;
    }
}
