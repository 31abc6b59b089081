/*
 * Collects app analytics and sends them to New Relic as custom events, each tagged with device,
 * build, user and active ride details. Callers mark moments such as app start, booking, assignment
 * or screen pause as timestamps in this singleton's shared state, and later track calls turn them
 * into elapsed seconds. Every metric funnels through trackEvent, which queues events the SDK
 * refuses and retries them when a later event succeeds, on foreground, or after initSdk. init
 * fills the device and version fields that every event carries, and initSdk starts the SDK itself.
 */
package com.drabevia.android.taximagic.util

import android.content.Context
import android.content.SharedPreferences
import android.content.pm.ApplicationInfo
import android.util.Pair
import com.newrelic.agent.android.NewRelic
import com.drabevia.android.taximagic.AppDependencies
import com.drabevia.android.taximagic.R
import com.drabevia.android.taximagic.TaxiMagicApplication
import com.drabevia.android.taximagic.data.model.network.getRideStatusCode
import com.drabevia.android.taximagic.repository.ActiveRideRepository
import com.drabevia.android.taximagic.repository.BookingRepository
import com.drabevia.android.taximagic.repository.EhailRideRepository
import com.drabevia.android.taximagic.view.activity.MainActivity
import logging.Logger2

object NewRelicRecorder {
    private val TAG = "NewRelicRecorder"

    val bookingRepository: BookingRepository by lazy {
        AppDependencies.bookingRepository
    }
    private val activeRideRepository: ActiveRideRepository by lazy {
        AppDependencies.activeRideRepository
    }
    private val ehailRideRepository: EhailRideRepository by lazy {
        AppDependencies.ehailRideRepository
    }
    val preferences: SharedPreferences by lazy {
        AppDependencies.privatePrefs
    }

    /**
     * Both lateinit values are set only by init; addCommonParams sends the text "null" until then.
     */
    private lateinit var deviceId: String
    private lateinit var versionCode: String
    private var isDebug: Boolean = false
    private var lastInitForProd = true

    /**
     * The timestamps below are epoch milliseconds, and 0 means not marked, which secondsSince
     * turns into 0 seconds.
     */
    private var startBookNowTimestamp: Long = 0
    private var rideAssignedTimestamp: Long = 0
    /**
     * Ride id whose assignment time was last reported, so trackRideAssigned reports each ride
     * once.
     */
    private var rideAssignedTrackedForId: Int? = null
    private var coamLaunchTimestamp: Long = 0
    /**
     * Set by the first trackGpsLockInitial call; neither init nor resetSessionTimers clears it.
     */
    private var timeToGPSLockInitialTracked = false
    private var activeRideStartedTimestamp: Long = 0
    private var rideNowTapTimeStamp = 0L
    private var startAppTimestamp: Long = 0
    private var currentActivityTimestamp: Long = 0
    private var onPausedTimestamp: Long = 0
    private var bookedTimestamp: Long = 0
    /**
     * Counts resumes after more than 3 seconds paused, and is reported by trackAppClose.
     */
    private var backgroundTimes: Int = 0
    private var launchSource: String? = null
    private var rideHasBeenBooked = false
    private var currentActiveActivity: String? = null
    /**
     * Set by onAppBackground and cleared only when a foreground is seen while the SDK is started.
     */
    private var appBackgrounded: Boolean = false

    /**
     * Ride states already reported this session; cleared by resetSessionTimers.
     */
    private val reportedRideStatusSet: MutableSet<String> = HashSet()

    /**
     * Events New Relic refused, kept in order, whose parameters already hold the common fields
     * added on the first attempt.
     */
    private val eventsToTrack = ArrayList<Pair<String, Map<String, Any>>>()

    fun markRideNowTap() {
        rideNowTapTimeStamp = System.currentTimeMillis()
    }

    fun setLaunchSource(source: String?) {
        launchSource = source
    }

    /**
     * Passing true clears the mark, so trackRideAssigned then skips its time-to-assign metric.
     */
    fun updateBookNowTimestamp(isClear: Boolean) {
        if (isClear) {
            startBookNowTimestamp = 0
        } else {
            startBookNowTimestamp = System.currentTimeMillis()
        }
    }

    fun markActiveRideStarted() {
        activeRideStartedTimestamp = System.currentTimeMillis()
    }

    /**
     * Adds shared fields to the caller's map in place, overwriting entries under the same keys.
     * Missing values become the text "null" instead of being left out, except ride type, vehicle
     * number and, with no signed-in user, the user fields.
     */
    fun addCommonParams(params: MutableMap<String, Any>) {
        params["deviceId"] = if (this::deviceId.isInitialized) deviceId else "null"
        params["environment"] = AppDependencies.endpointSettings.serverName
        params["signingKey"] = if (isDebug) "debug" else "release"
        params["appVersionCode"] = if (this::versionCode.isInitialized) versionCode else "null"
        params["application"] =
            TaxiMagicApplication.application.getString(R.string.app_prefix)

        bookingRepository.serviceTypeValue?.let {
            params["rideType"] = it
        }
        params["sales_channel"] = launchSource ?: "null"


        if (AppDependencies.userDataRepository.currentUser != null) {
            params["userId"] = AppDependencies.userDataRepository.id ?: "null"
            params["userEmail"] = AppDependencies.userDataRepository.email
        }

        // ride details
        activeRideRepository.getActiveRide()?.let { ride ->
            params["rideId"] = ride.rideId.toString()
            // With no ride status the safe call yields null, and toString turns it into the text
            // "null".
            params["rideStatus"] = ride.rideStatus?.getRideStatusCode().toString()
            ride.rideVehicle?.vehicleNumber?.let {
                params["vehicleNumber"] = it
            }
        }
    }

    fun markBooked() {
        bookedTimestamp = System.currentTimeMillis()
    }

    /**
     * Starts a new session clock and lets the assignment and every ride state be reported again.
     */
    fun resetSessionTimers() {
        startAppTimestamp = System.currentTimeMillis()
        rideAssignedTrackedForId = null
        rideAssignedTimestamp = 0
        reportedRideStatusSet.clear()
    }

    fun markCoamLaunch() {
        coamLaunchTimestamp = System.currentTimeMillis()
    }

    /**
     * Get the duration in seconds since the event occurred
     */
    fun secondsSince(longTime: Long): Float {
        // Zero or negative means never marked; for example, a mark 2500 ms ago gives 2.5.
        return if (longTime <= 0) {
            0f
        } else (System.currentTimeMillis() - longTime) / 1000f
    }

    /**
     * Fills the identity fields and zeroes the session counters; the book-now, assignment, GPS and
     * active ride marks are left as they are.
     */
    fun init(app: TaxiMagicApplication) {
        deviceId = TaxiMagicApplication.application.getAndroidId()
        versionCode = AppDependencies.privatePrefs.getInt(
            "appVersionCodeKey", 0
        ).toString()
        // Debuggable builds are tagged with signingKey "debug" in every event.
        isDebug = (app.applicationInfo.flags and ApplicationInfo.FLAG_DEBUGGABLE) != 0

        onPausedTimestamp = 0
        startAppTimestamp = 0
        bookedTimestamp = 0
        currentActivityTimestamp = 0
        rideHasBeenBooked = false
        currentActiveActivity = ""
        backgroundTimes = 0
    }

    fun markRideBooked() {
        rideHasBeenBooked = true
    }

    fun trackRideStatus(rideState: String) {
        // add returns false for a state already in the set, so each state is sent at most once per
        // session.
        if(reportedRideStatusSet.add(rideState)) {
            Logger2.debug(TAG,"Reported $rideState to NewRelic")
            recordStringMetric("rideStatusChanged", "rideStatusName", rideState)
        }
    }

    /**
     * Synchronized so two threads never change the queue at once; flushPendingEvents takes the
     * same lock again, which the reentrant monitor allows.
     */
    @Synchronized
    fun trackEvent(eventName: String, params: MutableMap<String, Any>) {
        addCommonParams(params)
        try {
            // A false result queues the event for retry, while a thrown exception is only logged
            // and the event is dropped.
            if (!NewRelic.recordCustomEvent(eventName, params)) {
                // Setup a check to send on next event
                eventsToTrack.add(Pair(eventName, params))
            } else {
                //previous events tracking succeeded, flush queue, if there was something there
                flushPendingEvents()
            }
        } catch (ex: Exception) {
            Logger2.warn(TAG, "Failed to track metric $eventName", ex)
        }
    }

    fun trackRideAssigned() {
        // The assignment time is refreshed on every call, even when the metric is skipped, so
        // trackCancelByUser measures from the latest assignment.
        rideAssignedTimestamp = System.currentTimeMillis()

        // Only track the assignment time once per ride
        val currentRideId = ehailRideRepository.getActiveRide()?.rideId
        // For example, two calls for ride 42 report once, and with no active ride both ids are
        // null on a first call, so nothing is reported.
        if (rideAssignedTrackedForId != currentRideId) {
            rideAssignedTrackedForId = currentRideId

            // Only reported when a book-now start was marked and not cleared.
            if (startBookNowTimestamp != 0L) {
                recordFloatMetric(
                    "booking",
                    "timeToAssignBookNowServer",
                    secondsSince(startBookNowTimestamp)
                )
            }
        }
    }

    fun trackGpsLockInitial() {
        if (timeToGPSLockInitialTracked) {
            return
        }

        // Setting the flag first makes every later call return early; the lock time is measured
        // from markCoamLaunch, or is 0 if that never ran.
        timeToGPSLockInitialTracked = true

        recordFloatMetric(
            "lifecycle",
            "timeToLocationFoundInitial",
            secondsSince(coamLaunchTimestamp)
        )
    }

    fun trackGpsLock() {
        // Unlike trackGpsLockInitial, this reports on every call.
        recordFloatMetric("lifecycle", "timeToLocationFoundLock", secondsSince(coamLaunchTimestamp))
    }

    fun trackActiveRideTime() {
        recordFloatMetric("activeRides", "activeRideTime", secondsSince(activeRideStartedTimestamp))
    }

    fun onAppForeground() {
        // The flag is cleared only when the SDK is started, so a foreground before start leaves it
        // set and the next call tries again.
        if (appBackgrounded) {
            if (NewRelic.isStarted()) {
                appBackgrounded = false
                recordFloatMetric("lifecycle", "appActive", 1f)
                flushPendingEvents()
            }
        }
    }

    fun onAppBackground() {
        // Records the metric before setting the flag that onAppForeground waits for.
        recordFloatMetric("lifecycle", "appBackground", 1f)
        appBackgrounded = true
    }

    fun trackAppClose() {
        val params = LinkedHashMap<String, Any>()
        // Total time runs from the last initSdk or resetSessionTimers call, or is 0 after init
        // alone.
        val appCloseString = if (rideHasBeenBooked) "rideBookedDuringSession" else "noRideBooked"
        params["appClose"] = appCloseString
        params["totalTime"] = secondsSince(startAppTimestamp)
        params["currentActiveScreen"] = currentActiveActivity ?: ""
        params["timesBackgrounded"] = backgroundTimes
        sendEvent("lifecycle", params)
    }

    fun initSdk(context: Context) {
        val isServerProduction = AppDependencies.endpointSettings.isProductionEnvironment
        Logger2.info(
            TAG,
            "initSdk isServerProduction: $isServerProduction, started: ${NewRelic.isStarted()}, lastInitForProd: $lastInitForProd"
        )
        // Picks the production or debug token from resources by server environment, then starts
        // the SDK with it.
        NewRelic.withApplicationToken(
            context.getString(if (isServerProduction) R.string.new_relic_api_key_prod else R.string.new_relic_api_key_debug)
        ).start(context)

        lastInitForProd = isServerProduction
        // Restarts the session clock and background count; queued events are then retried now that
        // the SDK is started.
        startAppTimestamp = System.currentTimeMillis()
        backgroundTimes = 0

        recordFloatMetric("lifecycle", "appLaunch", 1f)

        flushPendingEvents()
    }

    fun trackCancelByUser() {
        recordFloatMetric(
            "activeRides",
            "timeToCancelByUser",
            secondsSince(activeRideStartedTimestamp)
        )
        // The post-assignment duration is sent only when trackRideAssigned has run since the last
        // resetSessionTimers.
        if (rideAssignedTimestamp > 0) {
            recordFloatMetric(
                "booking",
                "cancelByUserAfterActiveRideDuration",
                secondsSince(rideAssignedTimestamp)
            )
        }
    }

    /**
     * Track challenge failed event.
     * @param threeDsServerTransactionId the server transaction ID
     * @param errorCode the error code (optional)
     * @param errorMessage the error message (optional)
     */
    fun trackChallengeFailed(threeDsServerTransactionId: String, errorCode: String?, errorMessage: String?) {
        val params = LinkedHashMap<String, Any>()
        params["challengeFailed"] = 1
        params["threeDsServerTransactionId"] = threeDsServerTransactionId
        if (errorCode != null) {
            params["errorCode"] = errorCode
        }
        if (errorMessage != null) {
            params["errorMessage"] = errorMessage
        }
        sendEvent("payment", params)
    }

    fun trackScreenPaused(activeActivityName: String) {
        // onScreenResumed measures its background gap from this pause time.
        onPausedTimestamp = System.currentTimeMillis()
        val params = LinkedHashMap<String, Any>()
        // This key holds the screen name, while time holds seconds since that screen's
        // onScreenResumed.
        params["screenActiveTime"] = activeActivityName
        params["time"] = secondsSince(currentActivityTimestamp)
        sendEvent("lifecycle", params)
    }

    fun onScreenResumed(newActiveActivity: String) {
        currentActiveActivity = newActiveActivity
        currentActivityTimestamp = System.currentTimeMillis()
        val timeInBackground = secondsSince(onPausedTimestamp)
        // Gaps of 3 seconds or less, or no pause yet, are not counted; for example, resuming 5 s
        // after a pause sends the event and raises backgroundTimes by 1.
        if (onPausedTimestamp != 0L && timeInBackground > 3) {
            val params = LinkedHashMap<String, Any>()
            params["returnFromBackground"] = 1f
            params["timeInBackground"] = timeInBackground
            sendEvent("lifecycle", params)
            backgroundTimes++
        }
    }

    fun trackNoCabs() {
        recordStringMetric("activeRides", "providerCancel", "noVehiclesAvailable")
        recordFloatMetric("booking", "timeToNoCabsMsg", secondsSince(activeRideStartedTimestamp))
    }

    fun trackErrorEvent(eventName: String, eventParam: String, value: String?) {
        val params = LinkedHashMap<String, Any>()
        params[eventParam] = "error"
        params["errorMessage"] = value ?: ""
        sendEvent(eventName, params)
    }

    fun sendEvent(eventName: String, params: MutableMap<String, Any>) {
        // An empty map is replaced by an error metric under the same event name.
        if (params.isEmpty()) {
            recordStringMetric(eventName, "error", "No args supplied")
            return
        }
        trackEvent(eventName, params)
    }

    fun recordFloatMetric(eventName: String, attributeName: String, value: Float) {
        // Each metric is sent as its own event holding one attribute plus the common fields.
        val params = HashMap<String, Any>()
        params[attributeName] = value
        trackEvent(eventName, params)
    }

    fun recordStringMetric(eventName: String, attributeName: String, value: String) {
        val params = HashMap<String, Any>()
        params[attributeName] = value
        trackEvent(eventName, params)
    }

    @Synchronized
    fun flushPendingEvents() {
        // Retries each queued event once; refused or failing ones are kept in their original order
        // and the rest leave the queue.
        if (eventsToTrack.isNotEmpty()) {
            val elementsToReadd = ArrayList<Pair<String, Map<String, Any>>>()
            for (eventRow in eventsToTrack) {
                val recorded = try {
                    NewRelic.recordCustomEvent(eventRow.first, eventRow.second)
                } catch (ex: Exception) {
                    Logger2.warn(TAG, "Failed to track metric ${eventRow.first} during retry", ex)
                    false
                }
                if (!recorded) {
                    elementsToReadd.add(eventRow)
                }
            }
            // Clearing after the loop avoids changing the list while iterating over it.
            eventsToTrack.clear()
            if (elementsToReadd.isNotEmpty()) {
                eventsToTrack.addAll(elementsToReadd)
            }
        }
    }

    fun trackBookingSuccess(
        vehicleType: String?,
        isAirportRide: Boolean,
        isAsap: Boolean?,
        isBusinessRide: Boolean,
        rideId: Int,
    ) {
        val params = LinkedHashMap<String, Any>()
        params["rideBooked"] = "success"
        // Each duration is 0 when its mark was never set.
        params["timeToBookFromHome"] = secondsSince(rideNowTapTimeStamp)
        params["timeToCompleteBookingCalls"] = secondsSince(bookedTimestamp)
        params["timeToBookFromAppStart"] = secondsSince(startAppTimestamp)
        params["rideId"] = rideId
        if (isBusinessRide) {
            params["businessRide"] = 1f
        }
        if (vehicleType != null) {
            params["carType"] = vehicleType
        }
        bookingRepository.paymentMethod?.let { paymentMethod ->
            params["paymentMethodType"] = paymentMethod.getTypeForNewRelic()
        }

        if (isAirportRide) {
            params["rideToAirportBooked"] = 1f
        }
        sendEvent("booking", params)

        // A null isAsap sends no select-time metric.
        isAsap?.let {
            if (it) {
                recordFloatMetric("selectTime", "asapRide", 1f)
            } else {
                recordFloatMetric("selectTime", "futureRide", 1f)
            }
        }
    }
}
