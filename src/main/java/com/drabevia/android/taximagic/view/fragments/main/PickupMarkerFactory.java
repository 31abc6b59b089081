/*
 * Supplier that builds a fresh MapMarker with the pickup pin drawable each time it is invoked; the
 * other constructor arguments are fixed.
 */
package com.drabevia.android.taximagic.view.fragments.main;

import com.drabevia.android.taximagic.R;

import kotlin.jvm.functions.Function0;

import app.booking.ui.MapMarker;

public final class PickupMarkerFactory implements Function0 {
    public PickupMarkerFactory() {
        super();
    }

    @Override
    public final Object invoke() {
        ResultFragment.Companion companion = ResultFragment.Companion;

        return new MapMarker(null, R.drawable.ic_pin_pickup, 1, null);
    }
}
