/*
 * Kotlin no-argument callback for an ad view's size changes: it writes a debug log under the
 * ActiveRideFragment tag, then calls the fragment's onAdViewSizeChanged.
 */
package com.drabevia.android.taximagic.view.fragments.main;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

import logging.Logger2;

public final class ActiveRideCurbAdSizeListener implements Function0 {
    public final ActiveRideFragment fragment;

    public ActiveRideCurbAdSizeListener(ActiveRideFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final Object invoke() {
        ActiveRideFragment.Companion companion = ActiveRideFragment.Companion;
        Logger2.d("ActiveRideFragment", "Curb ad view size changed");
        // Logging happens before the fragment reacts, so the message appears even if the layout
        // update throws.
        this.fragment.onAdViewSizeChanged();
        return Unit.INSTANCE;
    }
}
