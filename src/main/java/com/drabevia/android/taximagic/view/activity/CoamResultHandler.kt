/*
 * Handles an asynchronous result whose meaning depends on kind. Kind 0 treats target as a
 * CoamActivity and result as the detected CurbLocation, and sets the pickup text and route
 * overview from it. Any other kind ignores the result and refreshes HomeFragment's view model. A
 * kind that doesn't match the target's type throws ClassCastException at the cast.
 */
package com.drabevia.android.taximagic.view.activity

import androidx.lifecycle.lifecycleScope
import com.drabevia.android.taximagic.R
import com.drabevia.android.taximagic.data.model.network.CurbLocation
import com.drabevia.android.taximagic.common.util.CommonUtils
import com.drabevia.android.taximagic.view.fragments.main.HomeFragment
import kotlinx.coroutines.launch

class CoamResultHandler(private val target: Any, private val kind: Int) : (Any?) -> Unit {

    override fun invoke(result: Any?) {
        when (kind) {
            0 -> {
                val detectedCountry = result as CurbLocation?
                val activity = target as CoamActivity
                when {
                    // With no detected country, the device position is saved as the last location
                    // only when it is valid and no ride is pending; otherwise the pickup shows
                    // address-not-found.
                    detectedCountry == null -> {
                        val currentLatLng = activity.locationManager.currentLatLng()
                        if (CommonUtils.isValidLatLng(currentLatLng) && !activity.bookingRepository.hasPendingRide()) {
                            activity.lifecycleScope.launch {
                                activity.bookingRepository.saveLastLocation(currentLatLng)
                            }
                        } else {
                            activity.setPickupText(activity.getString(R.string.address_not_found))
                        }
                    }
                    detectedCountry == CommonUtils.emptyLocation -> {
                        activity.setPickupText(activity.getString(R.string.address_not_found))
                    }
                    else -> {
                        // The label comes from the stored last location, not from the detected
                        // country, and is null when none is stored.
                        val pickupAddress = activity.bookingRepository.lastLocation()?.fullAddressLabel
                        activity.setPickupText(pickupAddress)
                        // A local country fits the map to the markers and shows the route
                        // overview; any other country hides the overview.
                        if (CommonUtils.isLocalCountry(detectedCountry)) {
                            activity.fitMapToMarkers()
                            activity.viewModel.showRouteOverview()
                        } else {
                            activity.viewModel.hideRouteOverview()
                        }
                    }
                }
            }
            else -> {
                (target as HomeFragment).homeViewModel.refresh()
            }
        }
    }
}
