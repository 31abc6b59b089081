/*
 * Fetches the referral QR code from the network API, writes it into the user data repository's
 * preferences, and then starts a profile reload in the owner view model's scope.
 */
package com.drabevia.android.taximagic.view.viewmodel

import androidx.core.content.edit
import androidx.lifecycle.viewModelScope
import com.drabevia.android.taximagic.AppDependencies
import kotlinx.coroutines.launch

class ReferralQrCodeLambda(val owner : ReferralViewModel) {
    suspend operator fun invoke() {
        val repository = AppDependencies.userDataRepository
        val qrCodeResponse = AppDependencies.networkApi.fetchReferralQrCode()
        // Stored even when the request failed, in which case the code is null
        val qrCodeString = qrCodeResponse.data?.qrCode
        // With commit = false the edit is applied asynchronously, so the value is not yet on disk
        // when this line returns.
        repository.prefs.edit(commit = false) { putString("qr_code_string", qrCodeString) }
        // The profile load runs as a separate coroutine, so invoke returns without waiting for it.
        owner.viewModelScope.launch { LoadProfileLambda(owner)() }
    }
}
