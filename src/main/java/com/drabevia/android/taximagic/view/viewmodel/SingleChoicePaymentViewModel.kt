/*
 * Supports a single-choice payment screen during a ride. It checks that the ride is still in
 * progress, watches e-hail or street-hail ride updates, switches the ride's payment method on the
 * server and sets a business default. Outcomes are posted to stateLiveData. Observers attached by
 * registerRideObservers use observeForever and stay attached until unregisterRideObservers is
 * called, so the caller must pair the two calls.
 */
package com.drabevia.android.taximagic.view.viewmodel

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.drabevia.android.taximagic.AppDependencies
import com.drabevia.android.taximagic.data.model.network.ActiveRide
import com.drabevia.android.taximagic.data.model.network.CSPaymentMethod
import com.drabevia.android.taximagic.data.model.network.getRideStatusCode
import com.drabevia.android.taximagic.livedata.SingleEventLiveData
import com.drabevia.android.taximagic.network.RequestResult
import com.drabevia.android.taximagic.network.TaxiApiService
import com.drabevia.android.taximagic.repository.ActiveRideRepository
import com.drabevia.android.taximagic.repository.EhailRideRepository
import com.drabevia.android.taximagic.repository.PaymentMethodsRepository
import com.drabevia.android.taximagic.repository.StreethailRepository
import com.drabevia.android.taximagic.view.state.SingleChoicePaymentViewState
import app.taxi.TaxiMagicCallbacks
import kotlinx.coroutines.launch
import logging.Logger2

class SingleChoicePaymentViewModel : ViewModel() {
    companion object {
        private const val TAG = "SingleChoicePaymentVM"
    }

    /**
     * Receives ActiveRideFinished, PaymentSwitched and PaymentSwitchFailed from the methods below.
     */
    val stateLiveData = SingleEventLiveData<SingleChoicePaymentViewState>()

    /**
     * This and the following dependencies are resolved from AppDependencies on first use, not at
     * construction.
     */
    private val paymentsRepository: PaymentMethodsRepository by lazy {
        AppDependencies.paymentsRepository
    }

    private val streethailRepository: StreethailRepository by lazy {
        AppDependencies.streethailRepository
    }

    private val ehailRideRepository: EhailRideRepository by lazy {
        AppDependencies.ehailRideRepository
    }

    private val activeRideRepository: ActiveRideRepository by lazy {
        AppDependencies.activeRideRepository
    }

    private val networkApi: TaxiApiService by lazy { AppDependencies.networkApi }

    private val metricsRecorder: TaxiMagicCallbacks by lazy {
        AppDependencies.metricsRecorder
    }

    fun checkIfRideIsValid(ride: ActiveRide?) {
        val rideId = ride?.rideId
        val rideStatusCode = ride?.rideStatus?.getRideStatusCode()
        Logger2.log(TAG, "checkIfRideIsValid, rideId: $rideId, ride status code: $rideStatusCode")
        // A null ride is treated like a finished one, so a missing ride also ends the flow.
        if (ride == null || !ride.isRideInProgress()) {
            stateLiveData.value = SingleChoicePaymentViewState.ActiveRideFinished()
        }
    }

    fun registerRideObservers() {
        val ride = activeRideRepository.getActiveRide()
        // A null or false isStreetHail selects the e-hail feed, including when there is no active
        // ride at all.
        if (ride?.isStreetHail == true) {
            streethailRepository.streetHailRideWrapperLiveData.observeForever(
                pairedRideUpdateObserver
            )
        } else {
            ehailRideRepository.eHailRideWrapperLiveData.observeForever(activeRideObserver)
        }
    }

    /**
     * Removes from both feeds whichever one was registered; LiveData ignores removal of an
     * observer it never had.
     */
    fun unregisterRideObservers() {
        ehailRideRepository.eHailRideWrapperLiveData.removeObserver(activeRideObserver)
        streethailRepository.streetHailRideWrapperLiveData.removeObserver(
            pairedRideUpdateObserver
        )
    }

    fun switchPaymentMethod(
        payment: CSPaymentMethod,
        rideId: Int,
        isPayPal: Boolean,
        isEhail: Boolean
    ) {
        viewModelScope.launch {
            val braintreeData: String? = paymentsRepository.payPalDeviceData
            // Device data is sent only for PayPal methods; otherwise null is passed even if the
            // repository holds data.
            val payPalDeviceData =
                if (isPayPal) braintreeData else null
            val switchResult =
                networkApi.switchRidePayment(
                    rideId = rideId,
                    paymentMethodId = payment.id,
                    payPalDeviceData = payPalDeviceData
                )
            if (switchResult is RequestResult.Success) {
                val ride = switchResult.data
                // The reported type falls back from the server ride to the chosen method, then to
                // an empty string.
                metricsRecorder.onPaymentSwitched(
                    ride?.paymentType ?: payment.type ?: "",
                    isEhail
                )
                // Pushes the updated ride into the repository so ride observers see the new
                // payment. A success without ride data skips this step but still emits
                // PaymentSwitched.
                ride?.let { activeRideRepository.onRideReceived(it, false) }
                stateLiveData.value =
                    SingleChoicePaymentViewState.PaymentSwitched(payment.isMasterCard())
            } else {
                metricsRecorder.onPaymentSwitchFailed(isEhail)
                // Carries the failed result's message to the screen.
                stateLiveData.value =
                    SingleChoicePaymentViewState.PaymentSwitchFailed(switchResult.message)
            }
        }
    }

    /** Makes the chosen method the business profile's default. */
    fun setDefaultBusinessPayment(paymentMethod: CSPaymentMethod) {
        // Launched in viewModelScope, so it is cancelled if the view model is cleared.
        viewModelScope.launch { setDefaultSingleChoicePaymentLambda(paymentMethod) }
    }

    /**
     * Initialised at construction with this view model. The same instances must reach
     * removeObserver, or the forever-observers stay attached.
     */
    private val activeRideObserver = SingleChoicePaymentEhailRideObserver(this)
    private val pairedRideUpdateObserver = SingleChoicePaymentPairedRideObserver(this)
}
