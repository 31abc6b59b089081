/*
 * Acts as the middle link of the home screen's layout-wait chain and runs after the book-later
 * button is laid out. If the QR-code title still needs layout, it hands off to
 * HomeButtonsRevealListener. Otherwise it blurs the backgrounds and plays the entrance animation
 * itself.
 */
package com.drabevia.android.taximagic.view.fragments.main

import android.view.View

class QrCodeTitleLayoutWaiter(private val homeFragment: HomeFragment) : View.OnLayoutChangeListener {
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
        v.removeOnLayoutChangeListener(this)
        // A view counts as ready only when it has been laid out and has no pending layout request.
        if (!homeFragment.binding.llQrCodeTitle.isLaidOut || homeFragment.binding.llQrCodeTitle.isLayoutRequested) {
            homeFragment.binding.llQrCodeTitle.addOnLayoutChangeListener(HomeButtonsRevealListener(homeFragment))
        } else {

            homeFragment.applyBlurredBackground(homeFragment.binding.btnRideNow, 0f)
            homeFragment.applyBlurredBackground(homeFragment.binding.btnPairAndPay, 0f)
            homeFragment.applyBlurredBackground(homeFragment.binding.btnBookLater, 0f)
            homeFragment.applyBlurredBackground(homeFragment.binding.llQrCodeTitle, 20f)

            HomeFragment.playEntranceAnimation(homeFragment)
        }
    }
}
