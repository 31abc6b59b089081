package com.drabevia.android.taximagic.view.viewmodel;

import com.drabevia.android.taximagic.AppDependencies;

import kotlin.jvm.functions.Function0;

/**
 * Supplies the metrics recorder. Nothing is cached between invokes.
 */
public final class MetricsRecorderSupplier implements Function0 {
    @Override
    public final Object invoke() {
	AppDependencies.INSTANCE.getClass();
        return AppDependencies.getMetricsRecorder();
    }
}
