/*
 * Sends analytics events and user profiles to a CleverTap instance. bindApplication picks
 * credentials by environment, creates the notification channel and stores the default instance in
 * ctInstance, which every later call reads through safe calls, so nothing is sent before binding.
 * Most event methods go through sendEvent or sendEventWithLocation. Both build a base map from the
 * user and ride repositories, give the SDK the current location, then push one named event;
 * sendEvent also lays caller properties over the base map. Profile pushes bypass these helpers,
 * and phone numbers pass through addPlusPrefix.
 */
package com.drabevia.android.taximagic.util

import android.content.Intent
import android.location.Location
import android.os.Bundle
import com.clevertap.android.sdk.CleverTapInstanceConfig
import com.clevertap.android.sdk.CleverTapAPI
import com.google.android.gms.maps.model.LatLng
import com.drabevia.android.taximagic.AppDependencies
import com.drabevia.android.taximagic.R
import com.drabevia.android.taximagic.TaxiMagicApplication
import com.drabevia.android.taximagic.data.logic.RideStatusUtil
import com.drabevia.android.taximagic.data.model.User
import com.drabevia.android.taximagic.data.model.network.ActiveRide
import com.drabevia.android.taximagic.data.model.network.CurbLocation
import com.drabevia.android.taximagic.data.model.util.RideStatusCode
import com.drabevia.android.taximagic.location.CurbLocationManager
import com.drabevia.android.taximagic.repository.ActiveRideRepository
import com.drabevia.android.taximagic.repository.UserDataRepository

import android.app.NotificationManager

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import logging.Logger2

class CleverTapHelper : LeanplumHelper {
    private val TAG = "CleverTapHelperImpl"

    /**
     * Stays null until bindApplication assigns it, and also when getDefaultInstance returns null;
     * every use goes through a safe call, so calls made before binding are dropped silently.
     */
    private var ctInstance: CleverTapAPI? = null

    /**
     * The lazy delegates read AppDependencies on first use rather than at construction, so the
     * helper can be created before those dependencies are ready.
     */
    private val activeRideRepository: ActiveRideRepository by lazy { AppDependencies.activeRideRepository }
    private val userDataRepository: UserDataRepository by lazy { AppDependencies.userDataRepository }
    private val locationManager: CurbLocationManager by lazy { AppDependencies.locationManager }
    /**
     * Set once by startLocationTracking and never reset in this class, so only the first call's
     * coordinates are ever handed over.
     */
    private var isLocationTracked = false
    private var isDebug = false


    /**
     * Builds the properties shared by every event. Insertion order is kept. The identity fields
     * are added only when a JWT token exists, and only if they are non-empty.
     */
    fun buildUserProfileMap(): LinkedHashMap<String, Any?> {
        val map = LinkedHashMap<String, Any?>()

        if (userDataRepository.hasJwtToken()) {
            userDataRepository.id?.takeIf { it.isNotEmpty() }?.let {
                map["user_id"] = it
                // "Identity" gets the same value as "user_id", so the SDK profile key and the
                // app's own key always match.
                map["Identity"] = it
            }

            userDataRepository.email?.takeIf { it.isNotEmpty() }?.let {
                map["email"] = it
            }

            userDataRepository.firstName?.takeIf { it.isNotEmpty() }?.let {
                map["first_name"] = it
            }

            userDataRepository.lastName?.takeIf { it.isNotEmpty() }?.let {
                map["last_name"] = it
            }
        }
        // This key is added even without a token. Null parts become the text "null": firstName
        // "Ana" with lastName null gives "Ana null".
        map["name"] = "${userDataRepository.firstName} ${userDataRepository.lastName}"
        val activeRide: ActiveRide? = activeRideRepository.getActiveRide()

        activeRide?.let {
            // Present only while the repository has an active ride, so event maps built between
            // rides have no ride_id key.
            map["ride_id"] = it.rideId.toString()
        }

        return map
    }

    override fun hideKeyboard() {
        // Unlike buildUserProfileMap, this map keeps null and empty values as they are.
        // credit_card is "YES" when at least one payment method is stored.
        val profile = hashMapOf(
                "user_id" to userDataRepository.id,
                "Identity" to userDataRepository.id,
                "name" to "${userDataRepository.firstName} ${userDataRepository.lastName}",
                "first_name" to userDataRepository.firstName,
                "last_name" to userDataRepository.lastName,
                "email" to userDataRepository.email,
                "mobile" to userDataRepository.phoneNumber.addPlusPrefix(),
                "Phone" to userDataRepository.phoneNumber.addPlusPrefix(),
                "credit_card" to if (AppDependencies.paymentsRepository.paymentMethods.isNotEmpty()) "YES" else "NO"
        )
        ctInstance?.pushProfile(profile)
    }

    // Hands the location to CleverTap; a ping event is queued at most every 10 seconds while the app is in the foreground
    private fun CleverTapAPI.setLocation(location: Location?) {
        // Inside this extension, the call on this resolves to CleverTapAPI's own member
        // setLocation, because Kotlin members take precedence over extensions, so it does not
        // recurse. The nullable parameter lets callers pass getCurrentLocation() directly and have
        // null dropped.
        if (location != null) {
            // CleverTap stores the location on every call and queues a ping event at most every
            // 10 seconds while the app is in the foreground.
            this.setLocation(location)
        }
    }

    private fun sendEvent(eventName: String, event: HashMap<String, Any?>) {
        // The base map is built first and the caller's map is merged over it, so caller keys win.
        // For example, showConfirmation's user_id replaces the repository id.
        val baseMap = buildUserProfileMap()
        baseMap.putAll(event)
        ctInstance?.apply {
            // The location is set before pushEvent so that the event is recorded after the SDK has
            // the latest position.
            setLocation(locationManager.getCurrentLocation())
            pushEvent(eventName, baseMap)
        }
    }

    /**
     * Because of the safe call, buildUserProfileMap runs only when ctInstance exists, unlike
     * sendEvent, which always builds the map.
     */
    private fun sendEventWithLocation(eventName: String) {
        ctInstance?.apply {
            setLocation(locationManager.getCurrentLocation())
        }
        ctInstance?.pushEvent(eventName, buildUserProfileMap())
    }

    /**
     * This override and the three after it send only a fixed event name, with the base map and
     * current location.
     */
    override fun onStart() {
        sendEventWithLocation("rideStarted")
    }

    override fun onPause() {
        sendEventWithLocation("signupPMSkipped")
    }

    override fun onResume() {
        sendEventWithLocation("logout")
    }

    override fun onStop() {
        sendEventWithLocation("bluetooth_disabled")
    }

    override fun startLocationTracking(context: TaxiMagicApplication, lat: Double, lng: Double) {
        // The flag is set before the coroutine starts, so a second call returns at once. If
        // ctInstance is still null when the coroutine runs, the location is lost and later calls
        // stay blocked.
        if (isLocationTracked) {
            return
        }
        isLocationTracked = true
        CoroutineScope(Dispatchers.Default).launch {
            // Only latitude and longitude are set on this Location; no accuracy or time is filled
            // in.
            val location = Location("").apply {
                latitude = lat
                longitude = lng
            }
            ctInstance?.setLocation(location)
        }
    }

    override fun updateStatusText(paymentType: String?, toAirport: Boolean){
        // The full profile map is passed as the event, and sendEvent merges it over a second base
        // map with the same keys. toAirport is sent as "true" or "false".
        sendEvent("rideBooked", buildUserProfileMap().apply {
            put("payment_type", paymentType)
            put("toAirport", toAirport.toString())
        })
    }

    override fun setPushToken(token: String) {
        // The token is forwarded with the second argument set to true on every call.
        ctInstance?.let { it.pushFcmRegistrationId(token, true) }
    }

    override fun onStreetHailCompleted(serviceType: String?, paymentType: String) {
        sendEvent(
                "street_hail_completed",
                hashMapOf(
                        "payment_type" to paymentType,
                        "serviceType" to serviceType
                )
        )
    }

    override fun refreshMap() {
        sendEventWithLocation("arrivedAtConfirmPage")
    }

    override fun setRefreshing(isAirport: Boolean) {
        // The Boolean is sent as the text "true" or "false", as in the other flag properties in
        // this class.
        sendEvent("viewCOAM", hashMapOf("is_airport" to isAirport.toString()))
    }

    override fun onAutoLogoutTriggered() {
        sendEventWithLocation("autologout_triggered")
    }

    override fun launchIntent(intent: Intent?) {
        Logger2.d(TAG, "CleverTap push clicked, ctInstance: $ctInstance")
        ctInstance?.let {
            // intent or its extras may be null. Either way the null bundle is passed on to
            // pushNotificationClickedEvent unchanged.
            val bundle: Bundle? = intent?.extras
            it.pushNotificationClickedEvent(bundle)
        }
    }

    override fun hideEmptyState() {
        sendEvent(
                "appLaunch",
                hashMapOf(
                        "app_version" to TaxiMagicApplication.instance.getAppVersion()
                )
        )
    }

    override fun setCardVisible(visible: Boolean) {
        // One Boolean picks between two event names instead of adding a property; for example,
        // false sends "fhvDisabled".
        if (visible) {
            sendEventWithLocation("fhvEnabled")
        } else {
            sendEventWithLocation("fhvDisabled")
        }
    }

    override fun resetMap() {
        sendEventWithLocation("Message_Driver_COAM")
    }

    override fun setLoading(canShow: Boolean) {
        // The flag becomes a number, so canShow true gives value 1.0. The event is pushed directly
        // rather than through sendEvent.
        val value = if (canShow) 1.0 else 0.0
        ctInstance?.apply {
            setLocation(locationManager.getCurrentLocation())
            pushEvent("requestTestPush", buildUserProfileMap().apply {
                // This merges a second build of the same profile map into the first, which leaves
                // the same keys. The map ends up as one build plus "value".
                putAll(buildUserProfileMap())
                this["value"] = value
            })
        }
    }

    override fun showProgress() {
        sendEventWithLocation("reconcile_payment_failure")
    }

    override fun showSearching() {
        sendEventWithLocation("user_added_optional_drop_off_location")
    }

    override fun hideDriverInfo() {
        sendEventWithLocation("rate_ride")
    }

    override fun showConfirmation(userId: String?, email: String?, cellPhone: String?) {
        // Caller-supplied identity and phone fields override the repository values in the base
        // map, and both phone keys get the "+" prefix.
        sendEvent(
                "intl_signin_verification",
                hashMapOf(
                        "user_id" to userId,
                        "Identity" to userId,
                        "email" to email,
                        "mobile" to cellPhone.addPlusPrefix(),
                        "Phone" to cellPhone.addPlusPrefix()
                )
        )
    }

    override fun showPrompt(userId: String?, email: String?, cellPhone: String?) {
        sendEvent(
                "intl_signup_verification",
                hashMapOf(
                        "user_id" to userId,
                        "Identity" to userId,
                        "email" to email,
                        "mobile" to cellPhone.addPlusPrefix(),
                        "Phone" to cellPhone.addPlusPrefix()
                )
        )
    }

    override fun showErrorDialog(tripCategory: String?, paymentType: String?) {
        sendEvent(
                "ehail_completed",
                hashMapOf(
                        "payment_type" to paymentType,
                        "serviceType" to tripCategory
                        )
        )
    }

    /**
     * showDestination uses the same event name. The two are told apart only by the percent or
     * dollar key.
     */
    override fun showMessage(curbPercentBonus: String?, loginBonusDollars: String?) {
        sendEvent(
                "curb_credit_applied",
                hashMapOf(
                        "promo_code_value_percent" to curbPercentBonus,
                        "promo_code_description" to loginBonusDollars
                        )
        )
    }

    override fun showCancelled() {
        sendEventWithLocation("reconcile_shown_booking")
    }

    override fun showPickupAddress(paymentDescription: String) {
        sendEvent("default_payment", hashMapOf("payment_type" to paymentDescription))
    }

    override fun clearRideState() {
        // Several methods send "cancel_ride" and are told apart by one flag key set to 1.0f:
        // streethail here, upcomingRide in hideLoading, and an assignment-state key in
        // onRideCancelled.
        sendEvent("cancel_ride", buildUserProfileMap().apply { this["streethail"] = 1.0f })
    }

    override fun onRideCancelled(rideStatusCode: RideStatusCode) {
        // The key depends on the status. For example, a code that RideStatusUtil counts as active
        // gives "post_assignment"; any other gives "pre_assignment".
        val assignmentState = if (RideStatusUtil.isActiveStatus(rideStatusCode)) "post_assignment" else "pre_assignment"
        sendEvent("cancel_ride", buildUserProfileMap().apply { this[assignmentState] = 1.0f })
    }

    override fun showEta(value: String?) {
        // value may be null. The key is still added, holding null.
        sendEvent("registration_failed", buildUserProfileMap().apply { this["value"] = value })
    }

    override fun setMapEnabled(isNotEmpty: Boolean) {
        sendEvent(
                "nodwi_promo_code_added",
                hashMapOf(
                        "timestamp" to System.currentTimeMillis().toString(),
                        "result" to if (isNotEmpty) "success" else "failure"
                )
        )
    }

    override fun showDestination(curbCreditDollars: String?, curbCreditDescription: String?) {
        sendEvent(
                "curb_credit_applied",
                hashMapOf(
                        "promo_code_value_dollar" to curbCreditDollars,
                        "promo_code_description" to curbCreditDescription
                )
        )
    }

    override fun showNoDriver() {
        sendEventWithLocation("invite_friend")
    }

    override fun setVisible(pairingSuccess: Boolean) {
        sendEvent("street_hail_attempt", hashMapOf("pairing_success" to pairingSuccess.toString()))
    }

    override fun showTitle(userId: String) {
        // This pushes a profile with only user_id before the login event. The event's own base map
        // still draws its ids from the repository.
        ctInstance?.pushProfile(hashMapOf("user_id" to userId))
        sendEventWithLocation("login")
    }

    override fun setButtonEnabled(paymentDescription: String, isNew: Boolean) {
        // The same payment property goes under one of two event names, chosen by whether the card
        // is new.
        val eventName = if (isNew) "registration_added_card" else "payment_add"
        val event = hashMapOf<String, Any?>("payment_type" to paymentDescription)
        sendEvent(eventName, event)
    }

    override fun showRideDetails(
            isAdvb: Boolean,
            selectedCarType: String,
            pickupCity: String?,
            isAirport: Boolean,
            pickupEtaSeconds: Int?,
            fareEstimate: Double?,
            promoValue: Double?
    ) {
        Logger2.i(
            TAG,
            "ehailAttempt: isAdvb=$isAdvb, selectedCarType=$selectedCarType, pickupCity=$pickupCity, isAirport=$isAirport, pickupEtaSeconds=$pickupEtaSeconds, fareEstimate=$fareEstimate, promoValue=$promoValue"
        )
        // Nullable numbers are turned into text with toString, so a missing pickupEtaSeconds is
        // sent as the text "null" rather than being left out.
        sendEvent(
            "ehail_attempt",
            hashMapOf(
                "is_advb" to isAdvb.toString(),
                "serviceType" to selectedCarType,
                "ride_city" to pickupCity,
                "is_airport" to isAirport.toString(),
                "pickup_eta_seconds" to pickupEtaSeconds.toString(),
                "quoted_fare_estimate" to fareEstimate.toString(),
                "promo_code_value" to promoValue.toString()
            )
        )
    }

    override fun showBookingForm() {
        sendEventWithLocation("reconcile_payment_success")
    }

    override fun hideBookingForm() {
        sendEventWithLocation("we_are_sorry_prompt_shown_for_no_assign")
    }

    override fun onArRideMissed() {
        sendEventWithLocation("ar_ride_missed")
    }

    override fun showFareEstimate(reason: String) {
        sendEvent(
                "user_cancel",
                hashMapOf("last_cancelled_reason" to reason)
        )
    }

    override fun showCompleted() {
        sendEventWithLocation("arNotInTaxi")
    }

    override fun showDriverInfo() {
        sendEventWithLocation("message_driver_ar")
    }

    override fun hideLoading() {
        sendEvent("cancel_ride", buildUserProfileMap().apply { this["upcomingRide"] = 1.0f })
    }

    override fun bindApplication(app: TaxiMagicApplication) {
        // The account and token pair is chosen by the production endpoint flag. It is passed
        // before any getDefaultInstance lookup below.
        isDebug = false

        // The environment flag is read once here. Changing the endpoint later does not switch the
        // credentials already passed to the SDK.
        if (AppDependencies.endpointSettings.isProductionEnvironment) {
            CleverTapAPI.changeCredentials(app.getString(R.string.clevertap_account_id_prod), app.getString(R.string.clevertap_token_prod))
        } else {
            CleverTapAPI.changeCredentials(app.getString(R.string.clevertap_account_id_sandbox), app.getString(R.string.clevertap_token_sandbox))
        }

        val channelId = app.getString(R.string.clevertap_channel_id)
        val channelName = app.getString(R.string.clevertap_notification_channel_name)
        val channelDescription = app.getString(R.string.clevertap_notification_channel_name)

        // Without a default instance, the first registered instance creates the channel; a failure
        // is logged by CleverTap, so the rest of setup still stores ctInstance.
        CleverTapAPI.createNotificationChannel(app, channelId, channelName, channelDescription,
                NotificationManager.IMPORTANCE_DEFAULT, true)
        // VERBOSE is set in every environment, because nothing here depends on isDebug or the
        // endpoint.
        CleverTapAPI.setDebugLevel(CleverTapAPI.LogLevel.VERBOSE)

        // The instance is stored even when it is null, so a later bindApplication can replace it;
        // until then, every event method does nothing.
        val instance = CleverTapAPI.getDefaultInstance(TaxiMagicApplication.instance)
        ctInstance = instance
        if (instance != null) {
            instance.enableDeviceNetworkInfoReporting(true)
        }
    }

    override fun showCurbLocation(curbLocation: CurbLocation) {
        // All three precision keys get the same "lat, lon" text; bookingLat 40.7 and bookingLon
        // -74.0 give "40.7, -74.0" for each.
        val event = hashMapOf<String, Any?>(
                "last_set_location_city" to curbLocation.cityForRequest,
                "last_booked_coordinate_low" to "${curbLocation.bookingLat}, ${curbLocation.bookingLon}",
                "last_booked_coordinate_med" to "${curbLocation.bookingLat}, ${curbLocation.bookingLon}",
                "last_booked_coordinate_high" to "${curbLocation.bookingLat}, ${curbLocation.bookingLon}"
        )

        sendEvent("location_set", event)
    }

    override fun showUser(user: User) {
        // The id comes from the User argument, while the name, email and phone come from the
        // repository, so the two can differ if the repository is not yet updated.
        val profile = hashMapOf(
                "name" to userDataRepository.run { "$firstName $lastName" },
                "first_name" to userDataRepository.firstName,
                "last_name" to userDataRepository.lastName,
                "user_id" to user.id,
                "Identity" to user.id,
                "email" to userDataRepository.email,
                "mobile" to userDataRepository.phoneNumber.addPlusPrefix(),
                "Phone" to userDataRepository.phoneNumber.addPlusPrefix()
        )
        ctInstance?.pushProfile(profile)
        val event = hashMapOf<String, Any?>()
        val coordinates: LatLng? = AppDependencies.locationManager.getLatLng()
        // The coordinates are added only when getLatLng returns a value. Otherwise
        // registration_success carries just the base map.
        coordinates?.let {
            event["location_lat"] = it.latitude.toString()
            event["location_lng"] = it.longitude.toString()
        }
        sendEvent("registration_success", event)
    }

    companion object {
        /**
         * null stays null, and a value already starting with "+" is returned unchanged;
         * "15551234567" becomes "+15551234567". No digits are checked or stripped.
         */
        fun String?.addPlusPrefix() = when {
            this == null -> null
            startsWith("+") -> this
            else -> "+$this"
        }
    }
}
