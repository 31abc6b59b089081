/*
 * Load callback for ActiveRideFragment that logs a debug line and records a unit-displayed event
 * through the fragment's metrics recorder, returning Unit.
 */
package com.drabevia.android.taximagic.view.fragments.main;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

import logging.Logger2;

public final class ActiveRideLoadCallback implements Function0 {
    public final ActiveRideFragment fragment;

    public ActiveRideLoadCallback(final ActiveRideFragment fragment) {
        super();

        this.fragment = fragment;
    }

    @Override
    public final Object invoke() {
        Logger2.debug("ActiveRideFragment", "onLoad");

        this.fragment.getMetricsRecorder().onRoktUnitDisplayed();

        return Unit.INSTANCE;
    }
}
