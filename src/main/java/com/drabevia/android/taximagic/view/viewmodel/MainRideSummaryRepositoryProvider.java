package com.drabevia.android.taximagic.view.viewmodel;

import com.drabevia.android.taximagic.AppDependencies;

import kotlin.jvm.functions.Function0;

/**
 * Supplies the ride summary repository, fetched anew from AppDependencies on each invoke.
 */
public final class MainRideSummaryRepositoryProvider implements Function0 {
    @Override
    public final Object invoke() {
	AppDependencies.INSTANCE.getClass();
        return AppDependencies.getRideSummaryRepository();
    }
}
