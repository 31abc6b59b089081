package com.drabevia.android.taximagic.view.viewmodel

import androidx.lifecycle.ViewModel
import com.drabevia.android.taximagic.AppDependencies
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.launch
import com.drabevia.android.taximagic.data.model.network.CurbCredit
import com.drabevia.android.taximagic.livedata.SingleEventLiveData
import com.drabevia.android.taximagic.view.state.PromoCodeViewState
import app.taxi.TaxiMagicCallbacks

/**
 * Keeps promo credits and publishes view state through stateLiveData.
 */
class PromoCodeViewModel : ViewModel() {

    /**
     * Null means no credit list is held, which differs from an empty list.
     */
    var promos: List<CurbCredit>? = null

    /**Lazily created metrics recorder*/
    val metricsRecorder: TaxiMagicCallbacks by lazy { AppDependencies.metricsRecorder }

    /**Public view state LiveData container*/
    val stateLiveData = SingleEventLiveData<PromoCodeViewState>()

    /** Loads the user's credits; the result arrives as a GetCurbCredits state. */
    fun loadCurbCredits() {
        viewModelScope.launch { LoadCurbCreditsLambda(this@PromoCodeViewModel)() }
    }

    /** Adds the code; the result arrives as PromoCodeAdded or PromoCodeAddingFailed. */
    fun addPromoCode(code: String) {
        viewModelScope.launch { PromoCodeApplier(code, this@PromoCodeViewModel)() }
    }
    private companion object {
        const val TAG = "PromoCodeViewModel"
    }

}
