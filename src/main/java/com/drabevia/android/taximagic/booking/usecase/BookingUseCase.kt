/*
 * Turns the ride choices held in the booking repository into a BookingRequest, stores it in Realm
 * and sends it to the server, then reports the outcome through the BookingCallback. handleLastStep
 * is the entry point. Depending on the step just finished, it may first wait for subsidy and
 * service-type data for corporate subsidy users, then go through checkScheduleThenSubmit and
 * submitIfFleetBookable before submitBooking. submitBooking works synchronously up to the Realm
 * insert and finishes on a main-thread coroutine. There, success ends the ride state for an ASAP
 * booking, and for an advance booking it also resets the form. Repositories come lazily from
 * AppDependencies and are shared with the rest of the app.
 */
package com.drabevia.android.taximagic.booking.usecase

import com.drabevia.android.taximagic.data.model.network.BookingLocationJson
import com.drabevia.android.taximagic.data.model.network.from
import com.drabevia.android.taximagic.db.model.BookingLocation
import com.drabevia.android.taximagic.network.RequestResult
import com.drabevia.android.taximagic.repository.BookingRepository
import com.drabevia.android.taximagic.repository.EhailRideRepository
import com.drabevia.android.taximagic.repository.ReloadUpcomingRideSummaryCoroutine
import com.drabevia.android.taximagic.repository.ServiceTypesRepository
import com.drabevia.android.taximagic.repository.UserSubsidyRepository
import com.drabevia.android.taximagic.usecase.impl.BookRideUseCase
import com.drabevia.android.taximagic.util.LoadState
import com.drabevia.android.taximagic.util.RealmHelper
import bookingevents.BookingError
import bookingevents.BookingEvents
import bookingcallbacks.BookingCallback
import androidx.lifecycle.Observer
import io.realm.RealmList
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import nn.BookingRequest
import nn.KeyValue
import app.taxi.TaxiMagicCallbacks
import app.session.BookingSession
import app.session.CompanyMetadataStore

/**
 * Holds no booking selections of its own; each call reads the current choices from the shared
 * repositories, so callers must fill those in before submitting.
 */
class BookingUseCase(
    val callback: BookingCallback
) {

    /**
     * Names the screen step that just finished; handleLastStep picks its branch from it, and only
     * START and FARE_DETAILS_SHOWN check subsidy users before going further.
     */
    enum class BookingStep {
        START, BOOKING_TIME_RESET_TO_NOW, FARE_DETAILS_SHOWN, PAYPAL_DATA_COMPLETED
    }

    // The callbacks set the screens' live data, which takes values on the main thread only.
    val scope: CoroutineScope = CoroutineScope(Dispatchers.Main)

    /**
     * Resolved from AppDependencies on first access, so building this class touches no repository;
     * the lazy fields below work the same way.
     */
    val bookingRepository: BookingRepository by lazy {
        com.drabevia.android.taximagic.AppDependencies.bookingRepository
    }

    val userSubsidyRepository: UserSubsidyRepository by lazy {
        com.drabevia.android.taximagic.AppDependencies.userSubsidyRepository
    }

    private val serviceTypesRepository: ServiceTypesRepository by lazy {
        com.drabevia.android.taximagic.AppDependencies.serviceTypesRepository
    }

    private val ehailRideRepository: EhailRideRepository by lazy {
        com.drabevia.android.taximagic.AppDependencies.ehailRideRepository
    }

    val metricsRecorder: TaxiMagicCallbacks by lazy {
        com.drabevia.android.taximagic.AppDependencies.metricsRecorder
    }

    /**
     * Serves as the error handler of loadServiceTypes in the START step and passes the title and
     * message through unchanged.
     */
    private fun reportServiceTypeError(title: String?, message: String?) {
        callback.onBookingError(BookingError.ErrorEvent(title, message))
    }

    /**
     * Runs BookingBlocksHandler on the main scope in place of the plain error callback, for
     * failures whose message is user_blocked.
     */
    private fun showBlockedUserError(title: String?, message: String?) {
        scope.launch { BookingBlocksHandler(this@BookingUseCase, title, message).handle() }
    }

    /**
     * Builds the request from repository state on the calling thread, keeps it in Realm, then
     * books the ride in a coroutine. The non-null assertions make it throw before anything is
     * stored if there is no current fleet, payment method or service type value.
     */
    fun submitBooking() {
        ehailRideRepository.markBookingStarted()
        // Read now, before the network call, so the ASAP or advance outcome follows the pickup
        // time as it was at submission.
        val isPickupWithinWindow = bookingRepository.isPickupTimeWithinWindow
        val currentFleet = com.drabevia.android.taximagic.data.logic.FleetState.getCurrentFleet()
        // Kept for the advance-booking callback, which runs after the coroutine gets its response.
        val fleetName = currentFleet!!.name
        val bookingFleet = com.drabevia.android.taximagic.data.logic.FleetState.getCurrentFleet()
        val pickupLocation = bookingRepository.pickupLocation
        val dropOffLocation = bookingRepository.dropOffLocation
        // The copy's latitude and longitude are replaced by the repository's bookingLat and
        // bookingLon when a pickup location is set.
        val pickup = BookingLocation(pickupLocation)
        val pv = bookingRepository.pickupLocation
        if (pv != null) {
            pickup.latitude = pv.bookingLat
            pickup.longitude = pv.bookingLon
        }
        val dropOff = if (dropOffLocation != null) BookingLocation(dropOffLocation) else null
        val paymentMethod = bookingRepository.paymentMethod
        val paymentMethodId = paymentMethod!!.id
        // Deletes every stored BookingRequest first, so after the insert below only the latest
        // request is kept.
        val realm = RealmHelper.realm
        realm.beginTransaction()
        realm.delete(BookingRequest::class.java)
        realm.commitTransaction()
        realm.close()
        val selectedServiceTypeValue = bookingRepository.serviceTypeValue
        // The profile id is passed only when a business profile is selected, otherwise null.
        val bookingRequest = BookingRequest(
            selectedServiceTypeValue!!,
            bookingFleet!!.id,
            bookingFleet.name,
            paymentMethodId,
            bookingRepository.numberOfPassengers,
            pickup,
            dropOff,
            com.drabevia.android.taximagic.data.logic.MessageFlow.getMessage(),
            com.drabevia.android.taximagic.AppDependencies.paymentsRepository.payPalDeviceData,
            bookingRepository.isDestinationAtAirport,
            if (bookingRepository.isBusinessProfileSelected)
                com.drabevia.android.taximagic.AppDependencies.businessProfileRepository.profileId
            else null
        )
        // A secondary payment method id is added only for subsidy users whose primary method is
        // corporate and who picked a secondary one.
        val selectedSecondaryPayment = bookingRepository.secondaryPaymentMethod
        if (com.drabevia.android.taximagic.data.logic.FeatureLogic.isSubsidyUser()) {
            val pm = bookingRepository.paymentMethod
            if (pm != null && pm.isCorporate() && selectedSecondaryPayment != null) {
                bookingRequest.secondaryPaymentMethodId = selectedSecondaryPayment.id
            }
        }
        // In flat-fare markets the selected service type's fare estimate id is sent; with no
        // selected type the id falls back to 0.
        if (serviceTypesRepository.isFlatFareMarket()) {
            val selectedServiceType = serviceTypesRepository.getSelectedServiceType()
            val fareEstimateId = selectedServiceType?.fareEstimateId ?: 0L
            bookingRequest.estimateId = fareEstimateId
        }
        // For corporate payment, stored company metadata is copied in as KeyValue pairs after any
        // existing list is created or cleared, so a map of two entries yields a two-item
        // RealmList. With no stored metadata the field is left as built.
        val bp = bookingRepository.paymentMethod
        if (bp != null && bp.isCorporate()) {
            val metadata = CompanyMetadataStore.getMetadata()
            if (metadata != null) {
                if (bookingRequest.metadata == null) {
                    bookingRequest.metadata = RealmList()
                } else {
                    val md = bookingRequest.metadata
                    md!!.clear()
                }
                for (key in metadata.keys) {
                    val md = bookingRequest.metadata
                    val value = metadata[key]
                    md!!.add(KeyValue(key, value))
                }
            }
        }
        // A fresh Realm instance is opened because the one used for the delete was already closed.
        val insertRealm = RealmHelper.realm
        insertRealm.beginTransaction()
        insertRealm.insert(bookingRequest)
        insertRealm.commitTransaction()
        insertRealm.close()
        // The rest runs on the main dispatcher, so the callbacks reach the screens' live data on
        // the main thread.
        scope.launch {
            val booking = bookingRequest
            // The service type value, pickup time, message and PayPal data are read again at this
            // point instead of being taken from the request. The pickup time is not passed to the
            // BookingRequest constructor at all.
            val serviceTypeValue = bookingRepository.serviceTypeValue!!
            val providerId = booking.providerId
            val paymentId = booking.paymentMethodId
            val numberOfPassengers = booking.numberOfPassengers
            val pickupJson = BookingLocationJson().from(booking.pickUp!!)
            val dropoff = if (booking.dropOff == null) null else BookingLocationJson().from(booking.dropOff!!)
            val pickupTime = bookingRepository.pickupTime
            val message = com.drabevia.android.taximagic.data.logic.MessageFlow.getMessage()
            val paymentToken = com.drabevia.android.taximagic.AppDependencies.paymentsRepository.payPalDeviceData
            val isDestinationAtAirport = bookingRepository.isDestinationAtAirport
            val metadataMap = booking.metadataMap
            val launchSource = BookingSession.getInstance().launchSource
            val secondaryPaymentMethodId = booking.secondaryPaymentMethodId
            val estimateId = booking.estimateId
            val profileId = booking.profileId
            val response = BookRideUseCase(serviceTypeValue,
                providerId,
                paymentId,
                numberOfPassengers,
                pickupJson,
                dropoff,
                pickupTime,
                message,
                paymentToken,
                isDestinationAtAirport,
                metadataMap,
                launchSource,
                secondaryPaymentMethodId,
                estimateId,
                profileId
            ).bookRide()
            // On failure the metric is recorded and the message text picks the handler: exactly
            // user_blocked goes to the blocked-user flow, anything else to a generic error event.
            if (response !is RequestResult.Success) {
                metricsRecorder.onBookingFailed()
                if (response.message == "user_blocked") {
                    showBlockedUserError(response.title, response.message)
                } else {
                    callback.onBookingError(BookingError.ErrorEvent(response.title, response.message))
                }
            } else {
                // A success with no data sends no booking callback, but the token refresh below
                // still runs.
                val data = response.data
                if (data != null) {
                    val bookingId = data.id
                    // Within the window it counts as an ASAP ride: the ride state is ended and the
                    // booking id is handed on.
                    if (isPickupWithinWindow) {
                        bookingRepository.endRide(bookingId)
                        callback.onAsapRideBooked(bookingId)
                    } else {
                        val repository = bookingRepository
                        repository.endRide(bookingId)
                        val serviceTypesRepository = repository.serviceTypesRepo
                        val selectedServiceType = serviceTypesRepository.getDefaultCarTypeValue()
                        repository.serviceTypesRepo.selectServiceType(selectedServiceType)
                        com.drabevia.android.taximagic.data.logic.MessageFlow.clearMessage()
                        repository.pickupLocation = null
                        val io = CoroutineScope(Dispatchers.IO)
                        io.launch { ReloadUpcomingRideSummaryCoroutine()() }
                        callback.onAdvancedRideBooked(fleetName)
                    }
                }
                // Runs after every successful response, whichever branch was taken.
                com.drabevia.android.taximagic.AppDependencies.userDataRepository.refreshTokenIfNeeded(true)
            }
        }
    }

    /**
     * Submits only when a current fleet exists and is bookable; otherwise it sends an error event
     * with a null title and message.
     */
    fun submitIfFleetBookable() {
        val currentFleet = com.drabevia.android.taximagic.data.logic.FleetState.getCurrentFleet()
        if (currentFleet != null && currentFleet.isBookable) {
            submitBooking()
        } else {
            callback.onBookingError(BookingError.ErrorEvent(null, null))
        }
    }

    /**
     * A pickup time earlier than the current clock sends BlockedUserEvent instead of submitting,
     * and a null pickup time passes the check. For example, a pickup five minutes in the past has
     * fewer millis than now and stops here.
     */
    fun checkScheduleThenSubmit() {
        val pickupTime = bookingRepository.pickupTime
        if (pickupTime != null && pickupTime.getTimeInMillis() < System.currentTimeMillis()) {
            callback.onBookingError(BookingError.BlockedUserEvent())
        } else {
            submitIfFleetBookable()
        }
    }

    /**
     * Dispatches on the finished step inside a main-scope coroutine; each branch returns from the
     * labeled lambda, so one branch at most runs per call.
     */
    fun handleLastStep(lastStep: BookingStep) {
        scope.launch c@{
            val step = lastStep
            // Users who are not subsidy users, or who do not pay with a corporate method, go
            // straight to the schedule check. Corporate subsidy users instead get a BookingAlert
            // once the subsidy and the service types are both loaded, and are not submitted here.
            if (step == BookingStep.START) {
                val booking = this@BookingUseCase
                val isSubsidyUser = com.drabevia.android.taximagic.data.logic.FeatureLogic.isSubsidyUser()
                if (!isSubsidyUser) {
                    booking.checkScheduleThenSubmit()
                    return@c
                }
                val paymentMethod = booking.bookingRepository.paymentMethod
                if (paymentMethod == null || !paymentMethod.isCorporate()) {
                    booking.checkScheduleThenSubmit()
                    return@c
                }
                // The alert is shown once both the service types and the subsidy data are loaded.
                var serviceTypesLoaded = false
                // Both flags are local to this launch and set from callbacks on the main thread;
                // whichever load finishes second sends the alert.
                var subsidyLoaded = false
                // With rides remaining, the subsidy data counts as loaded at once; otherwise a
                // fetch starts and its loading state is watched.
                if (booking.userSubsidyRepository.hasRidesRemaining()) {
                    subsidyLoaded = true
                    if (serviceTypesLoaded) {
                        booking.callback.onBookingEvent(BookingEvents.BookingAlert())
                    }
                } else {
                    booking.userSubsidyRepository.fetchSubsidy()
                    val subsidyLoadingState = booking.userSubsidyRepository.loadingStateLiveData
                    // The first state change of any kind marks the subsidy as loaded, whatever the
                    // LoadState value is.
                    subsidyLoadingState.observeForever(object : Observer<LoadState> {
                        override fun onChanged(state: LoadState) {
                            // Removed on its first call, so later subsidy fetches send no more alerts.
                            subsidyLoadingState.removeObserver(this)
                            subsidyLoaded = true
                            if (serviceTypesLoaded) {
                                booking.callback.onBookingEvent(BookingEvents.BookingAlert())
                            }
                        }
                    })
                }
                // Example: if the subsidy state arrives first, subsidyLoaded is already true when
                // this success lambda runs, so it sends the alert; if service types load first,
                // the observer sends it. If the load fails, an error is reported, and this lambda
                // never sets serviceTypesLoaded.
                booking.serviceTypesRepository.loadServiceTypes(booking.bookingRepository.pickupLocation, booking.bookingRepository.serviceTypeValue, {
                    serviceTypesLoaded = true
                    if (subsidyLoaded) {
                        booking.callback.onBookingEvent(BookingEvents.BookingAlert())
                    }
                }, { title, message -> booking.reportServiceTypeError(title, message) })
                return@c
            }
            // After the time was reset to now, the schedule check is skipped and only the fleet
            // check remains.
            if (step == BookingStep.BOOKING_TIME_RESET_TO_NOW) {
                val booking = this@BookingUseCase
                booking.submitIfFleetBookable()
                return@c
            }
            // Non-subsidy and non-corporate users take the same route as in START; for the rest
            // the subsidy state is awaited and mapped to an outcome.
            if (step == BookingStep.FARE_DETAILS_SHOWN) {
                val booking = this@BookingUseCase
                val isSubsidyUser = com.drabevia.android.taximagic.data.logic.FeatureLogic.isSubsidyUser()
                if (!isSubsidyUser) {
                    booking.checkScheduleThenSubmit()
                    return@c
                }
                val paymentMethod = booking.bookingRepository.paymentMethod
                if (paymentMethod == null || !paymentMethod.isCorporate()) {
                    booking.checkScheduleThenSubmit()
                    return@c
                }
                // Only RequiresPaymentMethod goes on to submission. Failed carries its message
                // into FareShownEvent, NoChargeRequired maps to NoFaresEvent and Skipped to
                // UnavailableEvent.
                val subsidyState = com.drabevia.android.taximagic.booking.usecase.steps.SubsidyCheckUseCase().awaitSubsidyState()
                when (subsidyState) {
                    is com.drabevia.android.taximagic.booking.usecase.steps.PaymentStepResult.RequiresPaymentMethod -> {
                        booking.checkScheduleThenSubmit()
                    }
                    is com.drabevia.android.taximagic.booking.usecase.steps.PaymentStepResult.Failed -> {
                        booking.callback.onBookingError(BookingError.FareShownEvent(subsidyState.errorMessage))
                    }
                    is com.drabevia.android.taximagic.booking.usecase.steps.PaymentStepResult.NoChargeRequired -> {
                        booking.callback.onBookingError(BookingError.NoFaresEvent())
                    }
                    is com.drabevia.android.taximagic.booking.usecase.steps.PaymentStepResult.Skipped -> {
                        booking.callback.onBookingError(BookingError.UnavailableEvent())
                    }
                }
                return@c
            }
            // Once PayPal data is complete, submitBooking is called directly, without the schedule
            // or fleet checks.
            if (step == BookingStep.PAYPAL_DATA_COMPLETED) {
                val booking = this@BookingUseCase
                booking.submitBooking()
                return@c
            }
        }
    }
}
