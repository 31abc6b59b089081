/*
 * Backs the booking screen: it reads booking, payment, service-type, subsidy and ride state from
 * the repositories held by AppDependencies, and publishes what the screen shows through state
 * flows (payment option, balance text, book bar). One-off screen events go through stateFlow,
 * which emitState feeds from a coroutine. Calls must come in order: initialize starts the
 * payment-method collector and the first service-type load. onStarted and onStopped add and remove
 * LiveData observers that live outside any lifecycle, and onResumed and onPaused start and stop
 * estimate loading. Booking steps go through BookingStepsUseCase, whose callbacks map each result
 * or action to one CoamViewState.
 */
package com.drabevia.android.taximagic.view.viewmodel

import android.text.TextUtils
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import callbacks.BookingCallback
import coam.CoamView
import com.drabevia.android.taximagic.AppDependencies
import com.drabevia.android.taximagic.R
import com.drabevia.android.taximagic.TaxiMagicApplication
import com.drabevia.android.taximagic.booking.usecase.BookingStepsUseCase
import com.drabevia.android.taximagic.booking.usecase.BookingStepsUseCase.BookingStep
import com.drabevia.android.taximagic.booking.usecase.getStringResource
import com.drabevia.android.taximagic.data.logic.FeatureLogic
import com.drabevia.android.taximagic.data.model.ServiceTypeItem
import com.drabevia.android.taximagic.data.model.network.CSPaymentMethod
import com.drabevia.android.taximagic.data.model.network.RideSummary
import com.drabevia.android.taximagic.data.model.network.ZoneMessage
import com.drabevia.android.taximagic.data.model.network.getRideStatusCode
import com.drabevia.android.taximagic.repository.ActiveRideRepository
import com.drabevia.android.taximagic.util.LoadState
import com.drabevia.android.taximagic.view.activity.CoamActivity
import com.drabevia.android.taximagic.view.adapters.ServiceTypeAdapter
import com.drabevia.android.taximagic.view.state.CoamViewState
import flow.SharedBuffer
import java.util.Calendar
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch
import logging.Logger2
import bookingflow.BookingResult
import bookingflow.BookingStepAction
import app.booking.ui.CoamBookBar
import app.booking.ui.PaymentOption

class CoamViewModel : ViewModel() {
    companion object {
        private const val TAG = "CoamViewModel"
    }

    /**
     * Set from outside before updateServiceTypeList runs; reading it while unassigned throws
     * UninitializedPropertyAccessException.
     */
    internal lateinit var serviceTypesAdapter: ServiceTypeAdapter
    /**
     * Holds the one pending delayed refresh; startEstimatesTimer cancels the previous job, so at
     * most one timer is pending at a time.
     */
    private var estimatedUpdatesJob: Job? = null
    private var paymentMethodJob: Job? = null
    /**
     * Once set, nothing here resets it, so the subsidy error alert shows at most once per
     * ViewModel instance.
     */
    private var aarDialogShown = false
    /**
     * resetBooking clears this flag, so the FHV availability metric is recorded once per booking
     * reset, on the first service-type list update.
     */
    private var fhvAvailabilityTracked = false
    val rideSummaryRepository by lazy { AppDependencies.rideSummaryRepository }
    /**
     * Cleared by unregisterObservers; every call through it uses a safe call, so dialogs are
     * skipped while no screen is attached.
     */
    var view: CoamView? = null

    val networkApi = AppDependencies.networkApi
    private val bookingRepository = AppDependencies.bookingRepository
    private val ehailRideRepository by lazy { AppDependencies.ehailRideRepository }
    private val paymentsRepository = AppDependencies.paymentsRepository
    val serviceTypesRepository = AppDependencies.serviceTypesRepository
    val userSubsidyRepository by lazy { AppDependencies.userSubsidyRepository }
    val metricsRecorder by lazy { AppDependencies.metricsRecorder }
    /**
     * Carries one-off events such as errors and navigation; emitState is its only writer here.
     */
    val stateFlow = SharedBuffer<CoamViewState>()
    private var paymentViewFlow = MutableStateFlow<PaymentOption?>(null)
    private val aarBalanceFlow = MutableStateFlow<String?>(null)
    private val zoneMessageFlow = SharedBuffer<ZoneMessage>()
    private val coamBookBarFlow = MutableStateFlow<CoamBookBar?>(null)

    /**
     * Acts only on LoadState.FINISHED and ignores every other state. It dismisses the progress
     * dialog, then publishes the rides-remaining text, or clears the balance and shows the
     * repository's error at most once.
     */
    private val aarLoadingObserver = Observer<LoadState> {
        if (it == LoadState.FINISHED) {
            view?.dismissProgressDialog()
            val repository = userSubsidyRepository
            if (repository.hasRidesRemaining()) {
                aarBalanceFlow.value = repository.getRidesRemainingText()

            } else {
                // An empty or null error message clears the balance without any alert.
                if (!TextUtils.isEmpty(repository.errorMessage) && !aarDialogShown) {
                    aarDialogShown = true
                    view?.showErrorAlert(TaxiMagicApplication.getStringResource(R.string.title_oops), repository.errorMessage.orEmpty())
                }
                aarBalanceFlow.value = null
            }
        }
    }

    /**
     * Skips wrappers already flagged as handled, but never sets that flag itself. When the ride
     * has completed or been canceled, it refreshes the book bar and refetches the subsidy balance
     * for subsidy users who still have rides left.
     */
    private val ehailRideStatusObserver =
        Observer<ActiveRideRepository.ActiveRideEventWrapper?> { wrapper: ActiveRideRepository.ActiveRideEventWrapper? ->
            val rideEvent = wrapper?.takeUnless { it.hasBeenHandled }
            // The comparison with true makes a missing wrapper, ride, status or status code count
            // as not finished.
            if (rideEvent != null && rideEvent.activeRide?.rideStatus?.getRideStatusCode()?.let { it.isCompleted() || it.isCanceled() } == true) {
                updateCoamBookBar()
                val repository = userSubsidyRepository
                if (FeatureLogic.isSubsidyUser() && repository.hasRidesRemaining()) {
                    viewModelScope.launch { repository.fetchSubsidy() }
                }
            }
        }


    /**
     * Returns the repository's full list, unavailable types included, or null when nothing is
     * loaded. First it sets each item's estimatesLoading flag from the estimates load state. If no
     * available type is selected, it selects the default car type among the available ones, or
     * else the first available one. Example: available [sedan, suv] with none selected and default
     * "suv" gives suv selected. With no available types, nothing is selected.
     */
    fun getAvailableServiceTypes(): List<ServiceTypeItem>? {
        val loading = serviceTypesRepository.estimatesLoadingState.value === LoadState.IN_PROGRESS
        val serviceTypesList = serviceTypesRepository.serviceTypesData.serviceTypesList
        serviceTypesList?.let { list ->
            for (type in list) type.estimatesLoading = loading

            val availableTypes = list.filter { it.available }
            if (availableTypes.none { it.selected }) {
                val autoSelectedType =
                    availableTypes.firstOrNull { it.value == serviceTypesRepository.getDefaultCarTypeValue() }
                        ?: availableTypes.firstOrNull()

                if (autoSelectedType != null) {
                    autoSelectedType.selected = true
                    // Going through selectServiceType also stores the choice in the repository and
                    // refreshes the book bar.
                    selectServiceType(autoSelectedType)
                }
            }
        }
        return serviceTypesList
    }

    /**
     * Stores the choice, rebuilds the book bar, then checks the pickup time for the "wav" type
     * only.
     */
    fun selectServiceType(serviceType: ServiceTypeItem) {
        serviceTypesRepository.selectServiceType(serviceType.value)

        updateCoamBookBar()

        // The threshold is the pickup time minus twice advbStartBookMinutes. Example: with 30
        // minutes and a 14:00 pickup, the threshold is 13:00; at 13:10 it has already passed, so
        // BookingTimeIncorrect is emitted. Without a pickup time there is no check.
        if (serviceType.value == "wav") {
            val pickupTime = bookingRepository.pickupTime
            if (pickupTime != null) {
                val minimalTime = Calendar.getInstance()
                minimalTime.time = pickupTime.time
                minimalTime.add(
                    Calendar.MINUTE,
                    -AppDependencies.configRepository.advbStartBookMinutes * 2
                )

                if (minimalTime < Calendar.getInstance()) {
                    emitState(CoamViewState.BookingTimeIncorrect())
                }
            }
        }
    }

    fun setView(view: CoamActivity?) {
        this.view = view
    }


    /**
     * Starts a fresh booking: clears preset addresses, restarts the payment-method collector,
     * records whether the drop-off is an airport and resets the FHV metric flag. It then asks
     * payments to reload if needed and loads service types.
     */
    fun resetBooking() {


        bookingRepository.resetBookingAddressPreSet()

        // This collector runs until the next resetBooking or until viewModelScope is cancelled.
        // Every payment method emission refreshes the payment view and reloads service types.
        paymentMethodJob?.cancel()
        paymentMethodJob = viewModelScope.launch {
            bookingRepository.paymentMethodFlow.collect {
                updatePaymentView(it)
                serviceTypesRepository.loadServiceTypes()
            }
        }

        // With no drop-off location, the pickup is recorded as not an airport.
        metricsRecorder.setAirportPickup(bookingRepository.dropOffLocation?.isAirport ?: false)
        fhvAvailabilityTracked = false
        paymentsRepository.reloadPaymentsIfNeeded(false)
        serviceTypesRepository.loadServiceTypes()
    }

    /**
     * Rebuilds the book bar from scratch on each call. Booking needs a payment, an available type
     * and a fare estimate, while the type list only needs the first two. Example: payment set and
     * types available but no estimate yet means types are shown and booking stays disabled.
     */
    fun updateCoamBookBar() {
        val item = CoamBookBar()
        item.isBookingEnabled =
            serviceTypesRepository.hasPaymentAvailable() && serviceTypesRepository.hasAvailableServiceType() && serviceTypesRepository.hasFareEstimate()


        item.serviceTypesAvailable =
            serviceTypesRepository.hasAvailableServiceType() && serviceTypesRepository.hasPaymentAvailable()

        // Null when no type is selected.
        item.selectedTypeLabel = serviceTypesRepository.getSelectedServiceType()?.displayName

        item.formattedPickupTime = bookingRepository.pickupTimeText
        coamBookBarFlow.value = item
    }

    /**
     * Cancels the estimates timer and resets the retry limit before the ViewModel is released.
     */
    override fun onCleared() {
        stopAllUpdates()
        super.onCleared()
    }


    /**
     * Clears loaded service types; the book bar rebuild then reflects the empty repository.
     */
    fun resetServiceTypes() {
        serviceTypesRepository.clear()
        updateCoamBookBar()
    }

    /**
     * Records the FHV metric on the first call after resetBooking, then pushes the current list,
     * with auto-selection applied, to the adapter.
     */
    fun updateServiceTypeList() {
        if (!fhvAvailabilityTracked) {
            fhvAvailabilityTracked = true
            metricsRecorder.trackFhvAvailability(serviceTypesRepository.hasLimoServiceType())
        }
        updateCoamBookBar()
        serviceTypesAdapter.setServiceTypes(getAvailableServiceTypes())
    }

    /**
     * observeForever keeps these observers active regardless of lifecycle, so each call needs a
     * matching unregisterObservers. The subsidy observer is added only for subsidy users.
     */
    fun registerObservers() {
        ehailRideRepository.eHailRideWrapperLiveData.observeForever(ehailRideStatusObserver)
        if (FeatureLogic.isSubsidyUser()) {
            userSubsidyRepository.loadingStateLiveData.observeForever(aarLoadingObserver)
        }
    }

    /**
     * Reloads without the retry-limit check that refreshServiceTypes applies.
     */
    fun refreshEstimates() {
        serviceTypesRepository.loadServiceTypes()
        updateCoamBookBar()
    }

    /**
     * Single shot: it waits on the IO dispatcher for the time the repository says the current
     * estimates have left, then reloads once, unless the retry limit is reached. Any earlier timer
     * is cancelled first.
     */
    fun startEstimatesTimer() {
        estimatedUpdatesJob?.cancel()
        estimatedUpdatesJob = viewModelScope.launch(Dispatchers.IO) {
            delay(serviceTypesRepository.getEstimatesRemainingMillis())

            refreshServiceTypes()
        }
    }

    /**
     * Loads only when the retry limit is not reached, no estimates error is stored, a payment is
     * available and no load is running. The type filter applies only while a booking is in
     * progress; otherwise it is null.
     */
    fun checkAndStartEstimatesUpdates() {
        val updatesAllowed = !serviceTypesRepository.isRetryLimitReached() &&
                serviceTypesRepository.getEstimatesErrorMessage().isNullOrEmpty() &&
                serviceTypesRepository.hasPaymentAvailable()


        Logger2.d(TAG, "start update estimates timer, updatesAllowed: $updatesAllowed")
        if (updatesAllowed && !serviceTypesRepository.isLoading()) {
            serviceTypesRepository.loadServiceTypes(
                filterValue = bookingRepository.serviceTypeValue
                    .takeIf { bookingRepository.isBookingInProgress },
                onSuccess = { RideStartObserver(this@CoamViewModel).invoke(it) }
            )
        }
    }

    fun refreshServiceTypes() {
        if (!serviceTypesRepository.isRetryLimitReached()) {
            serviceTypesRepository.loadServiceTypes()
        }
    }

    /**
     * A changed location triggers a reload and returns early, so a stale error is not shown for
     * the old location. Otherwise any stored estimates error is emitted as an incorrect-location
     * event.
     */
    fun checkLocationAndRefresh() {
        if (serviceTypesRepository.hasLocationChanged()) {
            serviceTypesRepository.loadServiceTypes(
                filterValue = bookingRepository.serviceTypeValue
                    .takeIf { bookingRepository.isBookingInProgress },
                onSuccess = { RideHandoffObserver(this).invoke(it) }
            )
            return
        }
        if (!serviceTypesRepository.getEstimatesErrorMessage().isNullOrEmpty()) {
            emitState(CoamViewState.ShowIncorrectLocationError(serviceTypesRepository.getEstimatesErrorMessage()!!))
        }
    }

    /**
     * Marks the booking in progress before dispatching the step. Every result and action clears
     * that mark, but onDismissed does not, so the mark stays set while pickup confirmation is
     * open. Only the START step resets passengers to one and records the chosen ride type.
     */
    fun runBookingStep(lastStep: BookingStep) {

        bookingRepository.setBookingInProgress(true)

        if (lastStep === BookingStep.START) {
            bookingRepository.numberOfPassengers = 1
            metricsRecorder.onRideTypeSelected(bookingRepository.serviceTypeValue)
        }

        BookingStepsUseCase(object : BookingCallback {
            /*
                Step: pickup confirmed
             */
            override fun onDismissed() {
                // Needs both a subsidy user and a corporate payment method; a null payment method
                // counts as not corporate.
                val isCorporate = FeatureLogic.isSubsidyUser() &&
                        bookingRepository.paymentMethod?.isCorporate() == true
                emitState(CoamViewState.LaunchConfirmPickup(isCorporate))
            }

            /*
                Booking result step
             */
            override fun onResult(result: BookingResult) {
                // The flag is cleared before the event is emitted, so the screen sees the booking
                // as finished when it handles the event.
                bookingRepository.clearBookingInProgress()
                when (result) {
                    is BookingResult.NoPaymentMethod -> emitState(CoamViewState.EHailNoPaymentError())
                    is BookingResult.NoCashAvailable -> emitState(CoamViewState.EHailCashNotAllowed())
                    is BookingResult.NoCardAvailable -> emitState(CoamViewState.EHailCreditNotAllowed())
                    is BookingResult.ScheduledInPast -> emitState(CoamViewState.BookingTimeExpired())
                    is BookingResult.NycAsapBlocked -> emitState(CoamViewState.BookingDisabledInNYC(result.message))
                    is BookingResult.PaymentSkipped -> emitState(CoamViewState.SubsidyZeroBalance())
                    is BookingResult.NoChargeRequired -> emitState(CoamViewState.SubsidyNoPersonalPayment())
                    is BookingResult.PaymentFailed -> emitState(CoamViewState.SubsidyError(result.errorMessage))
                    is BookingResult.ServiceUnsupported -> emitState(CoamViewState.MetadataError())
                    is BookingResult.DropoffOptionsLoaded -> emitState(
                        CoamViewState.ShowBookingZoneMessages(result.zoneMessages)
                    )
                    is BookingResult.ApiError -> emitState(CoamViewState.BookingFailed(result.title, result.message))
                    is BookingResult.NoFleets -> emitState(CoamViewState.NoFleetsFound())
                }
            }

            // Each action opens another step screen; its result comes back through
            // onBookingStepCompleted or handleStep, which restart runBookingStep.
            override fun onAction(action: BookingStepAction) {

                bookingRepository.clearBookingInProgress()

                when (action) {
                    is BookingStepAction.ShowServiceTypes -> emitState(CoamViewState.FillMetadataEHail())
                    is BookingStepAction.ShowCopayPassengers -> emitState(CoamViewState.SelectCopayPassengers())
                    is BookingStepAction.ShowFleetChoices -> emitState(CoamViewState.ShowFleets())
                    is BookingStepAction.ShowPickupTerminal -> emitState(CoamViewState.LaunchPickupAirport())
                    is BookingStepAction.ShowZoneMessage -> emitState(CoamViewState.LaunchDropoffAirport())
                }
            }
        }).dispatchStep(lastStep)
    }


    /**
     * Does nothing without an active ride summary. A ride that is not streethail is loaded into
     * the e-hail repository before the launch event, so the ride screen can find it.
     */
    fun checkForActiveRides() {
        val rideSummary = rideSummaryRepository.activeRideSummary
        if (rideSummary != null) {
            Logger2.d(
                TAG, "checkForActiveRides launchActiveRidesActivity")
            val rideId = rideSummary.rideId
            val isStreethail = rideSummary.isStreethail

            if (!isStreethail) {
                ehailRideRepository.bookFromSummary(rideSummary)
            }

            emitState(CoamViewState.LaunchActiveRide(isStreethail, rideId))
        }
    }

    /**
     * Same as checkForActiveRides but with caller-supplied values; a null summary skips the e-hail
     * load yet still emits the launch event.
     */
    fun launchActiveRide(rideId: Int, isStreethail: Boolean, rideSummary: RideSummary?) {
        if (!isStreethail && rideSummary != null) {
            ehailRideRepository.bookFromSummary(rideSummary)
        }
        emitState(CoamViewState.LaunchActiveRide(isStreethail, rideId))
    }

    fun validateLocation() {
        if (!serviceTypesRepository.hasLocationChanged()) {
            if (!serviceTypesRepository.getEstimatesErrorMessage().isNullOrEmpty()) {
                emitState(CoamViewState.ShowIncorrectLocationError(serviceTypesRepository.getEstimatesErrorMessage()!!))
            }
        }
    }

    /**
     * Launches one coroutine per call, so non-suspending callers such as LiveData observers and
     * booking callbacks can post events.
     */
    fun emitState(state: CoamViewState) {
        viewModelScope.launch {
            stateFlow.emit(state)
        }
    }

    fun stopEstimatesTimer() {
        Logger2.d(TAG, "stop update estimates timer")
        estimatedUpdatesJob?.cancel()
    }

    /**
     * A null method, or one that PaymentOption.create cannot turn into an option, leads to a
     * placeholder. Its label asks the user to select a method if any are saved, or to add one if
     * none are.
     */
    private fun updatePaymentView(paymentMethod: CSPaymentMethod?) {
        val applicationContext = TaxiMagicApplication.instance.applicationContext
        var paymentOption = if (paymentMethod != null) {
            PaymentOption.create(applicationContext!!, paymentMethod, true)
        } else {
            null
        }
        // Without a usable payment method, show a placeholder prompting to select or add one
        if (paymentOption == null) {
            paymentOption = PaymentOption()
            if (paymentsRepository.paymentMethods.isNotEmpty()) {
                paymentOption.label = applicationContext.getString(R.string.select_payment)
            } else {
                paymentOption.label = applicationContext.getString(R.string.add_payment)
            }
        }
        paymentViewFlow.value = paymentOption
    }

    /**
     * Resetting the retry limit here lets the next checkAndStartEstimatesUpdates load again after
     * an earlier run hit the limit.
     */
    fun stopAllUpdates() {
        stopEstimatesTimer()

        serviceTypesRepository.refreshRetryLimit()
    }

    /**
     * Removing the subsidy observer is harmless when it was never added, since LiveData ignores
     * unknown observers; the view is dropped so later callbacks show no dialogs.
     */
    fun unregisterObservers() {
        ehailRideRepository.eHailRideWrapperLiveData.removeObserver(ehailRideStatusObserver)
        userSubsidyRepository.loadingStateLiveData.removeObserver(aarLoadingObserver)
        view = null

    }

    /**
     * Returns the mutable flow itself, so holders can also write to it.
     */
    fun getPaymentViewFlow(): MutableStateFlow<PaymentOption?> {
        return paymentViewFlow
    }

    fun getAarBalanceFlow(): MutableStateFlow<String?> {
        return aarBalanceFlow
    }

    fun getCoamBookBarFlow(): MutableStateFlow<CoamBookBar?> {
        return coamBookBarFlow
    }

    fun getZoneMessageFlow(): SharedBuffer<ZoneMessage> {
        return zoneMessageFlow
    }

    /** The screen's names for the flows above. */
    val paymentOption: MutableStateFlow<PaymentOption?> get() = getPaymentViewFlow()
    val balanceState: MutableStateFlow<String?> get() = getAarBalanceFlow()
    val bookBarState: MutableStateFlow<CoamBookBar?> get() = getCoamBookBarFlow()
    val zoneMessageEvent get() = getZoneMessageFlow()
    val viewStateEvent get() = stateFlow

    /**
     * Lifecycle entry points below forward to the methods above: start sets up the booking,
     * onStarted/onStopped pair the observers, and onResumed/onPaused start and stop estimate
     * updates.
     */
    fun initialize() {
        resetBooking()
    }

    fun attachView(view: CoamActivity?) {
        setView(view)
    }

    fun onStarted() {
        registerObservers()
    }

    fun onStopped() {
        unregisterObservers()
    }

    fun onResumed() {
        checkAndStartEstimatesUpdates()
    }

    fun onPaused() {
        stopAllUpdates()
    }

    /** Reloads the active ride summary and opens the ride if one is active. */
    fun refreshBookingState() {
        viewModelScope.launch { ProfileRefreshLambda(this@CoamViewModel)() }
    }

    /**
     * Reloads or reports location errors first, then rebuilds the book bar from whatever the
     * repository holds at that moment.
     */
    fun refresh() {
        checkLocationAndRefresh()
        updateCoamBookBar()
    }

    fun loadServiceTypeList() {
        refreshServiceTypes()
    }

    fun launchServiceTypesState(loadState: LoadState) {
        viewModelScope.launch { ServiceTypesStateCoroutine(loadState, this@CoamViewModel).run() }
    }

    fun loadBookingBlocks() {
        viewModelScope.launch { CoamBookingBlocksCoroutine(this@CoamViewModel)() }
    }

    fun loadZoneMessages(lat: Double, lon: Double) {
        viewModelScope.launch { ZoneMessagesLoader(this@CoamViewModel, lat, lon).run() }
    }

    /**
     * Both this and handleStep forward to runBookingStep with the step given.
     */
    fun onBookingStepCompleted(step: BookingStep) {
        runBookingStep(step)
    }

    fun handleStep(step: BookingStep) {
        runBookingStep(step)
    }

    fun startBooking() {
        viewModelScope.launch { StartBookingRoutine(this@CoamViewModel).invoke() }
    }

    fun rebookRide() {
        viewModelScope.launch { RebookRideCoroutine(this@CoamViewModel).run() }
    }

    /** The user left the booking: its addresses and time are cleared. */
    fun cancelBooking() {
        // The in-progress mark clears at once, while clearRideData runs in a coroutine and may
        // finish after this method returns.
        bookingRepository.clearBookingInProgress()
        viewModelScope.launch { bookingRepository.clearRideData() }
    }
}
