/*
 * Starts the referral screen's data load when it is constructed. If a QR code string is saved in
 * the user preferences, the profile-loading helper runs; otherwise the helper that requests a
 * referral QR code runs. Each helper receives this view model.
 */
package com.drabevia.android.taximagic.view.viewmodel

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.drabevia.android.taximagic.AppDependencies
import com.drabevia.android.taximagic.livedata.SingleEventLiveData
import com.drabevia.android.taximagic.repository.UserDataRepository
import com.drabevia.android.taximagic.view.state.ReferralViewState
import kotlinx.coroutines.launch

class ReferralViewModel : ViewModel() {

    val userDataRepository: UserDataRepository by lazy { AppDependencies.userDataRepository }

    var referralLink: String? = null

    val stateLiveData = SingleEventLiveData<ReferralViewState>()


    companion object {
        private const val TAG = "ReferralViewModel"
    }

    init {
        val qrCodeUri = userDataRepository.prefs.getString("qr_code_string", null)
        // An empty saved string is treated the same as a missing one, so the QR code is requested
        // again.
        if (!qrCodeUri.isNullOrEmpty()) {
            viewModelScope.launch {
                LoadProfileLambda(this@ReferralViewModel)()
            }
        } else {
            viewModelScope.launch {
                ReferralQrCodeLambda(this@ReferralViewModel)()
            }
        }
    }
}
