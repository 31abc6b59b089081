/*
 * Runs the passenger's screen for one active taxi ride: it shows the ride on a map, the driver and
 * fare details, and the dialogs for each ride state. ActiveRideViewModel owns the ride data and
 * calls back into this activity through the RideActivityView methods. Those callbacks redraw
 * markers and routes, update the info bar, or open follow-up screens whose results return through
 * onActivityResult. Lifecycle methods start and stop RideStatusPoller, and they bind PubnubService
 * and LocationReportingService. Shared fields track the open dialogs, the driver-marker animation
 * and the confirm-in-taxi countdown, so that repeated callbacks replace state instead of stacking
 * it.
 */
package com.drabevia.android.taximagic.view

import android.Manifest
import android.annotation.SuppressLint
import android.app.Activity
import android.app.NotificationManager
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.content.ServiceConnection
import android.content.SharedPreferences
import android.content.pm.PackageManager
import android.content.res.Configuration
import android.graphics.Color
import android.graphics.PorterDuff
import android.graphics.drawable.ColorDrawable
import android.location.Location
import android.os.Bundle
import android.os.CountDownTimer
import android.os.Handler
import android.os.IBinder
import android.os.Looper
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.view.accessibility.AccessibilityEvent
import android.widget.Button
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.ListView
import android.widget.ProgressBar
import android.widget.TextView
import android.widget.Toast
import androidx.appcompat.app.ActionBarDrawerToggle
import androidx.appcompat.widget.Toolbar
import androidx.constraintlayout.widget.Group
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import androidx.core.net.toUri
import androidx.drawerlayout.widget.DrawerLayout
import androidx.lifecycle.ViewModelProvider
import activeride.DrawerToggleListener
import activeride.MapClickListener
import activeride.MapReadyListener
import activeride.RideActivityView
import animation.MarkerAnimation
import com.google.android.material.floatingactionbutton.FloatingActionButton
import com.google.android.material.snackbar.Snackbar
import com.mapbox.geojson.Point
import com.mapbox.mapboxsdk.geometry.LatLng
import com.mapbox.mapboxsdk.geometry.LatLngBounds
import com.mapbox.mapboxsdk.maps.MapView
import com.mapbox.mapboxsdk.maps.Style
import com.drabevia.android.taximagic.AppDependencies
import com.drabevia.android.taximagic.R
import com.drabevia.android.taximagic.TaxiMagicApplication
import com.drabevia.android.taximagic.data.model.Tips
import com.drabevia.android.taximagic.rc.model.CurbLocation
import com.drabevia.android.taximagic.service.LocationReportingService
import com.drabevia.android.taximagic.service.PubnubService
import com.drabevia.android.taximagic.view.controls.CurbClicableTextView
import de.hdodenhof.circleimageview.CircleImageView
import dialogs.AlertDialogHelper
import dialogs.CancelSurveyDialog
import dialogs.ZoneMessageDialog
import com.squareup.otto.Subscribe
import events.ActiveRideShareLinkEvent
import events.PostBookingZoneMessageEvent
import extensions.isLocationSharingEnabled
import extensions.isValidLocation
import extensions.isValidPoint
import listeners.AcceptClickListener
import listeners.BookButtonListener
import location.LocationProvider
import logging.AppLogger
import app.booking.ui.MapMarker
import mapcontent.RideInfo
import mapcontent.RideInfoBar
import polling.RideStatusPoller
import preferences.HintPreferences
import preferences.PassengerPreferences
import preferences.RideTipsPreferences
import tracking.RideRatedEvent
import utils.Analytics
import com.drabevia.android.taximagic.util.AnalyticsLogger
import utils.CameraController
import utils.EventPublisher
import com.drabevia.android.taximagic.util.LocationPermissions
import utils.NavigationDrawerHelper
import viewmodel.ActiveRideViewModel

/**
 * Implements RideActivityView for ActiveRideViewModel. Most view methods are callbacks from the
 * view model and can arrive more than once for the same ride, so the dialog-showing ones first
 * dismiss or check the dialog they would replace.
 */
@SuppressLint("NonConstantResourceId")
class ActiveRideActivity : MapBaseActivity(), RideActivityView {

    /**
     * The request codes let onActivityResult tell apart the screens started for a result. Codes 5
     * and 6 are public, so code outside this class can start those screens and have their results
     * handled here.
     */
    companion object {
        const val REQUEST_CODE_BOUNCE_TIP = 6
        private const val REQUEST_CODE_CHANGE_DROPOFF = 9
        const val REQUEST_CODE_MAKE_PAYMENT = 5
        private const val REQUEST_CODE_SHARE_RIDE_STATUS = 8
        private const val REQUEST_CODE_CONFIRM_UPDATED_FARE = 10
        private const val REQUEST_CODE_CONFIRM_REBOOK_FARE = 11

        /**
         * Starts the screen for one ride. NEW_TASK together with CLEAR_TASK clears any existing
         * task, so this activity becomes its root. That is also why onBackPressed closes the whole
         * task through finishAffinity. The ride id travels as the "rideId" extra, which onCreate
         * reads with a default of 0.
         */
        fun start(context: Context, rideId: Int) {
            val intent = Intent(context, ActiveRideActivity::class.java)
                .setFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK)
                .putExtra("rideId", rideId)
            context.startActivity(intent)
        }
    }

    /**
     * Preference keys are made per user by appending the session user id, and in one case the ride
     * id. So "shown once" flags and the tips-hint counter are tracked separately for each
     * signed-in passenger.
     */
    private val prefs: SharedPreferences = AppDependencies.getPreferences()
    private lateinit var viewModel: ActiveRideViewModel

    /**
     * Holds the "in the car" confirmation dialog while it exists. onRideStateChanged checks it to
     * avoid opening a second one. dismissRideStartedDialog clears it.
     */
    private var rideStartedDialog: AlertDialogHelper.DialogBuilder? = null

    /**
     * At most one ride status dialog is tracked at a time. Each method that shows one first
     * dismisses the old one. Each button handler sets the field back to null, and onRideNotFound
     * skips the launcher redirect while it is showing.
     */
    private var rideStatusDialog: AlertDialogHelper.DialogBuilder? = null

    /**
     * While this dialog is showing, both showRapidMeterError and the confirm-in-taxi flow in
     * onRideStateChanged return early. This keeps only one of these prompts on screen.
     */
    private var rapidMeterDialog: AlertDialogHelper.DialogBuilder? = null

    private var cancelSurveyDialog: CancelSurveyDialog? = null

    /**
     * Kept so that showRateYourExperience can close a failed-dropoff message that is still open
     * when the rating screen takes over.
     */
    private var dropoffChangeFailedDialog: AlertDialogHelper.DialogBuilder? = null

    /**
     * Created lazily on the first driver position in animateDriverMarker and reused for later
     * positions. cancelMarkerAnimation cancels it and sets it to null, so the next position starts
     * a fresh animation.
     */
    private var markerAnimation: MarkerAnimation? = null

    /**
     * Captured once in onStyleLoaded. resetMapZoom falls back to this value when the view model
     * reports no positive max zoom.
     */
    private var initialMaxZoom = 0.0

    private var isPubnubServiceBound = false
    private var isLocationReportingServiceBound = false

    private var confirmInTaxiCountdownTimer: CountDownTimer? = null
    /**
     * Updated on every tick of ConfirmInTaxiTimer. When onRideStateChanged runs again, it uses
     * this value to resume a running countdown instead of starting the full delay over.
     */
    private var confirmInTaxiTimeRemainingMs: Long = 0

    private var mDrawerToggle: ActionBarDrawerToggle? = null

    /**
     * The walking route last returned by CameraController.requestRoute in updateWalkingRouteInfo.
     * drawRouteToPickup frames the map on these points when walking routes are enabled, and it
     * falls back to pickup and dropoff while this is still null.
     */
    private var walkingRoutePoints: List<LatLng>? = null

    /**
     * Non-null only while the one-time taxi finder hint is open. showRideStatus checks it so that
     * repeated status updates never build a second hint dialog.
     */
    private var taxiFinderDialog: androidx.appcompat.app.AlertDialog? = null

    /**
     * Set when the passenger answers "not in taxi". It stops onRideStateChanged from asking again
     * and stops ConfirmInTaxiTimer.onFinish from confirming automatically. Accepting a ride
     * message or entering the dropoff leg sets it back to false.
     */
    private var notInTaxiPressed = false

    /**
     * Main-thread handler for the delayed tips hint. setInfoVisibilityForDriver removes the
     * pending runnable, so the hint cannot appear after tips were opened.
     */
    private val tipsHintHandler = Handler(Looper.getMainLooper())
    private val showTipsHintRunnable = Runnable {
        findViewById<TextView>(R.id.tvTipsHint).visibility = View.VISIBLE
    }

    /**
     * Guards showRateYourExperience. The rating screen is started at most once per activity
     * instance, even if both the payment result and the view model ask for it.
     */
    private var rateScreenShown = false

    /**
     * The binder is not used. The binding only keeps the service created while bound
     * (BIND_AUTO_CREATE). The flag is set when binding succeeds and cleared on unbind.
     */
    private val pubnubServiceConnection = object : ServiceConnection {

        override fun onServiceConnected(name: ComponentName, service: IBinder) {
            isPubnubServiceBound = true
        }

        override fun onServiceDisconnected(name: ComponentName) {
            // The binding stays registered until unbindService, so the flag is kept.
        }

    }

    /**
     * Unlike the Pubnub connection, this flag is set only by the connection callbacks and not by
     * the return value of bindService. It becomes false again when the service disconnects or when
     * onStart or onDestroy unbind it.
     */
    private val locationReportingServiceConnection = object : ServiceConnection {
        override fun onServiceConnected(name: ComponentName, service: IBinder) {
            isLocationReportingServiceBound = true
        }

        override fun onServiceDisconnected(name: ComponentName) {
            isLocationReportingServiceBound = false
        }
    }

    /**
     * Otto subscriber, registered in onCreate and unregistered in onDestroy. Only the first zone
     * message in the event is shown, and only when it has HTML. Any other messages in the list are
     * ignored.
     */
    @Subscribe
    fun onPostBookingZoneMessageRetrieved(event: PostBookingZoneMessageEvent) {
        val zoneMessages = event.getMessages()
        // A null message container or a null list counts as size 0, so nothing is shown.
        if (zoneMessages?.zoneMessages?.size ?: 0 > 0) {
            val zoneMessage = zoneMessages!!.zoneMessages!![0]
            if (zoneMessage.messageHtml != null) {
                val messageHtml = zoneMessage.messageHtml
                // blocksBooking and dismissible are force-unwrapped, so a message with HTML must
                // carry both flags, or this throws.
                val blocksBooking = zoneMessage.blocksBooking!!
                val dismissible = zoneMessage.dismissible!!
                val id = zoneMessage.id
                val zoneMessageDialog = ZoneMessageDialog(this, messageHtml, blocksBooking, dismissible, id)
                if (!zoneMessageDialog.isShowing) {
                    zoneMessageDialog.show()
                }
            }
        }
    }

    /**
     * The setup order matters. The view model gets the view attached before loadRide, so its
     * callbacks can reach this activity. MapView.onCreate must run before getMapAsync. The drawer
     * toggle is created here and synced in onPostCreate.
     */
    public override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_active_ride)
        // Registers for the Otto @Subscribe methods in this class, zone messages and share links.
        // onDestroy unregisters.
        AppDependencies.eventBus.register(this)

        viewModel = ViewModelProvider(this)[ActiveRideViewModel::class.java]
        viewModel.attachView(this)

        val mapView = findViewById<MapView>(R.id.mapView)
        mapView.onCreate(savedInstanceState)

        val toolbar = findViewById<Toolbar>(R.id.toolbar)
        setupToolbar(toolbar, true, false)

        val drawerLayout = findViewById<DrawerLayout>(R.id.drawerLayout)
        val navigationDrawerHelper = NavigationDrawerHelper(this, drawerLayout)
        val drawerList = findViewById<ListView>(R.id.drawerList)
        drawerList.adapter = navigationDrawerHelper.getAdapter()
        drawerList.onItemClickListener = navigationDrawerHelper

        mDrawerToggle = DrawerToggleListener(this, findViewById(R.id.drawerLayout))
        drawerLayout.addDrawerListener(mDrawerToggle!!)

        // A missing "rideId" extra loads ride 0.
        viewModel.loadRide(intent.getIntExtra("rideId", 0))

        // Binding with BIND_AUTO_CREATE keeps PubnubService alive for the life of this activity.
        // The flag takes bindService's result, so onDestroy unbinds whenever the bind call
        // succeeded.
        isPubnubServiceBound = bindService(Intent(this, PubnubService::class.java), pubnubServiceConnection, Context.BIND_AUTO_CREATE)

        // MapReadyListener calls back into this activity once the map is ready. onMapReadyCallback
        // asks again if the map is still missing at that point.
        findViewById<MapView>(R.id.mapView).getMapAsync(MapReadyListener(this))

        findViewById<ImageButton>(R.id.btnProTips).setOnClickListener { showProTipsScreen() }
        findViewById<CurbClicableTextView>(R.id.tvShareRideStatus).setOnClickListener {
            // The first tap for a user opens the explanation screen and records the flag. Its
            // RESULT_OK then requests the link in onActivityResult. Later taps request the link
            // straight away. onActiveRideShareLinkReceived dismisses the progress shown here.
            if (prefs.getBoolean("sharedRideStatusInfoShown" + AppDependencies.getSession().getUserId(), false)) {
                showProgress()
                viewModel.requestShareRideStatusLink()
            } else {
                startActivityForResult(Intent(this, ShareRideStatusInfoActivity::class.java), REQUEST_CODE_SHARE_RIDE_STATUS)
                overridePendingTransition(R.anim.activity_fade_in, 0)
                prefs.edit().putBoolean("sharedRideStatusInfoShown" + AppDependencies.getSession().getUserId(), true).apply()
            }
        }
        // The address search screen returns a CurbLocation under "selected_location", handled as
        // REQUEST_CODE_CHANGE_DROPOFF. endRideSession closes this screen if the ride ends while it
        // is open.
        findViewById<CurbClicableTextView>(R.id.tvChangeDropoff).setOnClickListener {
            val intent = Intent(this, AddressSearchActivity::class.java)
            intent.putExtras(viewModel.getChangeDropoffExtras())
            startActivityForResult(intent, REQUEST_CODE_CHANGE_DROPOFF)
        }
        findViewById<CircleImageView>(R.id.messageDriverView).setOnClickListener {
            AnalyticsLogger.logValueEvent("activeRides", "passengerMessageDriver", 1.0f)
            val intent = Intent(this, AddDriverMessageActivity::class.java)
            val extras = Bundle()
            extras.putInt("rideId", viewModel.getRideId())
            intent.putExtras(extras)
            startActivity(intent)
        }
        findViewById<CircleImageView>(R.id.driverCallView).setOnClickListener(AcceptClickListener(this))
        // Passes the cab number from the view model to BeaconActivity as "cab_number".
        findViewById<CircleImageView>(R.id.taxiFinder).setOnClickListener {
            AnalyticsLogger.logValueEvent("activeRides", "taxiFinderOpen", 1.0f)
            val intent = Intent(this, BeaconActivity::class.java)
            intent.putExtra("cab_number", viewModel.getCabNumber())
            startActivity(intent)
        }
        findViewById<FloatingActionButton>(R.id.fabMyLocation).setOnClickListener(BookButtonListener(this))
        // Opening tips counts as seeing the hint: setInfoVisibilityForDriver(true) cancels the
        // pending hint, bumps the per-user counter and marks this ride. The tip screen returns an
        // updated Tips parcel under "tips".
        findViewById<TextView>(R.id.tvTips).setOnClickListener {
            setInfoVisibilityForDriver(true)
            val intent = Intent(this, SlidingBounceTipActivity::class.java)
            intent.putExtras(viewModel.getBounceTipExtras())
            startActivityForResult(intent, REQUEST_CODE_BOUNCE_TIP)
            overridePendingTransition(R.anim.activity_fade_in, 0)
        }
        // Opens the fare screen for viewing only. getFareExtras(true) here differs from
        // openFareAmountScreen, which passes false and expects a payment result.
        findViewById<TextView>(R.id.tvFare).setOnClickListener {
            val intent = Intent(this, FareAmountActivity::class.java)
            intent.putExtras(viewModel.getFareExtras(true))
            startActivity(intent)
        }
        findViewById<Button>(R.id.payNowButton).setOnClickListener { viewModel.onPayNowClicked() }
    }

    override fun onPostCreate(savedInstanceState: Bundle?) {
        super.onPostCreate(savedInstanceState)
        mDrawerToggle!!.g()
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        mDrawerToggle!!.e()
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        menuInflater.inflate(R.menu.ride_menu, menu)
        return true
    }

    /**
     * Called after each invalidateOptionsMenu, which most view-model callbacks trigger. This keeps
     * the Cancel and Ride over items in step with the current ride state.
     */
    override fun onPrepareOptionsMenu(menu: Menu): Boolean {
        var item = menu.findItem(R.id.action_cancel)
        item.isVisible = viewModel.canCancelRide()
        item = menu.findItem(R.id.action_ride_over)
        item.isVisible = viewModel.isRideOverAvailable()
        return true
    }

    /**
     * Undoes onCreate: it unregisters from the bus, clears the stored map style, unbinds whichever
     * services are still bound and detaches the view so the view model stops calling back.
     */
    public override fun onDestroy() {
        super.onDestroy()
        AppDependencies.eventBus.unregister(this)

        setMapStyle(null)
        findViewById<MapView>(R.id.mapView).onDestroy()
        if (isLocationReportingServiceBound) {
            unbindService(locationReportingServiceConnection)
            isLocationReportingServiceBound = false
        }
        if (isPubnubServiceBound) {
            unbindService(pubnubServiceConnection)
            isPubnubServiceBound = false
        }
        viewModel.detachView()
    }

    override fun onLowMemory() {
        super.onLowMemory()
        findViewById<MapView>(R.id.mapView).onLowMemory()
    }

    /**
     * The drawer toggle gets the first chance at the item. Cancel goes through cancelRide, which
     * shows progress first. Ride over is passed to the view model with a null argument. Unknown
     * items fall through to the superclass.
     */
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (mDrawerToggle!!.onOptionsItemSelected(item)) {
            return true
        }
        when (item.itemId) {
            R.id.action_cancel -> cancelRide()
            R.id.action_ride_over -> viewModel.doRideOver(null)
            else -> return super.onOptionsItemSelected(item)
        }
        return true
    }

    public override fun onPause() {
        super.onPause()
        findViewById<MapView>(R.id.mapView).onPause()

        supportActionBar!!.m(false)

        // Hidden on pause. setProTipsVisible shows it again only while the activity is in the
        // foreground.
        findViewById<ImageButton>(R.id.btnProTips).visibility = View.GONE
    }

    /**
     * On return to the screen, this clears every notification from the app, refreshes the menu and
     * asks the view model to refresh the ride, because the state may have changed while the screen
     * was away.
     */
    public override fun onResume() {
        super.onResume()
        findViewById<MapView>(R.id.mapView).onResume()

        // Dismiss all notifications
        val nm = getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
        nm.cancelAll()

        supportActionBar!!.m(true)

        // Update the cancel menu item visibility
        invalidateOptionsMenu()

        viewModel.refreshRide()
    }

    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<String>,
        grantResults: IntArray
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // 58 is the request code that dialPhoneNumber uses for CALL_PHONE. On a grant, the
        // driver's number is dialled again. It is force-unwrapped, so the view model must still
        // have a phone number at this point.
        if (requestCode == 58 &&
            grantResults.isNotEmpty() &&
            grantResults[0] == PackageManager.PERMISSION_GRANTED
        ) {
            dialPhoneNumber(viewModel.getDriverPhoneNumber()!!)
        }
    }


    public override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        findViewById<MapView>(R.id.mapView).onSaveInstanceState(outState)
    }

    /**
     * LocationReportingService is bound in onStop while the screen is hidden. It is released here
     * when the screen becomes visible again. Polling of the ride status runs only while started
     * and only for a ride that is not finished.
     */
    public override fun onStart() {
        super.onStart()

        // To prevent multiple bindings
        if (isLocationReportingServiceBound) {
            unbindService(locationReportingServiceConnection)
            isLocationReportingServiceBound = false
        }
        findViewById<MapView>(R.id.mapView).onStart()
        if (!viewModel.isRideFinished()) {
            showMapLoading(false)
            RideStatusPoller.start()
        }
    }

    /**
     * Stops observing location and, when the user's location is tracked and reporting is enabled,
     * binds LocationReportingService so that reporting goes on in the background. Status polling
     * and the confirm-in-taxi countdown stop until onStart or the next state change.
     */
    public override fun onStop() {
        super.onStop()
        stopLocationUpdates()
        if (viewModel.isUserLocationTracked()) {
            if (viewModel.isLocationReportingEnabled()) {
                bindLocationReportingService()
            }
        }
        findViewById<MapView>(R.id.mapView).onStop()
        RideStatusPoller.stop()
        cancelConfirmInTaxiCountdown()
    }

    /**
     * Uses GONE rather than INVISIBLE, so the hidden button takes no layout space.
     */
    override fun setPayNowVisible(visible: Boolean) {
        findViewById<Button>(R.id.payNowButton).visibility = if (visible) View.VISIBLE else View.GONE
    }

    /**
     * Replaces any open status dialog with a confirm dialog. Accepting clears notInTaxiPressed
     * before telling the view model. Both buttons clear rideStatusDialog, so later status messages
     * are not blocked.
     */
    override fun showRideStatusMessage(msg: String) {
        dismissProgress()
        if (rideStatusDialog != null) {
            AlertDialogHelper.dismiss(rideStatusDialog!!.alertDialog)
        }
        rideStatusDialog = showConfirmDialog(msg,
            {
                notInTaxiPressed = false
                viewModel.onRideMessageAccepted()
                rideStatusDialog = null
            },
            {
                viewModel.onRideMessageDeclined()
                rideStatusDialog = null
            })
    }


    override fun showAlert(title: String?, message: String?) {
        showMessageDialog(
            title,
            message
        )
    }

    /**
     * Schedules the tips hint 2.5 s later, but only for a ride whose tips can be edited. The hint
     * is skipped once this ride has been marked, or once the user's counter reaches 3. For
     * example, a count of 2 on an unmarked ride still shows it, and a count of 3 never does.
     */
    override fun maybeShowTipsHint(rideId: Int) {
        val isDriverAssigned = viewModel.canAddTip()

        if (isDriverAssigned) {
            val showTipsCount = prefs.getInt("ride_tips_shown_count" + AppDependencies.getSession().getUserId(), 0)
            val tipHasBeenShownForThisRide = prefs.getBoolean("ride_tips_shown_for_ride$rideId", false)
            if (!(showTipsCount >= 3 || tipHasBeenShownForThisRide)) {
                tipsHintHandler.postDelayed(showTipsHintRunnable, 2500)
            }
        }
    }

    /**
     * Closes any status dialog and any open cancel survey, then shows a dialog that cannot be
     * cancelled. "Keep trying" reports through notifyCancelSurveyState, and "Dismiss" goes to
     * onRideStatusDismissed. The new dialog becomes the tracked rideStatusDialog.
     */
    override fun showRideError(message: String?) {
        if (rideStatusDialog != null) {
            AlertDialogHelper.dismiss(rideStatusDialog!!.alertDialog)
        }
        val surveyDialog = cancelSurveyDialog
        if (surveyDialog != null) {
            if (surveyDialog.isShowing) {
                surveyDialog.dismiss()
                cancelSurveyDialog = null
            }
        }

        val builder = AlertDialogHelper.DialogBuilder(this)
        AlertDialogHelper.setMessage(builder.alertDialog, message)
        builder.setPositiveButton(R.string.keep_trying) {
            notifyCancelSurveyState()
            rideStatusDialog = null
        }
        builder.setNegativeButton(R.string.dismiss) {
            viewModel.onRideStatusDismissed()
            rideStatusDialog = null
        }
        AlertDialogHelper.setNotCancelable(builder.alertDialog)
        AlertDialogHelper.show(builder.alertDialog)
        rideStatusDialog = builder
    }

    /**
     * Ends the ride session before asking for action. This dialog is not stored in
     * rideStatusDialog, so it does not block onRideNotFound.
     */
    override fun showActionRequired(message: String?) {
        invalidateOptionsMenu()
        endRideSession()
        val builder = AlertDialogHelper.DialogBuilder(this)
        builder.setTitle(R.string.action_required)
        AlertDialogHelper.setMessage(builder.alertDialog, message)
        builder.setPositiveButton(R.string.ok) {
            viewModel.onActionRequiredConfirmed()
        }
        AlertDialogHelper.show(builder.alertDialog)
    }

    /**
     * A null RideInfo leaves the screen unchanged. Without driver info, the whole driver panel is
     * hidden. Otherwise each text field is shown only when non-empty. The fare area shows the
     * co-pay if present, else the fare, else neither.
     */
    override fun showRideStatus(rideInfo: RideInfo?) {
        if (rideInfo == null) {
            return
        }
        if (rideInfo.isDriverInfoAvailable()) {
            val driverName = rideInfo.getDriverName()
            if (TextUtils.isEmpty(driverName)) {
                findViewById<TextView>(R.id.tvDriverName).visibility = View.GONE
            } else {
                findViewById<TextView>(R.id.tvDriverName).visibility = View.VISIBLE
                findViewById<TextView>(R.id.tvDriverName).text = driverName
            }
            val cabNumber = rideInfo.getCabNumber()
            if (TextUtils.isEmpty(cabNumber)) {
                findViewById<TextView>(R.id.tvCabNumber).visibility = View.GONE
            } else {
                findViewById<TextView>(R.id.tvCabNumber).visibility = View.VISIBLE
                findViewById<TextView>(R.id.tvCabNumber).text = cabNumber
            }
            val colorMakeModel = rideInfo.getColorMakeModel()
            if (TextUtils.isEmpty(colorMakeModel)) {
                findViewById<TextView>(R.id.tvColorMakeModel).visibility = View.GONE
            } else {
                findViewById<TextView>(R.id.tvColorMakeModel).visibility = View.VISIBLE
                findViewById<TextView>(R.id.tvColorMakeModel).text = colorMakeModel
            }
            val fleet = rideInfo.getFleet()
            if (TextUtils.isEmpty(fleet)) {
                findViewById<TextView>(R.id.tvFleet).visibility = View.GONE
            } else {
                findViewById<TextView>(R.id.tvFleet).visibility = View.VISIBLE
                findViewById<TextView>(R.id.tvFleet).text = fleet
            }
            findViewById<CircleImageView>(R.id.messageDriverView).visibility =
                if (rideInfo.isMessageDriverVisible()) View.VISIBLE else View.GONE
            findViewById<CircleImageView>(R.id.driverCallView).visibility =
                if (rideInfo.isCallDriverVisible()) View.VISIBLE else View.GONE
            // The first time a user sees the taxi finder, a one-time hint dialog with a
            // transparent window background is shown, and the flag is saved before it opens.
            // Hiding the taxi finder also closes that hint.
            if (rideInfo.isTaxiFinderVisible()) {
                findViewById<CircleImageView>(R.id.taxiFinder).visibility = View.VISIBLE
                val showTaxiFinderTips = !prefs.getBoolean("taxiFinderHintShown" + AppDependencies.getSession().getUserId(), false)
                if (showTaxiFinderTips && taxiFinderDialog == null) {
                    prefs.edit().putBoolean("taxiFinderHintShown" + AppDependencies.getSession().getUserId(), true).apply()
                    val builder = androidx.appcompat.app.AlertDialog.Builder(this, R.style.CustomCurbDialog)
                    val mInflater = LayoutInflater.from(this)
                    val mView = mInflater.inflate(R.layout.taxi_finder_dialog, null)
                    val gotItListener = mView.findViewById<View>(R.id.tvGotIt)
                    gotItListener.setOnClickListener { dismissTaxiFinderDialog() }
                    builder.setView(mView)
                    taxiFinderDialog = builder.create()
                    taxiFinderDialog!!.show()
                    val window = taxiFinderDialog!!.window
                    window!!.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
                }
            } else {
                findViewById<CircleImageView>(R.id.taxiFinder).visibility = View.GONE
                dismissTaxiFinderDialog()
            }

            // Co-pay wins over fare. For example, co-pay "$5" and fare "$20" show only "$5", and
            // an empty co-pay with fare "$20" shows only the fare.
            if (!rideInfo.getCoPay().isNullOrEmpty()) {
                findViewById<TextView>(R.id.tvCoPay).text = rideInfo.getCoPay() as String?
                findViewById<TextView>(R.id.tvCoPay).visibility = View.VISIBLE
                findViewById<TextView>(R.id.tvFare).visibility = View.GONE
            } else if (!rideInfo.getFare().isNullOrEmpty()) {
                findViewById<TextView>(R.id.tvFare).text = rideInfo.getFare() as String?
                findViewById<TextView>(R.id.tvFare).visibility = View.VISIBLE
                findViewById<TextView>(R.id.tvCoPay).visibility = View.GONE
            } else {
                findViewById<TextView>(R.id.tvCoPay).visibility = View.GONE
                findViewById<TextView>(R.id.tvFare).visibility = View.GONE
            }

            // When tips are hidden or empty, the pending tips hint view is hidden too. The delayed
            // runnable is not removed here.
            if (rideInfo.isTipsVisible() && !rideInfo.getTips().isNullOrEmpty()) {
                findViewById<TextView>(R.id.tvTips).text = rideInfo.getTips() as String?
                findViewById<TextView>(R.id.tvTips).visibility = View.VISIBLE
            } else {
                findViewById<TextView>(R.id.tvTips).visibility = View.GONE
                findViewById<TextView>(R.id.tvTipsHint).visibility = View.GONE
            }
        } else {
            hideDriverInfo()
            dismissTaxiFinderDialog()
        }
    }

    /**
     * The 10 s delayed check runs again when it fires: the pro tips screen opens only if the
     * activity is still visible and the ride is still awaiting pickup. If the user left or was
     * picked up in the meantime, it does nothing.
     */
    override fun setProTipsVisible(visible: Boolean, animate: Boolean) {
        if (visible && isInForeground()) {
            findViewById<ImageButton>(R.id.btnProTips).visibility = View.VISIBLE
            if (animate && PassengerPreferences.shouldShowProTips(prefs)) {
                Handler(Looper.getMainLooper()).postDelayed({
                    if (isVisibleToUser() && viewModel.isAwaitingPickup()) {
                        showProTipsScreen()
                    }
                }, 10000)
            }
        } else {
            findViewById<ImageButton>(R.id.btnProTips).visibility = View.GONE
        }
    }

    /**
     * Receives the result of requestShareRideStatusLink. On success, it opens an SMS composer with
     * no recipient and the link put into the message text. On failure, it shows a titled dialog
     * when a title exists, else a short toast with the error message.
     */
    @Subscribe
    fun onActiveRideShareLinkReceived(event: ActiveRideShareLinkEvent) {
        dismissProgress()
        if (!event.hasError()) {
            val sendIntent = Intent(Intent.ACTION_SENDTO).apply {
                data = "smsto:".toUri()
            }
            sendIntent.putExtra("sms_body", getString(R.string.share_ride_status_sms_text, event.getShareLink()!!.link))
            startActivity(sendIntent)
            AnalyticsLogger.logLabelEvent("activeRides", "shareRideStatusSent", "success")
        } else {
            AnalyticsLogger.logLabelEvent("activeRides", "shareRideStatusSent", "failure")
            if (!TextUtils.isEmpty(event.getErrorTitle())) {
                val builder = AlertDialogHelper.DialogBuilder(this)
                AlertDialogHelper.setTitle(builder.alertDialog, event.getErrorTitle())
                AlertDialogHelper.setMessage(builder.alertDialog, event.getErrorMessage())
                builder.setPositiveButton(R.string.ok, null)
                AlertDialogHelper.show(builder.alertDialog)
            } else {
                Toast.makeText(this, event.getErrorMessage(), Toast.LENGTH_SHORT).show()
            }
        }
    }

    /**
     * Results for codes this class does not know go to the superclass. For the rebook fare, any
     * result other than RESULT_OK, including backing out, counts as cancelling the rebook.
     */
    public override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        when (requestCode) {
            REQUEST_CODE_MAKE_PAYMENT -> {
                if (resultCode == Activity.RESULT_OK) {
                    showRateYourExperience()
                }
            }
            REQUEST_CODE_BOUNCE_TIP -> {
                if (data != null && data.hasExtra("tips")) {
                    viewModel.updateTips(data.getParcelableExtra<Tips>("tips"))
                }
            }
            REQUEST_CODE_SHARE_RIDE_STATUS -> {
                if (resultCode == Activity.RESULT_OK) {
                    showProgress()
                    viewModel.requestShareRideStatusLink()
                }
            }
            REQUEST_CODE_CHANGE_DROPOFF -> {
                if (resultCode == Activity.RESULT_OK) {
                    // A missing or null location returns before the progress indicator is shown,
                    // so no spinner is left open.
                    val selectedLocation = data?.getSerializableExtra("selected_location") as CurbLocation? ?: return
                    showProgress()
                    viewModel.changeDropoff(selectedLocation)
                }
            }
            REQUEST_CODE_CONFIRM_UPDATED_FARE -> {
                if (resultCode == Activity.RESULT_OK) {
                    viewModel.confirmUpdatedFare()
                }
            }
            REQUEST_CODE_CONFIRM_REBOOK_FARE -> {
                if (resultCode == Activity.RESULT_OK) {
                    viewModel.confirmRebookFare()
                } else {
                    viewModel.onRebookCancelled()
                }
            }
            else -> super.onActivityResult(requestCode, resultCode, data)
        }
    }

    override fun showToast(message: String?) {
        if (message != null) {
            Toast.makeText(this, message, Toast.LENGTH_SHORT).show()
        }
    }

    override fun goToLauncher() {
        LauncherActivity.start(this)
    }

    override fun refreshRoute() {
        invalidateOptionsMenu()
        dismissTaxiFinderDialog()
        redrawDrivingRoute()
    }

    /**
     * The view model calls this when it starts reloading. Progress is dismissed later by callbacks
     * such as hideProgress, showRideStatusMessage or onDropoffChanged.
     */
    override fun refreshRideData() {
        showProgress()
    }

    /**
     * Clears any status dialog, because the refreshed ride supersedes it, and redraws markers for
     * the new data.
     */
    override fun onRideRefreshed() {
        invalidateOptionsMenu()
        dismissRideStatusDialog()
        updateMapMarkers()
    }

    /**
     * Any running marker animation is cancelled first, so the new driver marker starts at the view
     * model's initial driver location instead of moving from an old position.
     */
    override fun onDriverAssigned() {
        invalidateOptionsMenu()
        cancelMarkerAnimation()
        val marker = viewModel.mapContent
        marker.driverMarker.setPosition(viewModel.getInitialDriverLocation())
        showMarker(marker.driverMarker)
        drawRouteToPickup()
        updateWalkingRouteInfo()
    }

    /**
     * Turns off the user location display, draws markers and the walking route, then may schedule
     * the tips hint for this ride.
     */
    override fun onRideReady() {
        invalidateOptionsMenu()
        showUserLocation(false)
        updateMapMarkers()
        updateWalkingRouteInfo()
        maybeShowTipsHint(viewModel.getRideId())
    }

    /**
     * With true, the passenger is in the car: the dropoff route is drawn at zoom 17. With false,
     * the method handles the confirm-in-taxi flow and the user-location display. The flow asks "in
     * the car?" and confirms automatically after the view model's delay, unless the passenger says
     * they are not in the taxi.
     */
    override fun onRideStateChanged(shouldDrawRouteToDropOff: Boolean) {
        invalidateOptionsMenu()

        if (shouldDrawRouteToDropOff) {
            notInTaxiPressed = false
            viewModel.onRideInProgress()
            if (getMap() != null) {
                showUserLocation(false)
                showRouteToDropoff()
                TaxiMagicApplication.getInstance().setMapZoom(17.0f)
                drawRouteToPickup()
            }
        } else {
            // During ride completed, if location updates was not running, we have to run once to
            // get user location.
            if (isLocationSharingEnabled(this)) {
                // Binds once to get a location report even if no background reporting was running.
                if (!isLocationReportingServiceBound) {
                    bindLocationReportingService()
                }
            }

            // During ride completed, if user location marker visible, we have to hide.
            if (getMap() != null && LocationPermissions.hasLocationPermission(this)) {
                setFabVisible(findViewById<FloatingActionButton>(R.id.fabMyLocation), false)
                val locationComponent = getMap()!!.locationComponent
                if (locationComponent.o) {
                    locationComponent.h(false)
                }
            }
            // A positive delay asks the passenger. A zero or negative delay, or an earlier "not in
            // taxi" answer, confirms at once. In the background with a positive delay, nothing
            // happens and no timer starts.
            var ettNotInTaxiMs = viewModel.getConfirmInTaxiDelayMs()
            if (ettNotInTaxiMs > 0 && !notInTaxiPressed) {
                if (isInForeground()) {
                    // An open rapid meter error takes priority. Returning here also skips starting
                    // the countdown.
                    if (rapidMeterDialog != null && rapidMeterDialog!!.isShowing()) {
                        return
                    }
                    // The dialog is created only when none is showing, but the countdown below is
                    // (re)started on every call. Repeated state callbacks therefore refresh the
                    // timer without stacking dialogs.
                    if (rideStartedDialog == null || !rideStartedDialog!!.isShowing()) {
                        val notInTaxiBuilder = AlertDialogHelper.DialogBuilder(this)
                        notInTaxiBuilder.setMessage(R.string.state_taxi_in_car)
                        notInTaxiBuilder.setPositiveButton(R.string.got_it) {
                            cancelConfirmInTaxiCountdown()
                            viewModel.confirmInTaxi()
                        }
                        // "Not in taxi" stops the countdown and opens a second dialog. There the
                        // passenger either cancels the ride, which shows progress while the view
                        // model cancels, or keeps it, which confirms being in the taxi.
                        notInTaxiBuilder.setNegativeButton(R.string.not_in_taxi) {
                            notInTaxiPressed = true
                            AnalyticsLogger.logValueEvent("activeRides", "rideStartedNotInTaxi", 1.0f)
                            cancelConfirmInTaxiCountdown()
                            val builder = AlertDialogHelper.DialogBuilder(this)
                            builder.setTitle(R.string.not_in_taxi_message)
                            builder.setMessage(R.string.not_in_taxi_extra_message)
                            builder.setPositiveButton(R.string.cancel_taxi) {
                                showProgress()
                                viewModel.cancelRideNotInTaxi()
                            }
                            builder.setNegativeButton(R.string.not_cancel) {
                                viewModel.confirmInTaxi()
                            }
                            AlertDialogHelper.show(builder.alertDialog)
                        }
                        AlertDialogHelper.setNotCancelable(notInTaxiBuilder.alertDialog)
                        rideStartedDialog = notInTaxiBuilder
                        AlertDialogHelper.show(notInTaxiBuilder.alertDialog)
                    }
                    if (ettNotInTaxiMs > 0) {
                        // Resume a countdown that was already running instead of restarting it
                        if (confirmInTaxiTimeRemainingMs in 1..<ettNotInTaxiMs) {
                            ettNotInTaxiMs = confirmInTaxiTimeRemainingMs
                        }
                        cancelConfirmInTaxiCountdown()
                        // Example: with a 30000 ms delay and 12000 ms left from an earlier run,
                        // the new timer gets 12000 ms. With 0 left, or 30000 or more, it gets the
                        // full 30000 ms.
                        confirmInTaxiCountdownTimer = ConfirmInTaxiTimer(ettNotInTaxiMs)
                        confirmInTaxiCountdownTimer!!.start()
                    }
                }
            } else {
                dismissRideStartedDialog()
                viewModel.confirmInTaxi()
            }
        }
    }

    /**
     * Replaces any status dialog. OK finishes the ride through the view model with a null
     * argument.
     */
    override fun showNoShowDialog() {
        invalidateOptionsMenu()
        if (rideStatusDialog != null) {
            AlertDialogHelper.dismiss(rideStatusDialog!!.alertDialog)
        }
        val builder = AlertDialogHelper.DialogBuilder(this)
        builder.setTitle(R.string.no_show_title)
        builder.setMessage(R.string.no_show_message)
        builder.setPositiveButton(R.string.ok) {
            viewModel.finishRide(null)
            rideStatusDialog = null
        }
        AlertDialogHelper.show(builder.alertDialog)
        rideStatusDialog = builder
    }

    /**
     * Ends the session first, then opens the fare screen in payment mode. A RESULT_OK from
     * REQUEST_CODE_MAKE_PAYMENT leads to showRateYourExperience.
     */
    override fun openFareAmountScreen() {
        endRideSession()
        val intent = Intent(this, FareAmountActivity::class.java)
        val extras = viewModel.getFareExtras(false)
        intent.putExtras(extras)
        startActivityForResult(intent, REQUEST_CODE_MAKE_PAYMENT)
    }

    override fun showConfirmUpdatedFare() {
        dismissProgress()
        val intent = Intent(this, ConfirmUpdatedFareActivity::class.java)
        startActivityForResult(intent, REQUEST_CODE_CONFIRM_UPDATED_FARE)
    }

    /**
     * Reuses the updated-fare screen with "fare" and "rebook" extras. The result goes to
     * REQUEST_CODE_CONFIRM_REBOOK_FARE rather than the plain updated-fare code.
     */
    override fun showConfirmUpdatedFareForRebook(rebookFare: Double) {
        dismissProgress()
        val intent = Intent(this, ConfirmUpdatedFareActivity::class.java)
        intent.putExtra("fare", rebookFare)
        intent.putExtra("rebook", true)
        startActivityForResult(intent, REQUEST_CODE_CONFIRM_REBOOK_FARE)
    }

    override fun showRateScreen() {
        invalidateOptionsMenu()
        endRideSession()
        showRateYourExperience()
    }

    /**
     * The only button treats the duplicate as a cancelled rebook.
     */
    override fun showDuplicateRideError() {
        showErrorDialog(
            null, getString(R.string.duplicate_ride_error),
            getString(R.string.dismiss)
        ) {
            viewModel.onRebookCancelled()
        }
    }

    override fun closeScreen() {
        finish()
    }

    /**
     * With CALL_PHONE granted, this opens the dialer with the number filled in. Otherwise it
     * requests the permission with code 58, first showing a rationale snackbar whose OK makes the
     * request when the system says a rationale is due. onRequestPermissionsResult then dials on a
     * grant.
     */
    override fun dialPhoneNumber(phoneNumber: String) {
        // Check if we have permission to make calls
        val permission = ContextCompat.checkSelfPermission(this,
            Manifest.permission.CALL_PHONE)
        if (permission == PackageManager.PERMISSION_GRANTED) {
            val intent = Intent(Intent.ACTION_DIAL)
            intent.data = "tel:$phoneNumber".toUri()
            startActivity(intent)
        } else {
            val PERMISSIONS_CALL_PHONE = arrayOf(Manifest.permission.CALL_PHONE)
            if (ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.CALL_PHONE)) {
                val drawerLayout = findViewById<DrawerLayout>(R.id.drawerLayout)
                val snackbar = Snackbar.make(drawerLayout,
                    drawerLayout.resources.getText(R.string.permission_call_phone_rationale),
                    Snackbar.LENGTH_INDEFINITE)
                snackbar.setAction(snackbar.context.getText(R.string.ok)) {
                    ActivityCompat.requestPermissions(this, PERMISSIONS_CALL_PHONE, 58)
                }
                snackbar.show()
            } else {
                ActivityCompat.requestPermissions(this, PERMISSIONS_CALL_PHONE, 58)
            }
        }
    }

    /**
     * A null position removes the driver marker. Otherwise nothing happens until the map style and
     * the ride are loaded. A missing marker is then recreated at the position and the map
     * reframed. The marker moves toward each new position unless a move is already running, in
     * which case the update is dropped.
     */
    override fun animateDriverMarker(markerPosition: LatLng?) {
        if (markerPosition == null) {
            removeMarker(resetDriverMarker())
            return
        }
        if (getMapStyle() != null) {
            if (viewModel.isRideLoaded()) {
                // isMarkerMissing receives resetDriverMarker(), which reconfigures the driver
                // marker and clears its position before returning it. It returns null when there
                // is no map content.
                if (isMarkerMissing(resetDriverMarker())) {
                    val mapContent = viewModel.mapContent
                    val driverMarker = if (mapContent == null) {
                        null
                    } else {
                        mapContent.configureDriverMarker(viewModel.getVehicleMarkerType(), viewModel.isLiveTracking())
                        mapContent.driverMarker.setPosition(markerPosition)
                        mapContent.driverMarker
                    }
                    showMarker(driverMarker)
                    drawRouteToPickup()
                }

                if (markerAnimation == null) {
                    markerAnimation = MarkerAnimation(markerPosition, 1_000)
                    markerAnimation!!.setUpdateListener { showMarker(viewModel.mapContent.driverMarker) }
                }

                // Positions that arrive while an animation runs are skipped, not queued.
                if (!markerAnimation!!.isRunning()) {
                    val pointsToSee = ArrayList<LatLng>()
                    if (viewModel.isDriverEnRouteToPickup()) {
                        // Only keep these points in view if the driver is still on route to pick up
                        pointsToSee.addAll(getPickupAndDropoffPoints())
                    }
                    pointsToSee.add(markerPosition)

                    // Animate in place only when every point is already inside the visible region
                    val map = getMap()
                    // With no map, the points count as not visible, so the camera is fitted first.
                    // With several points, both values taken from the built bounds must pass the
                    // visibleBounds test. A single point is tested alone.
                    var allPointsVisible = false
                    if (map != null) {
                        allPointsVisible = if (pointsToSee.size > 1) {
                            val visibleBounds = map.c.e(true).h
                            val bounds = LatLngBounds.Builder().includes(pointsToSee).build()
                            visibleBounds.a(bounds.g()) && visibleBounds.a(bounds.h())
                        } else if (pointsToSee.size == 1) {
                            map.c.e(true).h.a(pointsToSee[0])
                        } else {
                            true
                        }
                    }

                    // If everything is already in view, the marker animates first and the camera
                    // fits afterwards in the completion callback. Otherwise the camera fits first,
                    // so the animation happens inside the new frame.
                    if (allPointsVisible) {
                        markerAnimation!!.animateTo(markerPosition, getMarkerIcon(resetDriverMarker())) {
                            fitMapToPoints(pointsToSee)
                        }
                    } else {
                        fitMapToPoints(pointsToSee)
                        markerAnimation!!.animateTo(markerPosition, getMarkerIcon(resetDriverMarker()), null)
                    }
                }
            }
        }
    }

    /**
     * Runs when tips are opened (true) or the hint is on screen. It cancels the pending hint,
     * raises the per-user count by one and marks this ride as shown. For example, a count of 1
     * becomes 2, and at 3 maybeShowTipsHint stops scheduling. A false call with the hint hidden
     * changes nothing.
     */
    fun setInfoVisibilityForDriver(visible: Boolean) {
        if (visible || findViewById<TextView>(R.id.tvTipsHint).visibility == View.VISIBLE) {
            tipsHintHandler.removeCallbacks(showTipsHintRunnable)
            val rideId = viewModel.getRideId()
            val tipsHintShownCount = prefs.getInt("ride_tips_shown_count" + AppDependencies.getSession().getUserId(), 0)
            prefs.edit().putInt("ride_tips_shown_count" + AppDependencies.getSession().getUserId(), tipsHintShownCount + 1).apply()
            prefs.edit().putBoolean("ride_tips_shown_for_ride$rideId", true).apply()
            findViewById<TextView>(R.id.tvTipsHint).visibility = View.GONE
        }
    }

    /**
     * Despite its name, this removes the pickup marker and the walk-here info window.
     */
    override fun showWalkHereInfo() {
        removeMarker(viewModel.mapContent.pickupMarker)
        removeInfoWindow(viewModel.mapContent.walkHereInfoWindow)
    }

    /**
     * Keeps one survey dialog per activity and shows it only if it is not already showing.
     * showRideError closes it and clears the field.
     */
    override fun showCancelSurvey() {
        dismissProgress()
        if (cancelSurveyDialog == null) {
            cancelSurveyDialog = CancelSurveyDialog(this)
        }
        if (!cancelSurveyDialog!!.isShowing) {
            cancelSurveyDialog!!.show()
        }
    }

    /**
     * The stored reference lets showRateYourExperience close this dialog if the ride ends before
     * the user taps OK.
     */
    override fun showDropoffChangeFailed() {
        dismissProgress()
        val builder = AlertDialogHelper.DialogBuilder(this)
        AlertDialogHelper.setMessage(builder.alertDialog, getString(R.string.dropoff_change_failed))
        builder.setPositiveButton(R.string.ok) {
            dropoffChangeFailedDialog = null
        }
        AlertDialogHelper.setNotCancelable(builder.alertDialog)
        dropoffChangeFailedDialog = builder
        AlertDialogHelper.show(builder.alertDialog)
    }

    /**
     * Replaces any status dialog. "Find ride" asks the view model for a new ride, and "Dismiss"
     * reports the dismissal. Both clear the tracked dialog.
     */
    override fun showRideCancelled() {
        invalidateOptionsMenu()
        dismissProgress()
        if (rideStatusDialog != null) {
            AlertDialogHelper.dismiss(rideStatusDialog!!.alertDialog)
        }
        val builder = AlertDialogHelper.DialogBuilder(this)
        builder.setTitle(R.string.ride_was_cancelled)
        builder.setMessage(R.string.ride_was_cancelled_extra_message)
        builder.setPositiveButton(R.string.find_ride) {
            viewModel.findNewRide()
            rideStatusDialog = null
        }
        builder.setNegativeButton(R.string.dismiss) {
            viewModel.onRideStatusDismissed()
            rideStatusDialog = null
        }
        AlertDialogHelper.setNotCancelable(builder.alertDialog)
        AlertDialogHelper.show(builder.alertDialog)
        rideStatusDialog = builder
    }

    /**
     * Shown only in the foreground and never twice at once. The pending "in the car" dialog is
     * closed first. "Cancel ride" goes through cancelRide, and both buttons clear
     * rapidMeterDialog.
     */
    override fun showRapidMeterError() {
        if (isInForeground()) {
            if (rapidMeterDialog != null && rapidMeterDialog!!.isShowing()) {
                return
            }
            dismissRideStartedDialog()

            val builder = AlertDialogHelper.DialogBuilder(this)
            AlertDialogHelper.setMessage(builder.alertDialog, getString(R.string.rapid_meter_error))
            builder.setPositiveButton(R.string.cancel_ride) {
                rapidMeterDialog = null
                cancelRide()
            }
            builder.setNegativeButton(R.string.dismiss) {
                rapidMeterDialog = null
            }
            rapidMeterDialog = builder
            AlertDialogHelper.show(builder.alertDialog)
        }
    }

    override fun hideProgress() {
        dismissProgress()
    }

    /**
     * When the ready callback fires without a map, the map is requested again through a new
     * MapReadyListener. When the map exists, markers and the walking route are drawn.
     */
    override fun onMapReadyCallback() {
        invalidateOptionsMenu()
        showMapLoading(false)
        if (getMap() == null) {
            findViewById<MapView>(R.id.mapView).getMapAsync(MapReadyListener(this))
        } else {
            updateMapMarkers()
            updateWalkingRouteInfo()
        }
    }

    /**
     * Location observer callback. Fixes are forwarded only once the ride is loaded and the view
     * model tracks the user's location. A null fix is logged and dropped.
     */
    override fun onChanged(location: Location?) {
        if (location != null) {
            if (viewModel.isRideLoaded()) {
                if (viewModel.isUserLocationTracked()) {
                    viewModel.updateUserLocation(LatLng(location.latitude, location.longitude))
                }
            }
        } else {
            AppLogger.warn("Device's location can not be captured!")
        }
    }

    /**
     * Clears the status dialog, then reports the cancel-survey state to the view model. That
     * report does nothing when the activity is in the background.
     */
    override fun onRideStatusCleared() {
        invalidateOptionsMenu()
        dismissRideStatusDialog()
        notifyCancelSurveyState()
    }

    /**
     * Goes to the launcher only when no status dialog is showing, so the user can still read and
     * answer an open dialog.
     */
    override fun onRideNotFound() {
        if (rideStatusDialog == null || !rideStatusDialog!!.isShowing()) {
            LauncherActivity.start(this)
        }
    }

    /**
     * Progress stays visible after the session ends until the view model's next callback, such as
     * the fare or rate screen.
     */
    override fun onRideFinished() {
        invalidateOptionsMenu()
        endRideSession()
        showProgress()
    }

    override fun onDropoffChanged() {
        dismissProgress()
        updateMapMarkers()
    }

    override fun onMapMoveStarted(reason: Int) {
        setFabVisible(findViewById<FloatingActionButton>(R.id.fabMyLocation), true)
    }

    /**
     * Runs when the map style finishes loading. It stores the style, captures initialMaxZoom,
     * applies the view model's padding and centres on the last known location if there is one.
     * Markers are drawn here only if the ride has already loaded, and onRideReady or
     * onMapReadyCallback cover the other order.
     */
    fun onStyleLoaded(style: Style) {
        setMapStyle(style)
        initialMaxZoom = getMap()!!.h()
        applyMapPadding(viewModel.getMapPadding())
        val location = LocationProvider.getInstance().getLastLocation()
        if (location != null) {
            CameraController.moveCamera(getMap(), location.latitude, location.longitude, true)
        }
        setFabVisible(findViewById<FloatingActionButton>(R.id.fabMyLocation), false)
        if (viewModel.isRideLoaded()) {
            updateMapMarkers()
            updateWalkingRouteInfo()
        }
        getMap()!!.addOnMapClickListener(MapClickListener(this))
    }

    /**
     * Frames the camera for the current leg. When tracking the user, it frames the user's last
     * valid location and the driver's valid position. Otherwise it frames the stored walking route
     * when enabled, else pickup and dropoff when location permission is granted. Invalid points
     * are left out, and fitMapToPoints ignores an empty list.
     */
    fun drawRouteToPickup() {
        if (viewModel.isRideLoaded() && getMap() != null) {
            if (viewModel.isUserLocationTracked()) {
                val pointList = ArrayList<LatLng?>()
                val currentLocation = LocationProvider.getInstance().getLastLocation()
                if (currentLocation.isValidLocation()) {
                    pointList.add(LatLng(currentLocation.latitude, currentLocation.longitude))
                }
                if (viewModel.getDriverLocation().isValidPoint()) {
                    pointList.add(viewModel.getDriverLocation())
                }

                fitMapToPoints(pointList)
            } else {
                if (viewModel.isWalkingRouteEnabled() && walkingRoutePoints != null) {
                    fitMapToPoints(walkingRoutePoints!!)
                } else if (LocationPermissions.hasLocationPermission(this)) {
                    fitMapToPoints(getPickupAndDropoffPoints())
                }
            }
        }
    }

    /**
     * The first route point becomes the pickup marker and the last the dropoff marker. A one-point
     * route puts both markers on the same point. Empty routes, or a disabled driving route, draw
     * nothing.
     */
    private fun drawDrivingRouteFromPoints(driverDropCoordinates: List<Point>) {
        if (viewModel.isDrivingRouteEnabled() && driverDropCoordinates.isNotEmpty()) {
            val latLngs = driverDropCoordinates.map { LatLng(it.latitude(), it.longitude()) }.toMutableList()
            setPickupMarker(latLngs[0])
            setDropoffMarker(latLngs[latLngs.size - 1])
            val mapContent = viewModel.mapContent
            mapContent.drivingRoute.setPoints(driverDropCoordinates)
            showDrivingRoute(mapContent.drivingRoute)

            fitMapToPoints(latLngs)
        }
    }

    private fun drawWalkingRouteFromList(walkingRoutePoints: List<Point>) {
        val mapContent = viewModel.mapContent
        mapContent.walkingRoute.setPoints(walkingRoutePoints)
        showWalkingRoute(mapContent.walkingRoute)
    }

    /**
     * While awaiting pickup with walking instructions and no walking route yet, this requests a
     * route from the user to the pickup. The callback stores the points, draws the route with a
     * walk-here marker and info window, and frames them. After pickup, the walking route and
     * marker are removed.
     */
    fun updateWalkingRouteInfo() {
        if (!viewModel.isWalkingRouteEnabled()) {
            return
        }

        if (viewModel.isAwaitingPickup()) {
            if (!TextUtils.isEmpty(viewModel.getWalkingInstructions())) {
                // Checking for a missing route stops every repeat call from requesting the route
                // again.
                if (isRouteMissing(viewModel.mapContent.walkingRoute.getPoints())) {
                    findViewById<TextView>(R.id.tvInfoSubtitle).text = viewModel.getWalkingInstructions()
                    // The pickup location is force-unwrapped here, so a ride awaiting pickup with
                    // walking instructions must have a pickup.
                    val bookingPickupPoint = viewModel.getPickupLocation()!!
                    if (getMap() != null) {
                        setFabVisible(findViewById<FloatingActionButton>(R.id.fabMyLocation), true)
                        val userLocation = viewModel.getUserLocation()
                        if (userLocation != null) {
                            CameraController.requestRoute(false,
                                userLocation,
                                bookingPickupPoint) { coordinates ->
                                walkingRoutePoints = coordinates.map { LatLng(it.latitude(), it.longitude()) }
                                drawWalkingRouteFromList(coordinates)
                                updateWalkHereMarker(bookingPickupPoint)
                                showWalkHereInfoWindow()
                                fitMapToPoints(walkingRoutePoints!!)
                            }
                        }
                    }
                }
            }
        } else {
            removeWalkingRoute()
            removeWalkHereMarker()
        }
    }

    /**
     * A null model leaves the bar unchanged. When ETA is allowed but empty, the ETA views keep
     * their previous state. A non-empty content description is set on the group and announced for
     * accessibility on each update.
     */
    override fun updateRideInfoBar(model: RideInfoBar?) {
        if (model == null) {
            return
        }

        findViewById<CurbClicableTextView>(R.id.tvShareRideStatus).visibility = if (model.isShareRideStatusVisible()) View.VISIBLE else View.GONE
        findViewById<CurbClicableTextView>(R.id.tvChangeDropoff).visibility = if (model.isChangeDropoffVisible()) View.VISIBLE else View.GONE

        val infoBar = findViewById<Group>(R.id.rideInfoBar)

        infoBar.visibility = if (model.isVisible()) View.VISIBLE else View.GONE
        if (model.isVisible()) {
            if (!model.isEtaVisible()) {
                findViewById<TextView>(R.id.tvEta).visibility = View.GONE
                findViewById<TextView>(R.id.tvEtaValue).visibility = View.GONE
            } else if (!TextUtils.isEmpty(model.getEta())) {
                findViewById<TextView>(R.id.tvEta).visibility = View.VISIBLE
                findViewById<TextView>(R.id.tvEtaValue).visibility = View.VISIBLE
                findViewById<TextView>(R.id.tvEtaValue).text = model.getEta()
            }
            if (model.isProgressVisible()) {
                val progressBar = findViewById<ProgressBar>(R.id.pbInfo)
                // Tints the indeterminate spinner white with MULTIPLY, so its drawable's colours
                // are multiplied by white.
                progressBar.indeterminateDrawable.setColorFilter(
                    Color.WHITE,
                    PorterDuff.Mode.MULTIPLY
                )
                progressBar.visibility = View.VISIBLE
                findViewById<View>(R.id.pbSeparator).visibility = View.VISIBLE
            } else {
                findViewById<ProgressBar>(R.id.pbInfo).visibility = View.GONE
                findViewById<View>(R.id.pbSeparator).visibility = View.GONE
            }
            findViewById<TextView>(R.id.tvInfoTitle).text = model.getTitle()
            findViewById<TextView>(R.id.tvInfoSubtitle).text = model.getSubtitle()
            if (!TextUtils.isEmpty(model.getContentDescription())) {
                infoBar.contentDescription = model.getContentDescription()
                infoBar.sendAccessibilityEvent(AccessibilityEvent.TYPE_ANNOUNCEMENT)
            }
        } else {
            findViewById<TextView>(R.id.tvEta).visibility = View.GONE
            findViewById<TextView>(R.id.tvEtaValue).visibility = View.GONE
            findViewById<ProgressBar>(R.id.pbInfo).visibility = View.GONE
            findViewById<View>(R.id.pbSeparator).visibility = View.GONE
        }
    }

    /**
     * A positive max zoom from the view model wins. Zero or less falls back to initialMaxZoom from
     * onStyleLoaded.
     */
    override fun resetMapZoom() {
        if (getMap() != null) {
            val mapboxMap = getMap()!!
            if (viewModel.getMaxZoom() > 0) {
                mapboxMap.d.l(viewModel.getMaxZoom())
            } else {
                mapboxMap.d.l(initialMaxZoom)
            }
        }
    }

    // -------------------------------------------------------------------------------------------
    // Internal helper methods
    // -------------------------------------------------------------------------------------------

    fun showRouteToDropoff() {
        // Switches the map to the dropoff leg. It clears the driving route, pickup marker,
        // walk-here items and any driver animation, then starts dropoff tracking. A dropoff marker
        // is placed and the camera reframed only when the dropoff point is valid.
        if (viewModel.isRideLoaded() && getMap() != null && getMapStyle() != null) {
            val mapContent = viewModel.mapContent
            removeRoute(mapContent.drivingRoute)
            showWalkHereInfo()
            removeWalkingRoute()
            removeWalkHereMarker()
            cancelMarkerAnimation()
            viewModel.startDropoffTracking()
            val dropoff = viewModel.getDropoffLocation()
            if (dropoff.isValidPoint()) {
                setDropoffMarker(dropoff)
                drawRouteToPickup()
            }
        }
    }

    /**
     * setDropoffMarker below follows the same pattern: it moves the shared marker from mapContent
     * and then shows it.
     */
    fun setPickupMarker(pickup: LatLng?) {
        val mapContent = viewModel.mapContent
        mapContent.pickupMarker.setPosition(pickup)
        showMarker(mapContent.pickupMarker)
    }

    fun setDropoffMarker(dropoff: LatLng?) {
        val mapContent = viewModel.mapContent
        mapContent.dropoffMarker.setPosition(dropoff)
        showMarker(mapContent.dropoffMarker)
    }

    fun removeWalkingRoute() {
        removeRoute(viewModel.mapContent.walkingRoute)
    }

    fun removeWalkHereMarker() {
        removeMarker(viewModel.mapContent.walkHereMarker)
    }

    /**
     * An empty list does nothing. One point moves the camera to it and must not be null. Two or
     * more points fit their bounds with the active-ride top and bottom padding.
     */
    fun fitMapToPoints(points: List<LatLng?>) {
        if (points.size == 1) {
            CameraController.moveCameraTo(getMap(), points[0]!!)
        } else if (points.size > 1) {
            val paddingTop = resources.getDimensionPixelSize(R.dimen.map_bounds_padding_top_active_ride)
            val paddingBottom = resources.getDimensionPixelSize(R.dimen.map_bounds_padding_bottom_active_ride)
            val bounds = LatLngBounds.Builder().includes(points).build()
            CameraController.moveCameraToBounds(getMap(), bounds, paddingTop, paddingBottom)
        }
    }

    private fun updateWalkHereMarker(walkHerePoint: LatLng) {
        val mapContent = viewModel.mapContent
        mapContent.walkHereMarker.setPosition(walkHerePoint)
        showMarker(mapContent.walkHereMarker)
    }

    private fun showWalkHereInfoWindow() {
        showInfoWindow(viewModel.mapContent.walkHereInfoWindow)
    }

    /**
     * Always clears the field, even when the dialog was already gone.
     */
    fun dismissRideStatusDialog() {
        if (rideStatusDialog != null) {
            AlertDialogHelper.dismiss(rideStatusDialog!!.alertDialog)
        }
        rideStatusDialog = null
    }

    fun dismissTaxiFinderDialog() {
        if (taxiFinderDialog != null) {
            taxiFinderDialog!!.dismiss()
            taxiFinderDialog = null
        }
    }

    /**
     * Dismissal is skipped while the activity is finishing, but the reference is cleared either
     * way.
     */
    fun dismissRideStartedDialog() {
        if (!isFinishing) {
            if (rideStartedDialog != null) {
                AlertDialogHelper.dismiss(rideStartedDialog!!.alertDialog)
            }
        }
        rideStartedDialog = null
    }

    /**
     * Setting the field to null makes animateDriverMarker build a new MarkerAnimation for the next
     * position.
     */
    fun cancelMarkerAnimation() {
        if (markerAnimation != null) {
            markerAnimation!!.cancel()
            markerAnimation = null
        }
    }


    /**
     * The call with false counts the hint as seen only if it is on screen, then hides every driver
     * detail view.
     */
    fun hideDriverInfo() {
        setInfoVisibilityForDriver(false)
        findViewById<TextView>(R.id.tvTips).visibility = View.GONE
        findViewById<CircleImageView>(R.id.taxiFinder).visibility = View.GONE
        findViewById<CircleImageView>(R.id.messageDriverView).visibility = View.GONE
        findViewById<CircleImageView>(R.id.driverCallView).visibility = View.GONE
        findViewById<TextView>(R.id.tvCoPay).visibility = View.GONE
        findViewById<TextView>(R.id.tvFare).visibility = View.GONE
        findViewById<TextView>(R.id.tvCabNumber).visibility = View.GONE
        findViewById<TextView>(R.id.tvColorMakeModel).visibility = View.GONE
        findViewById<TextView>(R.id.tvDriverName).visibility = View.GONE
        findViewById<TextView>(R.id.tvFleet).visibility = View.GONE
    }

    /**
     * Hides the info bar views one by one. updateRideInfoBar does not restore the background,
     * title or subtitle visibility.
     */
    fun hideRideInfoViews() {
        findViewById<ImageView>(R.id.infoBarBg).visibility = View.GONE
        findViewById<TextView>(R.id.tvInfoTitle).visibility = View.GONE
        findViewById<TextView>(R.id.tvInfoSubtitle).visibility = View.GONE
        findViewById<CurbClicableTextView>(R.id.tvShareRideStatus).visibility = View.GONE
        findViewById<View>(R.id.pbSeparator).visibility = View.GONE
        findViewById<CurbClicableTextView>(R.id.tvChangeDropoff).visibility = View.GONE
        findViewById<TextView>(R.id.tvEta).visibility = View.GONE
        findViewById<TextView>(R.id.tvEtaValue).visibility = View.GONE
        findViewById<ProgressBar>(R.id.pbInfo).visibility = View.GONE
    }

    /**
     * Draws markers and routes for the loaded ride and does nothing until the ride, map and style
     * all exist. A changed dropoff clears and redraws. A tracked user gets the dropoff leg.
     * Otherwise missing markers are placed, a driving route is requested only when absent, and the
     * camera is reframed when a marker was added.
     */
    fun updateMapMarkers() {
        if (!viewModel.isRideLoaded() || getMap() == null || getMapStyle() == null) {
            return
        }
        // The pickup location is force-unwrapped, so a loaded ride must have a pickup.
        val pickup = viewModel.getPickupLocation()!!
        val dropoff = viewModel.getDropoffLocation()
        if (viewModel.isDropoffChanged()) {
            // Dropoff was changed
            redrawDrivingRoute()
        } else {
            if (viewModel.isUserLocationTracked()) {
                showRouteToDropoff()
            } else {
                var redrawRoute = false
                if (dropoff.isValidPoint()) {
                    if (isMarkerMissing(viewModel.mapContent.dropoffMarker)) {
                        redrawRoute = true
                        setDropoffMarker(dropoff)
                    }
                }
                if (viewModel.isPickupMarkerVisible()) {
                    if (pickup.isValidPoint()) {
                        if (isMarkerMissing(viewModel.mapContent.pickupMarker)) {
                            redrawRoute = true
                            setPickupMarker(pickup)
                        }
                    }
                }

                if (viewModel.isDrivingRouteEnabled()) {
                    if (pickup.isValidPoint() && dropoff.isValidPoint()) {
                        if (isRouteMissing(viewModel.mapContent.drivingRoute.getPoints())) {
                            CameraController.requestRoute(true,
                                pickup,
                                dropoff!!) { coordinates ->
                                drawDrivingRouteFromPoints(coordinates)
                            }
                        }
                    }
                    // Runs whenever driving routes are enabled, even when no route request was
                    // made above.
                    viewModel.updateRoute(null)
                } else {
                    removeRoute(viewModel.mapContent.drivingRoute)
                }
                if (redrawRoute) {
                    drawRouteToPickup()
                }
            }
        }
    }

    /**
     * Clears everything tied to the old route: the driving route, pickup and dropoff markers, the
     * walking route and the driver animation. This lets later updates draw the route for the new
     * dropoff.
     */
    fun redrawDrivingRoute() {
        // User has changed the dropoff in this case
        removeRoute(viewModel.mapContent.drivingRoute)
        showWalkHereInfo()
        removeMarker(viewModel.mapContent.dropoffMarker)
        removeWalkingRoute()
        removeWalkHereMarker()
        viewModel.updateRoute(null)
        cancelMarkerAnimation()
        if (getMap() != null) {
            getMap()!!.c()
        }
    }

    /**
     * Returns the valid pickup marker position and either the valid dropoff marker position, when
     * driving routes are on, or the driver's valid location. The list may hold 0, 1 or 2 points.
     */
    fun getPickupAndDropoffPoints(): List<LatLng> {
        val pickupAndDropoffList = arrayListOf<LatLng>()
        val pickupPoint: LatLng? = viewModel.mapContent?.pickupMarker?.getPosition()
        if (pickupPoint.isValidPoint()) {
            pickupAndDropoffList.add(pickupPoint!!)
        }
        if (viewModel.isDrivingRouteEnabled()) {
            val dropPoint: LatLng? = viewModel.mapContent?.dropoffMarker?.getPosition()
            if (dropPoint.isValidPoint()) {
                pickupAndDropoffList.add(dropPoint!!)
            }
        } else {
            if (viewModel.getDriverLocation().isValidPoint()) {
                pickupAndDropoffList.add(viewModel.getDriverLocation()!!)
            }
        }
        return pickupAndDropoffList
    }

    /**
     * Clears the toolbar menu and info bar before opening the pro tips screen.
     */
    fun showProTipsScreen() {
        viewModel.onProTipsShown()
        hideRideInfoViews()
        val toolbar = findViewById<Toolbar>(R.id.toolbar)
        toolbar.menu.clear()
        startActivity(Intent(this, ProTipsActivity::class.java))
    }

    /**
     * Every call reconfigures the driver marker for the current vehicle type and tracking mode and
     * clears its position. Callers that need a visible marker must set a position again.
     */
    fun resetDriverMarker(): MapMarker? {
        val mapContent = viewModel.mapContent
        var driverMarker: MapMarker? = null
        if (mapContent != null) {
            mapContent.configureDriverMarker(viewModel.getVehicleMarkerType(), viewModel.isLiveTracking())
            mapContent.driverMarker.setPosition(null)
            driverMarker = mapContent.driverMarker
        }
        return driverMarker
    }

    /**
     * Progress stays up until the view model answers, for example through showRideCancelled or
     * showCancelSurvey.
     */
    fun cancelRide() {
        showProgress()
        viewModel.cancelRide()
    }

    /**
     * The bound flag is set later by the connection callback, not here.
     */
    fun bindLocationReportingService() {
        if (!isLocationReportingServiceBound) {
            AppLogger.debug("User GPS Broadcast: Binding to new Intent to broadcast location")
            bindService(Intent(this, LocationReportingService::class.java), locationReportingServiceConnection, Context.BIND_AUTO_CREATE)
        }
    }

    /**
     * Skipped in the background. It stops the countdown and location updates, then tells the view
     * model whether the cancel survey is showing.
     */
    fun notifyCancelSurveyState() {
        if (!isInForeground()) {
            return
        }
        cancelConfirmInTaxiCountdown()
        stopLocationUpdates()
        viewModel.keepTrying(cancelSurveyDialog != null && cancelSurveyDialog!!.isShowing)
    }

    /**
     * The remaining time is not reset here, so onRideStateChanged can still resume from it.
     */
    fun cancelConfirmInTaxiCountdown() {
        if (confirmInTaxiCountdownTimer != null) {
            confirmInTaxiCountdownTimer!!.cancel()
            confirmInTaxiCountdownTimer = null
        }
    }

    /**
     * Also hides the my-location button, because the map is no longer following the user.
     */
    fun stopLocationUpdates() {
        LocationProvider.getInstance().removeObserver(this)
        setFabVisible(findViewById<FloatingActionButton>(R.id.fabMyLocation), false)
    }

    /**
     * Skipped entirely when not in the foreground, including the analytics event. Otherwise it
     * records the ride end, closes an open dropoff search, closes the status dialog and progress,
     * and stops the countdown and location updates.
     */
    fun endRideSession() {
        if (!isInForeground()) {
            return
        }
        Analytics.trackRideEnded(HintPreferences.getTrackingSource(), viewModel.getRideStatusName(), viewModel.getRideId())
        finishActivity(REQUEST_CODE_CHANGE_DROPOFF)
        dismissRideStatusDialog()
        cancelConfirmInTaxiCountdown()
        dismissProgress()
        stopLocationUpdates()
    }

    /**
     * Shown once per activity. It closes the remaining ride dialogs and hides the ride UI, then
     * clears the tip preferences, analytics state and view-model cache. These steps run after
     * getRateExtras, so the extras are read before the cache is cleared.
     */
    fun showRateYourExperience() {
        if (rateScreenShown) return
        rateScreenShown = true
        dismissRideStartedDialog()
        val toolbar = findViewById<Toolbar>(R.id.toolbar)
        toolbar.menu.clear()
        hideDriverInfo()
        dismissTaxiFinderDialog()
        if (dropoffChangeFailedDialog != null) {
            AlertDialogHelper.dismiss(dropoffChangeFailedDialog!!.alertDialog)
            dropoffChangeFailedDialog = null
        }
        hideRideInfoViews()
        val payNowButton = findViewById<Button?>(R.id.payNowButton)
        if (payNowButton != null) payNowButton.visibility = View.GONE
        val intent = Intent(this, RateYourExperienceActivity::class.java)
        intent.putExtras(viewModel.getRateExtras())
        RideTipsPreferences.clear()
        AnalyticsLogger.reset()
        EventPublisher.post(RideRatedEvent(viewModel.getRideId()))
        viewModel.clearCachedData()
        startActivity(intent)
    }

    /**
     * An open drawer is closed first. Otherwise finishAffinity ends this task, because start
     * cleared everything beneath this screen.
     */
    override fun onBackPressed() {
        val drawerLayout = findViewById<DrawerLayout>(R.id.drawerLayout)
        val drawerList = findViewById<ListView>(R.id.drawerList)
        if (drawerLayout.isDrawerOpen(drawerList)) {
            drawerLayout.closeDrawer(drawerList, true)
        } else {
            finishAffinity()
        }
    }

    /**
     * Counts down the confirm-in-taxi delay in one-second ticks. On finish it confirms
     * automatically unless the passenger chose "not in taxi".
     */
    inner class ConfirmInTaxiTimer(countdownMs: Long) :
        CountDownTimer(countdownMs, 1000) {

        override fun onTick(millisUntilFinished: Long) {
            confirmInTaxiTimeRemainingMs = millisUntilFinished
        }

        /**
         * A "not in taxi" answer consumes the flag and skips confirmation.
         */
        override fun onFinish() {
            if (notInTaxiPressed) {
                notInTaxiPressed = false
                return
            }
            confirmInTaxiCountdownTimer = null
            viewModel.confirmInTaxi()
        }
    }
}
