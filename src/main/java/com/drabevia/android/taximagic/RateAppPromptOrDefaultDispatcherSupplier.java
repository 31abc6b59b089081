/*
 * Type 0 creates a new RateAppPrompt on each call, and any other type returns the coroutine
 * Default dispatcher.
 */
package com.drabevia.android.taximagic;

import com.drabevia.android.taximagic.util.RateAppPrompt;

import kotlin.jvm.functions.Function0;

import kotlinx.coroutines.Dispatchers;

public final class RateAppPromptOrDefaultDispatcherSupplier implements Function0 {

    public final int type;

    public RateAppPromptOrDefaultDispatcherSupplier(int type) {
        super();
        this.type = type;
    }

    @Override
    public final Object invoke() {
        switch (type) {
            case 0:
                AppDependencies dependencies = AppDependencies.INSTANCE;
                return new RateAppPrompt();
            default:
                // Dispatchers.Default is a shared kotlinx.coroutines object, so this branch hands
                // back the same dispatcher each time and does not involve AppDependencies.
                return Dispatchers.getDefault();
        }
    }
}
