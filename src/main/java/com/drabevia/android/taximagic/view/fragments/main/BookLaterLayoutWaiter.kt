/*
 * Acts as the first one-shot layout listener in a chain that waits until the book-later button and
 * the QR-code title are both laid out. It then blurs the home buttons' backgrounds and plays the
 * entrance animation.
 */
package com.drabevia.android.taximagic.view.fragments.main

import android.view.View

class BookLaterLayoutWaiter(private val homeFragment: HomeFragment) : View.OnLayoutChangeListener {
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

        // Unregisters first so this check runs only once per registration.
        v.removeOnLayoutChangeListener(this)

        // If the button still needs layout, the next step waits on it and then checks the title.
        // Otherwise the title is checked here.
        if (!homeFragment.binding.btnBookLater.isLaidOut || homeFragment.binding.btnBookLater.isLayoutRequested) {
            homeFragment.binding.btnBookLater.addOnLayoutChangeListener(QrCodeTitleLayoutWaiter(homeFragment))
        } else {
            if (!homeFragment.binding.llQrCodeTitle.isLaidOut || homeFragment.binding.llQrCodeTitle.isLayoutRequested) {
                homeFragment.binding.llQrCodeTitle.addOnLayoutChangeListener(HomeButtonsRevealListener(homeFragment))
            } else {

                // Both views are ready. The same four calls and animation also end
                // HomeButtonsRevealListener and QrCodeTitleLayoutWaiter, so every path finishes
                // alike.
                homeFragment.applyBlurredBackground(homeFragment.binding.btnRideNow, 0f)
                homeFragment.applyBlurredBackground(homeFragment.binding.btnPairAndPay, 0f)
                homeFragment.applyBlurredBackground(homeFragment.binding.btnBookLater, 0f)
                homeFragment.applyBlurredBackground(homeFragment.binding.llQrCodeTitle, 20f)

                HomeFragment.playEntranceAnimation(homeFragment)
            }
        }
    }
}
