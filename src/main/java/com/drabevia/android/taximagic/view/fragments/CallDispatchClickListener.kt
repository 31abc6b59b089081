package com.drabevia.android.taximagic.view.fragments

import android.content.Intent
import android.net.Uri
import androidx.fragment.app.FragmentActivity
import dialog.DialogClickListener

/**
 * The Call button of the fleet list's "call to order" dialog: opens the dialer with the fleet's
 * dispatch number filled in.
 */
class CallDispatchClickListener(
    private val phoneNumber: String,
    private val activity: FragmentActivity,
    private val fragment: FleetListFragment,
) : DialogClickListener {

    override fun onClick() {
        // The dialer is opened only while the fragment is still attached to its activity.
        if (fragment.isAdded) {
            activity.startActivity(Intent(Intent.ACTION_DIAL, Uri.parse("tel:$phoneNumber")))
        }
    }
}
