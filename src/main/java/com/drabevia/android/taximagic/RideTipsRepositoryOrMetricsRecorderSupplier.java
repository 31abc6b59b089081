/*
 * Type 0 creates a new RideTipsRepository on each call, and every other type returns the metrics
 * recorder from AppDependencies.
 */
package com.drabevia.android.taximagic;

import com.drabevia.android.taximagic.repository.RideTipsRepository;

import kotlin.jvm.functions.Function0;

public final class RideTipsRepositoryOrMetricsRecorderSupplier implements Function0 {
    public final int type;

    public RideTipsRepositoryOrMetricsRecorderSupplier(int type) {
        super();
        this.type = type;
    }

    @Override
    public final Object invoke() {
        switch (type) {
            case 0:
                AppDependencies dependencies = AppDependencies.INSTANCE;
                return new RideTipsRepository();
            // Every nonzero type, negative values included, takes this branch.
            default:
                AppDependencies.INSTANCE.getClass();
                return AppDependencies.getMetricsRecorder();
        }
    }
}
