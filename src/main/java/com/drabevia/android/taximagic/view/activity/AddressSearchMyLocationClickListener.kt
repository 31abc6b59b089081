/*
 * Handles a tap on the my-location control of the address search screen. With location permission
 * it moves the map camera to the current position; without it, it asks for permission.
 */
package com.drabevia.android.taximagic.view.activity

import android.view.View
import com.drabevia.android.taximagic.util.LocationPermissions
import com.drabevia.android.taximagic.util.MapCameraHelper

class AddressSearchMyLocationClickListener(private val activity: AddressSearchActivity) : View.OnClickListener {

    override fun onClick(v: View?) {
        activity.requireBinding().btnConfirmOnMap.isEnabled = false

        if (LocationPermissions.hasLocationPermission(activity)) {
            // When getLatLng returns null the camera does not move.
            activity.locationManager.getLatLng()?.let {
                MapCameraHelper.moveCamera(activity.mapView, it.latitude, it.longitude, true, 0, 0, null)
            }
        } else {
            LocationPermissions.requestLocationPermissions(activity)
        }
    }

}
