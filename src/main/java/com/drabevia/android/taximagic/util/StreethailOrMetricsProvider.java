/*
 * Returns one of two AppDependencies lookups, chosen by the variant fixed at construction: 0 gives
 * the streethail repository, and every other value, negatives included, gives the metrics
 * recorder.
 */
package com.drabevia.android.taximagic.util;

import com.drabevia.android.taximagic.AppDependencies;

import kotlin.jvm.functions.Function0;

public final class StreethailOrMetricsProvider implements Function0<Object> {
    public final int variant;

    public StreethailOrMetricsProvider(int i) {
        this.variant = i;
    }

    @Override
    public Object invoke() {
        switch (this.variant){
            case 0:
                return AppDependencies.getStreethailRepository();
            default:
                return AppDependencies.getMetricsRecorder();
        }
    }
}
