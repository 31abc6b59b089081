/*
 * Deferred source of the active ride repository: each invoke calls
 * AppDependencies.getActiveRideRepository() and returns it as an Object.
 */
package com.drabevia.android.taximagic.view.viewmodel;

import com.drabevia.android.taximagic.AppDependencies;

import kotlin.jvm.functions.Function0;

public final class PaymentActiveRideRepositoryProvider implements Function0 {
    @Override
    public final Object invoke() {
        return AppDependencies.getActiveRideRepository();
    }
}
