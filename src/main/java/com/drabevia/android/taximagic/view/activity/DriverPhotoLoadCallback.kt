/*
 * Picasso callback for the driver photo on the rate screen: the image view is shown when the load
 * succeeds and removed from layout when it fails, with each outcome logged under the
 * RateYourExperienceActivity tag.
 */
package com.drabevia.android.taximagic.view.activity

import android.view.View
import com.drabevia.android.taximagic.databinding.ActivityRateYourExperienceBinding
import com.squareup.picasso.Callback
import logging.Logger2

class DriverPhotoLoadCallback(
    private val binding: ActivityRateYourExperienceBinding
) : Callback {

    override fun onSuccess() {
        binding.ivDriverPhoto.visibility = View.VISIBLE
        Logger2.d("RateYourExperienceActivity", " Driver photo loaded successfully")
    }

    override fun onError(e: Exception?) {
        Logger2.d("RateYourExperienceActivity", " Driver photo load error:  " + e)
        binding.ivDriverPhoto.visibility = View.GONE
    }
}
