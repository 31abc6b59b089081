/*
 * Holds a single-event LiveData of EditPaymentViewState for observers and has no logic of its own.
 */
package com.drabevia.android.taximagic.view.viewmodel

import androidx.lifecycle.ViewModel
import com.drabevia.android.taximagic.livedata.SingleEventLiveData
import com.drabevia.android.taximagic.view.state.EditPaymentViewState

class EditPaymentViewModel: ViewModel() {
    val stateLiveData = SingleEventLiveData<EditPaymentViewState>()
}
