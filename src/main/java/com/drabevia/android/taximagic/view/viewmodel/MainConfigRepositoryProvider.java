package com.drabevia.android.taximagic.view.viewmodel;

import com.drabevia.android.taximagic.AppDependencies;

import kotlin.jvm.functions.Function0;

/**
 * Supplies the config repository, fetched anew from AppDependencies on each invoke.
 */
public final class MainConfigRepositoryProvider implements Function0 {
    @Override
    public final Object invoke() {
	AppDependencies.INSTANCE.getClass();
        return AppDependencies.getConfigRepository();
    }
}
