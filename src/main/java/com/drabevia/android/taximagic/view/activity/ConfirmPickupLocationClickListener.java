/*
 * Shared recenter handler. Kind 0 centres the confirm-pickup map on the device's last known
 * location, and first asks for location permission when it is missing. Any other kind passes the
 * tap to ActiveRideFragment.onRecenterClicked.
 */
package com.drabevia.android.taximagic.view.activity;

import android.location.Location;
import android.view.View;

import com.drabevia.android.taximagic.util.LocationPermissions;
import com.drabevia.android.taximagic.util.MapCameraHelper;
import com.drabevia.android.taximagic.view.fragments.main.ActiveRideFragment;

public final /* synthetic */ class ConfirmPickupLocationClickListener implements View.OnClickListener {
    public final /* synthetic */ int $kind;
    public final /* synthetic */ Object f$0;

    public /* synthetic */ ConfirmPickupLocationClickListener(Object input, int i) {
        this.$kind = i;
        this.f$0 = input;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        switch (this.$kind) {
            case 0:
                {
                    BaseConfirmPickupActivity activity = (BaseConfirmPickupActivity) this.f$0;
                    // Without permission the tap only asks for it and the map does not move, so
                    // the user has to tap again after granting it.
                    if (!LocationPermissions.hasLocationPermission(activity)) {
                        LocationPermissions.requestLocationPermission(activity);
                    } else {
                        Location location = activity.getLocationProvider().getLastLocation();
                        // The last location can be null, and then the camera stays where it is.
                        if (location != null) {
                            // The camera moves to that location's latitude and longitude through
                            // the helper's default-argument form, which fills in the parameters
                            // not passed.
                            MapCameraHelper.moveCamera$default(MapCameraHelper.INSTANCE,
                                    activity.getMap(), location.getLatitude(), location.getLongitude(), true, 0, 0, null,
                                    232);
                        }
                    }
                    return;
                }
            default:
                ((ActiveRideFragment) this.f$0).onRecenterClicked();
                return;
        }
    }
}
