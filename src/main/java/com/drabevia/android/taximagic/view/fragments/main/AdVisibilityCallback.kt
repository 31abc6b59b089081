package com.drabevia.android.taximagic.view.fragments.main

import android.view.View

class AdVisibilityCallback(val fragment: InStreetHailRideFragment) :
    Function1<Boolean, Unit> {
    /**
     * A true value is ignored; only a hide request changes the views.
     */
    override fun invoke(show: Boolean) {
        if (!show) {
            fragment.hideRoktAd()

            // Nothing is shown, so the ad container is hidden as well.
            val container = fragment.requireBinding().adContainer
            container.setVisibility(View.GONE)
        }
    }
}
