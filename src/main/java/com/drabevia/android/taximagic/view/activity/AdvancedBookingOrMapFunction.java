/*
 * One-argument function shared by two screens, with classId choosing the branch: 0 renders an
 * AdvancedBookingDetailsViewState on an AdvancedBookingDetailsActivity target, and any other value
 * passes a LatLng to an ActiveRideFragment target.
 */
package com.drabevia.android.taximagic.view.activity;

import com.google.android.gms.maps.model.LatLng;
import com.drabevia.android.taximagic.view.fragments.main.ActiveRideFragment;
import com.drabevia.android.taximagic.view.state.AdvancedBookingDetailsViewState;

import kotlin.jvm.functions.Function1;

public final class AdvancedBookingOrMapFunction implements Function1 {
    public final int classId;
    public final Object target;

    public AdvancedBookingOrMapFunction(Object obj, int i) {
        this.classId = i;
        this.target = obj;
    }

    @Override
    public final Object invoke(Object obj) {
        // Casts happen only inside the chosen branch, so a target or argument whose type doesn't
        // match classId throws ClassCastException when invoked.
        switch (this.classId) {
            case 0:
                return AdvancedBookingDetailsActivity.renderViewState((AdvancedBookingDetailsActivity) this.target,
                        (AdvancedBookingDetailsViewState) obj);
            default:
                return ActiveRideFragment.onVehicleLocationChanged((ActiveRideFragment) this.target, (LatLng) obj);
        }
    }
}
