/*
 * Sealed set of referral-screen outcomes: a loaded profile whose code, amounts, link and QR
 * drawable may each be null, or a failure.
 */
package com.drabevia.android.taximagic.view.state

import android.graphics.drawable.PictureDrawable

sealed class ReferralViewState {

    class ProfileLoaded(
        val referralCode: String?,
        val referralValue: Double?,
        val rewardValue: Double?,
        val referralUrl: String?,
        val qrCodeDrawable: PictureDrawable?
    ) : ReferralViewState()

    class ProfileLoadingFailed : ReferralViewState()

}
