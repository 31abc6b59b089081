/*
 * Builds SingularRideTracker instances lazily behind the Kotlin Function0 interface, returned as
 * an untyped Object.
 */
package com.drabevia.android.taximagic;

import kotlin.jvm.functions.Function0;

import app.support2.SingularRideTracker;

/**
 * Creates a new SingularRideTracker on every call.
 */
public final class SingularRideTrackerSupplier implements Function0 {
    @Override
    public final Object invoke() {
        // Reading INSTANCE initializes AppDependencies, if needed, before the tracker is built.
        AppDependencies dependencies = AppDependencies.INSTANCE;
        return new SingularRideTracker();
    }
}
