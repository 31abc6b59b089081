/*
 * Deferred source of the user data repository: each invoke calls
 * AppDependencies.getUserDataRepository() and returns the result.
 */
package com.drabevia.android.taximagic.view.viewmodel;

import com.drabevia.android.taximagic.AppDependencies;

import kotlin.jvm.functions.Function0;

public final class VehicleUserDataRepositoryProvider implements Function0 {
    @Override
    public final Object invoke() {
        return AppDependencies.getUserDataRepository();
    }
}
