/*
 * Holds the tip-update flow for a ride and reports it through stateLiveData. It observes the
 * e-hail or the street-hail ride LiveData through two observer objects that get this view model.
 * Those observers, along with checkIfRideIsValid, decide when the update is finished. Per-ride
 * tips go through TipsUpdateCoroutine. Default tips are sent as user attributes, and each attempt
 * and outcome is recorded in metrics.
 */
package com.drabevia.android.taximagic.view.viewmodel

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.taxi.TaxiMagicCallbacks
import com.drabevia.android.taximagic.AppDependencies
import com.drabevia.android.taximagic.LogUtils
import com.drabevia.android.taximagic.data.model.Tips
import com.drabevia.android.taximagic.data.model.network.ActiveRide
import com.drabevia.android.taximagic.data.model.network.UserAttributes
import com.drabevia.android.taximagic.data.model.network.getRideStatusCode
import com.drabevia.android.taximagic.data.model.util.RideStatusCode
import com.drabevia.android.taximagic.livedata.SingleEventLiveData
import com.drabevia.android.taximagic.network.RequestResult
import com.drabevia.android.taximagic.repository.ActiveRideRepository
import com.drabevia.android.taximagic.repository.EhailRideRepository
import com.drabevia.android.taximagic.repository.StreethailRepository
import com.drabevia.android.taximagic.usecase.impl.UpdateUserAttributesUseCase
import com.drabevia.android.taximagic.view.state.SlidingTipsViewState
import kotlinx.coroutines.launch
import logging.Logger2

class SlidingTipsViewModel : ViewModel() {
    /**
     * Dependencies are resolved lazily from AppDependencies on first use.
     */
    val metricsRecorder: TaxiMagicCallbacks by lazy { AppDependencies.metricsRecorder }

    private val streethailRepository: StreethailRepository by lazy { AppDependencies.streethailRepository }
    val activeRideRepository: ActiveRideRepository by lazy { AppDependencies.activeRideRepository }
    private val ehailRideRepository: EhailRideRepository by lazy { AppDependencies.ehailRideRepository }

    private companion object {
        const val TAG = "SlidingTipsViewModel"
    }
    /**
     * SingleEventLiveData is used so that each view state is delivered as an event.
     */
    val stateLiveData = SingleEventLiveData<SlidingTipsViewState>()

    /**
     * The observers are kept as fields so that stopObservingRides can remove the same instances it
     * added.
     */
    private val activeRideObserver = SlidingTipsEhailRideObserver(this)
    private val pairedRideUpdateObserver = SlidingTipsPairedRideObserver(this)

    fun checkIfRideIsValid(ride: ActiveRide?) {
        Logger2.info(
            tag = TAG,
            message = "checkIfRideIsValid, rideId: ${ride?.rideId}, ride status code: ${ride?.rideStatus?.getRideStatusCode()}"
        )
        // Only ENROUTE holds back the finished state. Any other code, and also a null ride or a
        // null status, emits TipsUpdateFinished.
        when (ride?.rideStatus?.getRideStatusCode()) {
            RideStatusCode.ENROUTE -> {
                // Ride is still en route, tips update is not finished yet
                return
            }

            else -> stateLiveData.value = SlidingTipsViewState.TipsUpdateFinished()
        }
    }

    /**
     * observeForever is not tied to a lifecycle, so stopObservingRides must be called to detach
     * the observer.
     */
    fun startObservingRides(isForEhailRide: Boolean) {
        if (isForEhailRide) {
            ehailRideRepository.eHailRideWrapperLiveData.observeForever(activeRideObserver)
        } else {
            streethailRepository.streetHailRideWrapperLiveData.observeForever(
                pairedRideUpdateObserver
            )
        }
    }

    /**
     * Removes both observers whichever one was added, so it is harmless to call it for the kind
     * that was never observed.
     */
    fun stopObservingRides() {
        ehailRideRepository.eHailRideWrapperLiveData.removeObserver(activeRideObserver)
        streethailRepository.streetHailRideWrapperLiveData.removeObserver(
            pairedRideUpdateObserver
        )
    }

    /**
     * Sends the tips for the ride; with [setAsDefault] they are then saved as the default tips.
     */
    fun updateRideTips(rideId: Int, tips: Tips, setAsDefault: Boolean) {
        viewModelScope.launch {
            // The coroutine object is built and invoked right away inside viewModelScope, so it is
            // cancelled together with the view model.
            TipsUpdateCoroutine(rideId, tips, setAsDefault, this@SlidingTipsViewModel)()
        }
    }

    fun sendTips(tips: Tips) {
        // The true argument is passed to both the attempt and the outcome metrics calls.
        metricsRecorder.onTipUpdateAttempt(true)

        viewModelScope.launch {
            val requestResult = UpdateUserAttributesUseCase(
                attributes = UserAttributes(tips)
            ).updateAttributes()

            // Only a Success result counts; every other result records a failed update.
            if (requestResult is RequestResult.Success) {
                metricsRecorder.onTipUpdated(true, true)
                stateLiveData.value = SlidingTipsViewState.TipsUpdateFinished()
            } else {
                metricsRecorder.onTipUpdated(true, false)
                LogUtils.logError(
                    "Failed tips updating: ",
                    requestResult.message,
                    TAG
                )
                // The server's title and message are both passed on so the view can show them.
                stateLiveData.value = SlidingTipsViewState.TipsUpdateFailed(
                    requestResult.title,
                    requestResult.message
                )
            }
        }
    }
}
