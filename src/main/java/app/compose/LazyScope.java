/*
 * Builder scope whose default item method throws IllegalStateException unless an implementation
 * overrides it.
 */
package app.compose;

import composable.ContentLambda;

import kotlin.jvm.functions.Function1;

public interface LazyScope {
    default void item(int index, Function1 typeFn, ContentLambda content) {
        throw new IllegalStateException("The method is not implemented");
    }

}
