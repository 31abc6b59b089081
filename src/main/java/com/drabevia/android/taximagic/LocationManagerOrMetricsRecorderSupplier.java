/*
 * Type 0 creates a new CurbLocationManager on every call, and any other type returns the metrics
 * recorder held by AppDependencies.
 */
package com.drabevia.android.taximagic;

import com.drabevia.android.taximagic.location.CurbLocationManager;

import kotlin.jvm.functions.Function0;

public final class LocationManagerOrMetricsRecorderSupplier implements Function0 {

    public final int type;

    public LocationManagerOrMetricsRecorderSupplier(int type) {
        super();
        this.type = type;
    }

    @Override
    public final Object invoke() {
        switch (type) {
            case 0:
                AppDependencies dependencies = AppDependencies.INSTANCE;
                return new CurbLocationManager();
            // Every type except 0 reaches this branch, so the constructor argument only needs to
            // be zero or nonzero.
            default:
                AppDependencies.INSTANCE.getClass();
                return AppDependencies.getMetricsRecorder();
        }
    }
}
