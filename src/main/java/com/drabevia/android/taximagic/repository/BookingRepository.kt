/*
 * Holds the state of a taxi booking as it is being put together: pickup, drop-off, pickup time,
 * passenger count, payment methods and profile choice. Pickup, drop-off, time and payment each
 * live in a MutableStateFlow that the matching property reads and writes. Reverse geocoding turns
 * coordinates into CurbLocation values, and preSetBookingData routes given coordinates and a
 * vehicle type through those same paths. Payment choice follows the business-profile flag kept in
 * SharedPreferences, and the paymentMethod setter refuses methods not available for the current
 * profileId.
 */
package com.drabevia.android.taximagic.repository

import android.content.SharedPreferences
import app.session.BookingSession
import com.drabevia.android.taximagic.data.logic.MessageFlow
import app.taxi.TaxiMagicCallbacks
import com.google.android.gms.maps.model.LatLng
import com.drabevia.android.taximagic.AppDependencies
import com.drabevia.android.taximagic.common.util.CommonUtils
import com.drabevia.android.taximagic.data.logic.FleetState
import com.drabevia.android.taximagic.data.model.network.CSPaymentMethod
import com.drabevia.android.taximagic.data.model.network.CurbLocation
import com.drabevia.android.taximagic.location.CurbLocationManager
import com.drabevia.android.taximagic.usecase.impl.ReverseGeocodeUseCase
import logging.Logger2
import kotlinx.coroutines.flow.MutableStateFlow
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale

class BookingRepository {

    companion object {
        private const val TAG = "BookingRepository"
        private const val BUSINESS_PROFILE_STATE_KEY = "business_profile_state_key"
    }

    /**
     * Collaborators are resolved from AppDependencies on first use, not when the repository is
     * constructed.
     */
    private val serviceTypesRepository: ServiceTypesRepository by lazy { AppDependencies.serviceTypesRepository }
    private val metricsRecorder: TaxiMagicCallbacks by lazy { AppDependencies.metricsRecorder }
    private val locationManager: CurbLocationManager by lazy { AppDependencies.locationManager }

    /**
     * Observers of these flows see every assignment made through the pickupLocation,
     * dropOffLocation, pickupTime and paymentMethod properties below.
     */
    val pickupLocationFlow = MutableStateFlow<CurbLocation?>(null)
    val dropOffLocationFlow = MutableStateFlow<CurbLocation?>(null)
    val pickupTimeFlow = MutableStateFlow<Calendar?>(null)
    var numberOfPassengers: Int = 1
    private val paymentsRepository: PaymentMethodsRepository by lazy { AppDependencies.paymentsRepository }
    private val businessProfileRepository: BusinessProfileRepository by lazy { AppDependencies.businessProfileRepository }
    var rideId: Int = 0
    private val prefs: SharedPreferences by lazy { AppDependencies.prefs }
    /**
     * Each flag is true only from the start of a reverse-geocode lookup until its suspended call
     * returns.
     */
    private var pickupGeocodingInProgress = false
    private var dropoffGeocodingInProgress = false
    /**
     * preSetBookingData sets this flag and only resetBookingAddressPreSet clears it.
     */
    val isBookingAddressPreSet: Boolean get() = bookingAddressPreSetForNextRide
    private var bookingAddressPreSetForNextRide = false
    val isBookingInProgress get() = bookingInProgress
    private var bookingInProgress = false
    val paymentMethodFlow = MutableStateFlow<CSPaymentMethod?>(null)
    /**
     * When the field is null, the getter fetches the default payment method and keeps it, so
     * reading this after it was set to null brings the default back.
     */
    var secondaryPaymentMethod: CSPaymentMethod? = null
        get() {
            if (field == null) {
                field = paymentsRepository.getDefaultPaymentMethod()
            }
            return field
        }

    /**
     * Both the stored flag and an existing business profile are required; a missing key reads as
     * false.
     */
    val isBusinessProfileSelected: Boolean
        get() {
            val enabled = prefs.getBoolean(BUSINESS_PROFILE_STATE_KEY, false)
            return enabled && businessProfileRepository.hasProfile()
        }

    var personalProfileId: Int? = null
        private set

    /**
     * The paymentMethod setter uses this id to decide whether a method may be chosen.
     */
    val profileId: Int?
        get() = if (isBusinessProfileSelected) {
            businessProfileRepository.profileId
        } else {
            personalProfileId
        }

    val serviceTypeValue: String?
        get() = serviceTypesRepository.getSelectedServiceType()?.value

    val isPickupGeocodingInProgress get() = pickupGeocodingInProgress
    /**
     * Returns false only when a pickup time is set and lies at least advbStartBookMinutes ahead;
     * no time or a past time gives true. With 60 minutes the limit is 3,600,000 ms, so a pickup 90
     * minutes ahead is outside and one 30 minutes ahead is inside.
     */
    val isPickupTimeWithinWindow: Boolean
        get() {
            if (pickupTime != null) {
                val now = Calendar.getInstance().timeInMillis
                val diff = pickupTime!!.timeInMillis - now
                val inAdvanceMinutes = AppDependencies.configRepository.advbStartBookMinutes
                if (diff >= inAdvanceMinutes * 60 * 1000) {
                    // beyond the advance booking window
                    return false
                }
            }
            return true
        }

    /**
     * False when there is no payment method or no current user.
     */
    val isCoPayPaymentSelected
        get() = "corporate" == paymentMethod?.type &&
                AppDependencies.userDataRepository.currentUser?.isCoPayEnabled == true


    /**
     * When the flow holds null, reads fall back to the location manager's last known curb
     * location, so this may be non-null right after being set to null.
     */
    var pickupLocation: CurbLocation?
        get() = pickupLocationFlow.value ?: locationManager.lastKnownCurbLocation
        set(value) {
            pickupLocationFlow.value = value
        }


    val serviceTypesRepo: ServiceTypesRepository get() = serviceTypesRepository
    var pickupTime: Calendar?
        get() = pickupTimeFlow.value
        set(value) {
            pickupTimeFlow.value = value
        }

    var dropOffLocation: CurbLocation?
        get() = dropOffLocationFlow.value
        set(value) {
            dropOffLocationFlow.value = value
        }

    /**
     * Formats a 15-minute window: start with date, then end time with AM/PM, e.g. a 09:50 AM
     * pickup gives "Mon, Mar 03, 09:50 - 10:05 AM" in a US-style locale.
     */
    val pickupTimeText: String?
        get() {
            pickupTime?.time?.let { pickupTimeDate ->
                val buff = StringBuffer()
                // A separate Calendar is used so adding 15 minutes leaves pickupTime unchanged.
                val myCal = Calendar.getInstance()
                myCal.time = pickupTimeDate
                buff.append(SimpleDateFormat("EEE, MMM dd, hh:mm", Locale.US).format(pickupTimeDate))
                    .append(" - ")
                // add 15 minutes
                myCal.add(Calendar.MINUTE, 15)
                val am_pm = SimpleDateFormat("hh:mm a").format(myCal.time)
                buff.append(am_pm)
                return buff.toString()
            }
            return null
        }

    var isDestinationAtAirport = false

    /**
     * With no geocoding result the pickup becomes an empty CurbLocation, not null, so the
     * last-known-location fallback does not apply.
     */
    suspend fun reverseGeocodePickup(location: LatLng) {
        pickupGeocodingInProgress = true
        val pickup: CurbLocation?

        val useCase = ReverseGeocodeUseCase(location.latitude, location.longitude)
        val result = useCase.reverseGeocode()
        Logger2.d(TAG, "reverseGeocode pickup: ${result.data}")

        pickupGeocodingInProgress = false
        pickup = result.data
        pickupLocation = pickup ?: CurbLocation()
    }

    /**
     * Same as the pickup lookup: a missing result becomes an empty CurbLocation.
     */
    suspend fun reverseGeocodeDropoff(location: LatLng) {
        dropoffGeocodingInProgress = true
        var destination: CurbLocation?
        val useCase = ReverseGeocodeUseCase(location.latitude, location.longitude)
        val result = useCase.reverseGeocode()
        Logger2.d(TAG, "reverseGeocode dropoff: ${result.data}")
        dropoffGeocodingInProgress = false
        destination = result.data
        dropOffLocation = destination ?: CurbLocation()
    }

    /**
     * Records the pickup as a selected location, then clears the pickup and current fleet; the
     * launch-source metric is sent once per BookingSession, guarded by its booked flag.
     */
    fun endRide(fare: Int) {
        MessageFlow.clearMessage()
        val pickup = pickupLocation
        if (pickup != null) {
            metricsRecorder.onLocationSelected(pickup)
        }
        pickupLocation = null
        FleetState.setCurrentFleet(null)
        if (!BookingSession.getInstance().isBookedWithLaunchSource) {
            metricsRecorder.onBookFromSource(
                fare,
                BookingSession.getInstance().launchSource
            )
            BookingSession.getInstance().markBookedWithLaunchSource()
        }
    }


    fun setBookingInProgress(inProgress: Boolean) {
        bookingInProgress = inProgress
    }

    fun clearBookingInProgress() {
        bookingInProgress = false
    }

    fun enableBusinessProfile() {
        // Read before writing the flag, since afterwards isBusinessProfileSelected would already
        // be true; it is true when switching from personal or when no business profile exists.
        val businessProfileStateChanged = !isBusinessProfileSelected
        // The flag is written before the payment is set, so the setter checks availability against
        // the business profileId.
        prefs.edit().putBoolean(BUSINESS_PROFILE_STATE_KEY, true).apply()
        paymentMethod = AppDependencies.paymentsRepository.getPaymentForBusinessRide(businessProfileStateChanged)

    }

    fun disableBusinessProfile() {
        prefs.edit().putBoolean(BUSINESS_PROFILE_STATE_KEY, false).apply()
        // The personal choice is always requested with the update flag true.
        paymentMethod = AppDependencies.paymentsRepository.getPaymentForPersonalRide(true)
    }


    fun checkPaymentMethodsAvailability() {
        // no payment yet, or one that is no longer available, counts as updated; cash never does
        val savedPaymentMethod = paymentMethod
        val paymentMethodUpdated = savedPaymentMethod == null || (!savedPaymentMethod
            .isCash() && !AppDependencies.paymentsRepository.paymentMethods
            .contains(savedPaymentMethod))
        Logger2.d(
            TAG,
            "checkPaymentMethodsAvailability currentPayment = ${savedPaymentMethod?.description}, businessProfileSelected = $isBusinessProfileSelected"
        )
        // The setter may still refuse the returned method if it is not available for the current
        // profileId.
        if (isBusinessProfileSelected) {
            paymentMethod = AppDependencies.paymentsRepository.getPaymentForBusinessRide(paymentMethodUpdated)
        } else {
            paymentMethod = AppDependencies.paymentsRepository.getPaymentForPersonalRide(paymentMethodUpdated)
        }
        val secondaryPayment = secondaryPaymentMethod
        // A secondary method no longer in the available list is dropped; the next read refills it
        // from the default.
        if (secondaryPayment != null && !AppDependencies.paymentsRepository.paymentMethods
                .contains(secondaryPayment)
        ) {
            secondaryPaymentMethod = null
        }
    }

    /**
     * Null or invalid coordinates are skipped, leaving that location as it was; the two lookups
     * run one after the other.
     */
    suspend fun preSetBookingData(
        pickupLatLng: LatLng?,
        dropoffLatLng: LatLng?,
        vehicleType: String?
    ) {
        bookingAddressPreSetForNextRide = true
        Logger2.d(
            TAG, "preSetBookingData " +
                    "pickup: $pickupLatLng, " +
                    "dropoff: $dropoffLatLng, " +
                    "vehicleType: $vehicleType"
        )
        pickupLatLng.takeIf { CommonUtils.isValidLatLng(it) }?.let {
            reverseGeocodePickup(it)
        }
        dropoffLatLng.takeIf { CommonUtils.isValidLatLng(it) }?.let {
            reverseGeocodeDropoff(it)
        }
        // A known vehicle type is selected now; otherwise it is queued and service types are
        // loaded so it can be selected once they arrive.
        vehicleType?.let { type ->
            if (serviceTypesRepo.hasServiceType(type)) {
                serviceTypesRepo.selectServiceType(type)
            } else {
                serviceTypesRepo.setServiceTypeToSelectAfterLoading(type)
                serviceTypesRepo.loadServiceTypes()
            }
        }
    }

    fun resetBookingAddressPreSet(){
        bookingAddressPreSetForNextRide = false
    }

    /**
     * Removing the key makes isBusinessProfileSelected read false afterwards.
     */
    suspend fun clear() {
        Logger2.d(TAG, "clear")
        prefs.edit().remove(BUSINESS_PROFILE_STATE_KEY).apply()
        // Writing the flow directly skips the setter's equality and availability checks.
        paymentMethodFlow.value = null
        clearRideData()
    }

    /**
     * Resets the ride fields, then derives the pickup again from the location manager's
     * coordinates.
     */
    suspend fun clearRideData() {
        Logger2.d(TAG, "clearRideData")
        pickupTime = null
        dropoffGeocodingInProgress = false
        dropOffLocation = null
        isDestinationAtAirport = false
        numberOfPassengers = 1
        val pickup = locationManager.getLatLng()
        setPickupAtCurrentLocation(pickup, null)
        // Cleared after setPickupAtCurrentLocation returns, since that path does not touch this
        // flag.
        pickupGeocodingInProgress = false
    }

    /**
     * Assigning the current value does nothing; a non-null method not available for profileId is
     * logged and ignored, so callers must read back to see whether it changed. Null is always
     * accepted.
     */
    var paymentMethod: CSPaymentMethod?
        get() = paymentMethodFlow.value
        set(value) {
            if (paymentMethodFlow.value == value) {
                return
            }
            if (value != null && !value.availableForProfile(profileId)) {
                Logger2.d(
                    TAG, "Cannot set payment as default for selected profile; " +
                            "selected business profile: $isBusinessProfileSelected, payment: $value"
                )
                return
            }
            Logger2.d(TAG, "setPayment $value")
            paymentMethodFlow.value = value
        }

    suspend fun setPickupAtCurrentLocation(lastPickup: LatLng?, onGoogleAutocompleteComplete: (() -> Unit)?) {
        Logger2.d(TAG, "setPickupAtCurrentLocation pickup $lastPickup")
        // Falls back to the device's current location when no point is given; with neither, the
        // pickup is cleared.
        var pickupPoint = lastPickup ?: run {
            val location = locationManager.getCurrentLocation()
            if (location != null) {
                LatLng(location.latitude, location.longitude)
            } else {
                null as LatLng?
            }
        }
        if (pickupPoint == null) {
            Logger2.i(TAG, "setPickupAtCurrentLocation at null")
            pickupLocation = null
            return
        }
        val pickup = pickupLocation
        // A missing pickup compares as (0.0, 0.0), so any point not near that origin goes on to
        // geocoding.
        val pickupLatitude = pickup?.latitude ?: 0.0
        val pickupLongitude = pickup?.longitude ?: 0.0
        if (CommonUtils.isWithinRange(
                pickupLatitude,
                pickupLongitude,
                pickupPoint.latitude,
                pickupPoint.longitude
            )
        ) {
            Logger2.i(TAG, "setPickupAtCurrentLocation $lastPickup: ignore the same location")
            return
        }
        // The callback runs only when a new lookup is about to start, not when the point was
        // ignored.
        onGoogleAutocompleteComplete?.invoke()
        val useCase = ReverseGeocodeUseCase(pickupPoint.latitude, pickupPoint.longitude)
        val result = useCase.reverseGeocode()

        val reverseGeocoded = result.data
        Logger2.i(
            TAG,
            "setPickupAtCurrentLocation $lastPickup, reverse geocoded location: $reverseGeocoded"
        )
        // Unlike reverseGeocodePickup, a missing result is stored as null here, and the last known
        // curb location is set to the same value.
        pickupLocation = reverseGeocoded
        locationManager.lastKnownCurbLocation = reverseGeocoded

    }
}
