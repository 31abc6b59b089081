/*
 * Keeps the pickup field in step with its focus: gaining focus switches a pickup-or-dropoff search
 * to pickup and leaves the map, and losing it while the field is empty falls back to the current
 * location.
 */
package com.drabevia.android.taximagic.view.activity

import android.view.View

/**
 * Updates the pickup hint and the search state when the pickup field gains or loses focus.
 */
class AddressSearchPickupFocusListener(val activity: AddressSearchActivity) : View.OnFocusChangeListener {
	override fun onFocusChange(v: View?, hasFocus: Boolean) {
		activity.apply {
			// Does nothing at all, not even the menu refresh, while no binding exists.
			if (getBindingOrNull() != null) {
				requireBinding().etPickup.hint = pickupHint
				if (hasFocus) {
					if (viewModel.searchMode.isPickupOrDropoff()) {
						viewModel.changeSearchMode(AddressSearchActivity.SearchMode.PICKUP)
					}
					if (requireBinding().mapView.visibility == View.VISIBLE) {
						restoreMainView()
					}
				} else {
					if (requireBinding().etPickup.text.isEmpty() && viewModel.searchMode.isPickupOrDropoff()) {
						applyCurrentLocation()
					}
				}
				invalidateOptionsMenu()
			}
		}
	}
}
