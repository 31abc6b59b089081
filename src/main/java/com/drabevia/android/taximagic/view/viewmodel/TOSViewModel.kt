package com.drabevia.android.taximagic.view.viewmodel

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.drabevia.android.taximagic.livedata.ViewStateLiveData
import kotlinx.coroutines.launch

/**
 * Holds only the terms-of-service view state for its screen.
 */
class TOSViewModel : ViewModel() {
    val stateLiveData = ViewStateLiveData<TOSState>()

    /**
     * Accepting sends the acceptance (AcceptTermsLambda posts the outcome); declining needs no
     * request and is posted at once.
     */
    fun onIntent(intent: TOSIntent) {
        when (intent) {
            TOSIntent.OnAccept -> viewModelScope.launch(block = AcceptTermsLambda(this))
            TOSIntent.OnDecline -> stateLiveData.value = TOSState.Declined
        }
    }

    private companion object {
        const val TAG = "TOSViewModel"
    }
}
