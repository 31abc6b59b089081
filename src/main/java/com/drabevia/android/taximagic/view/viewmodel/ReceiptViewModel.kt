package com.drabevia.android.taximagic.view.viewmodel

import androidx.lifecycle.ViewModel
import com.drabevia.android.taximagic.livedata.SingleEventLiveData
import com.drabevia.android.taximagic.view.state.ReceiptViewState

class ReceiptViewModel : ViewModel() {

    /**
     * This class posts no state itself; the state is only exposed here.
     */
    val stateLiveData = SingleEventLiveData<ReceiptViewState>()
}
