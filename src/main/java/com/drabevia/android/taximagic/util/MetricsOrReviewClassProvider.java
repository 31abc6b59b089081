/*
 * Returns the metrics recorder from AppDependencies for variant 0. Any other variant returns the
 * Class object for the Play review manager factory, looked up by name, so the class is only loaded
 * at invoke time.
 */
package com.drabevia.android.taximagic.util;

import com.drabevia.android.taximagic.AppDependencies;

import kotlin.jvm.functions.Function0;

public final class MetricsOrReviewClassProvider implements Function0<Object> {
    public final int variant;

    public MetricsOrReviewClassProvider(int i) {
        this.variant = i;
    }

    @Override
    public Object invoke() {
        switch (this.variant) {
            case 0:
                return AppDependencies.getMetricsRecorder();
            default:
                // Null when the Play review library is not on the classpath.
                try {
                    return Class.forName("com.google.android.play.core.review.ReviewManagerFactory");
                } catch (ClassNotFoundException e) {
                    return null;
                }
        }
    }
}
