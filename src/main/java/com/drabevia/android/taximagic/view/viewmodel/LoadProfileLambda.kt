/*
 * Loads the user profile for ReferralViewModel and turns it into referral view state. When
 * referral details are available, invoke stores the referral link on the view model. It then
 * launches a coroutine in the model's scope that decodes any cached QR SVG and posts
 * ProfileLoaded. Otherwise it logs the repository message and posts ProfileLoadingFailed.
 */
package com.drabevia.android.taximagic.view.viewmodel

import android.graphics.drawable.PictureDrawable
import androidx.lifecycle.viewModelScope
import com.drabevia.android.taximagic.LogUtils
import com.drabevia.android.taximagic.util.decodeSvg
import com.drabevia.android.taximagic.view.state.ReferralViewState
import kotlinx.coroutines.launch
import logging.Logger2

private const val TAG = "ReferralViewModel"

class LoadProfileLambda(private val viewModel: ReferralViewModel) {
    suspend operator fun invoke() {
        val result = viewModel.userDataRepository.loadProfile()
        val profile = result.data
        if (profile != null && profile.isReferralDetailsAvailable) {
            viewModel.referralLink = profile.referralUrl

            viewModel.viewModelScope.launch {
                var svgDrawable: PictureDrawable? = null
                // If no string is cached, the drawable stays null and ProfileLoaded is still
                // posted.
                val svgString = viewModel.userDataRepository.prefs.getString("qr_code_string", null)
                if (svgString != null) {
                    svgDrawable = decodeSvg(svgString)
                }
                viewModel.stateLiveData.value = ReferralViewState.ProfileLoaded(
                    profile.referralCode,
                    profile.referralValue,
                    profile.rewardValue,
                    profile.referralUrl,
                    svgDrawable
                )
            }

            Logger2.info(TAG, "Referral Link: ${viewModel.referralLink}")
        } else {
            LogUtils.logError("load profile error ", result.message, TAG)
            viewModel.stateLiveData.value = ReferralViewState.ProfileLoadingFailed()
        }
    }
}
