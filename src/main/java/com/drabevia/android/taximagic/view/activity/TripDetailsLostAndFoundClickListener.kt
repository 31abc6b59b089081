/*
 * On a click, opens the lost and found URL from string resources in an app that can view it.
 */
package com.drabevia.android.taximagic.view.activity

import android.content.Intent
import android.net.Uri
import android.view.View
import com.drabevia.android.taximagic.R

class TripDetailsLostAndFoundClickListener (
    private val activity: TripDetailsActivity
) : View.OnClickListener {
    override fun onClick(v: View?) {
        val intent = Intent(
            Intent.ACTION_VIEW,
            Uri.parse(activity.getString(R.string.lost_and_found_url))
        );
        // Without this check, startActivity would throw ActivityNotFoundException when no app can
        // view the URL; instead the click does nothing.
        if (intent.resolveActivity(activity.packageManager) != null) {
            activity.startActivity(intent)
        }
    }
}
