/*
 * Performs the same lookup as ActiveRideRepositoryProvider: invoke asks the AppDependencies
 * instance for its active ride repository and returns it untyped.
 */
package com.drabevia.android.taximagic.util;

import com.drabevia.android.taximagic.AppDependencies;

import kotlin.jvm.functions.Function0;

public final class DefaultActiveRideRepositoryProvider implements Function0<Object> {
    @Override
    public Object invoke() {
        return AppDependencies.INSTANCE.getActiveRideRepository();
    }
}
