/*
 * Handles focus changes on the dropoff field of the address search screen. It resets the field's
 * hint and refreshes the options menu on every change, whether focus is gained or lost.
 */
package com.drabevia.android.taximagic.view.activity

import android.view.View
import com.drabevia.android.taximagic.R

class AddressSearchDropoffFocusListener (
    private val activity: AddressSearchActivity
) : View.OnFocusChangeListener {
    override fun onFocusChange(v: View, hasFocus: Boolean) {
        // All work is skipped when getBindingOrNull returns null, and the requireBinding calls
        // below rely on this check.
        if (activity.getBindingOrNull() != null) {
            activity.requireBinding().etDropoff.setHint(
                activity.getString(R.string.hint_address_screen_dropoff_location)
            )
            if (hasFocus) {
                // The mode is switched to DROPOFF only from a pickup or dropoff mode, so any other
                // search mode is kept.
                if (activity.viewModel.searchMode.isPickupOrDropoff()) {
                    activity.viewModel.changeSearchMode(AddressSearchActivity.SearchMode.DROPOFF)
                }
                // Gaining focus while the map is showing brings back the main view.
                if (activity.requireBinding().mapView.visibility == View.VISIBLE) {
                    activity.restoreMainView()
                }
            }
            activity.invalidateOptionsMenu()
        }
    }
}
