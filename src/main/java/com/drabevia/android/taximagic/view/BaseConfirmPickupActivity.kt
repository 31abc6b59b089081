/*
 * Runs the map screen where a passenger confirms a pickup point before a ride is booked. onCreate
 * reads the current ride from AppState, registers on the event bus, starts the map asynchronously
 * and wires the listeners. Once the style loads, onMapStyleLoaded draws the airport outline and
 * markers and centres on the pickup. After the first camera idle, each idle starts a reverse
 * geocode, and validateProceedToBookButton resets the confirm button's label and enabled state.
 * Confirming books at once, or, if the pin moved from the initial pickup, fetches fleets and
 * carries on in onFleetDataRetrieved. The shared-ride switch drives rideType, isForSharedRide and
 * the zone polygon together.
 */
package com.drabevia.android.taximagic.view

import actions.AllRidesClickListener
import android.content.Intent
import android.location.Location
import android.os.Bundle
import android.text.Spannable
import android.text.SpannableString
import android.text.style.TextAppearanceSpan
import android.view.MenuItem
import android.view.View
import android.view.ViewStub
import android.widget.CompoundButton
import android.widget.ProgressBar
import android.widget.RelativeLayout
import android.widget.TextView
import android.widget.Toast
import androidx.appcompat.widget.SwitchCompat
import androidx.appcompat.widget.Toolbar
import androidx.core.content.ContextCompat
import callbacks.GoBackClickListener
import callbacks.MapClickListener
import callbacks.MapReadyCallback
import callbacks.ReverseGeocodeCallback
import callbacks.RideHistoryObserver
import com.google.android.material.floatingactionbutton.FloatingActionButton
import com.leanplum.internal.c_2
import com.mapbox.mapboxsdk.annotations.Polygon
import com.mapbox.mapboxsdk.camera.CameraUpdateFactory
import com.mapbox.mapboxsdk.geometry.LatLng
import com.mapbox.mapboxsdk.maps.MapView
import com.mapbox.mapboxsdk.maps.Style
import com.drabevia.android.taximagic.AppDependencies
import com.drabevia.android.taximagic.R
import com.drabevia.android.taximagic.data.model.PreBookResponse
import com.drabevia.android.taximagic.data.model.network.BookingLocationJson
import com.drabevia.android.taximagic.data.model.network.Fleet
import com.drabevia.android.taximagic.data.model.network.fromCurbLocation
import com.drabevia.android.taximagic.rc.model.CurbLocation
import dialogs.AlertDialogHelper
import events.FleetDataEvent
import events.SharedRidePolygonsEvent
import geocode.GeocodeRequest
import handlers.AddCardButtonClickListener
import handlers.PersonalDefaultListener
import helpers.AnalyticsTracker
import helpers.CameraController
import listeners.BookButtonListener
import listeners.NavigationClickListener
import managers.AirportHelper
import managers.CurrentRideRepository
import managers.FeatureFlags
import markers.AirportMarkerAdapter
import providers.LocationProvider
import services.CorporateFeatureFlags
import services.FleetProvider
import services.PassengerAnalytics
import services.PassengerPreferences
import services.SharedRideZones
import com.drabevia.android.taximagic.rc.state.AppState
import tracking.CurrentLocationProvider
import com.drabevia.android.taximagic.common.util.CommonUtils
import com.squareup.otto.Subscribe

/**
 * Open so subclasses can override bookRide, which here only shows progress and logs analytics, and
 * hooks such as isBookingBlocked, toolbarTitle, showAddressLoading and refreshConvertToShared.
 */
open class BaseConfirmPickupActivity : MapBaseActivity() {
    private var selectedFleet: Fleet? = null
    /**
     * Captured in onCreate before the map can move the pin. onBackPressed restores it, and
     * onConfirmPickupTapped compares against it to decide whether fleets must be fetched again.
     */
    private var initialPickupLocation: CurbLocation? = null
    /**
     * Both spans are created in onCreate after the layout is set and are applied by
     * updateConfirmButtonText to the title and timestamp lines.
     */
    private var bookRideBtnTitleAppearance: TextAppearanceSpan? = null
    private var bookRideTimestampAppearance: TextAppearanceSpan? = null

    /**
     * Comes from the "ride_type" intent extra. rideType starts equal to it, becomes "via" while
     * the shared switch is on, and falls back to this value when the switch is turned off.
     */
    private var initialRideType: String? = null
    var rideType: String? = null
        private set

    /**
     * Set by onAirportMarkerTapped and cleared once applySelectedAirportLocation has used the
     * pending airport selection.
     */
    var airportLocationTapped = false
        private set
    /**
     * Terminal for each airport pickup location, built in onCreate from the airport returned for
     * index 0. Used to look up the terminal of a tapped marker.
     */
    private var points: Map<PreBookResponse.AirportLocation, PreBookResponse.AirportTerminal>? = null
    private var airport: PreBookResponse.PreBookAirport? = null

    /**
     * True only after eventBus.register has run. onCreate can finish early when there is no
     * payment method, and onDestroy then skips unregistering.
     */
    private var shouldUnRegister: Boolean = false
    var addressIsLoading = false
        private set
    /**
     * Set after the first valid device location moves the camera, so the next camera idle animates
     * the zoom back to DEFAULT_ZOOM_LEVEL once.
     */
    private var resetZoomToDefault = false
    private var isInitialMove: Boolean = true
    private var isForSharedRide: Boolean = false
    /**
     * Handle returned by addPolygon, kept so turning the shared switch off can remove the overlay
     * from the map.
     */
    private var sharedRidePolygon: Polygon? = null
    private val airportMarkerAdapter = AirportMarkerAdapter(this, 0)
    val currentRideRepository: CurrentRideRepository by lazy {
        (AppDependencies.currentRideRepository() as CurrentRideRepository)
    }
    /**
     * Pending airport pick: both fields are filled by a marker tap and consumed together by
     * applySelectedAirportLocation.
     */
    private var selectedTerminal: PreBookResponse.AirportTerminal? = null
    private var selectedLocation: PreBookResponse.AirportLocation? = null

    override fun closeScreen() = finish()

    /**
     * Does nothing until the map is ready. Location tracking is shown as on whenever the pickup is
     * not pinned.
     */
    fun updateMyLocationButton() {
        if (mapbox == null) return
        val isLocationTracking = !AppState.getInstance().isPickupPinned()
        val fab = findViewById<FloatingActionButton>(R.id.fabMyLocation)
        setLocationTracking(fab, isLocationTracking)
    }

    /**
     * If no airport feature lies at the tapped point, nothing changes. On a hit it records the
     * location, its terminal from points, and the tapped flag, then highlights the feature. Always
     * returns false, hit or not.
     */
    fun onAirportMarkerTapped(latLng: LatLng): Boolean {
        airportMarkerAdapter.findFeature(latLng)?.let {
            val location = AirportHelper.getAirportLocation(it)
            selectedLocation = location
            selectedTerminal = AirportHelper.getTerminal(points, location)
            airportLocationTapped = true
            airportMarkerAdapter.selectFeature(it, selectedLocation, airport)
        }
        return false
    }

    fun onSharedRideToggled(button: CompoundButton, isChecked: Boolean) {
        // rideType and isForSharedRide change before validation so the zone check in
        // validateProceedToBookButton already sees the new mode.
        rideType = if (isChecked) "via" else initialRideType
        isForSharedRide = isChecked
        validateProceedToBookButton()
        if (isChecked) {
            PassengerPreferences.setSharedRideSelected(true)
            val isPolygonsEmpty = AppState.getInstance().sharedRidePolygons().isEmpty()
            // With no cached polygons, a fetch starts and the spinner stays up until
            // onSharedRidePolygonsRetrieved draws the zone. Otherwise the zone is drawn at once.
            if (isPolygonsEmpty) {
                AppDependencies.sharedRideService().fetchSharedRidePolygons()
                showProgress()
            } else {
                showSharedRidePolygon()
            }
            AnalyticsTracker.logEvent("booking", "ehailConvertedToShare", 1.0f)
        } else {
            PassengerPreferences.setSharedRideSelected(false)
            // Turning the switch off removes the drawn zone and drops the handle, so a later
            // toggle starts from no overlay.
            if (sharedRidePolygon != null) {
                sharedRidePolygon!!.remove()
                sharedRidePolygon = null
            }
        }
    }

    /**
     * Handles the fleet fetch started by onConfirmPickupTapped. An error or an empty list shows a
     * no-fleets dialog. A shared ride chosen on this screen goes to the passenger-count screen.
     * Otherwise the ride is booked only if the earlier selected fleet is still offered.
     */
    @Subscribe
    fun onFleetDataRetrieved(event: FleetDataEvent) {
        if (event.hasError() || event.fleets()!!.isEmpty()) {
            hideProgress()
            val dialogBuilder = AlertDialogHelper.DialogBuilder(this)
            dialogBuilder.setTitle(R.string.title_no_fleets_in_area)
            dialogBuilder.setMessage(R.string.no_fleets_in_area)
            dialogBuilder.setPositiveButton(R.string.ok, null)
            AlertDialogHelper.show(dialogBuilder.alertDialog)
            return
        }

        // Example: launched with "taxi" and the switch turned on gives isForSharedRide true and
        // initialRideType "taxi", so the first returned fleet is chosen and
        // NumberOfPassengersActivity opens instead of booking here.
        if (isForSharedRide && initialRideType != "via") {
            hideProgress()
            FleetProvider.setSelectedFleet(event.fleets()!![0])
            startActivity(Intent(this, NumberOfPassengersActivity::class.java))
            overridePendingTransition(R.anim.activity_fade_in, 0)
            return
        }

        // The match depends on Fleet's equals against the snapshot taken in onCreate. A miss
        // offers to start over or adjust the pickup.
        if (event.fleets()!!.contains(selectedFleet)) {
            bookRide()
        } else {
            hideProgress()
            val dialogBuilder = AlertDialogHelper.DialogBuilder(this)
            dialogBuilder.setMessage(R.string.fleet_not_supported_error)
            dialogBuilder.setPositiveButton(R.string.start_over, c_2(this))
            dialogBuilder.setNegativeButton(R.string.adjust_location, null)

            AlertDialogHelper.show(dialogBuilder.alertDialog)
        }
    }

    /**
     * Progress is hidden on every outcome. The zone is drawn only if shared mode is still on,
     * because the switch may have been turned off while the fetch ran.
     */
    @Subscribe
    fun onSharedRidePolygonsRetrieved(event: SharedRidePolygonsEvent) {
        hideProgress()
        if (!event.hasError()) {
            if (isForSharedRide && !AppState.getInstance().sharedRidePolygons().isEmpty()) {
                showSharedRidePolygon()
            }
        }
    }

    /**
     * The active-ride screen opens only when this screen is in the foreground, but the screen
     * always finishes.
     */
    override fun onRideBooked(requestCode: Int) {
        hideProgress()
        if (isInForeground()) {
            ActiveRideActivity.start(this, requestCode)
        }
        finish()
    }

    /**
     * Every exit, including the early finish in onCreate, gets the slide-to-bottom exit animation.
     */
    override fun finish() {
        super.finish()
        overridePendingTransition(0, R.anim.slide_from_top_to_bottom)
    }

    open val toolbarTitle: String
        get() = getString(R.string.title_confirm_pickup)

    /**
     * The initial pickup is captured before the payment check. Without a payment method the screen
     * finishes before setContentView and event bus registration, so none of the later setup runs.
     */
    public override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val ride = AppState.getInstance().currentRide()
        initialPickupLocation = ride.pickupLocation
        if (currentRideRepository.paymentMethod() == null) {
            finish()
            return
        }

        setContentView(R.layout.activity_confirm_pickup)
        AppDependencies.bookingSession().start()
        AppDependencies.eventBus.register(this)
        bookRideBtnTitleAppearance = TextAppearanceSpan(this, R.style.BookRideBtnTitle)
        bookRideTimestampAppearance = TextAppearanceSpan(this, R.style.BookRideTimestamp)
        shouldUnRegister = true

        val toolbar = findViewById<Toolbar>(R.id.toolbar)
        setupToolbar(toolbar, true, false)
        findViewById<Toolbar>(R.id.toolbar).setNavigationOnClickListener(NavigationClickListener(this))

        val mapView = findViewById<MapView>(R.id.mapView)
        mapView.onCreate(savedInstanceState)

        // points must be built from the same airport the markers use, because
        // onAirportMarkerTapped reads it to find the terminal.
        airport = AirportHelper.getAirport(0)
        points = AirportHelper.getTerminalsByLocation(airport, true)
        findViewById<MapView>(R.id.mapView).getMapAsync(makeSetupCallback())

        initialRideType = intent.getStringExtra("ride_type")
        rideType = initialRideType
        isForSharedRide = initialRideType == "via"
        ride.pickupLocationLiveData.observe(this, RideHistoryObserver(this))

        // Snapshot of the selected fleet, compared later with freshly fetched fleets in
        // onFleetDataRetrieved.
        selectedFleet = FleetProvider.getSelectedFleet()

        val pickupTime = AppState.getInstance().pickupTimeText()
        updateConfirmButtonText(toolbarTitle, pickupTime)

        if (shouldOfferSharedRide()) showConvertToShared()

        // ASAP rides log "book_asap", and scheduled ones "book_later". onBackPressed uses the same
        // rule for the cancel event.
        val pickupType = if (ride.isASAP) "book_asap" else "book_later"
        AnalyticsTracker.logEvents("booking",
                linkedMapOf<String, Any>("bookingConfirmationShown" to 1.0f, "bookingType" to pickupType))

        // The saved shared-ride choice starts as false on every open. Only onSharedRideToggled
        // sets it to true.
        PassengerPreferences.setSharedRideSelected(false)
        findViewById<FloatingActionButton>(R.id.fabMyLocation).setOnClickListener(BookButtonListener(this))
        findViewById<TextView>(R.id.tvRideInfo).setOnClickListener(AddCardButtonClickListener(this))
        findViewById<TextView>(R.id.btnConfirm).setOnClickListener(AllRidesClickListener(this))
    }

    /**
     * Forwards the lifecycle to the MapView and re-enables the ride info view that
     * onRideInfoTapped disables on tap.
     */
    public override fun onResume() {
        super.onResume()
        findViewById<MapView>(R.id.mapView).onResume()
        supportActionBar!!.m(true)
        findViewById<TextView>(R.id.tvRideInfo).isEnabled = true
    }

    public override fun onStart() {
        super.onStart()
        findViewById<MapView>(R.id.mapView).onStart()
    }

    /**
     * Stops location updates for this screen while paused, along with pausing the MapView.
     */
    public override fun onPause() {
        super.onPause()
        findViewById<MapView>(R.id.mapView).onPause()
        supportActionBar!!.m(false)
        AppDependencies.locationManager.removeLocationObserver(this, this)
    }

    public override fun onStop() {
        super.onStop()
        findViewById<MapView>(R.id.mapView).onStop()
    }

    /**
     * Order matters: the adapter is attached to the map and style before the airport outline and
     * markers are drawn. The camera jumps to the pickup without animation. A ride launched as
     * shared gets its zone drawn here. The button is validated last, now that mapbox is set.
     */
    fun onMapStyleLoaded(style: Style) {
        setMapStyle(style)
        setupLocationComponent(true)
        airportMarkerAdapter.attach(mapbox, style)
        val selectedAirport = airportMarkerAdapter.getAirportOutline(airport)
        drawPolygon(selectedAirport,
                false, ContextCompat.getColor(this, R.color.brand_color))
        val pickupLocation = AppState.getInstance().currentRide().pickupLocation
        pickupLocation?.let { CameraController.moveTo(mapbox, it.latitude, it.longitude, DEFAULT_ZOOM_LEVEL, false) }
        updateMyLocationButton()
        if (isForSharedRide) showSharedRidePolygon()
        mapbox!!.addOnMapClickListener(MapClickListener(this))
        airportMarkerAdapter.showLocations(AirportHelper.getAirportFeatures(), airport)
        validateProceedToBookButton()
    }

    public override fun onLowMemory() {
        super.onLowMemory()
        findViewById<MapView>(R.id.mapView).onLowMemory()
    }

    /**
     * The safe call on the MapView covers an early finish in onCreate, where the layout was never
     * set.
     */
    override fun onDestroy() {
        super.onDestroy()
        findViewById<MapView>(R.id.mapView)?.onDestroy()
        if (shouldUnRegister) {
            AppDependencies.eventBus.unregister(this)
        }
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        findViewById<MapView>(R.id.mapView).onSaveInstanceState(outState)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // A successful split-fare result is passed on as RESULT_OK and closes this screen. Every
        // other result goes to the superclass.
        if (requestCode == REQUEST_CODE_SPLIT_FARE_DETAILS && resultCode == RESULT_OK) {
            setResult(RESULT_OK)
            finish()
        } else {
            super.onActivityResult(requestCode, resultCode, data)
        }
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.itemId == android.R.id.home) {
            onBackPressed()
            return true
        }
        return super.onOptionsItemSelected(item)
    }

    /**
     * Puts back the pickup held when the screen opened, so pin moves made here are dropped, and
     * clears the selected airport before leaving.
     */
    override fun onBackPressed() {
        AppState.getInstance().currentRide().pickupLocation = initialPickupLocation

        val pickupType = if (AppState.getInstance().currentRide().isASAP) "book_asap" else "book_later"
        AnalyticsTracker.logEvents("booking",
                linkedMapOf<String, Any>("bookingConfirmationCancelled" to 1.0f, "bookingType" to pickupType))

        PassengerAnalytics.onBookingCancelled()
        AirportHelper.setSelectedAirport(null)
        super.onBackPressed()
    }

    /**
     * Acts only on the first valid location: it stops observing, animates to it, and asks the next
     * camera idle to reset the zoom.
     */
    override fun onChanged(location: Location?) {
        if (!CommonUtils.isValidLocation(location)) return

        LocationProvider.getInstance().removeObserver(this)
        CameraController.moveTo(mapbox, location!!.latitude, location.longitude, DEFAULT_ZOOM_LEVEL, true)
        resetZoomToDefault = true
    }

    /**
     * Each idle after the first resets the zoom if one is pending, disables confirm while the
     * address loads, and reverse-geocodes the camera target. ReverseGeocodeCallback handles the
     * result.
     */
    override fun onMapCameraIdle() {
        // The first camera movement is the initial positioning of the map.
        if (isInitialMove) {
            isInitialMove = false
            return
        }
        if (resetZoomToDefault) {
            mapbox!!.animateCamera(CameraUpdateFactory.zoomTo(DEFAULT_ZOOM_LEVEL.toDouble()), 300)
            resetZoomToDefault = false
        }
        showAddressLoading()

        val target = mapbox!!.cameraPosition.target
        GeocodeRequest(0, target.latitude, target.longitude).execute(ReverseGeocodeCallback(this))
    }

    /**
     * Marks the pickup as undefined, then hideAddressLoading re-runs validation against that
     * value. The toast text is a fixed English string.
     */
    open fun onReverseGeocodeFailed() {
        AppState.getInstance().currentRide().pickupLocation = CommonUtils.LOCATION_UNDERFINED
        hideAddressLoading()
        Toast.makeText(this, "Incorrect address, please try again", Toast.LENGTH_SHORT).show()
    }

    open fun bookRide() {
        showProgress()
        PassengerAnalytics.onBookingConfirmed()
    }

    private fun makeSetupCallback() = MapReadyCallback(this)

    /**
     * With a pickup time, two lines are built. Example: "Confirm" and "3:30 PM" give
     * "Confirm\n3:30 PM" (15 chars), with the title span on 0..7 and the timestamp span on 7..15,
     * covering the newline and the time. A null time gives one title-styled line.
     */
    fun updateConfirmButtonText(firstLine: String, pickupTime: String?) {
        val contentStr = pickupTime?.run {
            val rawFormat = "%s\n%s"
            val formatStr = String.format(rawFormat, firstLine, pickupTime)

            val spannableString = SpannableString(formatStr)
            spannableString.setSpan(bookRideBtnTitleAppearance, 0, firstLine.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
            val startIdx = firstLine.length
            val endIdx = startIdx + 1 + pickupTime.length
            spannableString.setSpan(bookRideTimestampAppearance, startIdx, endIdx, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
            spannableString
        } ?: run {
            val spannableString = SpannableString(firstLine)
            spannableString.setSpan(bookRideBtnTitleAppearance, 0, firstLine.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
            spannableString
        }
        findViewById<TextView>(R.id.btnConfirm).setText(contentStr, TextView.BufferType.SPANNABLE)
    }

    /**
     * Does nothing before the map is ready. It stores the new polygon's handle so
     * onSharedRideToggled can remove it.
     */
    fun showSharedRidePolygon() {
        if (mapbox == null) return
        sharedRidePolygon = mapbox!!.addPolygon(SharedRideZones.createPolygonOptions(this))
    }

    /**
     * Confirm stays disabled until hideAddressLoading validates again.
     */
    open fun showAddressLoading() {
        addressIsLoading = true
        findViewById<ProgressBar>(R.id.addressProgress).visibility = View.VISIBLE
        findViewById<TextView>(R.id.tvPickup).visibility = View.INVISIBLE
        findViewById<TextView>(R.id.btnConfirm).isEnabled = false
    }

    /**
     * Re-runs validation instead of enabling confirm directly, so zone, service and blocking rules
     * still apply.
     */
    fun hideAddressLoading() {
        addressIsLoading = false
        findViewById<ProgressBar>(R.id.addressProgress).visibility = View.GONE
        findViewById<TextView>(R.id.tvPickup).visibility = View.VISIBLE

        validateProceedToBookButton()
    }

    // Replaces the address of the location with the tapped airport pickup point.
    fun applySelectedAirportLocation(location: CurbLocation) {
        // Applies only when a location, its terminal and the tap flag are all set. It changes the
        // passed location in place, with a label in the form "airport, terminal, location" and the
        // point's coordinates, then clears the selection so it is used once.
        if (selectedLocation != null && selectedTerminal != null && airportLocationTapped) {
            location.apply {
                customLine1 = "${airport!!.name}, ${selectedTerminal!!.name}, ${selectedLocation!!.name}"
                latitude = selectedLocation!!.latLng.latitude
                longitude = selectedLocation!!.latLng.longitude
            }

            selectedTerminal = null
            selectedLocation = null
            airportLocationTapped = false
        }
    }

    /**
     * Rules in priority order: no map disables the button. A shared ride whose camera target is
     * outside the zones shows "out of zone". A pickup without service shows "no taxis". Otherwise
     * the button shows the normal title and time and is enabled unless isBookingBlocked returns
     * true.
     */
    fun validateProceedToBookButton() {
        if (mapbox == null) {
            findViewById<TextView>(R.id.btnConfirm).isEnabled = false
            return
        }

        // Checks the live camera target, not the stored pickup, so a pin being dragged is judged
        // where it is.
        if (isForSharedRide && !SharedRideZones.contains(mapbox!!.cameraPosition.target)) {
            val btnText = getString(R.string.out_of_zone)
            updateConfirmButtonText(btnText, null)
            findViewById<TextView>(R.id.btnConfirm).isEnabled = false
            return
        }

        if (!CommonUtils.isServiceAvailable(AppState.getInstance().currentRide().pickupLocation)) {
            val btnText = getString(R.string.no_taxis_available)
            updateConfirmButtonText(btnText, null)
            findViewById<TextView>(R.id.btnConfirm).isEnabled = false
        } else {
            updateConfirmButtonText(toolbarTitle, AppState.getInstance().pickupTimeText())
            findViewById<TextView>(R.id.btnConfirm).isEnabled = !isBookingBlocked()
        }
    }

    /**
     * Subclasses can override this to keep confirm disabled while service is available.
     */
    open fun isBookingBlocked(): Boolean {
        return false
    }

    /**
     * Restricted if the corporate rule applies or the ride repository reports a restriction.
     */
    fun isRideRestricted(): Boolean {
        return when {
            isCorporateRestricted() -> true
            currentRideRepository.isRestricted() -> true
            else -> false
        }
    }

    /**
     * True only when the passenger is not on a personal profile and both the corporate booking
     * flag and the corporate feature flag are on.
     */
    fun isCorporateRestricted() : Boolean {
        return when {
            PassengerPreferences.isPersonalProfile() -> false
            !FeatureFlags.isCorporateBookingEnabled() -> false
            CorporateFeatureFlags.isEnabled().not() -> false
            else -> true
        }

    }

    fun showConvertToShared() {
        // The first call inflates the stub and attaches the switch listener once. After that the
        // inflated layout exists, so later calls only make it visible.
        if (findViewById<RelativeLayout>(R.id.rlConvertToShared) == null) {
            val vsConvertToShared = findViewById<ViewStub>(R.id.viewStubConvertToShared)
            vsConvertToShared.inflate()

            findViewById<SwitchCompat>(R.id.sharedSwitch).setOnCheckedChangeListener(PersonalDefaultListener(this))
        } else {
            findViewById<RelativeLayout>(R.id.rlConvertToShared).visibility = View.VISIBLE
        }
    }

    /**
     * Shows or hides the shared offer, then always ends the address-loading state, which also
     * revalidates confirm.
     */
    open fun refreshConvertToShared() {
        if (shouldOfferSharedRide()) {
            showConvertToShared()
        } else {
            findViewById<RelativeLayout>(R.id.rlConvertToShared)?.visibility = View.GONE
        }
        hideAddressLoading()
    }

    /**
     * Offered only for an ASAP ride (no pickup time text) of type "taxi", with a known current
     * location and the conversion flag on, when both the pickup and the current location lie
     * inside the shared zones and the ride is not restricted. Conditions are checked in this
     * order, and the first failure returns false.
     */
    fun shouldOfferSharedRide(): Boolean {
        val pickupLocation = AppState.getInstance().currentRide().pickupLocation
        val nearbyCurbLocation = CurrentLocationProvider.getCurrentLocation()

        return when {
            AppState.getInstance().pickupTimeText() != null -> false
            rideType != "taxi" -> false
            nearbyCurbLocation == null -> false
            FeatureFlags.isSharedRideConversionEnabled().not() -> false
            SharedRideZones.contains(pickupLocation.latLng).not() -> false
            SharedRideZones.contains(nearbyCurbLocation.latLng).not() -> false
            isRideRestricted() -> false
            else -> true
        }
    }

    /**
     * Disables the ride info view to block repeat taps until onResume re-enables it.
     */
    open fun onRideInfoTapped() {
        findViewById<TextView>(R.id.tvRideInfo).isEnabled = false
        AnalyticsTracker.logEvent("booking", "openRideInfo", 1.0f)
        RideInfoActivity.start(this, rideType)
    }

    open fun onConfirmPickupTapped() {
        // The ride type is saved only when the switch changed it from the launch value.
        if (rideType != initialRideType) PassengerPreferences.setRideType(rideType!!)

        val ridePrefString = when (rideType) {
            "via" -> getString(R.string.shared)
            "wav" -> getString(R.string.wav)
            "limo" -> getString(R.string.limo)
            else -> getString(R.string.taxi)
        }
        AnalyticsTracker.logEvents("booking", linkedMapOf<String, Any>("confirmPickupTapped" to ridePrefString))

        // A missing drop-off is rejected when the preferences require one or the ride is
        // corporate-restricted. The dialog offers to adjust the pickup or go back.
        if (AppState.getInstance().currentRide().dropOffLocation == null &&
                (PassengerPreferences.isDropOffRequired() ||
                        isCorporateRestricted())) {
            val dialogBuilder = AlertDialogHelper.DialogBuilder(this)
            dialogBuilder.setMessage(R.string.pickup_distance_warning)
            dialogBuilder.setPositiveButton(R.string.adjust_pickup, null)
            dialogBuilder.setNegativeButton(R.string.go_back, GoBackClickListener(this))
            AlertDialogHelper.show(dialogBuilder.alertDialog)
            return
        }

        val currentLocation = AppState.getInstance().currentRide().pickupLocation.latLng

        // A moved pin needs a fresh fleet lookup for the new pickup, and booking continues in
        // onFleetDataRetrieved. An unchanged pin books at once.
        if (!CommonUtils.isSameLocation(currentLocation, this.initialPickupLocation!!.latLng)) {
            showProgress()
            val ride = AppState.getInstance().currentRide()
            val dropOffJson = if (ride.dropOffLocation != null) {
                BookingLocationJson().fromCurbLocation(ride.dropOffLocation)
            } else null
            val bookingTime = if (ride.pickupTime != null) {
                // Integer division truncates: 90,500 ms becomes 90 s.
                ride.pickupTime.timeInMillis / 1000L // convert to seconds
            } else null

            // The payment method was checked non-null in onCreate before the screen was built.
            FleetProvider.fetchFleets(PassengerPreferences.userId(), currentRideRepository.paymentMethod()!!.id,
                    BookingLocationJson().fromCurbLocation(ride.pickupLocation), dropOffJson,
                    bookingTime)
        } else {
            bookRide()
        }
    }


    companion object {
        /**
         * Request code matched in onActivityResult to pass a split-fare success back to the
         * caller.
         */
        const val REQUEST_CODE_SPLIT_FARE_DETAILS = 7

        /**
         * Zoom used for the first centring, the jump to the device location, and the one-off zoom
         * reset on camera idle.
         */
        const val DEFAULT_ZOOM_LEVEL = 16.0f
    }
}
