/*
 * Loads one ride by id and publishes either a loaded or a failed receipt state to the receipt view
 * model's live data.
 */
package com.drabevia.android.taximagic.view.viewmodel

import com.drabevia.android.taximagic.network.RequestResult
import com.drabevia.android.taximagic.usecase.impl.RideLoader
import com.drabevia.android.taximagic.view.state.ReceiptViewState

class LoadRideDetailsCoroutine(private val rideId: Int, private val owner: ReceiptViewModel) {
    suspend fun run() {
        val result = RideLoader(rideId).loadRide()
        if (result is RequestResult.Success) {
            owner.stateLiveData.value = ReceiptViewState.RideDetailsLoaded(result.data)
        } else {
            owner.stateLiveData.value = ReceiptViewState.RideDetailsLoadingFailed()
        }
    }
}
