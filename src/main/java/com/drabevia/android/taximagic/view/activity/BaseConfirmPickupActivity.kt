/*
 * Runs the pickup-confirmation screen on a Mapbox map. It needs a pickup already stored in the
 * booking repository, and it lets the user drag the map to move the pickup, jump to the device
 * location, open ride info or book. Camera callbacks drive the flow: starting a move clears the
 * routable overlay, and an idle camera whose center differs from the stored pickup starts a
 * reverse geocode through the view model. The resulting view state then updates the address,
 * reloads service types and redraws the dashed line from the pickup to its routable point. Booking
 * requests go through the view model, and handleViewState turns its states into dialogs,
 * navigation or screen launches, while the confirm button's enabled state and two-line styled text
 * are recomputed whenever map, fleet or load state changes.
 */
package com.drabevia.android.taximagic.view.activity

import com.drabevia.android.taximagic.util.LoadState
import android.app.Activity
import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.text.SpannableString
import android.text.Spanned
import android.text.style.TextAppearanceSpan
import android.view.MenuItem
import android.widget.TextView
import android.widget.Toast
import androidx.activity.result.ActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.activity.viewModels
import androidx.core.graphics.alpha
import androidx.core.graphics.blue
import androidx.core.graphics.green
import androidx.core.graphics.red
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import androidx.core.view.isInvisible
import androidx.core.view.isVisible
import app.booking.ui.MapMarker
import com.google.android.gms.maps.model.LatLng
import com.mapbox.geojson.Feature
import com.mapbox.geojson.LineString
import com.mapbox.geojson.Point
import com.mapbox.geojson.Polygon
import com.mapbox.maps.CameraOptions
import com.mapbox.maps.EdgeInsets
import com.mapbox.maps.extension.style.expressions.dsl.generated.rgba
import com.mapbox.maps.extension.style.layers.addLayer
import com.mapbox.maps.extension.style.layers.generated.LineLayer
import com.mapbox.maps.extension.style.layers.generated.symbolLayer
import com.mapbox.maps.extension.style.layers.getLayer
import com.mapbox.maps.extension.style.layers.properties.generated.IconAnchor
import com.mapbox.maps.extension.style.layers.properties.generated.LineCap
import com.mapbox.maps.extension.style.layers.properties.generated.LineJoin
import com.mapbox.maps.extension.style.layers.properties.generated.Visibility
import com.mapbox.maps.extension.style.sources.addSource
import com.mapbox.maps.extension.style.sources.generated.GeoJsonSource
import com.mapbox.maps.plugin.animation.MapAnimationOptions.Companion.mapAnimationOptions
import com.mapbox.maps.plugin.animation.camera
import com.mapbox.maps.plugin.animation.easeTo
import com.mapbox.maps.plugin.gestures.gestures
import com.drabevia.android.taximagic.AppDependencies
import com.drabevia.android.taximagic.R
import com.drabevia.android.taximagic.common.util.CommonUtils
import com.drabevia.android.taximagic.data.model.network.CurbLocation
import com.drabevia.android.taximagic.data.logic.FleetState
import com.drabevia.android.taximagic.databinding.ActivityConfirmPickupBinding
import com.drabevia.android.taximagic.repository.ServiceTypesRepository
import com.drabevia.android.taximagic.view.dialogs.ThemedAlertDialog
import com.drabevia.android.taximagic.view.state.ConfirmPickupViewState
import com.drabevia.android.taximagic.view.activity.payment.SingleChoicePaymentMethodActivity
import com.drabevia.android.taximagic.view.viewmodel.ConfirmPickupViewModel
import logging.Logger2

/**
 * Open so subclasses can replace the open hooks (progress and address display, fleet check,
 * booking request, title, map pickup change), while the map callbacks and back handling are final.
 */
open class BaseConfirmPickupActivity :
    AirportTerminalMapBaseActivity<ActivityConfirmPickupBinding>() {

    val viewModel: ConfirmPickupViewModel by viewModels()

    /**
     * Lazy, so the marker is built on the first route draw; its icon is decoded and registered as
     * a style image again on every draw.
     */
    private val routableMarker: MapMarker
            by lazy { MapMarker(markerIconResId = R.drawable.dashed_line_marker) }

    /**
     * Registered in a property initializer, so registration happens before the activity starts.
     * The payment picker is chained only when fare details returns RESULT_OK with
     * RESULT_SELECT_PAYMENT set to true; a cancel or a missing extra does nothing.
     */
    private val fareDetailsActivityLauncher =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result: ActivityResult? ->
            if (result?.resultCode == Activity.RESULT_OK && result.data?.getBooleanExtra(
                    RESULT_SELECT_PAYMENT,
                    false
                ) == true
            ) {
                // The picker is told which payment kinds the loaded service types allow and
                // whether booking is allowed.
                val intent = SingleChoicePaymentMethodActivity.createBookingIntent(this, serviceTypesRepository.isCashAvailable(), serviceTypesRepository.isCreditAvailable(), isBookingAllowed())
                changePaymentActivityLauncher.launch(intent)
            }
        }

    /**
     * The returned result is ignored; whatever the payment screen returns, block details are
     * fetched again with all = false. This launcher is used both after fare details and from the
     * booking error dialog.
     */
    private val changePaymentActivityLauncher =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { _ ->
            viewModel.fetchBlockDetails(
                all = false
            )
        }

    /**
     * Both spans are built in onCreate before the first setConfirmButtonText call, and the same
     * instances are reused on every later button update.
     */
    private var bookRideBtnTitleAppearance: TextAppearanceSpan? = null
    private var bookRideTimestampAppearance: TextAppearanceSpan? = null

    /**
     * Set by an airport location selection and read by the next ReverseGeocodeSuccess, which
     * replaces the geocoded label and coordinates with the airport ones; it is cleared only when
     * both the airport location and the terminal are present.
     */
    private var airportLocationTapped = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Without a pickup there is nothing to confirm, so the screen closes and the return skips
        // all setup below.
        if (bookingRepository.pickupLocation == null) {
            finish()
            return
        }

        AppDependencies.cleverTapHelper.refreshMap()

        // Observed before the view model sets up the pickup, so the states that setup posts reach
        // handleViewState once the activity is started.
        viewModel.stateLiveData.observe(this, ::handleViewState)

        viewModel.setupPickupLocation()

        bookRideBtnTitleAppearance = TextAppearanceSpan(this, R.style.BookRideBtnTitle)
        bookRideTimestampAppearance = TextAppearanceSpan(this, R.style.BookRideTimestamp)

        initToolbar()

        // Pads the root by the system bar insets so content stays clear of the status and
        // navigation bars; the insets are returned unconsumed.
        ViewCompat.setOnApplyWindowInsetsListener(binding.root) { view, insets ->
            val systemBars = insets.getInsets(WindowInsetsCompat.Type.systemBars())
            view.setPadding(systemBars.left, systemBars.top, systemBars.right, systemBars.bottom)
            insets
        }
        binding.toolbar.setNavigationOnClickListener { onBackPressed() }

        // The trailing callback re-evaluates the confirm button; until mapboxMap exists,
        // updateConfirmButton keeps the button disabled.
        initMap(
            binding.mapView,
            true,
            bookingRepository.pickupLocation?.getLatLng()
        ) { updateConfirmButton() }

        updatePickupAddress()

        val pickupTime = bookingRepository.pickupTimeText
        // Initial text; updateConfirmButton may later replace it with a no-timestamp title when no
        // fleet is available.
        setConfirmButtonText(confirmTitle, pickupTime)

        binding.fabMyLocation.setOnClickListener {
            moveToMyLocation(animate = true)
            metricsRecorder.trackMyLocationTapped()
        }

        binding.tvRideInfo.setOnClickListener { openRideInfo() }
        binding.btnConfirm.setOnClickListener {
            // The metric label depends on whether the chosen pickup time falls within the
            // immediate-booking window.
            metricsRecorder.onConfirmPickupTapped(if (bookingRepository.isPickupTimeWithinWindow) "book_asap" else "book_later")
            requestBooking()
        }

        // Service type loading drives the progress indicator, the address display and the
        // invalid-address dialog through handleServiceFetchState.
        collectFlow(serviceTypesRepository.serviceTypesLoadingState, ::handleServiceFetchState)
    }


    /**
     * Final, so the toolbar Up item always behaves like back, which cancels the booking.
     */
    final override fun onOptionsItemSelected(item: MenuItem): Boolean {
        return when (item.itemId) {
            android.R.id.home -> {
                onBackPressed()
                true
            }
            else -> super.onOptionsItemSelected(item)
        }
    }

    /**
     * There are three outcomes. With no map the button is disabled; with a fleet and a valid
     * pickup it shows the title with the pickup time and is enabled. Otherwise it is disabled with
     * a single-line title: the no-taxis text when the current fleet has no id, and confirmTitle
     * when only the pickup is invalid.
     */
    fun updateConfirmButton() {
        if (mapboxMap == null) {
            binding.btnConfirm.isEnabled = false
            return
        }
        if (isFleetAvailable()) {
            val pickupTime = bookingRepository.pickupTimeText
            setConfirmButtonText(confirmTitle, pickupTime)
            binding.btnConfirm.isEnabled = true
        } else {
            val title =
                if (FleetState.getCurrentFleet()?.id == null) getString(R.string.no_taxis_available) else confirmTitle
            setConfirmButtonText(title, null)
            binding.btnConfirm.isEnabled = false
        }
    }

    /**
     * Does nothing unless the map exists and the activity is resumed. The FAB is hidden when the
     * device location is unknown, and is shown when there is no pickup or the pickup is outside
     * the range of the device location.
     */
    fun updateMyLocationFab() {
        if (mapboxMap != null && isResumed) {
            val pickupLocation = bookingRepository.pickupLocation
            val currentLatLng = locationManager.getLatLng()
            val visible = if (currentLatLng != null) {
                pickupLocation == null || !CommonUtils.isWithinRange(
                    pickupLocation.latitude,
                    pickupLocation.longitude,
                    currentLatLng.latitude,
                    currentLatLng.longitude
                )
            } else {
                false
            }
            setFabVisible(binding.fabMyLocation, visible)
        }
    }

    /**
     * Centers the camera on the device location. The camera move ends in onMapIdle, which takes
     * the new center as the pickup.
     */
    private fun moveToMyLocation(animate: Boolean) {
        val map = mapboxMap ?: return
        val latLng = locationManager.getLatLng() ?: return
        val cameraOptions = CameraOptions.Builder()
            .center(Point.fromLngLat(latLng.longitude, latLng.latitude))
            .build()
        if (animate) {
            map.easeTo(cameraOptions, mapAnimationOptions { duration(500L) })
        } else {
            map.setCamera(cameraOptions)
        }
    }

    /**
     * The text is only refreshed while tvPickup is visible; during progress it is invisible, and
     * showPickupAddress sets the text itself. The route is redrawn only once the style has loaded,
     * because layers and sources need a loaded style.
     */
    fun updatePickupAddress() {
        if (binding.tvPickup.isVisible) {
            binding.tvPickup.text = bookingRepository.pickupLocation?.fullAddressLabel ?: ""
        }

        if (mapboxMap?.style?.isStyleLoaded() == true) {
            drawRoutableRoute(true)
        }
    }

    /**
     * Compares the settled camera center with the stored pickup. If they differ, the user moved
     * the map and a new pickup is geocoded. If they match, the overlay is redrawn without
     * animation unless the route layer exists with visibility NONE; a missing layer yields null,
     * which is not NONE, so it is drawn.
     */
    final override fun onMapIdle() {
        val map = mapboxMap ?: return
        val cameraCenter = map.cameraState.center
        val pickupLatLng = bookingRepository.pickupLocation?.getLatLng()
        if (!CommonUtils.isSameLocation(
                pickupLatLng,
                LatLng(cameraCenter.latitude(), cameraCenter.longitude())
            )
        ) {
            onPickupChangedOnMap()
        } else {
            if (configRepository.routablePointsEnabled) {
                if (mapStyle?.getLayer(ROUTE_LAYER_ID)?.visibility != Visibility.NONE) {
                    drawRoutableRoute(false)
                }
            }
        }
    }

    /**
     * Removing the overlay when a move starts keeps a stale line from showing while the map is
     * dragged.
     */
    final override fun onMapMoveStarted() {
        clearRouteLayers()
    }

    /**
     * Puts the gesture focal point on the camera center, so zoom gestures pivot around the pickup
     * under the center, and then redraws the overlay with animation.
     */
    final override fun onMapMoveEnded() {
        val center = mapboxMap?.cameraState?.center
        mapboxMap?.pixelForCoordinate(center!!)?.let { pixelWorld ->
            mapView?.gestures?.focalPoint = pixelWorld
        }
        drawRoutableRoute(true)
    }

    /**
     * The flag marks the next geocode result as coming from an airport selection, and moving the
     * camera there leads to onMapIdle, a reverse geocode and ReverseGeocodeSuccess.
     */
    final override fun onSelectionChanged() {
        airportLocationTapped = true
        showLocationOnMap(selectedAirportLocation, airport)
    }

    /**
     * A null location, or a missing camera, changes nothing. If the new location is within range
     * of the camera center, service types are reloaded for it and the button is re-evaluated on
     * success; otherwise the address is shown as valid without reloading.
     */
    fun onPickupLocationChanged(location: CurbLocation?) {
        location?.let {
            val cameraCenter = mapboxMap?.cameraState?.center ?: return
            if (CommonUtils.isWithinRange(
                    it.latitude, it.longitude,
                    cameraCenter.latitude(), cameraCenter.longitude()
                )
            ) {
                serviceTypesRepository.loadServiceTypes(
                    pickup = it,
                    onSuccess = { updateConfirmButton() }
                )
                Logger2.d(TAG, "service types updated for changed pickup from map")
            } else {
                showPickupAddress(true)
            }
        }
    }

    /**
     * Shows progress, which disables confirm, before reverse geocoding the camera center; the
     * result comes back as ReverseGeocodeSuccess or ReverseGeocodeFailed.
     */
    open fun onPickupChangedOnMap() {
        val cameraCenter = mapboxMap?.cameraState?.center
        val center = cameraCenter ?: return
        showPickupProgress()
        Logger2.d(TAG, "pickup changed to $center")
        val latLng = LatLng(center.latitude(), center.longitude())
        viewModel.reverseGeocode(latLng)
    }

    /**
     * Draws only when routable points are enabled, a pickup exists and no airport name is set;
     * with an airport name, existing layers are left untouched. Existing layers and sources are
     * cleared first so the same IDs can be added again. The camera is moved only when animate is
     * true and the routable point is near or past the map edge.
     */
    fun drawRoutableRoute(animate: Boolean) {
        if (!configRepository.routablePointsEnabled) return
        val curbLocation = bookingRepository.pickupLocation ?: return
        if (airport?.name.isNullOrEmpty()) {
            clearRouteLayers()
            if (!curbLocation.hasValidRoutable) return
            // The non-null assertions rely on the hasValidRoutable check just above.
            val routablePointLatitude = curbLocation.routablePointLatitude!!
            val routablePointLongitude = curbLocation.routablePointLongitude!!

            // A two-point line from the curb to its routable point; GeoJSON points take longitude
            // first.
            val routablePoints = listOf(
                Point.fromLngLat(curbLocation.longitude, curbLocation.latitude),
                Point.fromLngLat(routablePointLongitude, routablePointLatitude)
            )
            mapStyle?.apply {
                val routeSource =
                    GeoJsonSource.Builder(ROUTE_SOURCE_ID).build().apply {
                        feature(
                            Feature.fromGeometry(LineString.fromLngLats(routablePoints)),
                        )
                    }
                addSource(routeSource)

            }
            mapStyle?.apply {
                val routeLayer =
                    LineLayer(ROUTE_LAYER_ID, ROUTE_SOURCE_ID).apply {
                        // Dash and gap are given in line widths; with the round caps set below,
                        // the near-zero dash is drawn as a dot.
                        lineDasharray(listOf(0.01, 2.0))

                        lineWidth(3.0)

                        val routeColor = ROUTE_COLOR
                        // The rgba expression takes channels from 0 to 255 but alpha from 0 to 1.
                        // A six-digit color string parses with alpha 255, which becomes 1.0.
                        val routeAlpha = routeColor.alpha / 255.0
                        lineColor(rgba {
                            literal(routeColor.red.toLong())
                            literal(routeColor.green.toLong())
                            literal(routeColor.blue.toLong())
                            literal(routeAlpha)
                        })

                        lineCap(LineCap.ROUND)

                        lineJoin(LineJoin.ROUND)

                    }
                addLayer(routeLayer)
            }

            // The image must be registered under the name that the symbol layer's iconImage refers
            // to.
            mapStyle?.addImage(MARKER_IMAGE_NAME, routableMarker.decodeIcon(this))

            mapStyle?.apply {
                addLayer(
                    symbolLayer(MARKER_LAYER_ID, MARKER_SOURCE_ID) {
                        iconImage(MARKER_IMAGE_NAME)
                        // A bottom anchor places the marker's lower edge on the routable point.
                        iconAnchor(IconAnchor.BOTTOM)
                        iconAllowOverlap(true)
                    })
            }

            mapStyle?.apply {
                val markerSource =
                    GeoJsonSource.Builder(MARKER_SOURCE_ID).build().apply {
                        feature(
                            Feature.fromGeometry(Point.fromLngLat(routablePointLongitude,routablePointLatitude)),
                        )
                    }
                addSource(markerSource)
            }


            // Get the current map center
            val cameraCenter = mapboxMap!!.cameraState.center

            // Create a target point from the routable location
            val targetPoint = Point.fromLngLat(routablePointLongitude,routablePointLatitude)

            // Mirror the target point across the map center
            val mirroredLat = cameraCenter.latitude() - (targetPoint.latitude() - cameraCenter.latitude())
            // Mirroring the target through the camera center makes any box spanning both points
            // centered on the pickup. For example, center (lat 10, lng 20) and target (10.01,
            // 20.02) give mirror (9.99, 19.98).
            val mirroredLng = cameraCenter.longitude() - (targetPoint.longitude() - cameraCenter.longitude())

            // Wrap the latitude within the range <-90, 90>
            var wrappedMirroredLat = mirroredLat
            // Reflects across the pole: -95 becomes -85 and 95 becomes 85. Longitude is then
            // shifted by 360 into -180 to 180.
            if (wrappedMirroredLat < -90) wrappedMirroredLat = -180 - wrappedMirroredLat
            if (wrappedMirroredLat > 90) wrappedMirroredLat = 180 - wrappedMirroredLat

            // Wrap the longitude within the range <-180, 180>
            val wrappedMirroredLng = if (mirroredLng > 180) mirroredLng - 360 else mirroredLng

            // Create the mirrored point
            val mirroredPoint = Point.fromLngLat(if (wrappedMirroredLng < -180) wrappedMirroredLng + 360 else wrappedMirroredLng, wrappedMirroredLat)

            // Define padding for the route
            val routePadding = resources.getDimensionPixelSize(R.dimen.map_routable_padding).toDouble()

            // Local copy used for the camera math and screen projection below.
            val mapboxMap = mapboxMap!!

            // Corner combining the lower latitude with the western longitude of both points
            val centerLat = if ((targetPoint.latitude() - mirroredPoint.latitude()) > 0) mirroredPoint.latitude() else targetPoint.latitude()
            // A difference in [-180, 0) or [180, 360) means the target lies west of the mirror,
            // counting the antimeridian wrap. In the example, target minus mirror is 0.04, so the
            // mirror's 19.98 is taken, and latitude takes the lower 9.99, giving corner (19.98,
            // 9.99).
            val centerLng = if ((targetPoint.longitude() - mirroredPoint.longitude()).let { -180.0 <= it && it < 0.0 || 180.0 <= it && it < 360.0 }) {
                targetPoint.longitude()
            } else {
                mirroredPoint.longitude()
            }
            val centerPoint = Point.fromLngLat(centerLng, centerLat)

            // Create four corners of the route
            val corner1 = targetPoint
            val corner2 = mirroredPoint
            val corner3 = centerPoint
            // The opposite corner takes the eastern longitude and the higher latitude; in the
            // example that is (20.02, 10.01). The four points span the box whose diagonal runs
            // from target to mirror.
            val corner4 = Point.fromLngLat(
                if ((targetPoint.longitude() - mirroredPoint.longitude()).let { -180.0 <= it && it < 0.0 || 180.0 <= it && it < 360.0 }) {
                    mirroredPoint.longitude()
                } else {
                    targetPoint.longitude()
                },
                if ((targetPoint.latitude() - mirroredPoint.latitude()) > 0) targetPoint.latitude() else mirroredPoint.latitude()
            )

            val route = listOf(
                listOf(
                    corner1, corner2, corner3, corner4
                )
            )

            // Fits the box with equal padding on each side, leaving bearing and pitch unset, then
            // forces the center back to the current one so that mainly the zoom changes and the
            // pickup stays under the center.
            val cameraOptions =
                mapboxMap.cameraForGeometry(
                    Polygon.fromLngLats(route),
                    EdgeInsets(
                        routePadding,
                        routePadding,
                        routePadding,
                        routePadding
                    ),
                    null,
                    null
                ).toBuilder().center(cameraCenter).build()

            // Clearing the anchor lets the ease move around the given center instead of a fixed
            // screen anchor.
            mapView?.camera?.anchor = null
            // With animate false the computed camera is not applied, and only the overlay is
            // redrawn.
            if (animate) {
                val padding = resources.getDimension(R.dimen.map_routable_padding)
                val paddingFromRightSide = resources.getDimension(R.dimen.padding_flag)

                val screenCoordinate = mapboxMap.pixelForCoordinate(targetPoint)
                // The vertical margin is map_routable_padding and the horizontal margin is
                // padding_flag. The point counts as out of bounds when its screen position falls
                // inside either margin or off the view.
                val isRoutablePointOutOfBounds = (screenCoordinate.y < padding ||
                        screenCoordinate.y > mapView!!.height - padding ||
                        screenCoordinate.x < paddingFromRightSide ||
                        screenCoordinate.x > mapView!!.width - paddingFromRightSide)

                // A comfortably visible routable point leaves the camera where it is.
                if (!isRoutablePointOutOfBounds) return

                mapboxMap.easeTo(
                    cameraOptions,
                    mapAnimationOptions { duration(1500L) }
                )
            }
        }
    }

    /**
     * Invisible rather than gone, so the address keeps its layout space. Confirm stays disabled
     * until showPickupAddress or showIncorrectAddress re-evaluates it.
     */
    open fun showPickupProgress() {
        binding.tvPickupProgress.isVisible = true
        binding.tvPickup.isInvisible = true
        binding.btnConfirm.isEnabled = false
    }

    /**
     * Hides both the progress and the address, then re-evaluates the button from the current fleet
     * and pickup.
     */
    open fun showIncorrectAddress() {
        binding.tvPickupProgress.isVisible = false
        binding.tvPickup.isInvisible = true
        updateConfirmButton()
        Toast.makeText(this, "Incorrect address, please try again", Toast.LENGTH_SHORT).show()
    }

    /**
     * The dialog appears only for an invalid address. Start over records a cancel, resets the
     * booking without returning to address search and closes the screen; adjust location only
     * dismisses it so the user can move the map.
     */
    open fun showPickupAddress(addressValid: Boolean) {
        binding.tvPickupProgress.isVisible = false
        binding.tvPickup.text = bookingRepository.pickupLocation?.fullAddressLabel ?: ""
        binding.tvPickup.isVisible = true
        updateConfirmButton()
        if (!addressValid) {
            ThemedAlertDialog.ThemedAlertDialogBuilder(this).apply {
                setMessageRes(R.string.service_type_not_supported_error)
                setNegativeButtonRes(R.string.start_over) {
                  metricsRecorder.onBookingCancelled(if (bookingRepository.isPickupTimeWithinWindow) "book_asap" else "book_later")
                  viewModel.resetBooking(toSearchAddress = false)
                    finish()
                }
                setPositiveButtonRes(R.string.adjust_location, null)
            }.show()
        }
    }

    /**
     * Both a current fleet with an id and a valid curb pickup are required; either one missing
     * disables booking in updateConfirmButton.
     */
    open fun isFleetAvailable(): Boolean {
        return (FleetState.getCurrentFleet()?.id != null &&
                CommonUtils.isValidCurbLocation(bookingRepository.pickupLocation))
    }


    private fun initToolbar() {
     setupToolbar(
         toolbar = binding.toolbar,
         isUpManual = true,
         changeTitle = false
     )
    }

    /**
     * IDLE changes nothing. In-progress shows progress, finished shows the address, and failed
     * shows it together with the unsupported-service dialog.
     */
    private fun handleServiceFetchState(it: LoadState) {
        when (it) {
            LoadState.IDLE -> {
                // ignored
            }
            LoadState.IN_PROGRESS -> {
                showPickupProgress()
            }
            LoadState.FINISHED -> {
                showPickupAddress(true)
            }
            LoadState.FAILED -> {
                showPickupAddress(false)
            }
        }
    }

    /**
     * Progress is shown before the check, because the outcome arrives asynchronously as a view
     * state. The ride type metric may receive null when no service type is selected.
     */
    open fun requestBooking() {
        showProgressDialog(null)
        viewModel.checkFleetAndBook()
        val selectedServiceType = serviceTypesRepository.getSelectedServiceType()
        metricsRecorder.onRideTypeSelected(selectedServiceType?.value)
    }

    /**
     * A null state is ignored. Branches that end in a dialog or screen first dismiss the progress
     * dialog opened by requestBooking or ShowProgress.
     */
    private fun handleViewState(state: ConfirmPickupViewState?) {
        if (state == null) return
        Logger2.d(TAG, "handleViewState ${state.javaClass.simpleName}")
        when (state) {
            is ConfirmPickupViewState.ShowProgress -> {
                showProgressDialog(null)
            }
            is ConfirmPickupViewState.SelectedFleetUnavailable -> {
                dismissProgressDialog()
                // Unlike back, start over here resets the booking back to address search.
                ThemedAlertDialog.ThemedAlertDialogBuilder(this).apply {
                    setMessageRes(R.string.fleet_not_supported_error)
                    setNegativeButtonRes(R.string.start_over) {
                        viewModel.resetBooking(toSearchAddress = true)
                        finish()
                    }
                    setPositiveButtonRes(R.string.adjust_location, null)
                }.show()
            }
            is ConfirmPickupViewState.SubsidyZeroBalance -> {
                dismissProgressDialog()
                showZeroBalanceWarning()
            }
            is ConfirmPickupViewState.SubsidyNoPersonalPayment -> {
                dismissProgressDialog()
                showPersonalPaymentWarning()
            }
            is ConfirmPickupViewState.SubsidyError -> {
                dismissProgressDialog()
                state.error?.let { showOopsError(it) }
            }
            // if no drivers in given area
            is ConfirmPickupViewState.UpdateFleetError -> {
                dismissProgressDialog()
                ThemedAlertDialog.ThemedAlertDialogBuilder(this).apply {
                    setTitleRes(R.string.title_no_fleets_in_area)
                    setMessageRes(R.string.no_fleets_in_area)
                    setNegativeButtonRes(R.string.ok, null)
                }.show()
            }
            is ConfirmPickupViewState.ReverseGeocodeSuccess -> {
                // For an airport selection with both a location and a terminal set, the geocoded
                // result is relabeled as airport, terminal and location, separated by commas, and
                // moved to the airport location's coordinates before the selection and flag are
                // cleared.
                if (airportLocationTapped) {
                    val suggestedLoc = state.location
                    val airportLocation = selectedAirportLocation
                    if (airportLocation != null && selectedTerminal != null && airportLocationTapped) {
                        suggestedLoc.customLine1 =
                            String.format(
                                "%s, %s, %s",
                                airport?.name,
                                selectedTerminal!!.name,
                                airportLocation.name
                            )
                        suggestedLoc.latitude = airportLocation.latLng.latitude
                        suggestedLoc.longitude = airportLocation.latLng.longitude
                        clearSelectedTerminal()
                        clearSelectedAirportLocation()
                        airportLocationTapped = false
                    }
                }
                // The order matters: the FAB check, then the pickup change with its service type
                // reload, then the address text and route redraw from the updated repository.
                updateMyLocationFab()
                onPickupLocationChanged(state.location)
                updatePickupAddress()
            }
            is ConfirmPickupViewState.ReverseGeocodeFailed -> {
                showIncorrectAddress()
            }
            is ConfirmPickupViewState.BookingFailed -> {
                // The error view may offer a payment change, which opens through the launcher
                // whose result refetches block details.
                showBookingError(state.title, state.message, state.splitFareBooking) {
                    changePaymentActivityLauncher.launch(it)
                }
            }
            is ConfirmPickupViewState.BookingTimeExpired -> {
                // The first action updates the booking time; the second cancels the booking and
                // closes the screen.
                showPickupTimeExpired({
                    viewModel.updateBookingTime()
                }, {
                    viewModel.resetBooking(toSearchAddress = false)
                    finish()
                })
            }
            is ConfirmPickupViewState.AsapRideBooked -> {
                startActivity(MainActivity.createIntent(this, state.rideId, openYouTab = false))
            }
            is ConfirmPickupViewState.AdvancedRideBooked -> {
                showUpcomingRideBooked(state.providerName)
            }
            is ConfirmPickupViewState.CompletePaypalData -> {
                // Device data is collected with the client token, and on success the booking is
                // requested again from the start.
                collectDeviceData(
                    state.clientToken,
                    { requestBooking() },
                    null
                )
            }
            is ConfirmPickupViewState.ShowFareDetails -> {
                dismissProgressDialog()
                // Fare details may return a request to pick a payment method, which
                // fareDetailsActivityLauncher chains to the payment screen.
                fareDetailsActivityLauncher.launch(Intent(this, SplitFareDetailsActivity::class.java))
            }
            is ConfirmPickupViewState.ShowReconcile -> {
                openReconciliation(state.unresolvedBlocks)
            }
            is ConfirmPickupViewState.VerifyPhone -> {
                dismissProgressDialog()
                Toast.makeText(
                    this,
                    getString(R.string.verify_phone_number),
                    Toast.LENGTH_LONG
                ).show()
                // Verification happens on the profile screen; this screen stays in the back stack.
                startActivity(Intent(this, ProfileActivity::class.java))
            }
        }
    }

    /**
     * A getter, so subclasses can supply their own title and it is read again on each button
     * update.
     */
    open val confirmTitle: String
        get() = getString(R.string.title_confirm_pickup)

    /** Runs block with this screen's binding as receiver and returns its result. */
    fun <R> viewBinding(block: ActivityConfirmPickupBinding.() -> R): R = binding.block()

    /**
     * Passes the selected service type's display name, which may be null, and marks the screen as
     * opened from a current booking; it opens with a fade-in and no exit animation.
     */
    fun openRideInfo() {
        metricsRecorder.onRideInfoOpened()
        val selectedServiceType = serviceTypesRepository.getSelectedServiceType()
        val value = selectedServiceType?.displayName
        val rideInfoActivity = Intent(this, RideInfoActivity::class.java).apply {
            putExtra("ride_type", value)
            putExtra("current_booking", true)
        }
        startActivity(rideInfoActivity)
        overridePendingTransition(R.anim.activity_fade_in, 0)
    }


    /**
     * Removes exactly the two layers and two sources that drawRoutableRoute adds, and only when
     * routable points are enabled, matching the draw side.
     */
    fun clearRouteLayers() {
        if (configRepository.routablePointsEnabled) {
            mapStyle?.removeStyleLayer(ROUTE_LAYER_ID)
            mapStyle?.removeStyleSource(ROUTE_SOURCE_ID)
            mapStyle?.removeStyleLayer(MARKER_LAYER_ID)
            mapStyle?.removeStyleSource(MARKER_SOURCE_ID)
        }
    }

    /**
     * With a timestamp, "Confirm" and "Now" give "Confirm\nNow": the title span covers 0 to 7 and
     * the timestamp span covers 7 to 11, the newline plus the timestamp. Without a timestamp the
     * title span covers the whole text.
     */
    fun setConfirmButtonText(title: String, timestamp: String?) {
        val spannableString = if (timestamp != null) {
            val text = String.format("%s\n%s", title, timestamp)
            SpannableString(text).apply {
                setSpan(bookRideBtnTitleAppearance, 0, title.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
                setSpan(bookRideTimestampAppearance, title.length, title.length + 1 + timestamp.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
            }
        } else {
            SpannableString(title).apply {
                setSpan(bookRideBtnTitleAppearance, 0, length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
            }
        }

        binding.btnConfirm.setText(spannableString, TextView.BufferType.SPANNABLE)
    }

    /**
     * Back always records a cancel with the timing label, resets the booking without returning to
     * address search and closes the screen.
     */
    final override fun onBackPressed() {
        metricsRecorder.onBookingCancelled(if (bookingRepository.isPickupTimeWithinWindow) "book_asap" else "book_later")
        viewModel.resetBooking(toSearchAddress = false)
        finish()
    }

    companion object {
        private const val TAG = "BaseConfirmPickupActivity"

        /**
         * These IDs are shared by drawRoutableRoute, clearRouteLayers and onMapIdle's visibility
         * check, so all three address the same style objects.
         */
        private const val ROUTE_SOURCE_ID = "route-source"
        private const val ROUTE_LAYER_ID = "route-layer"
        /**
         * Parsed once; drawRoutableRoute splits it into channels for the rgba expression.
         */
        private val ROUTE_COLOR = Color.parseColor("#1eb584")

        private const val MARKER_SOURCE_ID = "marker-source"
        private const val MARKER_LAYER_ID = "marker-layer"
        private const val MARKER_IMAGE_NAME = "marker-image"

        /** Result extra of the fare details screen that asks for the change-payment screen. */
        const val RESULT_SELECT_PAYMENT = "result_select_payment"
    }
}
