/*
 * Exposes the static AppDependencies.getMetricsRecorder() call as a Kotlin Function0 that returns
 * the recorder as an Object.
 */
package com.drabevia.android.taximagic.util;

import com.drabevia.android.taximagic.AppDependencies;

import kotlin.jvm.functions.Function0;

public final class RateAppMetricsRecorderProvider implements Function0<Object> {
    @Override
    public Object invoke() {
        return AppDependencies.getMetricsRecorder();
    }
}
