/*
 * Reacts to a new drop-off location on the COAM screen. A null location shows an address-not-found
 * label. A real location starts the launch sequence and refreshes estimates only when the user's
 * last position is in the local country. It then updates the address text, and announces the
 * change to accessibility only when the shown label actually differs.
 */
package com.drabevia.android.taximagic.view.activity

import android.text.TextUtils
import com.drabevia.android.taximagic.R
import com.drabevia.android.taximagic.data.model.network.CurbLocation
import com.drabevia.android.taximagic.databinding.ActivityCoamBinding
import com.drabevia.android.taximagic.common.util.CommonUtils

class DropoffAddressUpdater (val activity: CoamActivity, val binding: ActivityCoamBinding) : (CurbLocation?) -> Unit {

    override fun invoke(dropoff: CurbLocation?) {
        val coam = activity
        val billing = binding
        if (dropoff == null) {
            billing.tvDropoffAddress.text = coam.getString(R.string.address_not_found)
        } else {
            coam.startLaunchSequence()
            val currentUserLocation = coam.locationManager.lastKnownCurbLocation
            if (CommonUtils.isLocalCountry(currentUserLocation)) {
                coam.viewModel.refreshEstimates()
            }
            val dropoffAddress = dropoff.fullAddressLabel
            // An empty or null label leaves the old text and content description in place.
            if (!TextUtils.isEmpty(dropoffAddress)) {
                // The old text must be read before it is overwritten, since the comparison below
                // decides whether the change is announced.
                val contentDescriptionValue =
                    billing.tvDropoffAddress.text.toString()
                billing.tvDropoffAddress.text = dropoffAddress
                if (contentDescriptionValue != dropoffAddress) {
                    val contentDescString =
                        coam.getString(R.string.cont_descr_selected_dropoff_address, dropoffAddress)
                    billing.tvDropoffAddress.contentDescription = contentDescString
                    billing.tvDropoffAddress.sendAccessibilityEvent(16384)
                }
            }
        }
    }

}
