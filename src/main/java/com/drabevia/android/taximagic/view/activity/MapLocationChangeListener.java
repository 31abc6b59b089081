/*
 * Function1 callback that casts its argument to an Android Location, passes it to the held
 * MapBaseActivity's onLocationUpdated, and returns Unit.
 */
package com.drabevia.android.taximagic.view.activity;

import android.location.Location;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public final class MapLocationChangeListener implements Function1 {
    public final MapBaseActivity activity;

    public MapLocationChangeListener(MapBaseActivity mapBaseActivity) {
        this.activity = mapBaseActivity;
    }

    @Override
    public final Object invoke(Object p1) {
        // A non-Location argument throws ClassCastException, while null passes through the cast to
        // the activity.
        Location location = (Location) p1;
        this.activity.onLocationUpdated(location);
        return Unit.INSTANCE;
    }
}
