package com.drabevia.android.taximagic.view.viewmodel

import androidx.lifecycle.ViewModel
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
    private var promos: List<CurbCredit>? = null

    /**Lazily created metrics recorder*/
    private val metricsRecorder: TaxiMagicCallbacks by lazy { MetricsRecordUtils.getSessionInstance() }

    /**Public view state LiveData container*/
    val stateLiveData = SingleEventLiveData<PromoCodeViewState>()
    private companion object {
        const val TAG = "PromoCodeViewModel"
    }

}
