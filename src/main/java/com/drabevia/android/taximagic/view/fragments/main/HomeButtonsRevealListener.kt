/*
 * Runs once on the next layout of the view it is added to, then blurs the backgrounds of the three
 * buttons (0f) and the QR title (20f) and plays the entrance animation.
 */
package com.drabevia.android.taximagic.view.fragments.main

import android.view.View

class HomeButtonsRevealListener(private val homeFragment: HomeFragment) :
    View.OnLayoutChangeListener {
    override fun onLayoutChange(
        v: View,
        left: Int,
        top: Int,
        right: Int,
        bottom: Int,
        oldLeft: Int,
        oldTop: Int,
        oldRight: Int,
        oldBottom: Int
    ) {
        // Removing itself first keeps later layouts from blurring and animating again.
        v.removeOnLayoutChangeListener(this)

        homeFragment.applyBlurredBackground(homeFragment.binding.btnRideNow, 0f)
        homeFragment.applyBlurredBackground(homeFragment.binding.btnPairAndPay, 0f)
        homeFragment.applyBlurredBackground(homeFragment.binding.btnBookLater, 0f)
        homeFragment.applyBlurredBackground(homeFragment.binding.llQrCodeTitle, 20f)
        HomeFragment.playEntranceAnimation(homeFragment)
    }
}
