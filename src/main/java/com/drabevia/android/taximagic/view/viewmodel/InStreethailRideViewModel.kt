/*
 * Tracks one street-hail ride from pairing until it ends, and turns repository updates into view
 * states posted on stateLiveData. beginRide stores the ride id and start time, starts the fetch of
 * the active ride, and subscribes to paired-ride updates. Each paired-ride update refreshes the
 * pairing code and UI and then goes through updateRideStatus. That method compares the status code
 * with the one last seen and acts only on changes: completion opens the rating screen, and
 * cancellation resets the ride. The active ride is always read from the streethail repository, so
 * until that repository holds a ride, status updates are ignored.
 */
package com.drabevia.android.taximagic.view.viewmodel

import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.drabevia.android.taximagic.AppDependencies
import com.drabevia.android.taximagic.ads.AdPlacement
import com.drabevia.android.taximagic.data.logic.RideStatusUtil
import com.drabevia.android.taximagic.data.model.network.ActiveRide
import com.drabevia.android.taximagic.data.model.network.CurbLocation
import com.drabevia.android.taximagic.data.model.network.PairedRide
import com.drabevia.android.taximagic.data.model.network.RideStatus
import com.drabevia.android.taximagic.data.model.network.RideSummary
import com.drabevia.android.taximagic.data.model.network.error.isCorporateBookingRestrictionError
import com.drabevia.android.taximagic.data.model.network.getRideStatusCode
import com.drabevia.android.taximagic.data.model.util.RideStatusCode
import com.drabevia.android.taximagic.livedata.SingleEventLiveData
import com.drabevia.android.taximagic.network.RequestResult
import com.drabevia.android.taximagic.network.TaxiApiService
import com.drabevia.android.taximagic.repository.BookingRepository
import com.drabevia.android.taximagic.repository.RideSummaryRepository
import com.drabevia.android.taximagic.repository.StreethailRepository
import com.drabevia.android.taximagic.usecase.impl.RideEtaUpdater
import com.drabevia.android.taximagic.util.RealmHelper
import com.drabevia.android.taximagic.util.WidgetView
import com.drabevia.android.taximagic.view.state.InStreethailRideViewState
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch
import logging.Logger2
import nn.RideIdRecord
import app.session.CompanyMetadataStore
import app.taxi.TaxiMagicCallbacks

/**
 * beginRide must run before the status and cancel paths, because they use rideId and the observer
 * it registers.
 */
class InStreethailRideViewModel : ViewModel() {
    internal val networkApi: TaxiApiService by lazy { AppDependencies.networkApi }

    val streethailRepository: StreethailRepository by lazy { AppDependencies.streethailRepository }
    val bookingRepository: BookingRepository by lazy { AppDependencies.bookingRepository }
    private val rideSummaryRepository: RideSummaryRepository by lazy { AppDependencies.rideSummaryRepository }

    private val roktController: WidgetView by lazy { AppDependencies.roktController }

    val metricsRecorder: TaxiMagicCallbacks by lazy { AppDependencies.metricsRecorder }

    /**
     * Every UI outcome, from progress updates to finishing, errors and the rating screen, is
     * posted through this single stream.
     */
    val stateLiveData = SingleEventLiveData<InStreethailRideViewState>()
    /**
     * A StateFlow does not emit a value equal to its current one, so setting PairAndPay on
     * repeated pair confirmations shows the ad only once.
     */
    var adPlacementFlow = MutableStateFlow<AdPlacement?>(null)
        private set

    private var canceledByUser: Boolean = false
    private var autoCanceled: Boolean = false
    var rideId: Int = 0
        private set
    var pairingCode: String? = null
        private set
    private var prevStatusCode: RideStatusCode? = null
    private var activeRidesTimeStart: Long = 0L
    internal var rideUpdateJob: Job? = null

    /**
     * Read fresh from the repository on each access, so it is null until that repository has a
     * ride, and it reflects later replacements.
     */
    val activeRide: ActiveRide?
        get() = streethailRepository.streetHailRideWrapperLiveData.getValue()

    /**
     * The ride-data clear runs in a coroutine, so it may finish after the synchronous clears below
     * and after the caller has posted its next state.
     */
    fun resetRide() {
        viewModelScope.launch {
            bookingRepository.clearRideData()
        }
        streethailRepository.clear(true)
        rideSummaryRepository.clearAndReload()
        bookingRepository.paymentMethod = null
        metricsRecorder.onSessionReset()
    }

    override fun onCleared() {
        // Removes the observer that beginRide added with observeForever, which is not tied to any
        // lifecycle and would otherwise outlive this view model.
        streethailRepository.pairedRideUpdateLiveData.removeObserver(pairedRideUpdateObserver)
    }

    /**
     * A ride with an unknown (null) status code counts as in progress, and only a known terminal
     * code ends it.
     */
    val isRideInProgress: Boolean
        get() = activeRide != null && activeRide?.rideStatus?.getRideStatusCode()?.let { RideStatusUtil.isTerminal(it) } != true

    fun onActiveRideRetrieved(ride: ActiveRide) {
        Logger2.log(TAG, "onActiveRideRetrieved, rideId: ${ride.rideId}, status = ${ride.rideStatus?.getRideStatusCode().toString()}")
        updateTipsView()

        // The flag is true when the ride has no drop-off yet, and only then is a drop-off that was
        // picked before pairing attached.
        val isDropoff = ride.dropoff.isNullOrEmpty()
        if (isDropoff) {
            streethailRepository.dropoffLocationToSet?.let {
                addDropOffAfterPairing(it)
            }
        }
        CompanyMetadataStore.clear()
        // Passing a null cancel reason here means a cancellation found at fetch time shows the
        // status's own driver-unavailable message, if any.
        updateRideStatus(ride.rideStatus, null)

        // UpdateUi is posted for non-terminal or unknown statuses; terminal ones have already
        // posted their own state through updateRideStatus.
        if (ride.rideStatus?.getRideStatusCode()?.let { RideStatusUtil.isTerminal(it) } != true) {
            stateLiveData.value = InStreethailRideViewState.UpdateUi()
        }

        if (isPairConfirmed) {
            Logger2.d(TAG, "show ad on pairConfirmed")
            adPlacementFlow.value = AdPlacement.PairAndPay
        }
    }

    fun beginRide(rideId: Int, code: String?) {
        this.rideId = rideId
        pairingCode = code
        // This start time feeds the timed cancel metric in cancelRide.
        activeRidesTimeStart = System.currentTimeMillis()

        viewModelScope.launch {
            ActiveRideFetchCoroutine(rideId, this@InStreethailRideViewModel)(this)
        }
        // The same observer instance is used in onCleared, so the subscription can be removed.
        streethailRepository.pairedRideUpdateLiveData.observeForever(pairedRideUpdateObserver)
    }

    fun cancelRide(autoCanceled: Boolean) {
        // Stored in the field so the coroutine below reads the value given to this call.
        this.autoCanceled = autoCanceled
        metricsRecorder.onCancelByUserTimed(activeRidesTimeStart)

        viewModelScope.launch {
            val result = RideEtaUpdater(rideId, 0).updateEta()
            // On success, an auto-cancel submits the returned factor without asking. A non-blank
            // message is shown with the factor so the rider can confirm through
            // sendRiderCancelFactor. With neither, the ride just finishes.
            when (result) {
                is RequestResult.Success -> {
                    if (this@InStreethailRideViewModel.autoCanceled) {
                        viewModelScope.launch {
                            result.data?.factor?.let { SubmitFactorLambda(this@InStreethailRideViewModel, it)() }
                        }
                    } else if (!result.data?.message.isNullOrBlank()) {
                        // The !! are covered by the isNullOrBlank check above, which proves that
                        // data and message are non-null.
                        stateLiveData.value = InStreethailRideViewState.ShowUserCancelMessage(result.data!!.message!!, result.data!!.factor)
                    } else {
                        finishRide()
                    }
                }
                else -> {
                    stateLiveData.value = InStreethailRideViewState.ShowErrorMessage(result.message)
                }
            }
        }
    }

    /**
     * Sends the cancel factor the rider confirmed. SubmitFactorLambda finishes the ride on success
     * and otherwise shows the error. A missing factor sends nothing and only ends the progress.
     */
    fun sendRiderCancelFactor(factor: String?) {
        if (factor == null) {
            stateLiveData.value = InStreethailRideViewState.ShowErrorMessage(null)
            return
        }
        viewModelScope.launch {
            SubmitFactorLambda(this@InStreethailRideViewModel, factor)()
        }
    }

    /**
     * Adds the drop-off chosen after pairing to the ride; AddDropOffCoroutine posts DropOffAdded or
     * DropOffAddingFailed.
     */
    fun addDropOffAfterPairing(location: CurbLocation) {
        viewModelScope.launch {
            AddDropOffCoroutine(this@InStreethailRideViewModel, location)()
        }
    }

    fun finishRide() {
        // The repositories are reset before FinishRide is posted, so the observer sees cleared
        // state when it handles that event.
        resetRide()
        stateLiveData.value = InStreethailRideViewState.FinishRide()
    }

    fun updateRideStatus(rideStatus: RideStatus?, cancelReason: String?) {
        if (rideStatus == null) return

        // With no active ride, prevStatusCode stays unchanged, so the same status still counts as
        // new once the ride arrives.
        val activeRide: ActiveRide = this.activeRide ?: return
        val rideStatusCode = rideStatus.getRideStatusCode()
        // On the first call prevStatusCode is null, so any known code counts as a change. For
        // example, ENROUTE followed by ENROUTE updates tips only once.
        val isValueChanged = rideStatusCode != prevStatusCode

        // The status object is replaced even when the code is unchanged, so fields such as tips
        // stay current.
        activeRide.rideStatus = rideStatus

        Logger2.d(TAG, "updateRideStatus: $rideStatus")

        if (isValueChanged) {
            when (rideStatusCode) {
                RideStatusCode.ENROUTE -> {
                    updateTipsView()
                }
                RideStatusCode.COMPLETED, RideStatusCode.COMPLETED_WITH_PAID_STATUS -> {
                    // Clear payment method
                    bookingRepository.paymentMethod = null

                    metricsRecorder.onStreetHailCompleted(rideId, bookingRepository.serviceTypeValue, activeRide.paymentType.toString())

                    // Record that the rate-ride prompt was shown for this ride
                    val rideIdRecord = RideIdRecord(rideId)
                    // The record must be written between beginTransaction and commitTransaction,
                    // and the instance is closed only after the commit.
                    val realm = RealmHelper.realm
                    realm.beginTransaction()
                    realm.copyToRealm(rideIdRecord)
                    realm.commitTransaction()
                    realm.close()
                    // The summary and photo URL are taken from activeRide before resetRide runs
                    // below.
                    val rideSummary = RideSummary()
                    rideSummary.rideId = rideId
                    rideSummary.copay = activeRide.copay
                    rideSummary.isStreethail = true
                    val profileImageUrl = activeRide.rideVehicle?.driverPhotoUrl

                    // close rokt view if ride is completed.
                    roktController.close()

                    resetRide()
                    stateLiveData.value = InStreethailRideViewState.ShowRatingScreen(rideSummary, profileImageUrl)
                }
                RideStatusCode.CANCELED -> {
                    // Only a provider cancellation shows an alert. Any other cancellation only
                    // resets the ride and closes the widget.
                    if (rideStatus.isProviderCanceled == true) {
                        metricsRecorder.onRideCanceled()

                        // An explicit cancel reason, such as one taken from a paired-ride error,
                        // takes priority over the status's driver-unavailable message.
                        val reason = if (cancelReason.isNullOrEmpty() && rideStatus.isProviderCanceled == true) rideStatus.driverNotAvailMsg else cancelReason
                        stateLiveData.value = InStreethailRideViewState.ShowCanceledAlert(reason, canceledByUser)
                    }
                    resetRide()
                    roktController.close()
                }
                else -> Unit
            }
        }

        // Updated after the switch, so that a repeated code triggers none of its side effects a
        // second time.
        prevStatusCode = rideStatusCode

    }

    fun updateTipsView() {
        // The tips value is null when there is no active ride or its status carries no tips.
        stateLiveData.value = InStreethailRideViewState.UpdateTipsView(isPairConfirmed, this.activeRide?.rideStatus?.getTips()?.stringValue)
    }

    val isPairConfirmed: Boolean
        get() = activeRide?.pairConfirmed() ?: false

    private fun handlePairedRideUpdate(pairedRide: PairedRide?) {
        if (pairedRide == null) {
            return
        }

        // The pairing code is refreshed even when the update has no ride, before the early return
        // below.
        pairingCode = pairedRide.code

        activeRide?.let {
            // A missing vehicle number starts a vehicle fetch on every update until the number
            // arrives.
            if (it.rideVehicle?.vehicleNumber.isNullOrEmpty()) {
                viewModelScope.launch {
                    fetchRideVehicle()
                }
            }
        }

        val ride = pairedRide.ride ?: return

        // Pair Confirmed
        if (isPairConfirmed) {
            Logger2.d(TAG, "show ad on pairConfirmed")
            adPlacementFlow.value = AdPlacement.PairAndPay
        }

        ride.pairStatus.let { pairStatus ->
            if (activeRide?.pairConfirmed() == true || !"c".equals(pairStatus, ignoreCase = true)) {
                stateLiveData.value = InStreethailRideViewState.UpdateUi(true)
            } else {
                activeRide?.pairStatus = pairStatus
                stateLiveData.value = InStreethailRideViewState.UpdateUi(false)
            }

            var cancelReason: String? = null
            if (ride.rideStatus?.getRideStatusCode() == RideStatusCode.CANCELED) {
                // Only the first error is examined. If it is a corporate booking restriction with
                // technical details, its description becomes the reason; otherwise the paired
                // ride's message is used.
                val error = pairedRide.errors?.getOrNull(0)
                val isCorporateBookingRestriction = error?.isCorporateBookingRestrictionError() == true
                val technicalDetails = error?.technicalDetails

                cancelReason = if (isCorporateBookingRestriction && technicalDetails != null) {
                    technicalDetails.description
                } else {
                    pairedRide.message
                }
            }

            updateRideStatus(ride.rideStatus, cancelReason)
        }
    }

    /**
     * This is declared as a property so that beginRide and onCleared use the same instance.
     */
    private val pairedRideUpdateObserver = Observer<PairedRide?> { pairedRide -> handlePairedRideUpdate(pairedRide) }


    companion object {
        private const val TAG = "InStreethailRideViewModel"
    }
}
