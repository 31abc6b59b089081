/*
 * Receives the result of a Picasso load of the driver's photo and shows it in the ride screen's
 * image view, or shows a stub image on failure. Both outcomes first check getBindingOrNull, so
 * nothing is written once the fragment's view is gone. The view's tag records what is shown: the
 * URL on success and "stub" on failure.
 */
package com.drabevia.android.taximagic.view.fragments.main

import android.graphics.Bitmap
import android.graphics.drawable.Drawable
import com.drabevia.android.taximagic.R
import com.drabevia.android.taximagic.databinding.ActivityActiveRideBinding
import com.squareup.picasso.Picasso
import com.squareup.picasso.Target
import logging.Logger2

class DriverPhotoLoadCallback(
    private val activeRideFragment: ActiveRideFragment,
    private val binding: ActivityActiveRideBinding,
    private val driverPhotoUrl: String
) : Target {
    override fun onBitmapLoaded(bitmap: Bitmap, from: Picasso.LoadedFrom) {
        Logger2.debug(
            "ActiveRideFragment",
            "Driver photo loaded successfully"
        )
        // This branch writes through the binding captured at construction, while the failure
        // branch reads the fragment's current binding.
        if (activeRideFragment.getBindingOrNull() != null) {
            binding.ivDriverPhoto.tag = driverPhotoUrl
            binding.ivDriverPhoto.setImageBitmap(bitmap)
        }
    }

    /**
     * Only logs, and leaves the current image in place.
     */
    override fun onPrepareLoad(placeHolderDrawable: Drawable?) {
        Logger2.debug(
            "ActiveRideFragment",
            "Driver photo onPrepareLoad"
        )
    }

    override fun onBitmapFailed(e: Exception, errorDrawable: Drawable?) {
        Logger2.debug(
            "ActiveRideFragment",
            " Driver photo load error:  $e"
        )
        // Используем stub при ошибке загрузки
        if (activeRideFragment.getBindingOrNull() != null) {
            val fragmentBinding = activeRideFragment.binding
            fragmentBinding.ivDriverPhoto.setImageResource(R.drawable.ic_driver_photo_stub)
            fragmentBinding.ivDriverPhoto.tag = "stub"
        }
    }
}
