/*
 * Kotlin one-argument callback that gets new ride map info and has the fragment redraw its markers
 * and routes from it.
 */
package com.drabevia.android.taximagic.view.fragments.main;

import app.booking.ui.ActiveRideMapInfo;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public final class ActiveRideRouteCallback implements Function1 {
    public final ActiveRideFragment fragment;

    public ActiveRideRouteCallback(ActiveRideFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final Object invoke(Object obj) {
        // The cast throws ClassCastException for any other type; null passes the cast and is
        // handed on unchanged.
        ActiveRideMapInfo activeRideMapInfo = (ActiveRideMapInfo) obj;
        ActiveRideFragment.Companion companion = ActiveRideFragment.Companion;
        this.fragment.updateMarkersAndRoutes(activeRideMapInfo);
        return Unit.INSTANCE;
    }
}
