/*
 * Defers fetching the user data repository until invoke runs.
 */
package com.drabevia.android.taximagic;

import kotlin.jvm.functions.Function0;

/**
 * Returns the repository from AppDependencies.getUserDataRepository.
 */
public final class UserDataRepositorySupplier implements Function0 {
    @Override
    public final Object invoke() {
        // Reading this INSTANCE initializes AppLifecycleTracker, if needed, before AppDependencies
        // is touched.
        AppLifecycleTracker tracker = AppLifecycleTracker.INSTANCE;
        AppDependencies.INSTANCE.getClass();
        return AppDependencies.getUserDataRepository();
    }
}
