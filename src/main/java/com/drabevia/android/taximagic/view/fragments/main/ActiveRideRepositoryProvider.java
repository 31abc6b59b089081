/*
 * Supplier that returns the active ride repository from AppDependencies on every invoke, so the
 * lookup happens only when a caller asks.
 */
package com.drabevia.android.taximagic.view.fragments.main;

import com.drabevia.android.taximagic.AppDependencies;

import kotlin.jvm.functions.Function0;

public final class ActiveRideRepositoryProvider implements Function0 {
    public ActiveRideRepositoryProvider() {
        super();
    }

    @Override
    public final Object invoke() {

        return AppDependencies.getActiveRideRepository();
    }
}
