/*
 * Runs street-hail pairing for a pairing-code screen and reports each outcome to the screen as a
 * PairingCodeViewState on stateLiveData. startStreetHail runs the payment checks, whose callbacks
 * post FillMetadata, LaunchDropoffSelection, ReadyToPair or an error state. submitPairingCode then
 * checks booking blocks and PayPal device data before pairWithCode sends the code, and
 * handlePairedRide branches on the returned ride: a failure ends the attempt, a pending pair is
 * polled again every 5 s, and a paired or confirmed ride loads the active ride.
 * StreethailRepository.isPairingInProgress is shared state: pairWithCode sets it, the failure and
 * success branches clear it, and late results are dropped once it is false.
 */
package com.drabevia.android.taximagic.view.viewmodel

import android.content.Intent
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import bookingcallback.PaymentCallback
import bookingevent.ActionRequiredEvent
import bookingevent.BookingCallbackEvent
import com.drabevia.android.taximagic.AppDependencies
import com.drabevia.android.taximagic.booking.usecase.PaymentSelectionUseCase
import com.drabevia.android.taximagic.booking.usecase.PaymentSelectionUseCase.PaymentStep
import com.drabevia.android.taximagic.common.util.CommonUtils
import com.drabevia.android.taximagic.data.logic.FeatureLogic
import com.drabevia.android.taximagic.data.model.network.ActiveRide
import com.drabevia.android.taximagic.data.model.network.CurbLocation
import com.drabevia.android.taximagic.data.model.network.PairRideBody
import com.drabevia.android.taximagic.data.model.network.PairedRide
import com.drabevia.android.taximagic.data.model.network.getRideStatusCode
import com.drabevia.android.taximagic.data.model.network.error.isNotPairedError
import com.drabevia.android.taximagic.data.model.network.error.isPreauthFailNonfatalError
import com.drabevia.android.taximagic.data.model.util.RideStatusCode
import com.drabevia.android.taximagic.livedata.SingleEventLiveData
import com.drabevia.android.taximagic.location.CurbLocationManager
import com.drabevia.android.taximagic.network.RequestResult
import com.drabevia.android.taximagic.repository.BookingRepository
import com.drabevia.android.taximagic.repository.BusinessProfileRepository
import com.drabevia.android.taximagic.repository.PaymentMethodsRepository
import com.drabevia.android.taximagic.repository.StreethailRepository
import com.drabevia.android.taximagic.usecase.impl.GetPaypalTokenUseCase
import com.drabevia.android.taximagic.usecase.impl.PairRideUseCase
import com.drabevia.android.taximagic.usecase.impl.RecordPairedRideUseCase
import com.drabevia.android.taximagic.view.state.PairingCodeViewState
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import logging.Logger2
import app.session.CompanyMetadataStore
import app.taxi.TaxiMagicCallbacks

/**
 * Pairing state lives in the repositories and in the few fields below, so a new attempt must reset
 * pairingFailedTracked (submitPairingCode does) and stop any poll still running.
 */
class StreetHailViewModel : ViewModel() {
  companion object {
    private const val TAG: String = "StreethailViewModel"
    /**
     * Wait between one poll of a pending paired ride and the next.
     */
    private const val RIDE_STATUS_FREQUENCY_MS: Long = 5000L
  }
  /**
   * Each repository is resolved from AppDependencies on first use, not when the view model is
   * built.
   */
  private val businessProfileRepository: BusinessProfileRepository by lazy { AppDependencies.businessProfileRepository }
  val streethailRepository: StreethailRepository by lazy { AppDependencies.streethailRepository }
  private val paymentsRepository: PaymentMethodsRepository by lazy { AppDependencies.paymentsRepository }
  val bookingRepository: BookingRepository by lazy { AppDependencies.bookingRepository }
  val metricsRecorder: TaxiMagicCallbacks by lazy { AppDependencies.metricsRecorder }
  private val locationManager: CurbLocationManager by lazy { AppDependencies.locationManager }
  /**
   * The only channel to the screen. A successful PayPal token fetch with no data posts null here.
   */
  val stateLiveData: SingleEventLiveData<PairingCodeViewState?> = SingleEventLiveData()
  /**
   * Holds the pending poll so that a new poll, a failure, clearPairingSessionData or onCleared can
   * cancel it. Each new poll cancels the one before, so at most one is kept.
   */
  private var pairedRideUpdateJob: Job? = null
  /**
   * Registered with observeForever in startObservingRide. That registration is not tied to a
   * lifecycle, so it must be removed in clearPairingSessionData or onCleared or it outlives this
   * view model.
   */
  private val pairedRideUpdateObserver: Observer<PairedRide>
  private var lastStep: PaymentStep
  /**
   * Reset for each submitted code so onPairFailure is reported at most once per code, though a
   * failure can arrive from several paths.
   */
  private var pairingFailedTracked: Boolean = false
  init {
    // The observer is built with a reference to this view model and is created once, so the same
    // instance can be both added and removed.
    this.pairedRideUpdateObserver = PairedRideObserver(this) as Observer<PairedRide>
    this.lastStep = PaymentSelectionUseCase.PaymentStep.START
  }
  fun clearLastPairingAttemptData() {
    Logger2.d(TAG, "clearLastPairingAttemptData")
    // Passes false, where clearPairingSessionData passes true and also stops polling and
    // observation.
    this.streethailRepository.clear(false)
  }
  fun clearPairingSessionData() {
    Logger2.d(TAG, "clearPairingSessionData")
    this.streethailRepository.clear(true)
    pairedRideUpdateJob?.cancel()
    this.streethailRepository.pairedRideUpdateLiveData.removeObserver(this.pairedRideUpdateObserver)
  }
  /**
   * Three outcomes: a null id or pairFailure() ends the attempt; neither paired nor confirmed
   * means pending, so poll again; anything else counts as success. For example, a ride with id 7
   * that is not yet paired or confirmed takes the middle branch.
   */
  fun handlePairedRide(ride: PairedRide) {
    Logger2.d(TAG, ("handlePairedRide status: " + ride.status))
    val id = ride.id
    // A missing id is treated as a failure even when pairFailure() is false.
    if (((id == null) || ride.pairFailure())) {
      pairedRideUpdateJob?.cancel()
      this.streethailRepository.isPairingInProgress = false
      if (!this.pairingFailedTracked) {
        this.pairingFailedTracked = true
        this.metricsRecorder.onPairFailure()
      }
      val errors = ride.errors
      val rideStatus = ride.ride?.rideStatus
      var description = rideStatus?.driverNotAvailMsg
      var title: String? = null
      // The driver-not-available message wins when it is non-empty. Otherwise the first error
      // supplies the title and the description. For example, an empty message with a not-paired
      // error that is not a nonfatal preauth failure shows technicalDetails.description, which may
      // be null.
      if (((description == null) || description.isEmpty()) && (errors != null) && !errors.isEmpty()) {
        val error = errors.get(0)
        title = error.title
        description = if (error.isNotPairedError() && !error.isPreauthFailNonfatalError()) error.technicalDetails?.description else error.description
      }
      this.showPairingFailed(title, description)
    } else if (!ride.paired() && !ride.pairConfirmed()) {
      // The id is non-null here because the first branch handled null; let only unwraps it.
      ride.id?.let { rideId ->
        pairedRideUpdateJob?.cancel()
        // Pairing is still pending: query the paired ride again after a delay
        pairedRideUpdateJob = viewModelScope.launch(Dispatchers.IO) {
          // The outer coroutine only waits on IO. The request runs in a new viewModelScope
          // coroutine, which is not a child of pairedRideUpdateJob, so cancelling the job after
          // the delay does not stop a request in flight; the isPairingInProgress checks drop its
          // result.
          delay(RIDE_STATUS_FREQUENCY_MS)
          viewModelScope.launch {
            val result = RecordPairedRideUseCase(rideId).recordPairedRide()
            if (result.data != null) {
              // Recursing only while the flag is set lets any path that clears it stop the polling
              // loop.
              if (streethailRepository.isPairingInProgress) {
                handlePairedRide(result.data as PairedRide)
              }
            } else if (streethailRepository.isPairingInProgress) {
              streethailRepository.isPairingInProgress = false
              if (!pairingFailedTracked) {
                pairingFailedTracked = true
                metricsRecorder.onPairFailure()
              }
              failPairingWithDefaults(null)
            }
          }
        }
      }
    } else {
      // Success branch: the flag is cleared and the payment method is passed on even when the ride
      // turns out to be canceled.
      this.streethailRepository.isPairingInProgress = false
      AppDependencies.roktController.selectPaymentMethod(bookingRepository.paymentMethod, bookingRepository.isBusinessProfileSelected)
      // A canceled ride stops here with no metric and no new state.
      if (ride.ride?.rideStatus?.getRideStatusCode() == RideStatusCode.CANCELED) {
        return
      }
      // Paired and confirmed are reported with different metrics; the confirmed one is sent only
      // when rideId is present.
      if (ride.paired()) {
        this.metricsRecorder.onStreetHailPaired()
      } else {
        ride.rideId?.let { rideId ->
          this.metricsRecorder.trackPairConfirmed(rideId, bookingRepository.paymentMethod?.type, bookingRepository.isBusinessProfileSelected)
        }
      }
      viewModelScope.launch {
        // Uses rideId, not the pairing id checked above.
        val rideId = ride.rideId ?: return@launch
        val savedRide = AppDependencies.activeRideRepository.getActiveRide()
        // Reuses the stored active ride when its rideId matches, so a fetch is made only for a new
        // or different ride.
        val loadedRide = if ((savedRide != null) && (savedRide.rideId == rideId)) savedRide else AppDependencies.activeRideRepository.requestActiveRide(rideId).data as ActiveRide?
        if (loadedRide == null) {
          return@launch
        }
        Logger2.d(TAG, ("handlePairedRide loaded ride with status: " + loadedRide.rideStatus?.rideStatusCode))
        if (loadedRide.isRideInProgress()) {
          // Repeated updates for a ride in progress post ShowActiveRide only once, while it is not
          // already the current value.
          if (stateLiveData.value !is PairingCodeViewState.ShowActiveRide) {
            val paymentMethod = bookingRepository.paymentMethod
            val isMasterCard = (paymentMethod != null) && paymentMethod.isMasterCard()
            stateLiveData.setValue(PairingCodeViewState.ShowActiveRide(rideId, ride.code, isMasterCard))
            AppDependencies.userDataRepository.refreshTokenIfNeeded(true)
            return@launch
          }
          return@launch
        }
        // Only a provider-side cancel is shown as a failure. Other statuses of a ride not in
        // progress post nothing.
        if (loadedRide.rideStatus?.getRideStatusCode() == RideStatusCode.CANCELED && loadedRide.rideStatus?.isProviderCanceled == true) {
          showPairingFailed(null, loadedRide.rideStatus?.driverNotAvailMsg)
        }
      }
    }
  }
  /**
   * Precondition: a payment method must be selected, or the !! throws inside the coroutine. The
   * flag is set before the request so that results arriving later are accepted.
   */
  fun pairWithCode(pairingCode: String) {
    this.streethailRepository.isPairingInProgress = true
    viewModelScope.launch {
      val deviceData = paymentsRepository.payPalDeviceData
      val paymentMethod = bookingRepository.paymentMethod
      val res = PairRideUseCase(this@StreetHailViewModel.buildPairRideBody(deviceData, paymentMethod!!.id, pairingCode)).pairRide()
      Logger2.d(TAG, ("pair result success: " + (res is RequestResult.Success) + ", isPairingInProgress: " + this@StreetHailViewModel.streethailRepository.isPairingInProgress))
      // If the flag was cleared while the request ran, the result is dropped and nothing is
      // posted.
      if (!this@StreetHailViewModel.streethailRepository.isPairingInProgress) {
        return@launch
      }
      // A result without data is treated as a failure with the default message, and the flag is
      // cleared first so any poll still running stops.
      if (res.data != null) {
        AppDependencies.roktController.selectPaymentMethod(this@StreetHailViewModel.bookingRepository.paymentMethod, this@StreetHailViewModel.bookingRepository.isBusinessProfileSelected)
        this@StreetHailViewModel.handlePairedRide(res.data as PairedRide)
      } else {
        this@StreetHailViewModel.streethailRepository.isPairingInProgress = false
        if (!this@StreetHailViewModel.pairingFailedTracked) {
          this@StreetHailViewModel.pairingFailedTracked = true
          this@StreetHailViewModel.metricsRecorder.onPairFailure()
        }
        this@StreetHailViewModel.failPairingWithDefaults(null)
      }
    }
  }
  fun showPairingFailed(title: String?, message: String?) {
    // Clears the last attempt's data before posting, so a retry starts from a cleared repository.
    clearLastPairingAttemptData()
    stateLiveData.setValue(PairingCodeViewState.PairingFailed(title, message))
  }
  public override fun onCleared() {
    Logger2.d(TAG, "onCleared")
    pairedRideUpdateJob?.cancel()
    // Same cleanup as clearPairingSessionData without clearing repository data.
    this.streethailRepository.pairedRideUpdateLiveData.removeObserver(this.pairedRideUpdateObserver)
  }
  fun startObservingRide() {
    this.metricsRecorder.onPairingInProgress()
    // Must be balanced by clearPairingSessionData or onCleared (see the observer field).
    this.streethailRepository.pairedRideUpdateLiveData.observeForever(this.pairedRideUpdateObserver)
    this.streethailRepository.recordActiveRidesTimeStart()
  }
  /**
   * Order: booking blocks first, then PayPal device data, then the pairing request. A failed block
   * fetch ends the attempt with the result's message before isPairingInProgress is ever set.
   */
  fun submitPairingCode(pairingCode: String) {
    this.pairingFailedTracked = false
    viewModelScope.launch {
      val result = AppDependencies.networkApi.fetchBookingBlocks()
      if (result is RequestResult.Success) {
        val history = result.data
        if (history != null) {
          val iterator = history.blocks?.iterator()
          if (iterator != null) {
            while (iterator.hasNext()) {
              val block = iterator.next()
              // Blocks are checked in list order and the first match wins. A billing block counts
              // only with a blocker, while a phone_verification block counts regardless.
              if ((block.blockTypeName == "billing") && (block.blocker != null)) {
                this@StreetHailViewModel.metricsRecorder.trackBillingBlock()
                this@StreetHailViewModel.stateLiveData.setValue(PairingCodeViewState.Reconcile(block))
                this@StreetHailViewModel.clearLastPairingAttemptData()
                return@launch
              }
              if (block.blockTypeName == "phone_verification") {
                this@StreetHailViewModel.stateLiveData.setValue(PairingCodeViewState.NeedToVerifyPhone())
                this@StreetHailViewModel.clearLastPairingAttemptData()
                return@launch
              }
            }
          }
        }
        // PayPal without device data: a client token is fetched and CollectPayPalData is posted,
        // and pairing does not start on this path.
        if ("paypal" == this@StreetHailViewModel.bookingRepository.paymentMethod?.type) {
          if (this@StreetHailViewModel.paymentsRepository.payPalDeviceData == null) {
            viewModelScope.launch {
              val res = GetPaypalTokenUseCase().fetchPayPalClientToken()
              if (res is RequestResult.Success) {
                val clientToken = res.data
                this@StreetHailViewModel.stateLiveData.setValue(if (clientToken != null) PairingCodeViewState.CollectPayPalData(clientToken) else null)
              } else {
                this@StreetHailViewModel.clearLastPairingAttemptData()
                this@StreetHailViewModel.stateLiveData.setValue(PairingCodeViewState.PairingWithPayPalFailed())
              }
            }
            // Returns the outer coroutine at once; the token fetch goes on in its own coroutine.
            return@launch
          }
        }
        this@StreetHailViewModel.pairWithCode(pairingCode)
      } else {
        this@StreetHailViewModel.failPairingWithDefaults(result.message)
      }
    }
  }
  /**
   * Each callback below moves into viewModelScope.launch, so setValue runs on the main thread,
   * where LiveData requires it.
   */
  fun startStreetHail(step: PaymentStep) {
    this.lastStep = step
    Logger2.i(TAG, ("startStreetHail lastStep: " + lastStep))
    PaymentSelectionUseCase(object : PaymentCallback {
      override fun onActionRequired(state: ActionRequiredEvent) {
        Logger2.i(TAG, ("onActionRequired state: " + state.javaClass))
        viewModelScope.launch {
          // An ActionRequiredEvent subtype not listed posts nothing.
          when (state) {
            is ActionRequiredEvent.MetadataRequired -> stateLiveData.setValue(PairingCodeViewState.FillMetadata())
            is ActionRequiredEvent.DropoffRequired -> stateLiveData.setValue(PairingCodeViewState.LaunchDropoffSelection())
          }
        }
      }
      override fun onReadyToPair(corporateInfoAdded: Boolean) {
        Logger2.i(TAG, "onReadyToPair")
        viewModelScope.launch {
          stateLiveData.setValue(PairingCodeViewState.ReadyToPair(corporateInfoAdded))
        }
      }
      override fun onError(state: BookingCallbackEvent) {
        Logger2.i(TAG, ("onError state: " + state.javaClass))
        viewModelScope.launch {
          // A BookingCallbackEvent subtype not listed posts nothing, so the screen's state is
          // unchanged.
          when (state) {
            is BookingCallbackEvent.SubsidyZeroBalance -> stateLiveData.setValue(PairingCodeViewState.PairingSubsidyZeroBalance())
            is BookingCallbackEvent.SubsidyNoPersonalPayment -> stateLiveData.setValue(PairingCodeViewState.PairingSubsidyNoPersonalPayment())
            is BookingCallbackEvent.SubsidyError -> stateLiveData.setValue(PairingCodeViewState.PairingSubsidyError(state.message))
            is BookingCallbackEvent.CashNotAllowed -> stateLiveData.setValue(PairingCodeViewState.CashNotAllowedError())
            is BookingCallbackEvent.NoPaymentMethod -> stateLiveData.setValue(PairingCodeViewState.NoPaymentError())
            is BookingCallbackEvent.MetadataError -> stateLiveData.setValue(PairingCodeViewState.MetadataError())
          }
        }
      }
    }
).handleStep(this.lastStep)
  }
  /**
   * With no location fix, 0.0, 0.0 is sent. The business profile id goes only when a business
   * profile is selected. A subsidy fund id goes only for a subsidy user paying with a corporate
   * method who also has a secondary method: corporate primary plus secondary id 12 sends 12,
   * otherwise null.
   */
  private fun buildPairRideBody(paypalDeviceData: String?, paymentMethodId: Int, pairingCode: String): PairRideBody {
    val latLng = this.locationManager.getLatLng()
    val latitude = if (latLng != null) latLng.latitude else 0.0
    val longitude = if (latLng != null) latLng.longitude else 0.0
    val metadata = CompanyMetadataStore.getMetadata() as Map<String, String>?
    val businessProfileId = if (this.bookingRepository.isBusinessProfileSelected) this.businessProfileRepository.profileId else null
    var subsidyFundMethodId: Int? = null
    if (FeatureLogic.isSubsidyUser()) {
      val paymentMethod = this.bookingRepository.paymentMethod
      if ((paymentMethod != null) && paymentMethod.isCorporate()) {
        val secondary = this.bookingRepository.secondaryPaymentMethod
        if (secondary != null) {
          subsidyFundMethodId = secondary.id
        }
      }
    }
    val pairRideBody = PairRideBody(pairingCode, paypalDeviceData, paymentMethodId, latitude, longitude, metadata, businessProfileId, subsidyFundMethodId)
    return pairRideBody
  }
  /**
   * No title, and the message may be null.
   */
  private fun failPairingWithDefaults(message: String?) {
    showPairingFailed(null, message)
  }
  /**
   * The payment method pairing goes ahead with: the one selected for booking.
   */
  fun getPendingPaymentMethodId(): Int? = bookingRepository.paymentMethod?.id
  /**
   * Takes the selected payment method out of this pairing attempt, when the company info its
   * company requires was not supplied. The screen then asks for a payment method again.
   */
  fun disassociatePaymentMethodFromPairingSession() {
    Logger2.d(TAG, "disassociatePaymentMethodFromPairingSession")
    // After this, getPendingPaymentMethodId returns null and pairWithCode would throw until a new
    // method is selected.
    bookingRepository.paymentMethod = null
    stateLiveData.setValue(PairingCodeViewState.NoPaymentError())
  }
  /**
   * The metadata screen returned the company info, so the payment check goes on from
   * METADATA_ADDED.
   */
  fun handleAdditionalInfoResult(data: Intent) {
    startStreetHail(PaymentStep.METADATA_ADDED)
  }
  /**
   * A usable drop-off is kept for the ride, which adds it once paired (InStreethailRideViewModel),
   * and pairing may go ahead; an unusable one ends the attempt as a failed pairing.
   */
  fun validateDropoffForPairing(dropoff: CurbLocation) {
    if (CommonUtils.isValidCurbLocation(dropoff)) {
      streethailRepository.dropoffLocationToSet = dropoff
      // Passes false as corporateInfoAdded.
      stateLiveData.setValue(PairingCodeViewState.ReadyToPair(false))
    } else {
      failPairingWithDefaults(null)
    }
  }
}
