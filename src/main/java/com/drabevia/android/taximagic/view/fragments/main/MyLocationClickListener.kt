/*
 * Click handler for the active ride's my-location button: without location permission it just
 * requests it and returns; otherwise it clears cab following, hides the my-location FAB and calls
 * updateCabPosition.
 */
package com.drabevia.android.taximagic.view.fragments.main

import android.view.View
import com.drabevia.android.taximagic.util.LocationPermissions

internal class MyLocationClickListener(private val fragment: ActiveRideFragment) :
    View.OnClickListener {
  override fun onClick(v: View?) {
    fragment.apply {
      if (!LocationPermissions.hasLocationPermission(requireContext())) {
        LocationPermissions.requestLocationPermissions(requireActivity())
        return
      }

      isFollowingCab = false
      if (LocationPermissions.hasLocationPermission(requireContext())) {
        setFabVisible(binding.fabMyLocation, false)
      }
      updateCabPosition()
    }
  }
}
