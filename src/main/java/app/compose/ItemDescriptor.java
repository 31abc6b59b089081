/*
 * Interval entry that carries a per-index content-type function and the item's content. It
 * supplies no key function, so getKey returns null.
 */
package app.compose;

import composable.ContentLambda;

import kotlin.jvm.functions.Function1;

public final class ItemDescriptor implements androidx.compose.foundation.lazy.layout.LazyLayoutIntervalContent.Interval {

    public final Function1<Integer, Object> typeFn;
    public final ContentLambda content;

    public ItemDescriptor(Function1 typeFn, ContentLambda content) {
        this.typeFn = typeFn;
        this.content = content;
    }

    @Override
    public final Function1<Integer, Object> getKey() {
        return null;
    }

    @Override
    public final Function1<Integer, Object> getType() {
        return typeFn;
    }
}
