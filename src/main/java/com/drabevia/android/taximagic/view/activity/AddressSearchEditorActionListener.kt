/*
 * Handles the keyboard Done action on the address search screen when the pickup field is empty. It
 * either confirms the last address chosen on the map or uses the current location and then moves
 * focus to dropoff.
 */
package com.drabevia.android.taximagic.view.activity

import android.view.KeyEvent
import android.view.inputmethod.EditorInfo
import android.widget.TextView

class AddressSearchEditorActionListener (
    private val activity: AddressSearchActivity
) : TextView.OnEditorActionListener {
    override fun onEditorAction(v: TextView?, actionId: Int, event: KeyEvent?): Boolean {
        if (actionId == EditorInfo.IME_ACTION_DONE) {
            if (activity.requireBinding().etPickup.getText().length == 0) {
                if (activity.isMapVisible() && activity.viewModel.lastAddressOnMap != null) {
                    activity.viewModel.confirmLastAddressOnMap()
                } else {
                    activity.applyCurrentLocation()
                    activity.requireBinding().etDropoff.requestFocus()
                }
            }
        }
        // Returning false leaves the action unconsumed, so the editor's default handling still
        // runs.
        return false
    }
}
