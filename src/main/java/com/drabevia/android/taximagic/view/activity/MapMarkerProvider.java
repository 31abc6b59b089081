/*
 * Zero-argument supplier whose classId picks the result: 0 builds a new MapMarker with the
 * drop-off pin drawable on each call, and any other value returns the e-hail ride repository from
 * AppDependencies.
 */
package com.drabevia.android.taximagic.view.activity;

import com.drabevia.android.taximagic.AppDependencies;
import com.drabevia.android.taximagic.R;
import com.drabevia.android.taximagic.view.viewmodel.HomeViewModel;

import kotlin.jvm.functions.Function0;
import app.booking.ui.MapMarker;

public final class MapMarkerProvider implements Function0 {
    public final int classId;

    public MapMarkerProvider(int i) {
        this.classId = i;
    }

    @Override
    public final Object invoke() {
        // The declared return type is Object, so callers must cast the result to match the classId
        // they constructed with.
        switch (this.classId) {
            case 0:
                MapBaseActivity.Companion companion = MapBaseActivity.Companion;
                return new MapMarker(null, R.drawable.ic_pin_dropoff, 1, null);
            default:
                String str = HomeViewModel.TAG;
                return AppDependencies.getEhailRideRepository();
        }
    }
}
