/*
 * Deferred source of the streethail repository: each invoke calls
 * AppDependencies.getStreethailRepository() and returns it as an Object.
 */
package com.drabevia.android.taximagic.view.viewmodel;

import com.drabevia.android.taximagic.AppDependencies;

import kotlin.jvm.functions.Function0;

public final class VehicleStreethailRepositoryProvider implements Function0 {
    @Override
    public final Object invoke() {
        return AppDependencies.getStreethailRepository();
    }
}
