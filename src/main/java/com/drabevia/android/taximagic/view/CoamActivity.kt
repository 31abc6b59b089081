/*
 * Runs the main booking map screen: a map whose centre picks the pickup point, an address panel
 * for pickup, dropoff and fare, a slide-up selector of service types, and the payment, profile and
 * booking controls. onCreate wires each view to a listener object and each CoamViewModel, AppState
 * or preferences LiveData to an observer object, passing this activity to each one. Map loading
 * arrives through onMapStyleLoaded, which plays the launch animation once and then subscribes to
 * ride pickup and dropoff changes and to device location. Camera idle reverse-geocodes the map
 * centre into the pickup, and a dropoff switches the map from live vehicles to a drawn route.
 * State is shared through the AppState ride, PassengerPreferences and the UiState camera lock, so
 * most methods read these rather than their own fields.
 */
package com.drabevia.android.taximagic.view

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.annotation.SuppressLint
import android.app.Activity
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.content.ServiceConnection
import android.location.Location
import android.os.Bundle
import android.os.IBinder
import android.text.Spannable
import android.text.SpannableString
import android.text.TextUtils
import android.text.style.TextAppearanceSpan
import android.view.View
import android.widget.CompoundButton
import android.widget.RadioButton
import android.widget.TextView
import androidx.lifecycle.ViewModelProvider
import appstate.AppVisibility
import booking.RideLocations
import com.squareup.otto.Subscribe
import com.mapbox.mapboxsdk.annotations.Polygon
import com.mapbox.mapboxsdk.geometry.LatLng
import com.mapbox.mapboxsdk.maps.Style
import com.drabevia.android.taximagic.AppDependencies
import com.drabevia.android.taximagic.R
import com.drabevia.android.taximagic.data.model.Vehicle
import com.drabevia.android.taximagic.data.model.ZoneMessage
import com.drabevia.android.taximagic.rc.model.CurbLocation
import com.drabevia.android.taximagic.rc.model.Ride
import com.drabevia.android.taximagic.service.PubnubService
import com.drabevia.android.taximagic.view.activity.payment.SingleChoicePaymentMethodActivity
import com.drabevia.android.taximagic.view.util.CustomTypefaceSpan
import common.Analytics
import com.drabevia.android.taximagic.util.AnalyticsLogger
import common.BlocksCallback
import common.CameraController
import common.LocationPermissions
import common.NavigationDrawerHelper
import config.BookingConfig
import config.CorporateFeatureFlags
import config.DraftMessageStore
import config.PassengerAnalytics
import config.PassengerPreferences
import config.ServiceAreas
import config.UiState
import contract.CoamView
import dialogs.AlertDialogHelper
import dialogs.BlockBookingDialog
import dialogs.HtmlMessageDialog
import dialogs.ZoneMessageDialog
import events.SharedRidePolygonsEvent
import fonts.FontLoader
import gps.LocationProvider
import kotlinx.android.synthetic.main.activity_coam.*
import listeners.ArrBalanceAnimationListener
import listeners.CoamBookLaterListener
import listeners.CoamBookNowListener
import listeners.CoamButtonListener
import com.drabevia.android.taximagic.view.activity.CoamDrawerToggle
import listeners.CoamDropoffListener
import listeners.CoamEventObserver
import listeners.CoamPickupListener
import listeners.CoamPickupTextListener
import listeners.CoamStateObserver
import listeners.CoamTapListener
import listeners.DialogDismissListener
import listeners.FareErrorObserver
import listeners.LaunchAnimationListener
import listeners.MapMoveListener
import listeners.MapReadyListener
import listeners.PaymentObserver
import listeners.PickupLocationObserver
import listeners.PickupTimeObserver
import listeners.RideBillStateObserver
import listeners.RideDetailsObserver
import listeners.RouteCallback
import listeners.ServiceTypeCheckListener
import logging.AppLogger
import com.drabevia.android.taximagic.view.adapters.VehicleMarkerAdapter
import models.PaymentMethodLabel
import network.BookingBlocksFetcher
import network.GeocodeRequest
import observers.PickupLocationChangeObserver
import com.drabevia.android.taximagic.repository.BusinessProfileRepository
import repository.CurrentRideRepository
import repository.FareManager
import repository.FeatureFlags
import com.drabevia.android.taximagic.repository.RideSummaryRepository
import com.drabevia.android.taximagic.repository.UserSubsidyRepository
import com.drabevia.android.taximagic.rc.state.AppState
import streethail.StreetHailRequest
import com.drabevia.android.taximagic.common.util.CommonUtils
import com.drabevia.android.taximagic.view.viewmodel.CoamViewModel
import viewmodel.DropoffGeocodeCallback
import viewmodel.PickupGeocodeCallback
import java.util.Calendar

/**
 * Activity behind the booking map. Methods that read mapboxMap with !!, such as
 * updateRouteForLocations and the pickup and dropoff handlers, expect the map to be loaded, which
 * onMapStyleLoaded makes sure of before it subscribes to location changes.
 */
@SuppressLint("NonConstantResourceId")
class CoamActivity : MapBaseActivity(), CoamView {
    /**
     * Created in onCreate before any observer is registered; onStart, onResume and every handler
     * below use it, so nothing may touch it earlier.
     */
    private lateinit var viewModel: CoamViewModel
    private val businessProfileRepository: BusinessProfileRepository = AppDependencies.businessProfileRepository
    private val currentRideRepository: CurrentRideRepository = AppDependencies.currentRideRepository()
    /**
     * Lazy, so the subsidy repository is resolved only on first use: in onPause and onResume when
     * the ARR flag is on, in openPaymentMethods, or never.
     */
    private val userSubsidyRepository: UserSubsidyRepository by lazy { AppDependencies.userSubsidyRepository }

    /**
     * Set once by showArrBalanceDelayedMessage and never cleared, so the delayed balance text
     * fades in at most once per activity instance.
     */
    private var arrBalanceDelayedMessageShown = false
    private var blockBookingDialog: BlockBookingDialog? = null
    /**
     * Records a collapse asked for while the expand animation was still running; the expand end
     * listener reads it and collapses at once.
     */
    private var collapseAfterExpanding = false
    private var htmlDialog: HtmlMessageDialog? = null
    /**
     * Set when the user closes the ARR banner; showArrBalanceBanner then returns early for the
     * rest of this instance's life.
     */
    private var isArrViewClosed = false
    /**
     * Follows the service connection callbacks, whereas isPubnubBindRequested follows the result
     * of bindService and alone decides whether onDestroy unbinds.
     */
    private var isPubnubServiceBound = false
    private var isPubnubBindRequested = false
    /**
     * Guards one-time registration in onMapStyleLoaded, which can run again, so the move listener
     * and the ride LiveData observers are each added only once.
     */
    private var mapListenersAdded = false
    /**
     * Expanding and collapsing flags bracket the two selector animations so that
     * collapseServiceTypes can either queue itself or ignore a repeat call.
     */
    private var isServiceTypeViewCollapsing = false
    private var isServiceTypeViewExpanding = false
    /**
     * Location for which zone messages were last fetched; onChanged fetches again only when a new
     * fix differs from it.
     */
    private var lastZoneMessagesLocation: Location? = null
    /**
     * Set through setLaunchAnimationFinished; until it is true, the pickup spinner and the expand
     * button stay hidden and updateServiceTypes does not auto-expand the selector.
     */
    private var launchAnimationFinished = false
    /**
     * Makes sure the launch animation starts only once, even when the map style is loaded again.
     */
    private var launchAnimationStarted = false
    /**
     * Kept so that showing a new rebook prompt first dismisses the previous one instead of
     * stacking them.
     */
    private var rebookRetryDialog: AlertDialogHelper.DialogBuilder? = null
    /**
     * Limits the automatic expansion of the service-type selector to once; onStop clears it only
     * when the whole app goes to the background.
     */
    private var serviceTypesViewShown = false
    /**
     * Coordinates passed in the launch intent; onCameraIdle uses each one once and then sets it to
     * null.
     */
    private var initialDropoffLatLng: LatLng? = null
    private var initialPickupLatLng: LatLng? = null
    /**
     * Shared-ride area drawn on the map; null means nothing is drawn, which showSharedRidePolygon
     * relies on to avoid adding a second one.
     */
    private var sharedRidePolygon: Polygon? = null
    /**
     * Created in onMapStyleLoaded. While it is null, updateVehicleMarkers does nothing, but the
     * dropoff branch of updateRouteForLocations dereferences it with !!.
     */
    private var vehicleMarkerAdapter: VehicleMarkerAdapter? = null
    private var zoneDialog: ZoneMessageDialog? = null

    companion object {

        /**
         * Intent extra keys read in onCreate; if either location extra is present, the stored ride
         * pickup and dropoff are cleared first.
         */
        private const val EXTRA_PU_LOCATION = "pu_latlng"
        private const val EXTRA_DO_LOCATION = "do_latlng"
        private const val EXTRA_RIDE_TYPE = "ride_type"

        /**
         * Request code for the advanced-booking details screen; onActivityResult matches it.
         */
        private const val REQUEST_CODE_VIEW_ADVB_DETAILS = 7

        /**
         * Length in milliseconds of every fade, slide and scale animation on this screen.
         */
        private const val ANIMATION_DURATION = 400

        /**
         * Image, source and layer ids for the map style. The dropoff-cleared path removes each one
         * by these names, so they must match the ids used when the route and markers are added.
         */
        private const val PICKUP_MARKER_IMAGE_NAME = "pickup-marker-image"
        private const val PICKUP_MARKER_SOURCE_ID = "pickup-marker-source"
        private const val PICKUP_MARKER_LAYER_ID = "pickup-marker-layer"
        private const val DROPOFF_MARKER_IMAGE_NAME = "dropoff-marker-image"
        private const val DROPOFF_MARKER_SOURCE_ID = "dropoff-marker-source"
        private const val DROPOFF_MARKER_LAYER_ID = "dropoff-marker-layer"
        private const val ROUTE_POLYLINE_SOURCE_ID = "route_polyline-source"
        private const val ROUTE_LAYER_ID = "directions_layer"

        /**
         * Plain intent with no extras, so onCreate falls back to the stored locations and the
         * default ride type.
         */
        fun createIntent(context: Context): Intent {
            return Intent(context, CoamActivity::class.java)
        }
    }

    /**
     * Only updates isPubnubServiceBound; unbinding is driven by isPubnubBindRequested.
     */
    private val pubnubServiceConnection: ServiceConnection = object : ServiceConnection {
        override fun onServiceConnected(className: ComponentName, iBinder: IBinder) {
            isPubnubServiceBound = true
        }

        override fun onServiceDisconnected(className: ComponentName) {
            isPubnubServiceBound = false
        }
    }

        /**
         * Called from the profile switch listener. Checked selects the business profile and
         * unchecked selects personal, and the label, the accessibility description and the
         * repository choice change together. CompoundButton fires it only when the checked state
         * really changes.
         */
        fun onProfileSwitchChanged(ciew: CompoundButton, b: Boolean) {
            if (b) {
                switchProfile.contentDescription =
                        getString(R.string.cont_descr_business_selected)
                tvProfileType.text = getString(R.string.business_profile_lbl)
                currentRideRepository.useBusinessProfile()
            } else {
                switchProfile.contentDescription =
                        getString(R.string.cont_descr_personal_selected)
                tvProfileType.text = getString(R.string.personal_profile_lbl)
                currentRideRepository.usePersonalProfile()
            }
        }

    /**
     * Setup order matters: the layout must be set before any synthetic view is read, and the view
     * model must exist before the observers at the end subscribe to its LiveData. Registering on
     * the event bus here is paired with unregistering in onDestroy.
     */
    @SuppressLint("WrongConstant")
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_coam)
        // Registration lets the @Subscribe handler onSharedRidePolygonsRetrieved receive
        // shared-ride polygon events.
        AppDependencies.eventBus.register(this)

        // Each listener class takes this activity and an integer selector, and the same class is
        // reused on different views with different selectors, so a view's behaviour depends on the
        // pair, not the class alone.
        tvAdvbWarning.setOnClickListener(CoamTapListener(this, 0))

        ivClose.setOnClickListener(CoamButtonListener(this, 1))

        tvDropoffLbl.setOnClickListener(CoamDropoffListener(this, 0))

        tvDropoffAddress.setOnClickListener(CoamTapListener(this, 1))

        pickupLbl.setOnClickListener(CoamPickupListener(this, 1))

        tvPickupText.setOnClickListener(CoamPickupTextListener(this, 1))

        tvFare.setOnClickListener(CoamButtonListener(this, 2))

        tvBookNow.setOnClickListener(CoamBookNowListener(this, 1))

        btnBookLater.setOnClickListener(CoamBookLaterListener(this, 1))

        btnStreetHail.setOnClickListener(CoamDropoffListener(this, 1))

        tvPayment.setOnClickListener(CoamPickupListener(this, 0))

        ivPayment.setOnClickListener(CoamPickupTextListener(this, 0))

        tvDriverNote.setOnClickListener(CoamButtonListener(this, 0))

        ibExpand.setOnClickListener(CoamBookNowListener(this, 0))

        fabMyLocation.setOnClickListener(CoamBookLaterListener(this, 0))

        viewModel = ViewModelProvider(this).get(CoamViewModel::class.java)
        // initialize runs before any of the view model's LiveData is observed below.
        viewModel.initialize()

        rgServiceType.setOnCheckedChangeListener(ServiceTypeCheckListener(this))

        val blocksRepository = AppDependencies.blocksRepository()
        // Starts a fetch of booking blocks into the shared blocks repository; its blocks LiveData
        // is observed at the end of onCreate, so the result reaches this screen through that
        // observer.
        BookingBlocksFetcher().fetch(BlocksCallback(blocksRepository))

        initialPickupLatLng = intent.getParcelableExtra(EXTRA_PU_LOCATION)
        initialDropoffLatLng = intent.getParcelableExtra(EXTRA_DO_LOCATION)
        // A location passed in the intent replaces the stored ride. Clearing both stored points
        // lets onCameraIdle move to the passed pickup and geocode the passed dropoff without stale
        // values mixing in.
        if (initialPickupLatLng != null || initialDropoffLatLng != null) {
            AppState.getInstance().ride.pickupLocation = null
            AppState.getInstance().ride.dropOffLocation = null
        }

        var rideType: String? = intent.getStringExtra(EXTRA_RIDE_TYPE)
        // A missing or invalid ride type extra falls back to the stored default. Either way
        // setRideType persists it and draws or clears the shared-ride polygon.
        if (FeatureFlags.isValidRideType(rideType)) {
            setRideType(rideType)
        } else {
            rideType = PassengerPreferences.defaultRideType()
            setRideType(rideType)
        }
        PassengerPreferences.rideTypeLiveData()
            .observe(this, CoamEventObserver(this, 0))

        // MapView has to receive every lifecycle call, so each lifecycle method of this activity
        // forwards to it.
        mapView.onCreate(savedInstanceState)
        mapView.getMapAsync(MapReadyListener(this))

        setupToolbar(toolbar, true, false)

        val drawer = NavigationDrawerHelper(this, drawerLayout)
        drawerList.adapter = drawer.createAdapter()
        drawerList.onItemClickListener = drawer
        val drawerToggle = CoamDrawerToggle(this, drawerLayout)
        drawerToggle.syncState()
        drawerLayout.setDrawerListener(drawerToggle)

        toolbar.setNavigationOnClickListener(CoamTapListener(this, 2))

        viewModel.pickupEta.observe(this, PickupLocationObserver(this, 0))

        Analytics.logBookingScreenOpened()

        // bindService returns whether the bind was accepted. That result is what onDestroy later
        // checks, so a refused bind is never unbound. BIND_AUTO_CREATE creates the service if it
        // is not running.
        isPubnubBindRequested = bindService(
                Intent(this, PubnubService::class.java),
                pubnubServiceConnection, Context.BIND_AUTO_CREATE
        )

        AppState.getInstance().ride.pickupTimeLiveData.observe(
                this,
                PickupTimeObserver(this, 0)
        )

        // The listener is attached before the checked state is set, so the initial sync runs
        // onProfileSwitchChanged when the stored business profile differs from the switch's
        // default.
        val cb = CompoundButton.OnCheckedChangeListener { button, isChecked -> onProfileSwitchChanged(button, isChecked) }
        switchProfile.setOnCheckedChangeListener(cb)

        switchProfile.isChecked = currentRideRepository.isBusinessProfile()

        viewModel.paymentMethodLabel.observe(this, PaymentObserver(this, 0))

        viewModel.rideDetails.observe(this, RideDetailsObserver(this, 0))

        viewModel.fareError.observe(this, FareErrorObserver(this))

        viewModel.streetHailEvents.observe(this, CoamEventObserver(this, 1))

        viewModel.arrBalanceEvents.observe(this, PickupLocationObserver(this, 1))

        viewModel.routeEvents.observe(this, PickupTimeObserver(this, 1))

        viewModel.rideBillState.observe(this, RideBillStateObserver(this))

        viewModel.streetHailVisibility.observe(this, CoamStateObserver(this))

        viewModel.bookingEnabled.observe(this, PaymentObserver(this, 1))

        DraftMessageStore.messages().observe(this, RideDetailsObserver(this, 1))

        AppDependencies.blocksRepository().blocks()
            .observe(this, CoamEventObserver(this, 2))
    }

    override fun onDestroy() {
        super.onDestroy()
        mapView.onDestroy()
        // The flag is set when bindService succeeds and cleared here, so the service is unbound
        // at most once.
        if (isPubnubBindRequested) {
            unbindService(pubnubServiceConnection)
            isPubnubBindRequested = false
            isPubnubServiceBound = false
        }
        AppDependencies.eventBus.unregister(this)
    }

    override fun onLowMemory() {
        super.onLowMemory()
        mapView.onLowMemory()
    }

    /**
     * Besides pausing the map, this hides the address panel and stops subsidy updates. It snaps a
     * visible ARR banner to gone with zero alpha, so the next showArrBalanceBanner fades it in
     * from fully transparent. The delayed balance text is hidden in every case and, because its
     * shown flag stays set, it does not come back.
     */
    public override fun onPause() {
        super.onPause()
        mapView.onPause()

        setRideDetailsVisible(false)
        if (CorporateFeatureFlags.isArrEnabled()) {
            userSubsidyRepository.stopUpdates()
        }
        if (bgAar.getVisibility() == View.VISIBLE) {
            bgAar.setVisibility(View.GONE)
            tvAarRidesRemains.setVisibility(View.GONE)
            tvAarBalance.setVisibility(View.GONE)
            ivClose.setVisibility(View.GONE)
            ivAlert.setVisibility(View.GONE);
            bgAar.setAlpha(0f)
            tvAarRidesRemains.setAlpha(0f)
            tvAarBalance.setAlpha(0f)
            ivClose.setAlpha(0f);
        }
        tvAarBalanceDelayed.setVisibility(View.GONE)
        supportActionBar!!.m(false)
        hideAdvbWarning()
    }

    /**
     * Reverses onPause: the action bar and location button are refreshed, and the address panel
     * reappears only if the map already exists. Before that, onMapStyleLoaded shows it. Ride
     * summary, user state and service types are reloaded, and loading service types is skipped
     * while PassengerAnalytics reports busy.
     */
    public override fun onResume() {
        AppLogger.log("onResume for: %s", hashCode())
        super.onResume()
        mapView.onResume()

        supportActionBar!!.m(true)

        updateLocationButton()
        if (mapboxMap != null) {
            setRideDetailsVisible(true)
        }
        UiState.requestVehicleRefresh(2)
        showArrBalanceBanner()
        if (CorporateFeatureFlags.isArrEnabled()) {
            userSubsidyRepository.startUpdates()
        }
        viewModel.refreshRideSummary()
        viewModel.refreshUserState()
        showServiceTypesIfNeeded()
        if (!PassengerAnalytics.isBusy()) {
            viewModel.loadServiceTypes()
        }
    }

    public override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        mapView.onSaveInstanceState(outState)
    }

    /**
     * Progress is hidden for every event. The polygon is drawn and the fare refreshed only when
     * the request succeeded, the ride is a shared ride and AppState holds at least one allowed
     * polygon.
     */
    @Subscribe
    fun onSharedRidePolygonsRetrieved(event: SharedRidePolygonsEvent) {
        hideProgress()
        if (event.hasFailed() || !PassengerPreferences.isSharedRide()) {
            return
        }
        val polygons = AppState.getInstance().allowedSharedRidePolygons
        if (polygons.isEmpty()) {
            return
        }
        showSharedRidePolygon()
        viewModel.refreshFareEstimate()
    }

    /**
     * The view model is attached here and detached in onStop. The camera is restored only if the
     * map is ready, and vehicle updates resume when no dropoff is set.
     */
    public override fun onStart() {
        super.onStart()
        viewModel.attach(this)
        mapView.onStart()
        if (mapboxMap != null) {
            restoreCamera(false)
        }
        refreshPickupLocation()
        showsProfileSwitchState()
    }

    /**
     * Clearing serviceTypesViewShown only when the app is in the background means that returning
     * from another screen of the app does not re-expand the selector, while returning from the
     * background does.
     */
    public override fun onStop() {
        super.onStop()
        if (AppVisibility.isInBackground()) {
            serviceTypesViewShown = false
        }
        mapView.onStop()
        viewModel.stopVehicleUpdates()
        viewModel.detach()
    }

    /**
     * A result code of 6 from the advanced-booking details screen restarts the app through
     * LauncherActivity. For request 12 an OK result reloads service types; any other result, and
     * any other request, goes to the superclass.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        when (requestCode) {
            REQUEST_CODE_VIEW_ADVB_DETAILS -> {
                if (resultCode == 6) {
                    LauncherActivity.start(this)
                }
            }
            12 -> {
                if (resultCode == Activity.RESULT_OK) {
                    viewModel.loadServiceTypes()
                    return
                }
                super.onActivityResult(requestCode, resultCode, data)
            }
            else -> super.onActivityResult(requestCode, resultCode, data)
        }
    }

    /**
     * Back works in steps: an open drawer is closed first, then a set dropoff is cleared while the
     * screen stays open, and only with neither does finishAffinity close this task's activities.
     */
    override fun onBackPressed() {
        if (drawerLayout.isDrawerOpen(drawerList)) {
            drawerLayout.closeDrawer(drawerList, true)
            return
        }
        if (RideLocations.getDropoffLocation() != null) {
            AppState.getInstance().ride.dropOffLocation = null
            return
        }
        finishAffinity()
    }

    /**
     * Any user drag of the map collapses an open service-type selector, re-checks the stored ride
     * type without reloading payment, and unlocks the camera so location updates may move it
     * again.
     */
    override fun onUserMapGesture(reason: Int) {
        if (rgServiceType.visibility == View.VISIBLE) {
            collapseServiceTypes()
            selectServiceType(false)
        }
        UiState.setCameraLocked(false)
    }

    override fun onRideCancelled() {
        requestServiceTypes(null)
    }

    /**
     * On the first idle after a launch with a pickup extra, the camera moves there and the extra
     * is dropped; that move causes another idle, which runs the else branch. The else branch sends
     * the visible region to the view model. With a dropoff set it keeps the existing pickup, and
     * otherwise it reverse-geocodes the camera target as the new pickup. A dropoff extra is
     * geocoded once, independently of either branch.
     */
    override fun onCameraIdle() {
        super.onCameraIdle()

        if (CommonUtils.isValidLatLng(initialPickupLatLng)) {
            setUserInteractedWithMap(true)
            CameraController.moveTo(mapboxMap, initialPickupLatLng!!)
            initialPickupLatLng = null
        } else {
            val newCamPos = mapboxMap!!.cameraPosition.target
            val region = mapboxMap!!.projection.getVisibleRegion(true)
            this.viewModel.updateVisibleRegion(newCamPos, region)

            val pickupLocation = AppState.getInstance().ride.pickupLocation
            // With both ends set, moving the map must not change the pickup, so the current pickup
            // is sent again instead of geocoding the camera target.
            if (RideLocations.getDropoffLocation() != null && pickupLocation != null) {
                viewModel.updatePickupLocation(pickupLocation)
            } else {
                val point = mapboxMap!!.cameraPosition.target
                val currentPickup = AppState.getInstance().ride.pickupLocation
                // Because the camera must also be unlocked, the condition reduces to: camera
                // unlocked, target valid, and either no pickup yet or a pickup at a different
                // point than the target.
                if ((UiState.isCameraLocked() || currentPickup == null || !CommonUtils.isSameLatLng(currentPickup.latLng, point)) && !UiState.isCameraLocked() && CommonUtils.isValidLatLng(point)) {
                    // While the geocode runs, the address text is hidden, the spinner appears only
                    // after the launch animation, and Book Now is disabled.
                    // onPickupLocationChanged restores the text and hides the spinner when the
                    // result arrives.
                    tvPickupText.setVisibility(View.INVISIBLE)
                    if (launchAnimationFinished) {
                        pbPickup.setVisibility(View.VISIBLE)
                    }
                    tvBookNow.setEnabled(false)
                    GeocodeRequest(0, point.latitude, point.longitude)
                            .execute(PickupGeocodeCallback(viewModel))
                }
            }
        }
        // Runs on any idle while the dropoff extra is still set, and the null assignment below
        // makes sure it is geocoded only once.
        if (CommonUtils.isValidLatLng(initialDropoffLatLng)) {
            val initialDropoffLatLng = initialDropoffLatLng!!
            GeocodeRequest(1, initialDropoffLatLng.latitude, initialDropoffLatLng.longitude)
                .execute(DropoffGeocodeCallback(viewModel))
            this.initialDropoffLatLng = null
        }
    }

    /**
     * Device location observer registered in onMapStyleLoaded. Invalid fixes are ignored; others
     * trigger a zone-message fetch only when they differ from the last fetch location. The camera
     * follows the user only while it is unlocked and the user has not touched the map.
     */
    override fun onChanged(location: Location?) {
        if (!CommonUtils.isValidLocation(location)) {
            return
        }
        AnalyticsLogger.logLocationChanged()
        val previousLocation = lastZoneMessagesLocation
        if (previousLocation == null || !CommonUtils.isSameLocation(previousLocation, location)) {
            lastZoneMessagesLocation = location
            viewModel.fetchZoneMessages(location!!.latitude, location.longitude)
        }
        if (!UiState.isCameraLocked() && !isUserInteractedWithMap) {
            CameraController.animateTo(mapboxMap, location!!.latitude, location.longitude, true)
        }
    }

    override fun showErrorDialog(title: String, message: String) {
        showAlertDialog(title, message)
    }

    /**
     * Any earlier rebook prompt is dismissed first, so at most one is kept in rebookRetryDialog.
     * The negative button only dismisses; the positive button gets a handler built from this
     * activity.
     */
    override fun showRebookRetryDialog(messageRes: Int) {
        if (rebookRetryDialog != null) {
            AlertDialogHelper.dismiss(rebookRetryDialog!!.alertDialog)
        }
        val dialogBuilder = AlertDialogHelper.DialogBuilder(this)
        dialogBuilder.setMessage(messageRes)
        dialogBuilder.setPositiveButton(R.string.yes, com.leanplum.internal.c_2(this))
        dialogBuilder.setNegativeButton(R.string.no, DialogDismissListener.INSTANCE)
        AlertDialogHelper.show(dialogBuilder.alertDialog)
        AlertDialogHelper.styleButtons(dialogBuilder.alertDialog)
        rebookRetryDialog = dialogBuilder
    }

    /**
     * Click handler of the banner close icon. Besides hiding all banner views it sets
     * isArrViewClosed, which blocks the banner for the rest of this instance; onPause and
     * showArrBalanceBanner never clear it.
     */
    fun hideArrBalance(view: View) {
        isArrViewClosed = true
        bgAar.setVisibility(View.GONE)
        tvAarRidesRemains.setVisibility(View.GONE)
        tvAarBalance.setVisibility(View.GONE)
        ivClose.setVisibility(View.GONE)
        ivAlert.setVisibility(View.GONE);
        tvAarBalanceDelayed.setVisibility(View.GONE)
    }

    /**
     * Opens the booked ride: if the summary's minutes until pickup exceed the advanced-booking
     * threshold, the details screen opens for a result, otherwise the active ride screen. For
     * example, with a threshold of 30 minutes a pickup 45 minutes away opens details and one 20
     * minutes away opens the active ride. With no summary nothing opens.
     */
    fun onAdvbWarningClick(view: View) {
        viewModel.refreshRideSummary()
        val summary = RideSummaryRepository.currentRideSummary()
        if (summary != null) {
            if (PassengerPreferences.minutesUntilPickup(summary) > BookingConfig.advancedBookingThreshold()) {
                val intent = Intent(this, AdvancedBookingDetailsActivity::class.java)
                        .putExtra("rideId", summary.rideId)
                startActivityForResult(intent, REQUEST_CODE_VIEW_ADVB_DETAILS)
            } else {
                ActiveRideActivity.start(this, summary.rideId)
            }
        }
    }

    /**
     * Only with the ARR flag on, while the banner is not already visible and the user has not
     * closed it. The background, both balance texts and the close icon fade from 0 to 1 together
     * after the fade-delay resource, and the animation end then tries to show the delayed balance
     * message.
     */
    override fun showArrBalanceBanner() {
        if (!CorporateFeatureFlags.isArrEnabled()) {
            return
        }
        if ((bgAar.getVisibility() == 0) || isArrViewClosed || bgAar.getVisibility() == View.VISIBLE) {
            return
        }
        bgAar.setVisibility(View.VISIBLE)
        tvAarRidesRemains.setVisibility(View.VISIBLE)
        tvAarBalance.setVisibility(View.VISIBLE)
        ivClose.setVisibility(View.VISIBLE)
        val animatorSet = AnimatorSet()
        val arrayList = ArrayList<Animator>()
        val bgAarAnimator = ObjectAnimator.ofFloat(bgAar, View.ALPHA, 0.0f, 1.0f)
        bgAarAnimator.setDuration(ANIMATION_DURATION.toLong())
        arrayList.add(bgAarAnimator)
        val tvAarRidesRemainsAnimator =
                ObjectAnimator.ofFloat(tvAarRidesRemains, View.ALPHA, 0.0f, 1.0f)
        tvAarRidesRemainsAnimator.duration = ANIMATION_DURATION.toLong()
        arrayList.add(tvAarRidesRemainsAnimator)
        val tvAarBalanceAnimator =
                ObjectAnimator.ofFloat(tvAarBalance, View.ALPHA, 0.0f, 1.0f)
        tvAarBalanceAnimator.duration = ANIMATION_DURATION.toLong()
        arrayList.add(tvAarBalanceAnimator)
        val ivCloseAnimator = ObjectAnimator.ofFloat(ivClose, View.ALPHA, 0.0f, 1.0f)
        ivCloseAnimator.setDuration(ANIMATION_DURATION.toLong())
        arrayList.add(ivCloseAnimator)
        animatorSet.playTogether(arrayList)
        animatorSet.setStartDelay(resources.getInteger(R.integer.duration_animation_fade).toLong())
        animatorSet.addListener(object : Animator.AnimatorListener {
            override fun onAnimationEnd(animator: Animator) {
                showArrBalanceDelayedMessage()
            }

            override fun onAnimationCancel(animator: Animator) {}
            override fun onAnimationRepeat(animator: Animator) {}
            override fun onAnimationStart(animator: Animator) {}
        })
        animatorSet.start()
    }

    /**
     * Auto-expands the service-type selector once. It needs a loaded map whose valid centre lies
     * in the street-hail zone, a resumed activity, available service types, and a selector that is
     * neither already shown nor visible. The flag is set before animating, so later calls return
     * early.
     */
    fun showServiceTypesIfNeeded() {
        if (mapboxMap == null || !CommonUtils.isValidLatLng(mapboxMap!!.cameraPosition.target) || serviceTypesViewShown || rgServiceType.visibility == View.VISIBLE) {
            return
        }
        if (!ServiceAreas.isInStreetHailZone(mapboxMap!!.cameraPosition.target) || !isActivityResumed() || !FeatureFlags.hasServiceTypes()) {
            return
        }
        serviceTypesViewShown = true
        // The radio matching the stored ride type is checked before the group slides in, and false
        // skips reloading the payment method.
        selectServiceType(false)
        expandServiceTypes(400)
    }

    /**
     * Shows or hides the whole address panel. The fare text and the fare spinner never show
     * together: with rideDetails loading only the spinner shows, and when rideDetails is null
     * neither shows. The pickup spinner is only ever hidden here; onCameraIdle is what shows it.
     */
    fun setRideDetailsVisible(visible: Boolean) {
        val i = if (visible){View.VISIBLE } else {View.INVISIBLE}
        bgAddress.setVisibility(i)
        pickupLbl.setVisibility(i)
        tvPickupText.setVisibility(i)
        tvEta.setVisibility(i)
        tvEtaPickup.setVisibility(i)
        divider.setVisibility(i)
        tvDropoffLbl.setVisibility(i)
        tvDropoffAddress.setVisibility(i)
        tvFareLabel.setVisibility(i)
        val rideDetails = viewModel.rideDetails.value
        val showFare = visible && rideDetails != null && !rideDetails.isFareLoading()
        val showFareProgress = visible && rideDetails != null && rideDetails.isFareLoading()
        tvFare.setVisibility(if (showFare) View.VISIBLE else View.INVISIBLE)
        fareProgress.setVisibility(if (showFareProgress) View.VISIBLE else View.INVISIBLE)
        if (!visible) {
            pbPickup.setVisibility(i)
        }
    }

    /**
     * Applies the latest service-types response and does nothing until one exists. Non-shared
     * rides drop the shared polygon. Without service types the selector and the expand button are
     * hidden; otherwise each type's radio is shown only when its flag says it is available. It
     * then re-checks the stored type with a payment refresh and updates booking buttons and
     * profile switch.
     */
    override fun updateServiceTypes() {
        val serviceTypesResponse = FeatureFlags.serviceTypesResponse()
        if (serviceTypesResponse == null) {
            return
        }
        if (!PassengerPreferences.isSharedRide()) {
            clearSharedRidePolygon()
        }
        if (!FeatureFlags.hasServiceTypes()) {
            rgServiceType.visibility = View.GONE
            ibExpand.visibility = View.INVISIBLE
        } else {
            // For each type the flag reports available, the response must carry that type's entry,
            // because its low-availability value is read with !!.
            if (FeatureFlags.isViaAvailable()) {
                setLowAvailabilityLabel(
                        serviceTypesResponse.serviceTypes!!.via!!.isLowAvailability,
                        (rbShared as RadioButton),
                        getString(R.string.shared)
                )
                rbShared.visibility = View.VISIBLE
            } else {
                rbShared.setVisibility(View.GONE)
            }
            if (FeatureFlags.isWavAvailable()) {
                setLowAvailabilityLabel(
                        serviceTypesResponse.serviceTypes!!.wav!!.isLowAvailability,
                        (rbWav as RadioButton),
                        getString(R.string.wav)
                )
                rbWav.setVisibility(View.VISIBLE)
            } else {
                rbWav.setVisibility(View.GONE)
            }
            if (FeatureFlags.isTaxiAvailable()) {
                setLowAvailabilityLabel(
                        serviceTypesResponse.serviceTypes!!.taxi!!.isLowAvailability,
                        (rbTaxi as RadioButton),
                        getString(R.string.taxi)
                )
                rbTaxi.setVisibility(View.VISIBLE)
            } else {
                rbTaxi.setVisibility(View.GONE)
            }
            if (FeatureFlags.isLimoAvailable()) {
                setLowAvailabilityLabel(
                        serviceTypesResponse.serviceTypes!!.limo!!.isLowAvailability,
                        (rbLimo as RadioButton),
                        getString(R.string.limo)
                )
                rbLimo.setVisibility(View.VISIBLE)
            } else {
                rbLimo.setVisibility(View.GONE)
            }
            // The expand button appears only after the launch animation, so it does not pop up
            // over the fading controls.
            if (launchAnimationFinished) {
                ibExpand.visibility = View.VISIBLE
            }
        }
        selectServiceType(true)
        if (launchAnimationFinished) {
            showServiceTypesIfNeeded()
        }
        val bookingEnabled: Boolean = FeatureFlags.isBookingEnabled()
        btnBookLater.setEnabled(bookingEnabled)
        btnStreetHail.setEnabled(bookingEnabled)
        showsProfileSwitchState()
    }

    /**
     * Only changes the label when availability is low. The formatted string must contain a
     * newline: the hint style and the bold span both run from that newline to the end. For
     * example, "Taxi\nLimited" gives i = 4 and j = 12, so "\nLimited" is styled while "Taxi" keeps
     * the button's own look.
     */
    fun setLowAvailabilityLabel(
            lowAvailability: Boolean, radioButton: RadioButton?, serviceName: String?
    ) {
        if (!lowAvailability) {
            return
        }
        val fontFamily = "";
        val boldFont = FontLoader.getFont(this, R.font.sfpro_text_bold)
        val boldSpan = CustomTypefaceSpan(fontFamily, boldFont)
        val spannableString =
                SpannableString(getString(R.string.limited_lbl, serviceName))
        val i = spannableString.toString().indexOf("\n")
        val j = spannableString.toString().length
        spannableString.setSpan(
                TextAppearanceSpan(this, R.style.ServiceTypeHint),
                i,
                j,
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
        )
        spannableString
                .setSpan(
                        boldSpan,
                        i,
                        j,
                        Spannable.SPAN_INCLUSIVE_INCLUSIVE
                )
        radioButton!!.setText(spannableString, TextView.BufferType.SPANNABLE)
    }

    /**
     * Dropoff search needs a pickup first and shows an error without one. The extras differ from
     * openPickupSearch in address_type and in also passing the current dropoff's address text as
     * initial_address.
     */
    fun openDropoffSearch() {
        if (AppState.getInstance().ride.pickupLocation == null) {
            showAlertDialog(
                    getString(R.string.title_error), getString(R.string.address_invalid)
            )
            return
        }
        val intent = Intent(this, AddressSearchActivity::class.java)
        val bundle = Bundle()
        bundle.putBoolean("is_from_booking", false)
        bundle.putBoolean("is_streethail", false)
        bundle.putInt("address_type", 1)
        val dropOffLocation: CurbLocation? = AppState.getInstance().ride.dropOffLocation
        bundle.putParcelable("selected_location", dropOffLocation?.latLng)
        bundle.putString("initial_address", CommonUtils.addressText(AppState.getInstance().ride.dropOffLocation))
        intent.putExtras(bundle)
        startActivity(intent)
    }

    fun openPickupSearch() {
        val intent = Intent(this, AddressSearchActivity::class.java)
        val bundle = Bundle()
        bundle.putBoolean("is_from_booking", false)
        bundle.putBoolean("is_streethail", false)
        bundle.putInt("address_type", 0)
        val curbLocation: CurbLocation? = AppState.getInstance().ride.pickupLocation
        bundle.putParcelable("selected_location", curbLocation?.latLng)
        intent.putExtras(bundle)
        startActivity(intent)
    }

    /**
     * The flag passed to the payment picker is true only when the ride is not shared, the business
     * profile is active, and either ARR is off or a subsidy is active. For example, ARR off, taxi
     * and business profile gives true, while any shared ride gives false.
     */
    fun openPaymentMethods() {
        Analytics.logPaymentMethodsOpened()
        startActivity(
            SingleChoicePaymentMethodActivity.createIntent(
                this,
                FeatureFlags.supportedPaymentTypes(), FeatureFlags.excludedPaymentTypes(),
                (!CorporateFeatureFlags.isArrEnabled() || userSubsidyRepository.isSubsidyActive())
                    && !PassengerPreferences.isSharedRide() &&
            (currentRideRepository.isBusinessProfile())
            )
        )
    }

    /**
     * A null message shows nothing. HTML content takes priority over plain title and message, and
     * a missing title falls back to the generic special-message string. A previous dialog of the
     * same kind is dismissed first, and the message id is marked shown before display.
     * blocksBooking, dismissible and id must be present, since they are read with !!.
     */
    fun showZoneMessage(zoneMessage: ZoneMessage?) {
        if (zoneMessage != null) {
            if (!TextUtils.isEmpty(zoneMessage.messageHtml)) {
                val messageHtml = zoneMessage.messageHtml
                if (htmlDialog != null) {
                    htmlDialog!!.dismiss()
                }
                htmlDialog = HtmlMessageDialog(
                    this,
                    messageHtml!!,
                    zoneMessage.blocksBooking!!,
                    zoneMessage.dismissible!!,
                    zoneMessage.id!!,
                    false
                )
                AppState.getInstance().markZoneMessageShown(zoneMessage.id)
                htmlDialog!!.show()
                return
            }
            val message = zoneMessage.message
            val title = if (TextUtils.isEmpty(zoneMessage.title)) {
                getString(R.string.special_message)
            } else {
                zoneMessage.title!!
            }
            if (zoneDialog != null) {
                zoneDialog!!.dismiss()
            }
            zoneDialog = ZoneMessageDialog(
                this,
                title,
                message!!,
                zoneMessage.blocksBooking!!,
                zoneMessage.dismissible!!,
                zoneMessage.id!!,
                false
            )
            AppState.getInstance().markZoneMessageShown(zoneMessage.id)
            zoneDialog!!.show()
        }
    }

    /**
     * Needs both the map and the marker adapter and does nothing otherwise. A null or empty list
     * clears every marker. If any vehicle has no marker yet, a single vehicle refresh is requested
     * (the loop stops at the first one) before the adapter gets the new list.
     */
    fun updateVehicleMarkers(vehicleList: List<Vehicle>?) {
        if (mapboxMap == null) {
            return
        }
        if (vehicleMarkerAdapter == null) {
            return
        }
        if (vehicleList == null || vehicleList.size <= 0) {
            vehicleMarkerAdapter!!.clear()
            return
        }
        for (vehicle in vehicleList) {
            if (vehicleMarkerAdapter!!.findMarker(vehicle) == null) {
                UiState.requestVehicleRefresh(2)
                break
            }
        }
        vehicleMarkerAdapter!!.setVehicles(vehicleList)
    }

    /**
     * The FAB shows only without a dropoff, and then either when the pickup is not at the current
     * location or when zoom has left 17. For example, zoom 16.5 differs by 0.5, which exceeds the
     * 0.001 tolerance, so the button shows even at the current location. Unlike
     * updateLocationButton, this ignores location permission.
     */
    override fun updateMyLocationButton() {
        if (mapboxMap == null) {
            return
        }
        val zoomChanged = Math.abs(mapboxMap!!.cameraPosition.zoom - 17.0f) >= 0.001
        setFabVisible(
            fabMyLocation,
            RideLocations.getDropoffLocation() == null && (!AppState.getInstance().isPickupAtCurrentLocation() || zoomChanged)
        )
    }

    /**
     * Called by the dropoff LiveData observer. Clearing the dropoff resets fare, accessibility
     * text, the FAB, the pin and the camera lock, removes route and marker styling, and returns
     * the map to the pickup. Setting one updates the address text and fare. Both paths finish with
     * updateRouteForLocations, and the early return covers the case where the style is not ready.
     */
    fun onDropoffLocationChanged(ride: Ride, dropoffLocation: CurbLocation?) {
        if (dropoffLocation == null) {
            FareManager.clear()
            if (mapboxMap == null || mapboxMap!!.style == null) {
                updateRouteForLocations(ride.pickupLocation, dropoffLocation)
                return
            }
            // The removal text is set and announced before the add-dropoff text replaces it, so
            // screen readers speak the removal while later focus reads the prompt to add a
            // dropoff.
            tvDropoffAddress.setText(null as CharSequence?)
            tvDropoffAddress.setContentDescription(
                    getString(R.string.cont_descr_dropoff_address_removed)
            )
            tvDropoffLbl.setContentDescription(
                    getString(R.string.cont_descr_dropoff_address_removed)
            )
            tvDropoffAddress.sendAccessibilityEvent(16384)
            tvDropoffLbl.sendAccessibilityEvent(16384)
            tvDropoffAddress.setContentDescription(getString(R.string.cont_descr_add_dropoff_address))
            tvDropoffLbl.setContentDescription(getString(R.string.cont_descr_add_dropoff_address))
            setFabVisible(fabMyLocation, true)
            ivPickupPin.setVisibility(View.VISIBLE)
            UiState.setCameraLocked(false)
            // Each layer is removed before its source, because a style source cannot be removed
            // while a layer still uses it.
            mapboxMap!!.style!!.removeLayer(ROUTE_LAYER_ID)
            mapboxMap!!.style!!.removeSource(ROUTE_POLYLINE_SOURCE_ID)
            mapboxMap!!.style!!.removeLayer(PICKUP_MARKER_LAYER_ID)
            mapboxMap!!.style!!.removeSource(PICKUP_MARKER_SOURCE_ID)
            mapboxMap!!.style!!.removeImage(PICKUP_MARKER_IMAGE_NAME)
            mapboxMap!!.style!!.removeLayer(DROPOFF_MARKER_LAYER_ID)
            mapboxMap!!.style!!.removeSource(DROPOFF_MARKER_SOURCE_ID)
            mapboxMap!!.style!!.removeImage(DROPOFF_MARKER_IMAGE_NAME)
            if (PassengerPreferences.isSharedRide()) {
                updateSharedRideRoute()
            }
            viewModel.loadServiceTypes()
            viewModel.refreshFareEstimate()
            CameraController.moveToLocation(
                mapboxMap,
                AppState.getInstance().ride.pickupLocation
            )
        } else {
            // The address is read from AppState rather than from the parameter, and an empty
            // address leaves the previous text and the FAB unchanged.
            val addressText =
                CommonUtils.addressText(AppState.getInstance().ride.dropOffLocation)
            if (!TextUtils.isEmpty(addressText)) {
                setFabVisible(fabMyLocation, false)
                val previousAddressText = tvDropoffAddress.getText().toString()
                tvDropoffAddress.setText(addressText)
                // Announcing only on real text changes keeps repeat updates of the same dropoff
                // silent for screen readers.
                if (previousAddressText != addressText) {
                    val contentDescription = getString(R.string.cont_descr_selected_dropoff_address, addressText)
                    tvDropoffAddress.setContentDescription(contentDescription)
                    tvDropoffLbl.setContentDescription(contentDescription)
                    tvDropoffAddress.sendAccessibilityEvent(16384)
                    tvDropoffLbl.sendAccessibilityEvent(16384)
                }
            }
            viewModel.refreshFareEstimate()
        }
        updateRouteForLocations(ride.pickupLocation, dropoffLocation)
    }

    /**
     * Reads mapboxMap with !!, so the map must be loaded. Without a dropoff, live vehicles resume
     * and the camera recentres on the pickup when it differs from the target, unless the camera is
     * moving and the user has touched the map. With a dropoff, vehicles stop and hide, the route
     * is drawn from AppState's points, and service types reload unless PassengerAnalytics is busy.
     */
    fun updateRouteForLocations(pickup: CurbLocation?, dropoff: CurbLocation?) {
        val point = mapboxMap!!.cameraPosition.target
        if (dropoff == null) {
            viewModel.startVehicleUpdates()
            if (pickup != null && (!isCameraMoving() || !isUserInteractedWithMap) && !CommonUtils.isSameLatLng(pickup.latLng, point)) {
                CameraController.moveTo(
                    mapboxMap,
                    pickup.latLng
                )
            }
        } else {
            viewModel.stopVehicleUpdates()
            // The marker adapter must already exist here, which onMapStyleLoaded ensures before it
            // subscribes to dropoff changes.
            vehicleMarkerAdapter!!.setVisible(false)
            val ride = AppState.getInstance().ride
            val pickupLocation = ride.pickupLocation
            val dropOffLocation = ride.dropOffLocation
            if (pickupLocation != null && dropOffLocation != null) {
                CameraController.showRoute(
                    true,
                    pickupLocation.latLng,
                    dropOffLocation.latLng,
                    RouteCallback(this)
                )
            }
            if (!PassengerAnalytics.isBusy()) {
                viewModel.loadServiceTypes()
            }
        }
    }

    /**
     * Reads the scheduled time from AppState rather than from the argument. A scheduled pickup
     * disables the shared radio and shows the time-set style on Book Later with no text; no
     * schedule restores the plain button. The fare is refreshed either way.
     */
    fun onPickupTimeChanged(calendar: Calendar?) {
        val pickupTime = AppState.getInstance().scheduledPickupTime()
        rbShared.setEnabled(pickupTime == null)
        if (pickupTime != null) {
            btnBookLater.setBackgroundResource(R.drawable.selector_ride_later_btn_time_set)
            btnBookLater.setContentDescription(getString(R.string.cont_descr_change_book_later_time))
            btnBookLater.setText(null)
        } else {
            btnBookLater.setBackgroundResource(R.drawable.btn_framed_green)
            btnBookLater.setText(R.string.book_later)
            btnBookLater.setContentDescription(getString(R.string.book_later))
        }
        viewModel.refreshFareEstimate()
    }

    /**
     * Undoes the geocoding state set in onCameraIdle. A null pickup with a valid last fix that is
     * out of range of the camera target unlocks the camera and animates back to the device;
     * otherwise it shows address-not-found. Any value other than the undefined-location sentinel
     * then sets the pickup text, route and serviceability controls.
     */
    fun onPickupLocationChanged(ride: Ride, pickupLocation: CurbLocation?) {
        pbPickup.setVisibility(View.GONE)
        tvPickupText.setVisibility(View.VISIBLE)
        if (pickupLocation == null) {
            val point = mapboxMap!!.cameraPosition.target
            val lastLocation = LocationProvider.getInstance().lastKnownLocation()
            if (!CommonUtils.isValidLocation(lastLocation) || !CommonUtils.isValidLatLng(point) || CommonUtils.isWithinRange(
                    lastLocation.latitude, lastLocation.longitude,
                    point.latitude, point.longitude
                )
            ) {
                setPickupText(getString(R.string.address_not_found))
            } else {
                UiState.setCameraLocked(false)
                CameraController.animateTo(
                        mapboxMap, lastLocation.latitude, lastLocation.longitude, false
                )
            }
        }
        // This check is separate from the null branch above, so a null pickup also continues into
        // the else branch here.
        if (pickupLocation == CommonUtils.LOCATION_UNDERFINED) {
            setPickupText(getString(R.string.address_not_found))
        } else {
            updateMyLocationButton()
            if (AppState.getInstance().isPickupAtCurrentLocation()) {
                setPickupText(getString(R.string.current_location))
            } else {
                setPickupText(CommonUtils.addressText(AppState.getInstance().ride.pickupLocation))
            }
            updateRouteForLocations(pickupLocation, ride.dropOffLocation)
            // The pickup is dereferenced with !! only inside the serviceable branch. An
            // unserviceable pickup hides street hail and the expand button and collapses the
            // selector instead.
            val isServiceable = CommonUtils.isServiceable(pickupLocation)
            if (isServiceable) {
                viewModel.refreshPaymentMethod()
                refreshPickupLocation()
                viewModel.updatePickupLocation(pickupLocation!!)
                // The street-hail visibility is re-applied from the view model, because the
                // unserviceable branch may have set the button to gone.
                val streetHailVisibility = viewModel.streetHailVisibility.value
                if (streetHailVisibility != null) {
                    btnStreetHail.setVisibility(streetHailVisibility)
                }
                if (FeatureFlags.hasServiceTypes() && launchAnimationFinished) {
                    ibExpand.setVisibility(View.VISIBLE)
                }
            } else {
                viewModel.refreshFareEstimate()
                btnStreetHail.setVisibility(View.GONE)
                ibExpand.setVisibility(View.INVISIBLE)
                collapseServiceTypes()
            }
        }
    }

    /**
     * Runs when the map style loads. Marker adapter, launch animation, move listener and ride
     * observers are each set up once; padding, panel visibility and camera unlock are reapplied
     * every time. Subscribing to device location comes last, after the map and adapter it uses
     * exist.
     */
    fun onMapStyleLoaded(style: Style) {
        setMapStyle(style)
        enableLocationComponent(true)
        if (vehicleMarkerAdapter == null) {
            vehicleMarkerAdapter = VehicleMarkerAdapter(this, style)
            vehicleMarkerAdapter!!.setVehicles(ArrayList())
            // Markers are limited to wheelchair-accessible vehicles only when the stored ride type
            // is wav.
            vehicleMarkerAdapter!!.setWavOnly("wav" == PassengerPreferences.rideType())
        }
        updateLocationButton()
        if (!launchAnimationStarted) {
            launchAnimationStarted = true
            // The bottom container slides up from one bar height below its current position. For
            // example, y = 1500 with a 200 px bar animates Y from 1700 to 1500, while it fades in.
            val bottomY = (resources.getDimension(R.dimen.coam_bottom_bar_height) + bgBottomContainer.y).toInt()
            val toolbarAnimation =
                    ObjectAnimator.ofFloat(toolbar, View.ALPHA, 0.0f, 1.0f)
                            .setDuration(ANIMATION_DURATION.toLong())
            val initialPosAnimation =
                    ObjectAnimator.ofFloat(
                            bgBottomContainer,
                            View.Y,
                            bottomY.toFloat(),
                            bgBottomContainer.y
                    ).setDuration(ANIMATION_DURATION.toLong())
            // The inner set fades and slides the bottom controls together and carries the launch
            // listener. The outer set plays it at once, plays the address panel and toolbar fades
            // 800 ms later, and the whole sequence waits for the fade-delay resource.
            val animatorSet = AnimatorSet()
            animatorSet.addListener(LaunchAnimationListener(this))
            animatorSet.playTogether(
                    mutableListOf<Animator>()
                            .apply {
                                add(ObjectAnimator.ofFloat(btnBookLater, View.ALPHA, 0.0f, 1.0f)
                                        .setDuration(ANIMATION_DURATION.toLong()))
                                add(ObjectAnimator.ofFloat(tvBookNow, View.ALPHA, 0.0f, 1.0f)
                                        .setDuration(ANIMATION_DURATION.toLong()))
                                add(ObjectAnimator.ofFloat(btnStreetHail, View.ALPHA, 0.0f, 1.0f)
                                        .setDuration(ANIMATION_DURATION.toLong()))
                                add(ObjectAnimator.ofFloat(tvDriverNote, View.ALPHA, 0.0f, 1.0f)
                                        .setDuration(ANIMATION_DURATION.toLong()))
                                add(ObjectAnimator.ofFloat(tvPayment, View.ALPHA, 0.0f, 1.0f)
                                        .setDuration(ANIMATION_DURATION.toLong()))
                                add(ObjectAnimator.ofFloat(tvProfileType, View.ALPHA, 0.0f, 1.0f)
                                        .setDuration(ANIMATION_DURATION.toLong()))
                                add(ObjectAnimator.ofFloat(ivPayment, View.ALPHA, 0.0f, 1.0f)
                                        .setDuration(ANIMATION_DURATION.toLong()))
                                add(ObjectAnimator.ofFloat(switchProfile, View.ALPHA, 0.0f, 1.0f)
                                        .setDuration(ANIMATION_DURATION.toLong()))
                                add(ObjectAnimator.ofFloat(bgBottomContainer, View.ALPHA, 0.0f, 1.0f)
                                        .setDuration(ANIMATION_DURATION.toLong()))
                                add(initialPosAnimation)
                            }
            )
            val animatorSet2 = AnimatorSet()
            animatorSet2.play(animatorSet)
            val arrayList = ArrayList<Animator>()
            arrayList.add(
                    ObjectAnimator.ofFloat(bgAddress, View.ALPHA, 0.0f, 1.0f)
                            .setDuration(ANIMATION_DURATION.toLong())
            )
            arrayList.add(
                    ObjectAnimator.ofFloat(pickupLbl, View.ALPHA, 0.0f, 1.0f)
                            .setDuration(ANIMATION_DURATION.toLong())
            )
            arrayList.add(
                    ObjectAnimator.ofFloat(tvPickupText, View.ALPHA, 0.0f, 1.0f)
                            .setDuration(ANIMATION_DURATION.toLong())
            )
            arrayList.add(
                    ObjectAnimator.ofFloat(tvEta, View.ALPHA, 0.0f, 1.0f)
                            .setDuration(ANIMATION_DURATION.toLong())
            )
            arrayList.add(
                    ObjectAnimator.ofFloat(tvEtaPickup, View.ALPHA, 0.0f, 1.0f)
                            .setDuration(ANIMATION_DURATION.toLong())
            )
            arrayList.add(
                    ObjectAnimator.ofFloat(divider, View.ALPHA, 0.0f, 1.0f)
                            .setDuration(ANIMATION_DURATION.toLong())
            )
            arrayList.add(
                    ObjectAnimator.ofFloat(tvDropoffLbl, View.ALPHA, 0.0f, 1.0f)
                            .setDuration(ANIMATION_DURATION.toLong())
            )
            arrayList.add(
                    ObjectAnimator.ofFloat(tvDropoffAddress, View.ALPHA, 0.0f, 1.0f)
                            .setDuration(ANIMATION_DURATION.toLong())
            )
            arrayList.add(
                    ObjectAnimator.ofFloat(tvFareLabel, View.ALPHA, 0.0f, 1.0f)
                            .setDuration(ANIMATION_DURATION.toLong())
            )
            arrayList.add(
                    ObjectAnimator.ofFloat(tvFare, View.ALPHA, 0.0f, 1.0f)
                            .setDuration(ANIMATION_DURATION.toLong())
            )
            for (fadeAnimator: Animator in arrayList) {
                animatorSet2.play(fadeAnimator).after(800)
            }
            animatorSet2.play(toolbarAnimation).after(800)
            animatorSet2.setStartDelay(
                resources.getInteger(R.integer.duration_animation_fade).toLong()
            )
            animatorSet2.start()
        }
        // Bottom padding equal to the container height keeps the map's centre, which becomes the
        // pickup, above the bottom bar rather than behind it.
        setMapPadding(
                0,
                0,
                0,
                bgBottomContainer.height
        )
        if (!mapListenersAdded) {
            mapboxMap!!.addOnMoveListener(MapMoveListener(this))
        }
        setRideDetailsVisible(true)
        UiState.setCameraLocked(false)
        val ride = AppState.getInstance().ride
        // Both checks read the same flag within one call, because it is set only after the move
        // listener was added. The dropoff observer calls onDropoffLocationChanged with the same
        // ride object.
        if (!mapListenersAdded) {
            mapListenersAdded = true
            ride.pickupLocationLiveData.observe(this, PickupLocationChangeObserver(this, ride))
            ride.dropoffLocationLiveData.observe(this) { curbLocation -> onDropoffLocationChanged(ride, curbLocation) }
        }
        AnalyticsLogger.logMapLoaded()
        viewModel.refreshRideSummary()
        LocationProvider.getInstance().observe(this, this)
    }

    /**
     * Empty text is ignored and the previous address stays. A change updates the accessibility
     * description of both pickup views and announces it; the same text is not announced again.
     */
    fun setPickupText(text: String?) {
        if (TextUtils.isEmpty(text)) {
            return
        }
        val previousText = tvPickupText.getText().toString()
        tvPickupText.setText(text)
        if (!previousText.equals(text)) {
            val contentDescription = getString(R.string.cont_descr_selected_address_tap_to_change, text)
            pickupLbl.setContentDescription(contentDescription)
            tvPickupText.setContentDescription(contentDescription)
            pickupLbl.sendAccessibilityEvent(16384)
            tvPickupText.sendAccessibilityEvent(16384)
        }
    }

    /**
     * Unlike updateMyLocationButton this needs location permission and ignores zoom. Without a map
     * or permission the FAB keeps its current visibility.
     */
    fun updateLocationButton() {
        if (mapboxMap != null && LocationPermissions.isGranted(this)) {
            val dropoffLocation: CurbLocation? = RideLocations.getDropoffLocation()
            setFabVisible(
                fabMyLocation,
                dropoffLocation == null && !AppState.getInstance().isPickupAtCurrentLocation()
            )
        }
    }

    /**
     * Checks the radio that matches the stored ride type; an unrecognised type leaves the current
     * check in place. Checking a radio can fire the group's ServiceTypeCheckListener when the
     * checked button changes, and the expand icon and fare are refreshed afterwards.
     */
    fun selectServiceType(shouldUpdatePayment: Boolean) {
        if (shouldUpdatePayment) {
            viewModel.refreshPaymentMethod()
        }
        when (PassengerPreferences.rideType()) {
            "via" -> {
                rbShared.setChecked(true)
            }
            "wav" -> {
                rbWav.setChecked(true)
            }
            "limo" -> {
                rbLimo.setChecked(true)
            }
            "taxi" -> {
                rbTaxi.setChecked(true)
            }
        }
        updateExpandButtonIcon()
        viewModel.refreshFareEstimate()
    }

    /**
     * An open selector shows the collapse icon; otherwise the icon follows the ride type, tested
     * in order wav, limo, shared, with taxi as the fallback.
     */
    fun updateExpandButtonIcon() {
        val i = if (rgServiceType!!.visibility == View.VISIBLE) {
            R.drawable.ic_collapse
        } else {
            when {
                PassengerPreferences.rideType() == "wav" -> {
                    R.drawable.ic_wav_type
                }
                PassengerPreferences.isLimo() -> {
                    R.drawable.ic_limo_type
                }
                PassengerPreferences.isSharedRide() -> {
                    R.drawable.ic_shared_type
                }
                else -> {
                    R.drawable.ic_taxi_type
                }
            }
        }
        ibExpand.setImageResource(i)
    }

        /**
         * Booking is blocked with a dialog only when the map is loaded, its centre is in the
         * street-hail zone, the stored street-hail preference is false (it defaults to true) and
         * the corporate flag of the same name is off. Every other case logs the tap and sends a
         * street-hail request. The dialog is created once and then reused with the new message.
         */
        fun onStreetHailClick(view: View) {
            if (mapboxMap != null) {
                if (ServiceAreas.isInStreetHailZone(mapboxMap!!.cameraPosition.target)) {
                    val prefs = AppDependencies.preferences()
                    if (!prefs.getBoolean("nyc_streethail_enabled", true) && !CorporateFeatureFlags.isEnabled(
                            "nyc_streethail_enabled"
                        )
                    ) {
                        val msg = prefs.getString("nyc_streethail_message", "")!!
                        if (blockBookingDialog == null) {
                            blockBookingDialog = BlockBookingDialog(this, msg)
                        } else {
                            blockBookingDialog!!.setMessage(msg)
                        }
                        blockBookingDialog!!.show()
                    } else {
                        AnalyticsLogger.logEvent("booking", "streetHailTap", 1.0f)
                        PassengerAnalytics.send(StreetHailRequest())
                    }
                } else {
                    AnalyticsLogger.logEvent("booking", "streetHailTap", 1.0f)
                    PassengerAnalytics.send(StreetHailRequest())
                }
            } else {
                AnalyticsLogger.logEvent("booking", "streetHailTap", 1.0f)
                PassengerAnalytics.send(StreetHailRequest())
            }
        }

    /**
     * The payment icon shows only when the label has one and the user has no business profile. A
     * null label shows the add-payment text, and when the label has no content description both
     * views get the add-payment description instead.
     */
    fun updatePaymentMethod(label: PaymentMethodLabel?) {
        if (label != null && label.iconRes() != null && !businessProfileRepository.hasBusinessProfile()) {
            ivPayment.setImageResource(label.iconRes()!!)
            ivPayment.setVisibility(View.VISIBLE)
        } else {
            ivPayment.setVisibility(View.GONE)
        }
        val paymentLabel = label?.label() ?: getString(
                R.string.add_payment
        )
        tvPayment.setText(paymentLabel)
        if (label?.contentDescription() == null) {
            getString(R.string.add_payment).let {
                tvPayment.setContentDescription(it)
                ivPayment.setContentDescription(it)
            }
        }
    }

    /**
     * Slides the selector up by its measured height from the top of the bottom container. For
     * example, container y 1500 and height 180 move it from 1500 to 1320 while it fades in and the
     * expand button scales back to 1.0. The group becomes visible only when the animation starts,
     * after startDelay.
     */
    fun expandServiceTypes(startDelay: Int) {
        if (rgServiceType.visibility == View.VISIBLE) {
            return
        }
        isServiceTypeViewExpanding = true
        val pickupTime = AppState.getInstance().scheduledPickupTime()
        val paymentMethod = currentRideRepository.currentPaymentMethod()
        // Shared rides stay disabled for scheduled rides and for subsidized corporate payments
        val sharedEnabled: Boolean = if (pickupTime == null) {
            !(CorporateFeatureFlags.isArrEnabled() && viewModel.userSubsidyRepository.isSubsidyActive()) ||
                paymentMethod == null || !paymentMethod.isCorporate
        } else {
            false
        }
        // Taxi and WAV are always enabled when expanding; only shared depends on the rule above.
        setServiceTypeEnabled(sharedEnabled, true, true)
        val startY = bgBottomContainer.y.toInt()
        val endY = bgBottomContainer.y - rgServiceType!!.measuredHeight
        val moveAnimator: Animator = ObjectAnimator.ofFloat(rgServiceType, View.Y, startY.toFloat(), endY)
            .setDuration(ANIMATION_DURATION.toLong())
        val alphaAnimator: Animator = ObjectAnimator.ofFloat(rgServiceType, View.ALPHA, 0.0f, 1.0f)
            .setDuration(ANIMATION_DURATION.toLong())
        val scaleXAnimator: Animator = ObjectAnimator.ofFloat(ibExpand, View.SCALE_X, 1.0f).setDuration(
            ANIMATION_DURATION.toLong()
        )
        val scaleYAnimator: Animator = ObjectAnimator.ofFloat(ibExpand, View.SCALE_Y, 1.0f).setDuration(
            ANIMATION_DURATION.toLong()
        )
        val expandSet = AnimatorSet()
        expandSet.addListener(object : AnimatorListenerAdapter() {
            // At the end, the expanding flag is cleared before checking collapseAfterExpanding, so
            // the queued collapse is not deferred a second time.
            override fun onAnimationEnd(animation: Animator, isReverse: Boolean) {
                updateExpandButtonIcon()
                setServiceTypeViewExpanding(false)
                if (isCollapseAfterExpanding()) {
                    collapseServiceTypes()
                }
            }

            override fun onAnimationStart(animation: Animator) {
                super.onAnimationStart(animation)
                rgServiceType.visibility = View.VISIBLE
            }
        })
        expandSet.setStartDelay(startDelay.toLong())
        expandSet.playTogether(moveAnimator, alphaAnimator, scaleXAnimator, scaleYAnimator)
        expandSet.start()
    }

    /**
     * Does nothing unless the selector is visible and not already collapsing. During an expand the
     * collapse is only queued for the expand end listener. Otherwise the radios are disabled, the
     * group slides back down and fades out while the expand button scales to 1.3, and at the end
     * the group is gone and the icon refreshed.
     */
    fun collapseServiceTypes() {
        if (rgServiceType!!.visibility == View.VISIBLE && !isServiceTypeViewCollapsing) {
            if (isServiceTypeViewExpanding) {
                collapseAfterExpanding = true
                return
            } else {
                isServiceTypeViewCollapsing = true
                collapseAfterExpanding = false
                setServiceTypeEnabled(false, false, false)
                val startY = bgBottomContainer.y - rgServiceType!!.measuredHeight
                val endY = bgBottomContainer.y.toInt()
                val moveAnimator: Animator =
                    ObjectAnimator.ofFloat(rgServiceType, View.Y, startY, endY.toFloat())
                        .setDuration(ANIMATION_DURATION.toLong())
                val alphaAnimator: Animator =
                    ObjectAnimator.ofFloat(rgServiceType, View.ALPHA, 1.0f, 0.0f)
                        .setDuration(ANIMATION_DURATION.toLong())
                val scaleXAnimator: Animator =
                    ObjectAnimator.ofFloat(ibExpand, View.SCALE_X, 1.3f).setDuration(
                        ANIMATION_DURATION.toLong()
                    )
                val scaleYAnimator: Animator =
                    ObjectAnimator.ofFloat(ibExpand, View.SCALE_Y, 1.3f).setDuration(
                        ANIMATION_DURATION.toLong()
                    )
                val collapseSet = AnimatorSet()
                collapseSet.addListener(object : AnimatorListenerAdapter() {
                    override fun onAnimationEnd(animator: Animator) {
                        super.onAnimationEnd(animator)
                        rgServiceType.visibility = View.GONE
                        setServiceTypeViewCollapsing(false)
                        updateExpandButtonIcon()
                    }
                })
                collapseSet.playTogether(moveAnimator, alphaAnimator, scaleXAnimator, scaleYAnimator)
                collapseSet.start()
            }
        }
    }

    fun clearSharedRidePolygon() {
        val polygon = sharedRidePolygon
        if (polygon != null) {
            polygon.remove()
            sharedRidePolygon = null
        }
    }

    /**
     * Adds the shared-ride polygon only with a map and when none is drawn yet, so repeat calls
     * never stack polygons.
     */
    fun showSharedRidePolygon() {
        if (mapboxMap != null && sharedRidePolygon == null) {
            clearSharedRidePolygon()
            sharedRidePolygon =
                mapboxMap!!.addPolygon(ServiceAreas.sharedRidePolygonOptions(this))
        }
    }

    /**
     * Precondition: rideType is non-null, since it is stored with !!. "via" draws the shared-ride
     * area or, with no allowed polygons, clears the shared state; any other type removes the
     * polygon.
     */
    fun setRideType(rideType: String?) {
        PassengerPreferences.setRideType(rideType!!)
        if ("via" == rideType) {
            updateSharedRideRoute()
            return
        } else {
            clearSharedRidePolygon()
            return
        }
    }

    fun refreshCoamState() {
        viewModel.reload()
    }

    /**
     * Live vehicle updates run only while no dropoff is set; with a dropoff the route view stops
     * them.
     */
    fun refreshPickupLocation() {
        if (RideLocations.getDropoffLocation() == null) {
            viewModel.startVehicleUpdates()
        }
    }

    fun setServiceTypeEnabled(
            sharedEnabled: Boolean, taxiEnabled: Boolean, wavEnabled: Boolean
    ) {
        rbShared.isEnabled = sharedEnabled
        rbTaxi.isEnabled = taxiEnabled
        rbWav.isEnabled = wavEnabled
    }

    fun setPubnubServiceBound(bound: Boolean) {
        isPubnubServiceBound = bound
    }

    fun isCollapseAfterExpanding(): Boolean {
        return collapseAfterExpanding
    }

    /**
     * With no allowed polygons, the ride manager clears its shared state and service types are
     * requested again; otherwise the shared area is drawn.
     */
    fun updateSharedRideRoute() {
        if (AppState.getInstance().allowedSharedRidePolygons.isEmpty()) {
            AppDependencies.rideManager().clearShared()
            requestServiceTypes(null)
            return
        }
        showSharedRidePolygon()
    }

    fun setServiceTypeViewExpanding(expanding: Boolean) {
        isServiceTypeViewExpanding = expanding
    }

    fun setServiceTypeViewCollapsing(collapsing: Boolean) {
        isServiceTypeViewCollapsing = collapsing
    }

    /**
     * When the profile switch is available it replaces the payment icon. Otherwise the switch is
     * hidden; unchecking it while business is active runs onProfileSwitchChanged and moves the
     * repository to the personal profile. The payment icon is then shown from the current label
     * when it has one.
     */
    fun showsProfileSwitchState() {
        if (viewModel.isProfileSwitchAvailable()) {
            switchProfile.visibility = View.VISIBLE
            tvProfileType.visibility = View.VISIBLE
            ivPayment.visibility = View.GONE
        } else {
            if (currentRideRepository.isBusinessProfile()) {
                switchProfile.isChecked = false
            }

            switchProfile.visibility = View.GONE
            tvProfileType.visibility = View.GONE
            val label: PaymentMethodLabel? = viewModel.paymentMethodLabel.value
            if (label != null) {
                val iconRes = label.iconRes()
                if (iconRes != null) {
                    val icon: Int = iconRes

                    ivPayment.visibility = View.VISIBLE
                    ivPayment.setImageResource(icon)
                }
            }
        }
    }

    fun setLaunchAnimationFinished(finished: Boolean) {
        launchAnimationFinished = finished
    }

    /**
     * Shows the delayed balance text at most once per instance, fading it in after the fade-delay
     * resource with ArrBalanceAnimationListener attached.
     */
    fun showArrBalanceDelayedMessage() {
        if (arrBalanceDelayedMessageShown) {
            return
        }
        arrBalanceDelayedMessageShown = true
        tvAarBalanceDelayed.setVisibility(View.VISIBLE)
        val animator = ObjectAnimator.ofFloat(tvAarBalanceDelayed, View.ALPHA, 0.0f, 1.0f)
                .setDuration(ANIMATION_DURATION.toLong())
        AnimatorSet().play(animator)
        animator.setStartDelay(
                resources.getInteger(R.integer.duration_animation_fade).toLong()
        )
        animator.addListener(ArrBalanceAnimationListener(this))
        animator.start()
    }

    fun hideAdvbWarning() {
        if (tvAdvbWarning != null) {
            tvAdvbWarning.setVisibility(View.GONE)
        }
    }

}
