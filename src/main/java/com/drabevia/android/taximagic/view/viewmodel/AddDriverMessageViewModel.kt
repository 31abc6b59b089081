/*
 * Holds the observable state and metrics hook for sending a note to the driver. It runs the send
 * as a SendDriverMessageCoroutine that receives the message, the ride id and this model.
 */
package com.drabevia.android.taximagic.view.viewmodel

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.launch
import com.drabevia.android.taximagic.livedata.SingleEventLiveData
import com.drabevia.android.taximagic.view.state.AddDriverMessageViewState
import app.taxi.TaxiMagicCallbacks

class AddDriverMessageViewModel : ViewModel() {
    val stateLiveData = SingleEventLiveData<AddDriverMessageViewState>()
    val metricsRecorder: TaxiMagicCallbacks by lazy { com.drabevia.android.taximagic.AppDependencies.metricsRecorder }

    /** Sends the note to the driver of a ride that has started. */
    fun sendMessage(message: String, rideId: Int) {
        // The send is tied to viewModelScope, so clearing the model cancels a send that has not
        // finished.
        viewModelScope.launch { SendDriverMessageCoroutine(message, rideId, this@AddDriverMessageViewModel)() }
    }
}
