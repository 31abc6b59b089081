/*
 * Builds SearchEngineHolder instances lazily behind the Kotlin Function0 interface, returned as an
 * untyped Object.
 */
package com.drabevia.android.taximagic;

import com.drabevia.android.taximagic.util.SearchEngineHolder;

import kotlin.jvm.functions.Function0;

/**
 * Creates a new SearchEngineHolder on every call.
 */
public final class SearchEngineHolderSupplier implements Function0 {
    @Override
    public final Object invoke() {
        // Reading INSTANCE initializes AppDependencies, if needed, first.
        AppDependencies dependencies = AppDependencies.INSTANCE;
        return new SearchEngineHolder();
    }
}
