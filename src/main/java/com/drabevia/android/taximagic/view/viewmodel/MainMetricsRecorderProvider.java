package com.drabevia.android.taximagic.view.viewmodel;

import com.drabevia.android.taximagic.AppDependencies;

import kotlin.jvm.functions.Function0;

/**
 * Supplies the metrics recorder. Each invoke fetches it from AppDependencies.
 */
public final class MainMetricsRecorderProvider implements Function0 {
    @Override
    public final Object invoke() {
	AppDependencies.INSTANCE.getClass();
        return AppDependencies.getMetricsRecorder();
    }
}
