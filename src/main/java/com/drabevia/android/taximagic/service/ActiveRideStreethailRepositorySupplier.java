/*
 * Fetches the street-hail repository from AppDependencies.INSTANCE on every invoke call, caching
 * nothing itself.
 */
package com.drabevia.android.taximagic.service;

import com.drabevia.android.taximagic.AppDependencies;

import kotlin.jvm.functions.Function0;

public final class ActiveRideStreethailRepositorySupplier implements Function0 {
    @Override
    public final Object invoke() {
        return AppDependencies.INSTANCE.getStreethailRepository();
    }
}
