/*
 * Builds CleverTapHelper instances lazily behind the Kotlin Function0 interface.
 */
package com.drabevia.android.taximagic;

import com.drabevia.android.taximagic.util.CleverTapHelper;

import kotlin.jvm.functions.Function0;

/**
 * Each call creates a new CleverTapHelper.
 */
public final class CleverTapHelperProvider implements Function0 {
    @Override
    public final Object invoke() {
        // Reading INSTANCE initializes AppDependencies, if needed, before the helper is built.
        AppDependencies dependencies = AppDependencies.INSTANCE;
        return new CleverTapHelper();
    }
}
