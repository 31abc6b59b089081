/*
 * Wraps an AppDependencies lookup as a Kotlin Function0, so the config repository is fetched only
 * when invoke runs, not when this object is built.
 */
package com.drabevia.android.taximagic.view.fragments.main;

import com.drabevia.android.taximagic.AppDependencies;

import kotlin.jvm.functions.Function0;

/**
 * Each call returns the config repository from AppDependencies.
 */
public final class ActiveRideConfigRepositoryProvider implements Function0 {
    public ActiveRideConfigRepositoryProvider() {
        super();
    }

    @Override
    public final Object invoke() {

        // Function0 is used raw, so invoke returns Object and callers must cast it.
        return AppDependencies.getConfigRepository();
    }
}
