/*
 * Decides which MainViewState the main screen shows and publishes it on stateFlow after launch,
 * login, data loading or the permission grant. start stores the launch intent and begins location
 * and login checks; proceedAfterLoadingFinished then consumes that intent once through
 * checkIfActiveRideShouldBeLaunched, which offers its URI to handleAppLinks before falling back to
 * an active ride, the terms-of-service screen or home. Every screen change goes through
 * switchToState, which drops states not marked availableForLoggedOut while no JWT is stored.
 * Repositories are fetched lazily from AppDependencies, so none is touched before first use.
 */
package com.drabevia.android.taximagic.view.viewmodel

import android.bluetooth.BluetoothManager
import android.content.Context
import android.content.Intent
import android.content.SharedPreferences
import android.net.Uri
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.taxi.TaxiMagicCallbacks
import app.session.BookingSession
import com.google.android.gms.maps.model.LatLng
import com.drabevia.android.taximagic.AppDependencies
import com.drabevia.android.taximagic.LogUtils
import com.drabevia.android.taximagic.TaxiMagicApplication
import com.drabevia.android.taximagic.common.util.CommonUtils
import com.drabevia.android.taximagic.data.logic.AppDataLoader
import com.drabevia.android.taximagic.data.logic.FleetState
import com.drabevia.android.taximagic.data.logic.MessageFlow
import com.drabevia.android.taximagic.location.CurbLocationManager
import com.drabevia.android.taximagic.repository.ActiveRideRepository
import com.drabevia.android.taximagic.repository.BookingRepository
import com.drabevia.android.taximagic.repository.ChatRepository
import com.drabevia.android.taximagic.repository.ConfigRepository
import com.drabevia.android.taximagic.repository.RideSummaryRepository
import com.drabevia.android.taximagic.repository.ServiceTypesRepository
import com.drabevia.android.taximagic.repository.UserDataRepository
import com.drabevia.android.taximagic.view.activity.DispatchFunction0
import com.drabevia.android.taximagic.view.activity.MainActivity
import com.drabevia.android.taximagic.view.state.MainViewState
import flow.SharedBuffer
import interceptors.UserApiHeadersInterceptor
import kotlinx.coroutines.launch
import logging.Logger2
import java.util.Calendar
import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine

/**
 * Holds the launch intent and a one-shot permissions flag for as long as the ViewModel lives; all
 * of its coroutines run in viewModelScope and end with it.
 */
class MainViewModel : ViewModel() {

    companion object {
        private const val TAG = "MainViewModel"
        /**
         * Query parameter whose value, prefixed with a slash, replaces the URI path in
         * handleAppLinks; for example ?_dl=refer yields the path /refer.
         */
        private const val SINGULAR_PATH_PARAM = "_dl"
    }

    /**
     * In this class only switchToState emits here, after its logged-in check.
     */
    val stateFlow = SharedBuffer<MainViewState>()

    /**
     * Started in awaitUserLoggedIn and cancelled in onCleared.
     */
    private val dataLoader = AppDataLoader()

    /**
     * Set by start, and cleared by logout and by checkIfActiveRideShouldBeLaunched, so its link
     * and ride extras are acted on at most once per intent.
     */
    private var launchIntent: Intent? = null

    val userDataRepository: UserDataRepository by lazy {
        AppDependencies.userDataRepository
    }

    val metricsRecorder: TaxiMagicCallbacks by lazy {
        AppDependencies.metricsRecorder
    }

    val configRepository: ConfigRepository by lazy {
        AppDependencies.configRepository
    }

    private val rideSummaryRepository: RideSummaryRepository by lazy {
        AppDependencies.rideSummaryRepository
    }

    val bookingRepository: BookingRepository by lazy {
        AppDependencies.bookingRepository
    }

    val serviceTypesRepository: ServiceTypesRepository by lazy {
        AppDependencies.serviceTypesRepository
    }

    val locationManager: CurbLocationManager by lazy {
        AppDependencies.locationManager
    }

    private val activeRideRepository: ActiveRideRepository by lazy {
        AppDependencies.activeRideRepository
    }

    private val chatRepository: ChatRepository by lazy {
        AppDependencies.chatRepository
    }

    private val roktController by lazy {
        AppDependencies.roktController
    }

    private val prefs: SharedPreferences by lazy {
        AppDependencies.prefs
    }

    /**
     * Makes the side effects of onPermissionsGranted run once per ViewModel instance.
     */
    private var permissionsGrantingFinished = false

    override fun onCleared() {
        dataLoader.cancelLoading()
        super.onCleared()
    }

    fun setLaunchIntent(intent: Intent) {
        launchIntent = intent
        // Clears any earlier launch source; handleAppLinks reports the real one once the intent's
        // URI is parsed.
        metricsRecorder.onLaunchSourceSet(null)
    }

    fun logout() {
        Logger2.debug("MainViewModel", "logout")
        launchIntent = null
        // Goes through switchToState, so with the JWT gone this is emitted only if the welcome
        // state is marked availableForLoggedOut.
        switchToState(MainViewState.ShowWelcomeScreen())
    }

    fun clearChat() {
        chatRepository.clear()
    }

    fun resetRideData() {
        // Fleets are cleared at once, while the repository work runs in a coroutine, so callers
        // return before service types are reloaded; the reload starts only after both clears have
        // returned.
        FleetState.clearFleets()
        Logger2.debug("MainViewModel", "resetRideData")
        viewModelScope.launch {
            bookingRepository.clearRideData()
            serviceTypesRepository.clearBookingData()
            serviceTypesRepository.loadServiceTypes()
        }
    }

    fun handleUserLoggedIn() {
        viewModelScope.launch {
            Logger2.debug("MainViewModel","userLoggedIn")
            // Suspends until loading reports an outcome; on false nothing is emitted and the
            // current screen stays.
            val userLoggedIn = awaitUserLoggedIn()
            if (userLoggedIn) {
                proceedAfterLoadingFinished()
            }
        }
    }

    private suspend fun checkIfActiveRideShouldBeLaunched(): Boolean {
        // Only summaries and rides still in progress count; finished ones give no ride id.
        val rideSummary = rideSummaryRepository.activeRideSummary?.takeIf { it.isRideInProgress }
        val activeRide = activeRideRepository.getActiveRide()?.takeIf { it.isRideInProgress() }
        val data = launchIntent?.data
        val pairingCode = launchIntent?.getStringExtra("pairing_code")
        val extraRideId = launchIntent?.getIntExtra("rideId", 0)
        launchIntent = null
        // Precedence: in-progress active ride, then in-progress summary, then the intent's rideId
        // extra (0 when absent), then 0 when there is no intent. For example, with no ride in
        // progress and an extra rideId of 42, rideId is 42 and hasActiveRide is true.
        val rideId = activeRide?.rideId ?: rideSummary?.rideId ?: extraRideId ?: 0
        Logger2.debug("MainViewModel", "checkIfActiveRideShouldBeLaunched extraRideId: $extraRideId, activeRideId: ${activeRide?.rideId}, activeRideSummaryId: ${rideSummary?.rideId}")
        val hasActiveRide = rideId > 0
        // The link gets the first chance; handleAppLinks also returns false while app data is
        // still loading, and then an existing ride still opens.
        val appLinksHandled = handleAppLinks(uri = data, hasActiveRide = hasActiveRide, rideId = rideId)
        if (!appLinksHandled && hasActiveRide) {
            Logger2.debug("MainViewModel", "checkIfActiveRideShouldBeLaunched rideId: $rideId, isStreethail: ${activeRide?.isStreetHail == true || rideSummary?.isStreethail == true}")
            // The screen switch runs in its own coroutine, so true is returned without waiting for
            // it.
            viewModelScope.launch {
                launchActiveRideScreen(rideId = rideId, pairingCode = pairingCode)
            }
            return true
        }
        return appLinksHandled
    }

    /**
     * suspendCoroutine turns the callback-based loader into a suspend call; true lets callers go
     * on to proceedAfterLoadingFinished.
     */
    suspend fun awaitUserLoggedIn() = suspendCoroutine { continuation ->
        viewModelScope.launch {
            // Without a JWT it resumes with true at once and skips loading. Otherwise a
            // service-types failure is logged and resumes with false.
            if (!userDataRepository.hasJwtToken()) {
                continuation.resume(true)
                return@launch
            }
            dataLoader.startDataLoading()
            serviceTypesRepository.loadServiceTypes(onFailure = { _, _ ->
                LogUtils.logError("Failed to load user data: ", "Service types loading failed", TAG)
                continuation.resume(false)
            }, onSuccess = {
                continuation.resume(true)
            })
        }
    }

    /** After registration: the add-payment screen follows once the user check passes. */
    fun userRegisteredPayment() {
        viewModelScope.launch { UserRegisteredPaymentLambda(this@MainViewModel)() }
    }

    fun proceedAfterLoadingFinished() {
        viewModelScope.launch {
            // rideInProgress is only logged here; the real decision is made in
            // checkIfActiveRideShouldBeLaunched, which reads both repositories again.
            val rideSummary = rideSummaryRepository.activeRideSummary
            val activeRide = activeRideRepository.getActiveRide()
            val rideInProgress = activeRide?.isRideInProgress() == true
                    || rideSummary?.isRideInProgress == true
            Logger2.info("MainViewModel","proceedAfterLoadingFinished activeRideInProgress: $rideInProgress")
            val launchInitiated = checkIfActiveRideShouldBeLaunched()
            if (launchInitiated) {
                return@launch
            }
            // Reached only when neither a link nor an active ride took over; the terms screen
            // takes priority over home.
            if (userDataRepository.needToAcceptTos) {
                switchToState(MainViewState.ShowTOS())
            } else {
                navigateToHome()
            }

        }
    }

    /**
     * A prefix test, so /bookings matches /book and /profile/edit matches /profile; a null path
     * never matches.
     */
    fun pathMatches(path: String?, descriptor: String): Boolean =
        path != null && path.startsWith(descriptor)

    /**
     * onReady runs at once when there is no valid location or a drop-off is already set; otherwise
     * it is handed, with the location and the dispatch wrapper, to UpdateCurbLocation, which
     * decides when it runs.
     */
    fun checkLocationAndRun(dispatch: DispatchFunction0? = null, onReady: (() -> Unit)? = null) {
        val latLng = locationManager.getLatLng()
        if (latLng != null && CommonUtils.isValidLatLng(latLng)) {
            if (bookingRepository.dropOffLocation != null) {
                onReady?.invoke()
            } else {
                viewModelScope.launch {
                    UpdateCurbLocation(
                        this@MainViewModel,
                        latLng,
                        dispatch?.let { { it.invoke() } }
                    ) { onReady?.invoke() }.updateCurbLocation()
                }
            }
        } else {
            onReady?.invoke()
        }
    }

    fun start(context: MainActivity, intent: Intent) {
        setLaunchIntent(intent)
        configRepository.pickRandomHomeBackground()
        // Reset on each launch; onPermissionsGranted sets it back to true.
        prefs.edit().putBoolean("permission_asked", false).apply()
        UserApiHeadersInterceptor.resetAppLaunchTimeStamp()

        roktController.init()
        metricsRecorder.onAppLaunched(context, intent.data)

        locationManager.startLocationUpdates()

        val bluetoothManager = context.getSystemService(Context.BLUETOOTH_SERVICE) as BluetoothManager
        val bluetoothAdapter = bluetoothManager.adapter

        // A null adapter means the device has no Bluetooth, so onStop is called only when an
        // adapter exists but is turned off.
        if (bluetoothAdapter != null && !bluetoothAdapter.isEnabled) {
            metricsRecorder.onStop()
        }

        // The location fetch has its own coroutine and logs its exceptions, so a failure there
        // cannot stop the login check below.
        viewModelScope.launch {
            try {
                FetchLocationCoroutine(this@MainViewModel).run()
            } catch (e: Exception) {
                LogUtils.logError("Failed to get location: ", e.message, TAG)
            }
        }

        viewModelScope.launch {
            val userLoggedIn = userDataRepository.hasJwtToken()
            if (userLoggedIn) {
                // Logged in but still loading: nothing is emitted here, and navigation waits for a
                // later call such as handleUserLoggedIn.
                val dataLoaded = userDataRepository.appDataLoadingFinished
                if (dataLoaded) {
                    proceedAfterLoadingFinished()
                }
            } else {
                switchToState(MainViewState.ShowWelcomeScreen())
            }
        }
    }

    /** Re-evaluates the screen after a screen opened from here asked for it (result code 7). */
    fun refresh() {
        proceedAfterLoadingFinished()
    }

    /** The add-payment step of registration has ended, whatever its result: TOS or home follows. */
    fun onAddPaymentResult() {
        proceedAfterLoadingFinished()
    }

    fun navigateToHome() {
        // Fleets are cleared and service types reloaded each time home is shown.
        resetRideData()
        switchToState(MainViewState.ShowHomeScreen())
    }

    fun switchToState(state: MainViewState) {
        Logger2.debug(
            "MainViewModel",
            "switchToState ${state::class.java.simpleName}, isLoggedIn: ${userDataRepository.hasJwtToken()}"
        )
        // The JWT is checked again inside the coroutine, so the emit decision uses the value at
        // emission time, not the one logged above.
        viewModelScope.launch {
            if (userDataRepository.hasJwtToken() || state.availableForLoggedOut) {
                stateFlow.emit(state)
            }
        }
    }

    suspend fun handleAppLinks(uri: Uri?, hasActiveRide: Boolean, rideId: Int): Boolean {
        // No link is handled before app data has loaded; the caller then treats the link as
        // unhandled.
        if (!userDataRepository.appDataLoadingFinished) {
            return false
        }
        val builder = Uri.Builder()
        // The link path may arrive in the _dl query parameter instead of the URI path
        val containsSingularPath = uri?.queryParameterNames?.contains(SINGULAR_PATH_PARAM) == true
        // The session's launch source is cleared on every call and set again only when a URI is
        // present.
        BookingSession.getInstance().launchSource = null
        Logger2.debug("MainViewModel", "handleAppLinks data: $uri")
        if (uri != null) {
            val path =
                if (containsSingularPath) "/" + uri.getQueryParameter(SINGULAR_PATH_PARAM) else uri.path
            Logger2.debug("MainViewModel", "handleAppLinks path: $path")
            // With a null URI the builder stays empty, its path is null, nothing matches and the
            // method returns false.
            builder.path(path)
            uri.queryParameterNames.forEach { queryParam ->
                builder.appendQueryParameter(queryParam, uri.getQueryParameter(queryParam))
            }
            var source: String? = null
            if (path != null && path.startsWith("/book")) {
                // The text after /book becomes the source: /bookpromo gives promo, while a bare
                // /book gives an empty string, so the source query parameter is used instead.
                source = path.substring(path.indexOf("/book")).replace("/book", "").trim { it <= ' ' }
            }
            if (source.isNullOrEmpty() && uri.queryParameterNames.contains("source")) {
                source = uri.getQueryParameter("source")
            }
            metricsRecorder.onLaunchSourceSet(source)
            BookingSession.getInstance().launchSource = source
        }
        val linkUri = builder.build() ?: return false

        val path = linkUri.path
        // The first matching prefix wins. /chat is taken only with an active ride, and booking,
        // home and address-search links only without one; a link refused this way returns false,
        // and the caller then opens the active ride.
        return when {
            pathMatches(path, "/chat") && hasActiveRide -> {
                viewModelScope.launch {
                    launchActiveRideScreen(rideId = rideId, openChat = true)
                }
                true
            }

            pathMatches(path, "/freeRides") -> {
                switchToState(MainViewState.ShowRefferal())
                metricsRecorder.onDeeplink("freeRides")
                true
            }

            pathMatches(path, "/refer") -> {
                switchToState(MainViewState.ShowRefferal())
                metricsRecorder.onDeeplink("refer")
                true
            }

            pathMatches(path, "/payments") -> {
                switchToState(MainViewState.ShowPayments())
                metricsRecorder.onDeeplink("payments")
                true
            }

            pathMatches(path, "/profile") -> {
                switchToState(MainViewState.ShowProfile())
                metricsRecorder.onDeeplink("profile")
                true
            }

            (pathMatches(path, "/coam") || pathMatches(path, "/book")) && !hasActiveRide -> {
                // Invalid coordinates send the user home, but the link still counts as handled.
                val bookingLinkHandled = handleBookingLink(linkUri)
                if (bookingLinkHandled) {
                    if (pathMatches(path, "/coam")) {
                        metricsRecorder.onDeeplink("coam")
                    } else {
                        // Booking links report their launch source rather than a deep-link name.
                        metricsRecorder.onLaunchFromSource(BookingSession.getInstance().launchSource)
                    }
                    switchToState(MainViewState.ShowCoamScreen())
                } else {
                    navigateToHome()
                }
                true
            }

            pathMatches(path, "/rides") -> {
                switchToState(MainViewState.ShowRideHistoryScreen())
                metricsRecorder.onDeeplink("rides")
                true
            }

            pathMatches(path, "/legal") -> {
                switchToState(MainViewState.ShowLegalScreen())
                metricsRecorder.onDeeplink("legal")
                true
            }

            pathMatches(path, "/support") -> {
                switchToState(MainViewState.ShowSupportScreen())
                metricsRecorder.onDeeplink("support")
                true
            }

            pathMatches(path, "/promos") -> {
                switchToState(MainViewState.ShowPromos())
                metricsRecorder.onDeeplink("promos")
                true
            }

            pathMatches(path, "/home") && !hasActiveRide -> {
                navigateToHome()
                metricsRecorder.onDeeplink("home")
                true
            }

            pathMatches(path, "/addresssearch") && !hasActiveRide -> {
                // The address search opens only once checkLocationAndRun lets onReady run.
                checkLocationAndRun(null) {
                    switchToState(MainViewState.ShowAddressSearchScreen())
                }
                true
            }

            else -> {
                Logger2.debug("MainViewModel", "handleAppLinks path not matched")
                false
            }
        }
    }

    /**
     * Copies pickup time, driver note, coordinates and vehicle type from the query into the
     * booking repository, and returns true only when both pickup and drop-off are valid
     * coordinates.
     */
    suspend fun handleBookingLink(uri: Uri): Boolean {
        val vehicleTypeId = uri.getQueryParameter("vehicle_type")
        var pickupTimeMs: Long? = null
        try {
            // A non-numeric pu_time is logged and treated as absent.
            pickupTimeMs = uri.getQueryParameter("pu_time")?.toLong()
        } catch (e: NumberFormatException) {
            LogUtils.logError("Failed to parse pickup time: ", e.message, TAG)
        }
        var calendar: Calendar? = null
        if (pickupTimeMs != null) {
            val minimalPu = CommonUtils.computeExpiryMillis(vehicleTypeId)
            Logger2.debug(
                TAG,
                "Check pickup time from deeplink for service type $vehicleTypeId, puTimeMs: $pickupTimeMs, minTime: $minimalPu, correct: ${pickupTimeMs > minimalPu}"
            )
            // A pickup time is kept only when later than the minimum from computeExpiryMillis;
            // otherwise pickupTime is set to null, which also clears any earlier value.
            if (pickupTimeMs > minimalPu) {
                calendar = Calendar.getInstance().apply {
                    timeInMillis = pickupTimeMs
                }
            }
        }
        AppDependencies.bookingRepository.pickupTime = calendar
        // Set even when driver_note is absent, in which case null is passed.
        MessageFlow.setMessage(uri.getQueryParameter("driver_note"))

        // Latitude is parsed first: if only the longitude fails, the latitude stays and the
        // longitude becomes 0.0; if the latitude fails, both stay 0.0. The drop-off block below
        // follows the same rule.
        var latPickup = 0.0
        var longPickup: Double
        try {
            latPickup = uri.getQueryParameter("origin_lat")?.toDouble() ?: 0.0
            longPickup = uri.getQueryParameter("origin_lon")?.toDouble() ?: 0.0
        } catch (e: NumberFormatException) {
            LogUtils.logError("Failed to parse pickup location: ", e.message, TAG)
            longPickup = 0.0
        }
        val potentialPickupLocation = LatLng(
            latPickup,
            longPickup
        )

        var latDropoff = 0.0
        var longDropoff: Double
        try {
            latDropoff = uri.getQueryParameter("destination_lat")?.toDouble() ?: 0.0
            longDropoff = uri.getQueryParameter("destination_lon")?.toDouble() ?: 0.0
        } catch (e: NumberFormatException) {
            LogUtils.logError("Failed to parse dropoff location: ", e.message, TAG)
            longDropoff = 0.0
        }
        val potentialDropoffLocation = LatLng(latDropoff, longDropoff)
        val pUTime = AppDependencies.bookingRepository.pickupTime

        Logger2.verbose(
            TAG,
            "handleBookingLink pickup: $potentialPickupLocation, dropoff: $potentialDropoffLocation, serviceType: $vehicleTypeId, pickupTime: $pUTime"
        )

        // Data is preset even for invalid coordinates; validity only decides the return value.
        AppDependencies.bookingRepository.preSetBookingData(
            pickupLatLng = potentialPickupLocation,
            dropoffLatLng = potentialDropoffLocation,
            vehicleType = vehicleTypeId
        )

        return CommonUtils.isValidLatLng(potentialPickupLocation) && CommonUtils.isValidLatLng(
            potentialDropoffLocation
        )
    }

    private suspend fun launchActiveRideScreen(rideId: Int, openChat: Boolean = false, pairingCode: String? = null) {
        // Ride data is reset before the ride screen is chosen.
        resetRideData()
        // A pairing code marks a street-hail (pair and pay) ride; any other ride opens the e-hail
        // ride screen.
        switchToState(
            if (pairingCode != null) MainViewState.ShowPairAndPayRide(rideId = rideId, pairingCode = pairingCode)
            else MainViewState.ShowActiveRide(rideId = rideId, launchChat = openChat)
        )
    }

    fun onPermissionsGranted() {
        Logger2.info("MainViewModel","permissionsGrantingFinished: $permissionsGrantingFinished")
        // Repeat grants on the same instance do nothing.
        if (permissionsGrantingFinished) {
            return
        }
        Logger2.debug("MainViewModel","permissionsGrantingFinished")
        permissionsGrantingFinished = true
        prefs.edit().putBoolean("permission_asked", true).apply()
        AppDependencies.garsatiaWrapper.initialize(TaxiMagicApplication.application)
        // Navigation continues here only when logged in with data loaded; other cases are left to
        // start or handleUserLoggedIn.
        if (
            (AppDependencies.userDataRepository).hasJwtToken()
            && userDataRepository.appDataLoadingFinished
        ) {
            proceedAfterLoadingFinished()
        }
    }

}
