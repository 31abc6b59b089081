/*
 * Runs a booking request through a chain of checks: payment validation, a past pickup time, an NYC
 * ASAP guard, subsidy and corporate network checks, drop-off pre-book options, zone and pickup
 * terminal prompts, then fleet loading and copay. Each step either reports to the BookingCallback
 * through onResult, onAction or onDismissed, or calls the next step directly. After the UI handles
 * an action, dispatchStep resumes the chain from the step that was just finished. Repositories are
 * read lazily from AppDependencies, and airport and fleet state come from the shared
 * AirportSelectionCache and FleetState objects.
 */
package com.drabevia.android.taximagic.booking.usecase

import com.drabevia.android.taximagic.AppDependencies
import com.drabevia.android.taximagic.booking.usecase.steps.NetworkAvailabilityChecker
import com.drabevia.android.taximagic.booking.usecase.steps.PaymentStepResult
import com.drabevia.android.taximagic.booking.usecase.steps.PaymentValidationResult
import com.drabevia.android.taximagic.booking.usecase.steps.PaymentValidator
import com.drabevia.android.taximagic.booking.usecase.steps.ServiceCheckResult
import com.drabevia.android.taximagic.booking.usecase.steps.SubsidyCheckUseCase
import com.drabevia.android.taximagic.data.logic.FeatureLogic
import com.drabevia.android.taximagic.data.logic.FleetState
import com.drabevia.android.taximagic.data.logic.NycGeofence
import com.drabevia.android.taximagic.location.CurbLocationManager
import com.drabevia.android.taximagic.network.RequestResult
import com.drabevia.android.taximagic.repository.AirportSelectionCache
import com.drabevia.android.taximagic.repository.BookingRepository
import com.drabevia.android.taximagic.repository.ConfigRepository
import com.drabevia.android.taximagic.repository.ServiceTypesRepository
import com.drabevia.android.taximagic.usecase.impl.FleetLoadUseCase
import com.drabevia.android.taximagic.usecase.impl.PreBookLoader
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.Dispatchers
import bookingflow.BookingResult
import bookingflow.BookingStepAction
import callbacks.BookingCallback

/**
 * Every outcome of the chain, whether a final result, a UI action or a dismissal, goes to this one
 * callback.
 */
class BookingStepsUseCase(private val callback: BookingCallback) {

    private val bookingRepository by lazy { AppDependencies.bookingRepository }
    private val configRepository by lazy { AppDependencies.configRepository }
    private val serviceTypesRepository by lazy { AppDependencies.serviceTypesRepository }
    private val locationManager by lazy { AppDependencies.locationManager }

    /**
     * Work launched on this scope runs on IO dispatcher threads, so callbacks fired from it arrive
     * off the main thread.
     */
    private val scope: CoroutineScope = CoroutineScope(Dispatchers.IO)

    private suspend fun validateBooking() {
        // Only a Valid payment goes on to the later checks; each other case ends the chain with
        // its own result.
        when (PaymentValidator().validatePayment()) {
            is PaymentValidationResult.NoPaymentMethod ->
                callback.onResult(BookingResult.NoPaymentMethod())
            is PaymentValidationResult.CashNotAvailable ->
                callback.onResult(BookingResult.NoCashAvailable())
            is PaymentValidationResult.CardNotAvailable ->
                callback.onResult(BookingResult.NoCardAvailable())
            is PaymentValidationResult.Valid -> {
                // Check if booking time is in the past
                val bookingTime = bookingRepository.pickupTime
                // A null pickup time skips this check. A pickup time of 10:00 checked at 10:05 is
                // in the past and ends with ScheduledInPast.
                if (bookingTime != null && bookingTime.timeInMillis < System.currentTimeMillis()) {
                    callback.onResult(BookingResult.ScheduledInPast())
                } else {
                    checkNycAsap()
                }
            }
        }
    }

    //NYC ASAP Booking Guard

    private suspend fun checkNycAsap() {
        // The chosen pickup location takes priority, and the device's location is used only when
        // there is none.
        val location = bookingRepository.pickupLocation?.getLatLng()
            ?: locationManager.getLatLng()
        if (NycGeofence.isNearNyc(location)) {
            // The default of true means a booking is blocked only when the preference has been
            // stored as false, and the message falls back to an empty string.
            if (!AppDependencies.prefs.getBoolean("nyc_asap_enabled", true)) {
                val message = AppDependencies.prefs.getString("nyc_asap_message","")!!
                callback.onResult(BookingResult.NycAsapBlocked(message))
                return
            }
        }

        runBookingSteps()
    }

    //Booking Execution Pipeline
   suspend fun runBookingSteps() {
        // The subsidy check runs only for subsidy users paying corporately, and it suspends until
        // the subsidy state is known.
        if (FeatureLogic.isSubsidyUser() && isCorporatePayment()) {
            val subsidyCheckUseCase = SubsidyCheckUseCase()
            // Only RequiresPaymentMethod continues the chain, into the corporate step.
            when (val result = subsidyCheckUseCase.awaitSubsidyState()) {
                is PaymentStepResult.Failed ->
                    callback.onResult(BookingResult.PaymentFailed(result.errorMessage))

                is PaymentStepResult.RequiresPaymentMethod ->
                    runCorporateStep()

                is PaymentStepResult.NoChargeRequired ->
                    callback.onResult(BookingResult.NoChargeRequired())

                is PaymentStepResult.Skipped ->
                    callback.onResult(BookingResult.PaymentSkipped())
            }

        } else {
            runCorporateStep()
        }
    }

  //Corporate / Network Booking Logic
   private suspend fun runCorporateStep() {
        if (isCorporatePayment()) {
            // Unavailable falls through to drop-off options, the same as non-corporate payment,
            // while Available hands control to the UI to pick a service type.
            when (NetworkAvailabilityChecker().checkNetwork()) {
                is ServiceCheckResult.Unsupported ->
                    callback.onResult(BookingResult.ServiceUnsupported())

                is ServiceCheckResult.Unavailable ->
                    loadDropoffOptions()

                is ServiceCheckResult.Available ->
                    callback.onAction(BookingStepAction.ShowServiceTypes())
            }

        } else {
            loadDropoffOptions()
        }
    }

    // Drop-off / Pre-booking Info
   private fun loadDropoffOptions() {
        // Runs in a separately launched coroutine, so the caller returns before the pre-book
        // result arrives.
        scope.launch {
            val result = PreBookLoader().loadPreBook()
            // A success with data shows the drop-off options, and a success with null or empty
            // data moves on to the zone check. Any failure reports ApiError with the result's
            // title and message.
            if (result is RequestResult.Success && !(result.data.isNullOrEmpty())) {
                callback.onResult(BookingResult.DropoffOptionsLoaded(result.data!!))
            } else if (result is RequestResult.Success){
                checkZoneMessage()
            } else {
                callback.onResult(BookingResult.ApiError(result.title, result.message))
            }
        }
    }

    //Zone / Terminal Checks
   private fun checkZoneMessage() {
        val selectedDropoffAirport = AirportSelectionCache.dropoffAirport

        // Only the first terminal of the drop-off airport is examined.
        val zoneTerminal = selectedDropoffAirport?.terminals?.firstOrNull()
        // A named terminal stops the chain for the zone message. A missing airport, an empty
        // terminal list or an empty name all continue to the pickup terminal check.
        if (!zoneTerminal?.name.isNullOrEmpty()) {
            callback.onAction(BookingStepAction.ShowZoneMessage())
        } else {
            checkPickupTerminal()
        }
    }

    private fun checkPickupTerminal() {
        val airport = AirportSelectionCache.pickupAirport

        val isPickupTerminal = airport?.terminals?.firstOrNull()
        // The pickup terminal prompt needs both a drop-off location and a named first terminal at
        // the pickup airport.
        if (bookingRepository.dropOffLocation != null && !isPickupTerminal?.name.isNullOrEmpty()) {
            callback.onAction(BookingStepAction.ShowPickupTerminal())
        } else {
            loadFleets()
        }
    }

    //Fleet Loading & Selection
    private fun loadFleets() {
        scope.launch {
            val result = FleetLoadUseCase().loadFleets()
            if (result is RequestResult.Success) {
                // Counts are read from FleetState after the load succeeds.
                val bookableFleets = FleetState.getBookableFleets().size
                val unBookableFleets = FleetState.getUnBookableFleets().size
                // Exactly one bookable fleet wins even when there are unbookable ones, so 1
                // bookable and 2 unbookable skips the choices. 0 bookable and 1 unbookable shows
                // choices, and 0 and 0 ends with NoFleets.
                if (bookableFleets == 1) {
                    checkFleetSelection()
                } else if (bookableFleets > 1 || unBookableFleets > 0) {
                    callback.onAction(BookingStepAction.ShowFleetChoices())
                } else {
                    callback.onResult(BookingResult.NoFleets())
                }
            } else {
                callback.onResult(BookingResult.ApiError(result.title,result.message))
            }
        }
    }

    private fun checkFleetSelection(){
        // Requires both a current fleet and a selected service type, because a null in either
        // throws. Service types are reloaded when the fleet id differs from the provider id as a
        // string.
        val selectedFleet = FleetState.getCurrentFleet()!!
        if (selectedFleet.id != serviceTypesRepository.getSelectedServiceType()!!.providerId.toString()) {
            serviceTypesRepository.loadServiceTypes()
        }
        // The copay passenger prompt appears only for corporate payment with copay selected and a
        // fare estimate that carries a copay. Every other case dismisses.
        if (isCorporatePayment() && bookingRepository.isCoPayPaymentSelected) {
            val fare = serviceTypesRepository.getSelectedFareEstimates()
            if (fare?.copay != null) { callback.onAction(BookingStepAction.ShowCopayPassengers()) } else { callback.onDismissed() }
        } else { callback.onDismissed() }
    }

    private fun selectServiceType(){
        // With more than one passenger, dismissal waits for the service types to reload
        // successfully, while a single passenger dismisses at once.
        if (bookingRepository.numberOfPassengers > 1){
            serviceTypesRepository.loadServiceTypes (
                onSuccess = {
                    callback.onDismissed()
                }
            )
        } else { callback.onDismissed() } }

    //Helpers
    private fun isCorporatePayment(): Boolean =
        bookingRepository.paymentMethod?.isCorporate() == true

    /**
     * Each value names the step the UI has just completed, and dispatchStep maps it to the check
     * that follows.
     */
    enum class BookingStep {
        START,
        BOOKING_TIME_RESET_TO_NOW,
        METADATA_ADDED,
        ZONE_MESSAGE_SHOWN,
        PICKUP_TERMINAL_SELECTED,
        DROPOFF_TERMINAL_SELECTED,
        FLEET_SELECTED,
        COPAY_PASSENGERS_SELECTED,
    }

    //Event Dispatcher
    fun dispatchStep(lastStep: BookingStep) {
        // Each dispatch is launched on the scope, so dispatchStep returns immediately.
        scope.launch {
            when (lastStep) {
                BookingStep.START -> {
                    validateBooking()
                }
                BookingStep.BOOKING_TIME_RESET_TO_NOW -> {
                    // Resuming here skips payment validation and the past-time check, since the
                    // time was just set to now.
                    checkNycAsap()
                }
                BookingStep.METADATA_ADDED -> {
                    // Resuming here skips the subsidy and corporate checks.
                    loadDropoffOptions()
                }
                BookingStep.ZONE_MESSAGE_SHOWN -> {
                    checkZoneMessage()
                }
                BookingStep.PICKUP_TERMINAL_SELECTED -> {
                    // Resuming here goes straight to fleet loading, past both terminal checks.
                    loadFleets()
                }
                BookingStep.DROPOFF_TERMINAL_SELECTED -> {
                    // Resuming here skips the zone check and still runs the pickup terminal check.
                    checkPickupTerminal()
                }
                BookingStep.FLEET_SELECTED -> {
                    checkFleetSelection()
                }
                BookingStep.COPAY_PASSENGERS_SELECTED -> {
                    selectServiceType()
                }
            }
        }
    }
}
