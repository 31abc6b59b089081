/*
 * Kotlin no-argument callback that reports, through the fragment's metrics recorder, that the ad
 * unit was displayed, then returns Unit.
 */
package com.drabevia.android.taximagic.view.fragments.main;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class FareRefresher implements Function0 {
    public final InStreetHailRideFragment fragment;

    public FareRefresher(InStreetHailRideFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final Object invoke() {
        this.fragment.getMetricsRecorder().onRoktUnitDisplayed();
        return Unit.INSTANCE;
    }
}
