/*
 * Kotlin no-argument supplier holding an index that picks a branch. Every branch returns
 * AppDependencies.serviceTypesRepository(), so the result is the same whatever the index.
 */
package com.drabevia.android.taximagic.view.fragments.main;

import com.drabevia.android.taximagic.AppDependencies;

import kotlin.jvm.functions.Function0;

import network.worker.BaseRequestWorker;

public final class IndexedSupplier implements Function0 {
    public final int index;

    public IndexedSupplier(int i) {
        this.index = i;
    }

    @Override
    public final Object invoke() {
        // Index 0 is the HomeFragment branch; every other value, negative ones included, falls
        // through to the default branch.
        switch (this.index) {
            case 0:
                HomeFragment.Companion companion = HomeFragment.Companion;
                AppDependencies appDependencies = AppDependencies.INSTANCE;
                return AppDependencies.serviceTypesRepository();
            default:
                BaseRequestWorker.Companion companion2 = BaseRequestWorker.Companion;
                AppDependencies appDependencies2 = AppDependencies.INSTANCE;
                return AppDependencies.serviceTypesRepository();
        }
    }
}
