/*
 * Runs the passenger's screen for one ride, from the request through to rating. onCreate
 * subscribes to the view model's LiveData, and each stream goes to its own handler. Ride state
 * goes to handleRideState, which picks dialogs, ad placements and navigation. One-shot events go
 * to handleUIEvent. Slider info goes to updateSliderInfo, which renders the bottom sheet. Vehicle
 * locations go to onVehicleLocation, which queues points for the chained marker animation in
 * animateCabMarker. Activity result launchers turn the user's answers on child screens back into
 * view model calls. Lifecycle callbacks start and stop ride polling, device location updates and a
 * bound location-reporting service, while fields such as alertDialog, rideStartedDialog,
 * isUserNavigated and currentCabPoint carry state between these paths.
 */
package com.drabevia.android.taximagic.view.activity

import android.Manifest
import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.ArgbEvaluator
import android.animation.ObjectAnimator
import android.animation.TypeEvaluator
import android.animation.ValueAnimator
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
import android.graphics.BitmapFactory
import android.graphics.drawable.ColorDrawable
import android.location.Location
import android.net.Uri
import android.os.Bundle
import android.os.Handler
import android.os.IBinder
import android.os.Looper
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.activity.viewModels
import androidx.appcompat.app.ActionBarDrawerToggle
import androidx.appcompat.app.AlertDialog
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import androidx.core.view.GravityCompat
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import androidx.lifecycle.Lifecycle
import com.google.android.gms.maps.model.LatLng
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.snackbar.Snackbar
import com.mapbox.geojson.Point
import com.mapbox.maps.CameraOptions
import com.mapbox.maps.extension.style.layers.addLayer
import com.mapbox.maps.extension.style.layers.generated.symbolLayer
import com.mapbox.maps.extension.style.layers.properties.generated.IconAnchor
import com.mapbox.maps.extension.style.layers.properties.generated.IconRotationAlignment
import com.mapbox.maps.extension.style.sources.addSource
import com.mapbox.maps.extension.style.sources.generated.GeoJsonSource
import com.mapbox.maps.extension.style.sources.generated.geoJsonSource
import com.mapbox.maps.extension.style.sources.getSourceAs
import com.mapbox.maps.plugin.locationcomponent.location
import com.drabevia.android.taximagic.R
import com.drabevia.android.taximagic.view.activity.payment.SingleChoicePaymentMethodActivity
import com.drabevia.android.taximagic.activeride.CallDriver
import com.drabevia.android.taximagic.activeride.ConfirmRebookFare
import com.drabevia.android.taximagic.activeride.ConfirmUpdatedFare
import com.drabevia.android.taximagic.activeride.ActiveRideEvent
import com.drabevia.android.taximagic.activeride.DriverCallback
import com.drabevia.android.taximagic.activeride.DropoffChangeFailed
import com.drabevia.android.taximagic.activeride.DropoffUpdated
import app.booking.ui.ActiveRideMapInfo as MapInfo
import com.drabevia.android.taximagic.activeride.ShareRideStatus
import com.drabevia.android.taximagic.activeride.ShareRideStatusFailed
import com.drabevia.android.taximagic.activeride.ShowAlert
import com.drabevia.android.taximagic.activeride.ShowCancelSurvey
import com.drabevia.android.taximagic.activeride.ShowConfirmation
import com.drabevia.android.taximagic.activeride.ShowNotice
import app.booking.ui.ActiveRideInfo
import com.quarera.ad.AdBehavior
import com.quarera.ad.AdState
import com.drabevia.android.taximagic.ads.AdController
import com.drabevia.android.taximagic.ads.AdPlacement
import com.drabevia.android.taximagic.data.logic.RideTipsStore
import com.drabevia.android.taximagic.data.model.network.CancelSurveyChoice
import com.drabevia.android.taximagic.usecase.impl.CancelSurveyChoiceLoader
import com.drabevia.android.taximagic.databinding.ActivityActiveRideBinding
import com.drabevia.android.taximagic.AppDependencies
import com.drabevia.android.taximagic.location.LocationProvider
import logging.Logger2
import com.drabevia.android.taximagic.common.util.CommonUtils
import com.drabevia.android.taximagic.repository.ChatRepository
import com.drabevia.android.taximagic.service.LocationReportingService
import com.drabevia.android.taximagic.util.DrawerMenuClickListener
import com.drabevia.android.taximagic.util.LocationPermissions
import com.drabevia.android.taximagic.util.MapCameraHelper
import com.drabevia.android.taximagic.util.RoktController
import com.drabevia.android.taximagic.view.dialogs.CancelSurveyDialog
import com.drabevia.android.taximagic.view.dialogs.MessageDialog
import com.drabevia.android.taximagic.view.dialogs.ContinueBookingZoneMessageDialog
import com.drabevia.android.taximagic.view.UserCancelResponseActivity
import com.drabevia.android.taximagic.view.state.ActiveRideViewState
import com.drabevia.android.taximagic.view.state.CabSearchViewState
import com.drabevia.android.taximagic.view.viewmodel.ActiveRideViewModel
import com.squareup.picasso.Picasso
import java.io.Serializable
import java.util.LinkedList

@SuppressLint("NonConstantResourceId")
class ActiveRideActivity : MapBaseActivity<ActivityActiveRideBinding>() {

    /**
     * Shared by every handler below; its LiveData values drive rendering, and the user's choices
     * go back to it as plain method calls.
     */
    val viewModel: ActiveRideViewModel by viewModels()

    /**
     * Holds the one-time flags read here: "ride_tips_shown_ride_id", and the per-user keys
     * "sharedRideStatusInfoShown<id>" and "taxiFinderHintShown<id>", where the user id is appended
     * to the key.
     */
    private val prefs: SharedPreferences = AppDependencies.prefs
    private val picasso: Picasso by lazy { Picasso.get() }

    /**
     * The dependency is cast to RoktController, so the shared instance must be of that class or
     * the first access throws ClassCastException.
     */
    val roktController: RoktController by lazy { AppDependencies.roktController as RoktController }
    val adController: AdController by lazy { AppDependencies.adController }
    private val chatRepository: ChatRepository by lazy { AppDependencies.chatRepository }

    /**
     * Only RESULT_OK submits anything; any other result leaves the ride and the survey dialog as
     * they were.
     */
    private val userCancelResponseActivityLauncher: ActivityResultLauncher<Intent> =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
            if (result.resultCode == Activity.RESULT_OK) {
                // The comment in the reason screen's result data goes to the view model as the
                // text of the local "other" choice, which then cancels the ride.
                showProgress(null)
                viewModel.submitCancelSurveyChoice(
                    CancelSurveyChoice(CancelSurveyChoiceLoader.LAST_CANCEL_CHOICE_ID, result.data?.getStringExtra("extra_comment_message").orEmpty()))
            }
        }

    /**
     * Only a canceled fare entry moves straight on to rating; nothing in this callback reacts to
     * RESULT_OK.
     */
    private var manualFareActivityLauncher: ActivityResultLauncher<Intent> =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
            if (result.resultCode == Activity.RESULT_CANCELED) {
                showRateScreen()
            }
        }

    /**
     * On acceptance a spinner is shown; handleUIEvent hides it on the next event, and several
     * ride-state branches hide it as well.
     */
    private var confirmFareActivityLauncher: ActivityResultLauncher<Intent> =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
            if (result.resultCode == Activity.RESULT_OK) {
                showProgress(null)
                viewModel.acceptUpdatedFare()
            }
        }

    /**
     * Same flow as the updated-fare confirmation, but it confirms the rebook instead of accepting
     * a new fare.
     */
    private var confirmRebookWithFareActivityLauncher: ActivityResultLauncher<Intent> =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
            if (result.resultCode == Activity.RESULT_OK) {
                showProgress(null)
                viewModel.confirmRebook()
            }
        }

    /**
     * isUserNavigated is cleared whatever the result, because the user is back on this screen. The
     * share outcome arrives later as a ShareRideStatus or ShareRideStatusFailed event.
     */
    private var shareRideStatusActivityLauncher: ActivityResultLauncher<Intent> =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
            isUserNavigated = false
            if (result.resultCode == Activity.RESULT_OK) {
                showProgress(null)
                viewModel.shareRideStatus()
            }
        }

    /**
     * The address search result Intent is passed unchanged to the view model, which reads the new
     * dropoff from it.
     */
    private var changeDropoffActivityLauncher: ActivityResultLauncher<Intent> =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
            isUserNavigated = false
            if (result.resultCode == Activity.RESULT_OK) {
                showProgress(null)
                viewModel.changeDropoff(result.data)
            }
        }

    /**
     * A completed rating ends this screen; any other result clears rateScreenLaunched so that
     * showRateScreen may launch the rating screen again.
     */
    private var rateActivityLauncher: ActivityResultLauncher<Intent> =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
            if (result.resultCode == Activity.RESULT_OK) {
                finish()
            } else {
                rateScreenLaunched = false
            }
        }

    /**
     * The slot for the general message dialog. Button handlers null it, and dismissAlertDialog
     * dismisses and nulls it. Not every dialog passes through here: the not-in-taxi,
     * payment-failure and notice dialogs are shown untracked.
     */
    private var alertDialog: MessageDialog? = null

    private lateinit var mDrawerToggle: ActionBarDrawerToggle

    /**
     * The one-time taxi finder hint; it is non-null only while the hint is on screen or until
     * dismissTaxiFinderDialog runs.
     */
    private var taxiFinderDialog: AlertDialog? = null
    /**
     * The "are you in the taxi" prompt. onResume checks whether it is showing so the prompt timer
     * can restart after onPause stopped it.
     */
    private var rideStartedDialog: MessageDialog? = null
    /**
     * While this dialog is showing, the RideStarted branch returns early and neither shows the
     * in-taxi prompt nor restarts its timer.
     */
    private var rapidMeterDialog: MessageDialog? = null
    /**
     * Lets handleRideState run its one-time setup (menu refresh, location updates, map setup) only
     * for the first non-null state.
     */
    private var firstRideStatusReceived = false

    /**
     * Created on the first ShowCancelSurvey event and then reused with the choices it was built
     * with. RebookSuggested discards it.
     */
    private var cancelSurveyDialog: CancelSurveyDialog? = null

    /**
     * True while the user has moved to another screen through the drawer, tips, dropoff or share
     * actions. onRoktLoaded reads it to close the overlay instead of recording a display. onResume
     * resets it.
     */
    private var isUserNavigated = false

    /**
     * Suppresses the in-taxi prompt once the user has said they are not in the taxi. It is cleared
     * by "not cancel", "find ride" or a confirmed in-taxi state.
     */
    private var notInTaxiPressed: Boolean = false

    /** What the ad placement config chose for this ride; null until the first placement answers. */
    private var adBehavior: AdBehavior? = null

    /**
     * True only between onServiceConnected and onServiceDisconnected, or until this activity
     * unbinds.
     */
    private var isLocationReportingServiceBound = false

    /**
     * Set when bindService is called and cleared when the binding is released, whether or not the
     * service has connected yet.
     */
    private var isLocationReportingServiceBindRequested = false

    /**
     * Only tracks the connection state; the binder itself is never used here.
     */
    private val locationReportingServiceConnection = object : ServiceConnection {
        override fun onServiceConnected(className: ComponentName, service: IBinder) {
            isLocationReportingServiceBound = true
        }

        override fun onServiceDisconnected(name: ComponentName) {
            isLocationReportingServiceBound = false
        }
    }

    /**
     * Guards against launching the rating screen twice when RideCompleted and RateRide both reach
     * showRateScreen.
     */
    private var rateScreenLaunched = false

    /**
     * Runs on the main looper, so the delayed click reaches the button on the UI thread; onDestroy
     * removes any pending post.
     */
    private val proTipsHandler = Handler(Looper.getMainLooper())
    private var proTipsCluePosted = false
    /**
     * Clears the posted flag before clicking, so a later updateProTipsButton call may schedule the
     * hint again.
     */
    private val proTipsClueRunnable = Runnable {
        proTipsCluePosted = false
        binding.btnProTips.performClick()
    }

    /** Holds the driver photo target strongly while Picasso loads it. */
    private var driverPhotoTarget: com.squareup.picasso.Target? = null

    /**
     * Vehicle locations waiting to be animated. They pile up while an animation runs, and
     * animateCabMarker drains them all into the next animation.
     */
    private val vehiclePoints = LinkedList<LatLng>()
    /**
     * Makes animateCabMarker return early, so only one marker animation runs at a time. It is
     * cleared when an animation ends or is cancelled.
     */
    private var cabMarkerAnimationInProgress = false
    /**
     * The latest marker animator, kept so completeCabAnimation and removeVehicleMarker can stop
     * it.
     */
    private var cabMarkerAnimator: ValueAnimator? = null
    // current cab position, need to start the next animation from this point to avoid "jumps"
    private var currentCabPoint: Point? = null

    /**
     * Interpolates longitude and latitude linearly and independently. For example, fraction 0.5
     * between (lng 0, lat 0) and (lng 10, lat 20) gives (5, 10).
     */
    private val cabPointEvaluator = TypeEvaluator { fraction: Float, startValue: Point, endValue: Point ->
        return@TypeEvaluator Point.fromLngLat(
            startValue.longitude() + (endValue.longitude() - startValue.longitude()) * fraction,
            startValue.latitude() + (endValue.latitude() - startValue.latitude()) * fraction
        )
    }


    /**
     * This runs when the activity is already on top and receives a new Intent. A "/chat" data path
     * opens the chat, but only when the ride has chat enabled.
     */
    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        if (viewModel.isChatEnabled()) {
            val route = intent.data?.path
            if (route == "/chat") {
                metricsRecorder.onChatOpenedNotification()
                openChat()
            }
        }
    }

    /**
     * Subscribes to the view model's streams before loadRide is called, so every value it
     * publishes is handled. LiveData delivers values only once this activity reaches STARTED.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val route = intent?.data?.path
        // The hand-off happens when a deep link path arrives while the view model's ride id is
        // still 0. A "/chat" path goes through IntentForwardActivity with clear-top and single-top
        // flags, and any other path goes to LauncherActivity. Setup below continues either way.
        if (route != null && viewModel.getRideId() == 0) {
            if (intent?.data?.path == "/chat") {
                val forwardIntent = Intent(this, IntentForwardActivity::class.java)
                    .setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_SINGLE_TOP)
                forwardIntent.data = Uri.Builder().path("/chat").build()
                startActivity(forwardIntent)
            } else {
                startActivity(Intent(this, LauncherActivity::class.java))
            }
        }

        // Pads the root by the system bar insets so the toolbar and the bottom sheet stay clear of
        // the status and navigation bars.
        ViewCompat.setOnApplyWindowInsetsListener(binding.rootContainer) { view, insets ->
            val systemBars = insets.getInsets(WindowInsetsCompat.Type.systemBars())
            view.setPadding(systemBars.left, systemBars.top, systemBars.right, systemBars.bottom)
            insets
        }

        setupToolbar(binding.toolbar, true, false)

        // Any drawer item click marks the user as navigating away, which onRoktLoaded checks.
        val drawerNavigator = DrawerMenuClickListener(this, binding.drawerLayout) { isUserNavigated = true }
        binding.drawerList.adapter = drawerNavigator.listAdapter
        binding.drawerList.onItemClickListener = drawerNavigator

        // The toggle also needs onPostCreate (syncState), onOptionsItemSelected and
        // onConfigurationChanged below to keep the hamburger icon in step with the drawer.
        mDrawerToggle = ActionBarDrawerToggle(this, binding.drawerLayout, R.string.drawer_open, R.string.drawer_close)

        binding.drawerLayout.addDrawerListener(mDrawerToggle)

        viewModel.rideState.observe(this) { handleRideState(it) }

        viewModel.uiEvents.observe(this) { handleUIEvent(it) }

        viewModel.getMapInfo().observe(this) { updateMarkersAndRoutes(it) }

        viewModel.sliderInfo.observe(this) { updateSliderInfo(it) }

        viewModel.vehicleLocation.observe(this) { onVehicleLocation(it) }

        // Device locations reach the view model only while the passenger is in the cab; see
        // onChanged.
        collectFlow(locationManager.locationFlow) { onChanged(it) }

        // A missing "rideId" extra loads ride id 0.
        viewModel.loadRide(this.intent.getIntExtra("rideId", 0))

        // handleRideState calls setupMap again on the first state if the map still does not exist.
        setupMap()

        binding.btnProTips.setOnClickListener { openProTips() }
        binding.ivShareRideStatus.setOnClickListener { onShareRideStatusClicked() }
        // Sends the view model's current pickup instructions as the "instructions" extra.
        binding.tvPickupInstructions.setOnClickListener { startActivity(Intent(this, PickupInstructionsActivity::class.java).putExtra("instructions", viewModel.pickupInstructions)) }
        binding.ivChangeDropoff.setOnClickListener { onChangeDropoffClicked() }
        binding.tvMessageDriver.setOnClickListener {
            // Opens an SMS composer addressed to the driver's phone; a null phone turns into the
            // text "null" in the URI.
            startActivity(Intent(Intent.ACTION_SENDTO, Uri.parse("smsto:" + viewModel.getDriverPhone())))
        }
        // Calls only when a driver phone is known. callDriver may ask for the CALL_PHONE
        // permission first.
        binding.driverCallView.setOnClickListener { viewModel.getDriverPhone()?.let { callDriver(it) } }
        binding.ivChat.setOnClickListener { openChat() }
        // Opens the payment switch screen for this ride with its current payment method id
        // preselected.
        binding.ivSwitchPayment.setOnClickListener { startActivity(SingleChoicePaymentMethodActivity.createSwitchIntent(this, viewModel.rideId, viewModel.activeRide?.paymentMethodId, true)) }
        // The FAB hides itself and recenters; onMapMovedByUser shows it again after the user pans.
        binding.fabMyLocation.setOnClickListener {
            MapBaseActivity.setFabVisible(binding.fabMyLocation, false)
            recenterMap()
        }
        binding.ivEditTips.setOnClickListener { onEditTipsClicked() }
        // Explains the total fare in a plain alert, using text from the config repository.
        binding.btnFareInfo.setOnClickListener { showAlert(getString(R.string.fare_pricing), configRepository.getTotalFareDescription()) }
        // The manual fare screen starts with the view model's fare arguments (passing false).
        // Canceling that screen leads to the rating screen through manualFareActivityLauncher.
        binding.payNowButton.setOnClickListener { manualFareActivityLauncher.launch(Intent(this, FareAmountActivity::class.java).putExtras(viewModel.getFareArgs(false))) }

        // The fixed header is in the activated state whenever the sheet's content is scrolled down
        // by any amount, so its styling can change.
        binding.scrollView.setOnScrollChangeListener { _, _, scrollY, _, _ ->
            binding.fixedHeader.isActivated = scrollY > 0
        }
        // Does nothing until the slider has a title, and waits for layout if the root has not been
        // measured.
        updateSliderHeight()

        val rideId = viewModel.getRideId()
        Logger2.info(TAG, "Ad behavior for the ride id $rideId: $adBehavior")
        // The CURB ad view is set up unless the placement config has chosen another behaviour.
        // showHouseAd applies the same check on every later call.
        if (adBehavior == null || adBehavior == AdBehavior.CURB) {
            // Each ad event is tagged with the current ride id as a string, read from the view
            // model at the time of the event.
            binding.adView.setEventMetadataCallback { mapOf("ride_id" to viewModel.getRideId().toString()) }

            // The first ad slot follows the ride phase: requesting, assigned or in the cab. Any
            // other phase falls back to the requesting slot.
            showHouseAd(
                when {
                    viewModel.isRequestingRide() -> AdPlacement.RequestingRide
                    viewModel.isRideAssigned() -> AdPlacement.AssignedRide
                    viewModel.isPassengerInCab() -> AdPlacement.InRide
                    else -> AdPlacement.RequestingRide
                }
            )
        }

        // Switches the chat icon between its unread and read forms.
        viewModel.unreadMessages.observe(this) { setChatMessagesState(it) }

        // Honours the launch_chat extra set by createIntent, but only when chat is available for
        // the ride.
        if (intent.getBooleanExtra(EXTRA_LAUNCH_CHAT, false) && viewModel.isChatEnabled()) {
            metricsRecorder.onChatOpenedNotification()
            openChat()
        }
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        val inflater = menuInflater
        inflater.inflate(R.menu.ride_menu, menu)
        return true
    }

    /**
     * Teardown order: close the overlay, then the map, then the pending pro tips click, and only
     * then the base class teardown.
     */
    override fun onDestroy() {
        roktController.onDestroy()
        // the map goes before the base clears the binding
        binding.mapView.onDestroy()
        proTipsHandler.removeCallbacks(proTipsClueRunnable)
        super.onDestroy()
        // isLocationReportingServiceBindRequested is set when bindService is called. It guards
        // against unbinding a service that was never bound.
        if (isLocationReportingServiceBindRequested) {
            unbindService(locationReportingServiceConnection)
            isLocationReportingServiceBound = false
            isLocationReportingServiceBindRequested = false
        }
    }

    /**
     * When the drawer toggle consumes the tap, the user counts as navigating and the method
     * returns true without looking at the menu items.
     */
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        val toggled = mDrawerToggle.onOptionsItemSelected(item)
        if (toggled) {
            isUserNavigated = true
        } else {
            return when (item.itemId) {
                R.id.action_cancel -> {
                    // The spinner stays until the view model answers with a UI event or a state
                    // that hides it.
                    showProgress(null)
                    viewModel.requestCancelRide()
                    true
                }
                // Stops ride polling before finishing the ride, and tags the finish with the
                // "canceled_before_assign" reason.
                R.id.action_ride_over -> {
                    viewModel.let {
                        it.stopRideUpdates()
                        it.finishRide("canceled_before_assign")
                    }
                    true
                }
                else -> super.onOptionsItemSelected(item)
            }
        }
        // Reached only when the drawer toggle handled the tap.
        return true
    }

    /**
     * Timers stop and the pro tips button hides while the screen is paused; onResume restarts the
     * in-taxi timer and shows the button again if still relevant.
     */
    override fun onPause() {
        super.onPause()

        // The non-null assertion relies on setupToolbar in onCreate having installed the support
        // action bar.
        supportActionBar!!.setHomeButtonEnabled(false)

        binding.btnProTips.visibility = View.GONE
        viewModel.cancelTimers()
    }

    /**
     * Brings the drawer icon in line with the drawer's restored open or closed state.
     */
    override fun onPostCreate(savedInstanceState: Bundle?) {
        super.onPostCreate(savedInstanceState)
        mDrawerToggle.syncState()
    }

    /**
     * The Cancel and Ride over items follow the view model each time the menu is invalidated,
     * which the state handlers do on most transitions.
     */
    override fun onPrepareOptionsMenu(menu: Menu): Boolean {
        menu.findItem(R.id.action_cancel).isVisible = viewModel.isCancelAvailable()
        menu.findItem(R.id.action_ride_over).isVisible = viewModel.isRideOverAvailable()
        return true
    }

    /**
     * 58 is the request code that callDriver uses, so only that permission request leads to a
     * call. The call happens only when the first result is a grant.
     */
    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        if (requestCode == 58 && grantResults.isNotEmpty() && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            callDriver(viewModel.getDriverPhone()!!)
        }
    }

    override fun onResume() {
        super.onResume()
        // Returning to this screen from any child screen ends the "user navigated away" period.
        isUserNavigated = false

        // Clean notifications from status bar, if any
        (getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager).cancelAll()

        supportActionBar!!.setHomeButtonEnabled(true)

        // The menu is rebuilt because ride state may have changed while the screen was paused.
        invalidateOptionsMenu()

        // onPause stopped the timers, so if the in-taxi prompt is still up, its timer must start
        // again.
        rideStartedDialog?.run {
            if (isShowing()) {
                viewModel.startInTaxiPromptTimer()
            }
        }

        // The pro tips button shows only when tips exist and the latest state asks for the button.
        // A state with no value hides it.
        val tips = RideTipsStore.getProTips()
        if (tips.isNotEmpty() && viewModel.rideState.value?.proTipsBtnVisible == true) {
            binding.btnProTips.visibility = View.VISIBLE
        } else {
            binding.btnProTips.visibility = View.GONE
        }
    }

    /**
     * On return to the foreground, the background location-reporting binding set up in onStop is
     * released. This happens only if the service actually connected.
     */
    override fun onStart() {
        super.onStart()

        if (isLocationReportingServiceBound) {
            unbindService(locationReportingServiceConnection)
            isLocationReportingServiceBound = false
            isLocationReportingServiceBindRequested = false
        }

        // Device location updates restart here; onStop hides the my-location button.
        locationManager.startLocationUpdates()

        // Ride polling runs only while the screen is started; onStop pauses it.
        viewModel.startPolling()
    }

    /**
     * Stops polling and timers whenever the screen leaves the foreground.
     */
    override fun onStop() {
        super.onStop()
        this.stopLocationTracking()
        // A passenger in the cab keeps reporting location in the background through the bound
        // service, when the ride enables it and no binding is live. The request flag is set so
        // that onDestroy unbinds.
        if (viewModel.isPassengerInCab()) {
            if (viewModel.isLocationReportingEnabled() && !isLocationReportingServiceBound) {
                Logger2.info(TAG, "User GPS Broadcast: Binding to new Intent to broadcast location")
                bindService(Intent(this@ActiveRideActivity, LocationReportingService::class.java), locationReportingServiceConnection, Context.BIND_AUTO_CREATE)
                isLocationReportingServiceBindRequested = true
            }
        }
        // onNetworkAvailabilityChanged also starts and stops polling, so polling follows both
        // visibility and connectivity.
        viewModel.stopPolling()
        viewModel.cancelTimers()
    }

    /**
     * Polling resumes when the network returns, even while the screen is stopped, because the
     * callback does not check the lifecycle.
     */
    override fun onNetworkAvailabilityChanged(networkAvailable: Boolean) {
        super.onNetworkAvailabilityChanged(networkAvailable)
        if (networkAvailable) {
            viewModel.startPolling()
        } else {
            viewModel.stopPolling()
        }
    }

    /**
     * Panning the map reveals the my-location FAB, which recenters the map when tapped.
     */
    override fun onMapMovedByUser() {
        MapBaseActivity.setFabVisible(binding.fabMyLocation, true)
    }

    /*
     * Event handling
     */

    private fun handleUIEvent(event: ActiveRideEvent?) {
        // Handles one-shot events from the view model. Each non-null event first closes the
        // tracked alert and any spinner, then shows a dialog or starts a screen for that event
        // type. Event types not listed are ignored.
        Logger2.log("handleUIEvent " + event?.javaClass?.simpleName)
        if (event == null) {
            return
        }
        // Clearing first means a new event always replaces the previous message. A ShowAlert with
        // a null message therefore just closes the old dialog.
        dismissAlertDialog()
        hideProgress()
        when (event) {
            is ShowAlert -> {
                val message = event.message
                if (message != null) {
                    val dialog = MessageDialog(this)
                    dialog.setTitle(event.title)
                    dialog.setMessage(message)
                    // The OK handler only clears the slot; setAutoDismiss closes the dialog.
                    dialog.setPositiveButton(R.string.ok) { alertDialog = null }
                    dialog.setAutoDismiss()
                    dialog.show()
                    alertDialog = dialog
                }
            }
            is DropoffChangeFailed -> {
                Logger2.event("attempt to show ShowDropoffChangeFailedAlert")
                val dialog = MessageDialog(this)
                dialog.setMessageRes(R.string.dropoff_change_failed)
                dialog.setPositiveButton(R.string.ok) { alertDialog = null }
                dialog.setAutoDismiss()
                dialog.show()
                alertDialog = dialog
            }
            is ShowConfirmation -> {
                // Keep trying shows a spinner and keeps rebooking; Dismiss declines the rebook.
                // Both handlers clear the alert slot.
                val message = event.message
                hideProgress()
                alertDialog?.dismiss()
                alertDialog = showConfirmationDialog(
                    message,
                    {
                        showProgress(null)
                        viewModel.keepTryingRebook()
                        alertDialog = null
                    },
                    {
                        viewModel.declineRebook()
                        alertDialog = null
                    }
                )
            }
            is ShowCancelSurvey -> {
                val choices = event.choices
                hideProgress()
                // The survey dialog is built once; each later event only reshows it if it is
                // hidden.
                if (cancelSurveyDialog == null) {
                    cancelSurveyDialog = CancelSurveyDialog(this, choices) { onCancelSurveyChoice(it) }
                }
                if (!cancelSurveyDialog!!.isShowing) {
                    cancelSurveyDialog!!.show()
                }
            }
            is ConfirmUpdatedFare -> {
                Logger2.event("attempt to show updated fare view")
                // differenceDollar is passed as is; confirmFareActivityLauncher accepts the new
                // fare when the user confirms.
                val intent = Intent(this, ConfirmUpdatedFareActivity::class.java)
                intent.putExtra("differenceDollar", event.differenceDollar)
                confirmFareActivityLauncher.launch(intent)
            }
            is CallDriver -> callDriver(event.phoneNumber)
            is ConfirmRebookFare -> {
                // Reuses the updated-fare screen, with the "rebook" flag and the new fare. A
                // confirmation goes to confirmRebook.
                val intent = Intent(this, ConfirmUpdatedFareActivity::class.java)
                intent.putExtra("fare", event.fare)
                intent.putExtra("rebook", true)
                confirmRebookWithFareActivityLauncher.launch(intent)
            }
            is ShareRideStatus -> {
                // Shares the ride link as plain text through a chooser. The chooser starts only if
                // something can handle it.
                val sendIntent = Intent()
                sendIntent.action = Intent.ACTION_SEND
                sendIntent.putExtra(Intent.EXTRA_TEXT, getString(R.string.share_ride_status_sms_text, event.link))
                sendIntent.type = "text/plain"
                val chooser = Intent.createChooser(sendIntent, getString(R.string.share_ride_status))
                if (chooser.resolveActivity(packageManager) != null) {
                    startActivity(chooser)
                }
                // The share metric is recorded even when no share target was found.
                metricsRecorder.onShareRideStatusSent()
            }
            is ShareRideStatusFailed -> {
                val dialog = MessageDialog(this)
                dialog.setTitle(getString(R.string.title_error))
                dialog.setMessage(getString(R.string.share_status_failed))
                dialog.setPositiveButton(R.string.ok) { alertDialog = null }
                dialog.setAutoDismiss()
                dialog.show()
                alertDialog = dialog
            }
            is ShowNotice -> {
                // Announcement fields that are null fall back to defaults: not blocking booking
                // and dismissible. The continue-booking button is hidden and the close callback
                // does nothing.
                ContinueBookingZoneMessageDialog(
                    this,
                    event.announcement.messageHtml ?: "",
                    event.announcement.blocksBooking ?: false,
                    event.announcement.dismissible ?: true,
                    event.announcement.id ?: "",
                    showContinueBookingButton = false
                ) {}.show()
            }
            is DropoffUpdated -> Logger2.event("DropoffUpdated")
            is DriverCallback -> {
                val dialog = MessageDialog(this)
                dialog.setTitle(getString(R.string.driver_callback_title))
                dialog.setMessage(getString(R.string.driver_callback_message, event.phoneNumber))
                // Connect asks the view model for a driver callback to the number shown in the
                // message; Cancel only clears the slot.
                dialog.setPositiveButton(R.string.connect) {
                    alertDialog = null
                    viewModel.requestDriverCallback()
                }
                dialog.setNegativeButtonText(getString(R.string.cancel)) { alertDialog = null }
                dialog.setAutoDismiss()
                dialog.show()
                alertDialog = dialog
            }
            else -> Unit
        }
    }

    /**
     * Renders each ride state. The first state also triggers one-time setup. The in-taxi prompt is
     * closed for any state other than RideStarted, and the pro tips button is refreshed before the
     * branch for the specific state runs.
     */
    private fun handleRideState(state: ActiveRideViewState?) {
        if (state == null) {
            return
        }
        Logger2.debug(TAG, "handleRideState " + state.javaClass.simpleName)
        // The first state comes after loadRide, so the menu, location updates and map are brought
        // up only once a ride is known.
        if (!firstRideStatusReceived) {
            firstRideStatusReceived = true
            invalidateOptionsMenu()
            locationManager.startLocationUpdates()
            if (getMap() == null) {
                setupMap()
            }
        }
        // Leaving the started phase makes the "are you in the taxi" question moot.
        if (state !is ActiveRideViewState.RideStarted) {
            dismissRideStartedDialog()
        }
        // The hint click is scheduled only if this ride id differs from the one stored under
        // "ride_tips_shown_ride_id". For example, a stored 41 and a current ride 42 schedule it.
        if (RideTipsStore.getProTips().isNotEmpty() && state.proTipsBtnVisible) {
            updateProTipsButton(true, prefs.getInt("ride_tips_shown_ride_id", 0) != viewModel.getRideId())
        } else {
            updateProTipsButton(false, false)
        }
        when (state) {
            is ActiveRideViewState.RideAssigned -> {
                // showHouseAd does nothing if this slot is already loaded in the ad view.
                showHouseAd(AdPlacement.AssignedRide)
                // A driver has been assigned, so a pending cancel survey no longer applies.
                if (cancelSurveyDialog?.isShowing == true) {
                    cancelSurveyDialog?.dismiss()
                }
                invalidateOptionsMenu()
                MapBaseActivity.setFabVisible(binding.fabMyLocation, true)
            }
            is ActiveRideViewState.RideMissed -> {
                invalidateOptionsMenu()
                alertDialog?.dismiss()
                // A no-show cannot be dismissed by back or an outside tap. Its OK button leaves
                // the ride, and leaveActiveRide does nothing unless the screen is started.
                val dialog = MessageDialog(this)
                dialog.setTitleRes(R.string.no_show_title)
                dialog.setMessageRes(R.string.no_show_message)
                dialog.setPositiveButton(R.string.ok) {
                    leaveActiveRide()
                    alertDialog = null
                }
                dialog.setCancelable(false)
                dialog.show()
                alertDialog = dialog
            }
            is ActiveRideViewState.RideCanceled -> {
                // The tracked alert is closed before leaving, and the overlay is closed after, so
                // nothing from this ride stays on screen.
                dismissAlertDialog()
                invalidateOptionsMenu()
                leaveActiveRide()
                roktController.onDestroy()
            }
            is ActiveRideViewState.RideCanceledNotInTaxi -> {
                invalidateOptionsMenu()
                hideProgress()
                alertDialog?.dismiss()
                val dialog = MessageDialog(this)
                dialog.setTitleRes(R.string.ride_was_cancelled)
                dialog.setMessageRes(R.string.ride_was_cancelled_extra_message)
                // Find ride starts a new search with a spinner and re-enables the in-taxi prompt;
                // Dismiss declines rebooking.
                dialog.setPositiveButton(R.string.find_ride) {
                    showProgress(null)
                    notInTaxiPressed = false
                    viewModel.findNewRide()
                    alertDialog = null
                }
                dialog.setNegativeButton(R.string.dismiss) {
                    viewModel.declineRebook()
                    alertDialog = null
                }
                dialog.setCancelable(false)
                dialog.setAutoDismiss()
                dialog.show()
                alertDialog = dialog
            }
            is ActiveRideViewState.RideAssigning -> {
                // Back to searching: the request slot ad returns, and the assigned-phase overlay
                // and any alert are closed.
                showHouseAd(AdPlacement.RequestingRide)
                roktController.onDestroy()
                dismissAlertDialog()
                invalidateOptionsMenu()
            }
            is ActiveRideViewState.RideOver -> startActivity(Intent(this, LauncherActivity::class.java))
            is ActiveRideViewState.RebookSuggested -> {
                // Replaces any open alert and discards the survey dialog, so the next
                // ShowCancelSurvey builds a fresh one with the current choices.
                val message = state.message
                alertDialog?.dismiss()
                cancelSurveyDialog?.dismiss()
                cancelSurveyDialog = null
                val dialog = MessageDialog(this)
                dialog.setMessage(message)
                dialog.setPositiveButton(R.string.keep_trying) {
                    showProgress(null)
                    viewModel.confirmRebook()
                    alertDialog = null
                }
                dialog.setNegativeButton(R.string.dismiss) {
                    showProgress(null)
                    viewModel.declineRebook()
                    alertDialog = null
                }
                dialog.setCancelable(false)
                dialog.setAutoDismiss()
                dialog.show()
                alertDialog = dialog
            }
            is ActiveRideViewState.RebookStarted -> {
                // A new search is under way, so the old driver's markers, route, cab animation and
                // taxi finder hint are cleared.
                hideProgress()
                invalidateOptionsMenu()
                dismissTaxiFinderDialog()
                clearAllMarkersAndRoutes()
            }
            is ActiveRideViewState.RebookFailed -> finish()
            is ActiveRideViewState.CabArrived -> {
                // On arrival the marker animation is stopped, and the marker is pinned to the
                // reported arrival location when there is one.
                showHouseAd(AdPlacement.ArrivedScreen)
                dismissAlertDialog()
                invalidateOptionsMenu()
                completeCabAnimation()
                val cabLocation = viewModel.cabArrivedLocation
                if (cabLocation != null) {
                    getVehicleSource()?.geometry(Point.fromLngLat(cabLocation.longitude, cabLocation.latitude))
                }
                recenterMap()
            }
            is ActiveRideViewState.DuplicateRideError -> {
                // Closing the duplicate-ride alert ends this screen.
                showAlert(null, getString(R.string.duplicate_ride_error)) { finish() }
            }
            is ActiveRideViewState.RideStarted -> {
                // The Pay now button follows the state's own flag before the rapid meter check, so
                // it applies in both branches.
                setPayNowVisible(state.showPayNow)
                // A rapid meter state shows only the rapid meter dialog and skips all the in-taxi
                // handling below.
                if (state.rapidMeter) {
                    showRapidMeterDialog()
                } else {
                    val userConfirmedInTaxi = state.userConfirmedInTaxi
                    Logger2.info(TAG, "rideStarted")
                    showHouseAd(AdPlacement.InRide)
                    dismissAlertDialog()
                    invalidateOptionsMenu()
                    // Once the user has confirmed, the prompt closes, Pay now follows the view
                    // model, and with a map the camera switches to the in-cab view.
                    if (userConfirmedInTaxi) {
                        rideStartedDialog?.dismiss()
                        notInTaxiPressed = false
                        setPayNowVisible(viewModel.isPayNowVisible())
                        viewModel.fetchCabNumber()
                        if (getMap() != null) {
                            MapBaseActivity.setFabVisible(binding.fabMyLocation, true)
                            viewModel.onPassengerInCab()
                            recenterMap()
                        }
                    } else {
                        // Same service binding as in onStop, started here so reporting begins as
                        // soon as the ride starts.
                        if (viewModel.isLocationReportingEnabled() && !isLocationReportingServiceBound) {
                            Logger2.info(TAG, "User GPS Broadcast: Binding to new Intent to broadcast location")
                            bindService(Intent(this, LocationReportingService::class.java), locationReportingServiceConnection, Context.BIND_AUTO_CREATE)
                            isLocationReportingServiceBindRequested = true
                        }
                        // The device location puck and the FAB are turned off while the user's
                        // presence in the cab is still unconfirmed.
                        if (getMap() != null && LocationPermissions.hasLocationPermission(this)) {
                            MapBaseActivity.setFabVisible(binding.fabMyLocation, false)
                            val locationComponent = binding.mapView.location
                            if (locationComponent.enabled) {
                                locationComponent.enabled = false
                            }
                        }
                        // The prompt applies only when a prompt time above 0 is configured and the
                        // user has not pressed "not in taxi". Otherwise the passenger is treated
                        // as in the cab right away.
                        if (viewModel.inTaxiPromptTime() > 0L && !notInTaxiPressed) {
                            if (lifecycle.currentState.isAtLeast(Lifecycle.State.STARTED)) {
                                // A showing rapid meter dialog takes precedence, so the whole
                                // handler returns here without starting the prompt timer.
                                if (rapidMeterDialog?.isShowing() == true) {
                                    return
                                }
                                // The prompt is created only if it is not already showing. "Got
                                // it" clears the field; "Not in taxi" opens the cancel question.
                                if (rideStartedDialog?.isShowing() != true) {
                                    val dialog = MessageDialog(this)
                                    dialog.setMessageRes(R.string.state_taxi_in_car)
                                    dialog.setPositiveButton(R.string.got_it) { rideStartedDialog = null }
                                    dialog.setNegativeButton(R.string.not_in_taxi) { onNotInTaxiClicked() }
                                    dialog.setCancelable(false)
                                    dialog.setAutoDismiss()
                                    rideStartedDialog = dialog
                                    dialog.show()
                                }
                                // The timer restarts on every RideStarted state that reaches this
                                // point, even when the prompt was already showing.
                                viewModel.startInTaxiPromptTimer()
                            }
                        } else {
                            // No prompt is needed, so any leftover prompt is closed and the view
                            // model marks the passenger as in the cab.
                            dismissRideStartedDialog()
                            viewModel.onPassengerInCab()
                        }
                    }
                }
            }
            is ActiveRideViewState.RideCompleted -> {
                // At completion the overlay closes and Pay now hides, whatever happens next.
                roktController.onDestroy()
                setPayNowVisible(false)
                Logger2.info(
                    TAG,
                    "RideCompleted rapidMeter = ${state.rapidMeter}, paymentFailedError = ${state.paymentFailedErrorMessage}, paymentInProgress = ${state.paymentInProgress}, manualFareRequired = ${state.manualFareRequired}"
                )
                // Rapid meter takes precedence again. Otherwise tracking, timers and any dialogs
                // stop, and one follow-up is chosen in order: a payment failure, then payment in
                // progress, then a manual fare, then rating.
                if (state.rapidMeter) {
                    showRapidMeterDialog()
                } else {
                    invalidateOptionsMenu()
                    metricsRecorder.onEhailCompleted(viewModel.getRideId(), bookingRepository.paymentMethod?.type, viewModel.bookingType())
                    dismissAlertDialog()
                    viewModel.cancelTimers()
                    hideProgress()
                    stopLocationTracking()
                    val paymentFailedErrorMessage = state.paymentFailedErrorMessage
                    if (paymentFailedErrorMessage != null) {
                        // A failure with an empty message uses the generic bounce text; any other
                        // text is shown as sent.
                        val message = if (paymentFailedErrorMessage.isEmpty()) getString(R.string.bounce_payment_failure) else paymentFailedErrorMessage
                        val dialog = MessageDialog(this)
                        dialog.setTitleRes(R.string.action_required)
                        dialog.setMessage(message)
                        // This dialog is not stored in alertDialog, so only its OK button, which
                        // goes to rating, closes it.
                        dialog.setPositiveButton(R.string.ok) { showRateScreen() }
                        dialog.setCancelable(false)
                        dialog.show()
                    } else if (state.paymentInProgress) {
                        // The spinner stays up until a later state or event hides it.
                        showProgress(getString(R.string.processing_trip_payment))
                    } else if (state.manualFareRequired) {
                        // Canceling the fare screen leads to rating through
                        // manualFareActivityLauncher.
                        val intent = Intent(this, FareAmountActivity::class.java).putExtras(viewModel.getFareArgs(false))
                        manualFareActivityLauncher.launch(intent)
                    } else {
                        showRateScreen()
                    }
                }
            }
            is ActiveRideViewState.RateRide -> showRateScreen()
            is ActiveRideViewState.ShowRoktOverlay -> {
                val location = state.location
                val vehicleNumber = state.vehicleNumber
                // The overlay is requested only when the ad placement config chose ROKT. It also
                // needs every existing dialog hidden and the screen resumed.
                if (adBehavior == AdBehavior.ROKT) {
                    // listOfNotNull drops dialogs that were never created or have been cleared.
                    // none { it } checks that no remaining dialog is showing, so a dialog object
                    // that is not showing does not block the overlay.
                    val dialogStates = listOfNotNull(
                        cancelSurveyDialog?.isShowing,
                        taxiFinderDialog?.isShowing,
                        rapidMeterDialog?.isShowing(),
                        rideStartedDialog?.isShowing()
                    )
                    if (dialogStates.none { it } && lifecycle.currentState.isAtLeast(Lifecycle.State.RESUMED)) {
                        Logger2.info(TAG, "show rokt")
                        // Drawer state is captured when the request is made; both callbacks use
                        // this snapshot, not the drawer state at load time.
                        val isDrawerOpen = binding.drawerLayout.isDrawerOpen(GravityCompat.START)
                        // The placement name depends on the production flag of the endpoint
                        // settings. On load, onRoktLoaded decides whether to keep the overlay; the
                        // last callback resizes the slider unless the drawer was open.
                        roktController.executeAd(
                            location,
                            viewModel.getRideId(),
                            vehicleNumber,
                            if (AppDependencies.endpointSettings.isProductionEnvironment) "RoktEhail" else "RoktStagingEhail",
                            null,
                            { onRoktLoaded(isDrawerOpen) },
                            null,
                            { if (!isDrawerOpen) updateSliderHeight() }
                        )
                    }
                }
            }
        }
    }

    /**
     * A null location removes the marker and resets the animation state. A location equal to the
     * last queued point is dropped, but once the queue has been drained the same location queues
     * again.
     */
    private fun onVehicleLocation(location: LatLng?) {
        if (location == null) {
            removeVehicleMarker()
        } else if (vehiclePoints.isEmpty() || vehiclePoints.last != location) {
            // animateCabMarker returns at once if an animation is running, so the point waits in
            // the queue until that animation finishes.
            vehiclePoints.add(location)
            animateCabMarker()
        }
    }

    /**
     * Each choice is reported to metrics by its text before it is handled.
     */
    private fun onCancelSurveyChoice(choice: CancelSurveyChoice) {
        metricsRecorder.onSurveyChoice(choice.text)
        val id = choice.id
        // Choice id -1 opens a screen for a free-text reason. A null id or any other id is
        // submitted directly; for example, id 3 goes straight to submitCancelSurveyChoice.
        if (id == null || id != -1) {
            showProgress(null)
            viewModel.submitCancelSurveyChoice(choice)
        } else {
            userCancelResponseActivityLauncher.launch(Intent(this, UserCancelResponseActivity::class.java))
        }
    }

    /**
     * The display counts only if the user is still on this screen with the drawer closed;
     * otherwise the overlay is closed again.
     */
    private fun onRoktLoaded(isDrawerOpen: Boolean) {
        Logger2.info(TAG, "onLoad")
        if (!isUserNavigated && !isDrawerOpen) {
            metricsRecorder.onRoktUnitDisplayed()
        } else {
            roktController.onDestroy()
        }
    }

    /**
     * Stops the prompt timer and asks whether to cancel. This dialog is untracked, and "not
     * cancel" lets the prompt appear again on the next RideStarted.
     */
    private fun onNotInTaxiClicked() {
        notInTaxiPressed = true
        metricsRecorder.onRideStartedNotInTaxi()
        viewModel.cancelTimers()
        val dialog = MessageDialog(this)
        dialog.setTitleRes(R.string.not_in_taxi_message)
        dialog.setMessageRes(R.string.not_in_taxi_extra_message)
        dialog.setPositiveButton(R.string.cancel_taxi) {
            showProgress(null)
            viewModel.requestCancelRide()
        }
        // Clearing the flag lets the RideStarted branch show the in-taxi prompt again.
        dialog.setNegativeButton(R.string.not_cancel) { notInTaxiPressed = false }
        dialog.setCancelable(false)
        dialog.show()
    }

    /**
     * The tip screen is marked as an e-hail ride for this ride id. The fade-in replaces the
     * default transition.
     */
    private fun onEditTipsClicked() {
        isUserNavigated = true
        metricsRecorder.onTipSelectionRide(true)
        val intent = Intent(this, SlidingBounceTipActivity::class.java)
        intent.putExtra("rideId", viewModel.getRideId())
        intent.putExtra("isEhailRide", true)
        startActivity(intent)
        overridePendingTransition(R.anim.activity_fade_in, 0)
    }

    /**
     * Opens address search with the view model's dropoff arguments; the chosen address comes back
     * through changeDropoffActivityLauncher.
     */
    private fun onChangeDropoffClicked() {
        metricsRecorder.onDropoffChangeAttempt()
        isUserNavigated = true
        val intent = Intent(this, AddressSearchActivity::class.java)
        intent.putExtras(viewModel.getChangeDropoffArgs())
        changeDropoffActivityLauncher.launch(intent)
    }

    /**
     * The first share for each user id goes through the info screen, and the flag is written right
     * away. Later shares call the view model directly.
     */
    private fun onShareRideStatusClicked() {
        isUserNavigated = true
        if (prefs.getBoolean("sharedRideStatusInfoShown" + AppDependencies.userDataRepository.id, false)) {
            showProgress(null)
            viewModel.shareRideStatus()
        } else {
            shareRideStatusActivityLauncher.launch(Intent(this, ShareRideStatusInfoActivity::class.java))
            overridePendingTransition(R.anim.activity_fade_in, 0)
            val userId = AppDependencies.userDataRepository.id
            // The flag is saved before the info screen returns, so backing out of it still counts
            // as having seen it.
            prefs.edit().putBoolean("sharedRideStatusInfoShown$userId", true).apply()
        }
    }

    /**
     * Runs when an animation ends. It moves the stored position to the segment end and starts the
     * next animation from any points that queued meanwhile.
     */
    private fun onCabAnimationFinished(animateTo: LatLng) {
        cabMarkerAnimationInProgress = false
        currentCabPoint = Point.fromLngLat(animateTo.longitude, animateTo.latitude)
        animateCabMarker()
    }

    /**
     * Renders the bottom sheet from one snapshot. It resets the search progress bars and then
     * applies each section in turn: title and search state, ETA, addresses, driver, tips, fare,
     * share and payment. Finally it recenters the map.
     */
    private fun updateSliderInfo(sliderInfo: ActiveRideInfo?) {
        val binding = binding
        Logger2.verbose(TAG, "updateSliderInfo: $sliderInfo")
        if (sliderInfo == null) {
            return
        }
        // The four bars show only when the sheet is visible and a search state exists.
        val showSearchProgress = sliderInfo.isInfoVisible && sliderInfo.searchProgressState != null
        listOf(binding.searchProgress1, binding.searchProgress2, binding.searchProgress3, binding.searchProgress4).forEach { view ->
            val tag = view.tag
            // A bar's tag holds its running pulse animator. Cancelling it resets the colour
            // through the listener in animateSearchProgress.
            if (tag is Animator) {
                tag.cancel()
            }
            view.setBackgroundColor(ContextCompat.getColor(this, R.color.address_divider_color))
            view.visibility = if (showSearchProgress) View.VISIBLE else View.GONE
        }
        binding.ivSearching.visibility = if (showSearchProgress) View.VISIBLE else View.GONE
        // A hidden sheet stops here, after the bars are already reset and hidden.
        if (!sliderInfo.isInfoVisible) {
            binding.infoSlider.visibility = View.GONE
            return
        }
        binding.tvInfoTitle.text = sliderInfo.titleText
        var subtitle: CharSequence? = sliderInfo.subtitleText
        val searchState = sliderInfo.searchProgressState
        if (searchState != null) {
            // Text sent with the search state wins over its string resource.
            subtitle = if (!searchState.text.isNullOrEmpty()) searchState.text else getString(searchState.textResId)
            binding.ivSearching.visibility = View.VISIBLE
            binding.ivSearching.setImageResource(searchState.iconResId)
            // Each later state fills the earlier bars and pulses the next. For example,
            // StillLookingState fills bars 1 and 2, pulses bar 3, and leaves bar 4 grey.
            when (searchState) {
                is CabSearchViewState.ReassigningRequestState -> animateSearchProgress(binding.searchProgress1)
                is CabSearchViewState.SendingRideRequestState -> animateSearchProgress(binding.searchProgress1)
                is CabSearchViewState.SearchingForNearbyDriversState -> {
                    binding.searchProgress1.setBackgroundColor(ContextCompat.getColor(this, R.color.brand_color))
                    animateSearchProgress(binding.searchProgress2)
                }
                is CabSearchViewState.StillLookingState -> {
                    listOf(binding.searchProgress1, binding.searchProgress2).forEach {
                        it.setBackgroundColor(ContextCompat.getColor(this, R.color.brand_color))
                    }
                    animateSearchProgress(binding.searchProgress3)
                }
                is CabSearchViewState.LimitedAvailabilityState -> {
                    listOf(binding.searchProgress1, binding.searchProgress2, binding.searchProgress3).forEach {
                        it.setBackgroundColor(ContextCompat.getColor(this, R.color.brand_color))
                    }
                    animateSearchProgress(binding.searchProgress4)
                }
            }
        }
        // When no search state exists, the subtitle is the snapshot's own subtitle text.
        binding.tvInfoSubtitle.text = subtitle
        binding.tvPickupInstructions.visibility = if (sliderInfo.pickupInstructionsVisible) View.VISIBLE else View.GONE
        // The ETA group shows only with non-empty text, and its background gets a spoken
        // description of that time.
        if (!sliderInfo.etaText.isNullOrEmpty()) {
            binding.etaGroup.visibility = View.VISIBLE
            binding.tvEta.text = sliderInfo.etaText
            binding.tvEtaBg.contentDescription = getString(R.string.eta_content_descr, sliderInfo.etaText)
        } else {
            binding.etaGroup.visibility = View.GONE
        }
        // The address block hides when both addresses are empty. Otherwise the snapshot's flag
        // decides.
        if (viewModel.getPickupAddress().isNullOrEmpty() && viewModel.getDropoffAddress().isNullOrEmpty()) {
            binding.addressContainer.visibility = View.GONE
        } else if (sliderInfo.isAddressInfoVisible) {
            binding.addressContainer.visibility = View.VISIBLE
            binding.tvPickupAddress.text = viewModel.getPickupAddress()
            binding.tvPickupAddress.contentDescription = getString(R.string.pickup_content_descr, viewModel.getPickupAddress())
            binding.tvDropoffText.text = viewModel.getDropoffAddress()
            binding.tvDropoffText.contentDescription = getString(R.string.dropoff_content_descr, viewModel.getDropoffAddress())
        } else {
            binding.addressContainer.visibility = View.GONE
        }
        binding.ivChangeDropoff.visibility = if (sliderInfo.isChangeDropoffVisible) View.VISIBLE else View.GONE
        // The driver block covers photo, name, cab number, car, contact buttons and the taxi
        // finder.
        if (sliderInfo.isCabInfoVisible) {
            binding.driverInfoContainer.visibility = View.VISIBLE
            binding.ivDriverPhoto.visibility = View.VISIBLE
            val driverPhotoUrl = sliderInfo.driverPhotoUrl
            Logger2.info(TAG, "showDriverPhoto: $driverPhotoUrl")
            if (!driverPhotoUrl.isNullOrEmpty()) {
                // The photo view was made visible just above, so only a change of URL in the tag
                // triggers a new load.
                if (binding.ivDriverPhoto.visibility != View.VISIBLE || binding.ivDriverPhoto.tag != driverPhotoUrl) {
                    picasso.load(driverPhotoUrl).into(object : com.squareup.picasso.Target {
                        override fun onBitmapLoaded(bitmap: android.graphics.Bitmap, from: Picasso.LoadedFrom) {
                            // The URL is stored in the tag only after a successful load; a failure
                            // stores STUB_TAG, so the same URL is retried on the next update.
                            binding.ivDriverPhoto.tag = driverPhotoUrl
                            binding.ivDriverPhoto.setImageBitmap(bitmap)
                        }

                        override fun onBitmapFailed(e: Exception, errorDrawable: android.graphics.drawable.Drawable?) {
                            binding.ivDriverPhoto.setImageResource(R.drawable.ic_driver_photo_stub)
                            binding.ivDriverPhoto.tag = STUB_TAG
                        }

                        override fun onPrepareLoad(placeHolderDrawable: android.graphics.drawable.Drawable?) {}
                    }.also { driverPhotoTarget = it })
                }
            } else {
                // With no photo URL the stub image shows, and the tag marks the view as holding
                // the stub.
                binding.ivDriverPhoto.setImageResource(R.drawable.ic_driver_photo_stub)
                binding.ivDriverPhoto.tag = STUB_TAG
            }
            val driverName = sliderInfo.driverName
            if (TextUtils.isEmpty(driverName)) {
                binding.tvDriverName.visibility = View.GONE
            } else {
                binding.tvDriverName.visibility = View.VISIBLE
                binding.tvDriverName.text = driverName
                binding.tvDriverName.contentDescription = getString(R.string.driver_content_descr, driverName)
            }
            val cabNumber = sliderInfo.cabNumber
            if (TextUtils.isEmpty(cabNumber)) {
                binding.tvCabNumber.visibility = View.GONE
            } else {
                binding.tvCabNumber.visibility = View.VISIBLE
                binding.tvCabNumber.text = cabNumber
                // With the taxi finder on, the plate's spoken description says the cab has
                // arrived.
                binding.tvCabNumber.contentDescription = if (sliderInfo.isTaxiFinderVisible) getString(R.string.license_plate_arrived_content_descr, cabNumber) else cabNumber
            }
            val carDescription = sliderInfo.colorMakeModel
            if (TextUtils.isEmpty(carDescription)) {
                binding.tvColorMakeModel.visibility = View.GONE
            } else {
                binding.tvColorMakeModel.visibility = View.VISIBLE
                binding.tvColorMakeModel.text = carDescription
                binding.tvColorMakeModel.contentDescription = getString(R.string.car_content_descr, carDescription)
            }
            // Chat replaces the call and message buttons. Without chat, the unread marker resets
            // and each button follows its own flag.
            if (sliderInfo.isChatVisible) {
                binding.ivChat.visibility = View.VISIBLE
                binding.driverCallView.visibility = View.GONE
                binding.tvMessageDriver.visibility = View.GONE
            } else {
                binding.ivChat.visibility = View.GONE
                setChatMessagesState(false)
                binding.driverCallView.visibility = if (sliderInfo.isCallDriverVisible) View.VISIBLE else View.GONE
                binding.tvMessageDriver.visibility = if (sliderInfo.isMessageDriverVisible) View.VISIBLE else View.GONE
            }
            // The taxi finder turns the plate into a brand-coloured link to BeaconActivity,
            // passing the view model's cab number.
            if (sliderInfo.isTaxiFinderVisible) {
                binding.tvCabNumber.setTextColor(ContextCompat.getColor(this, R.color.brand_color))
                binding.tvCabNumber.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_taxi_finder, 0)
                binding.tvCabNumber.setOnClickListener { metricsRecorder.onTaxiFinderOpened(); startActivity(Intent(this, BeaconActivity::class.java).putExtra("cab_number", viewModel.cabNumber)) }
                // The hint appears once per user id, and only if no hint dialog exists. The flag
                // is saved before the dialog shows.
                if (!prefs.getBoolean("taxiFinderHintShown" + AppDependencies.userDataRepository.id, false) && taxiFinderDialog == null) {
                    val userId = AppDependencies.userDataRepository.id
                    prefs.edit().putBoolean("taxiFinderHintShown$userId", true).apply()
                    val builder = AlertDialog.Builder(this, R.style.CustomCurbDialog)
                    val view = LayoutInflater.from(this).inflate(R.layout.taxi_finder_dialog, null)
                    view.findViewById<View>(R.id.tvGotIt).setOnClickListener { taxiFinderDialog?.dismiss() }
                    builder.setView(view)
                    val dialog = builder.create()
                    dialog.show()
                    // A transparent window lets the hint's own layout background show.
                    dialog.window!!.setBackgroundDrawable(ColorDrawable(0))
                    taxiFinderDialog = dialog
                }
            } else {
                binding.tvCabNumber.setTextColor(ContextCompat.getColor(this, R.color.coam_text_dark_gray))
                binding.tvCabNumber.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0)
                binding.tvCabNumber.setOnClickListener(null)
                // Without the taxi finder the plate reverts to plain text and any open hint
                // closes.
                dismissTaxiFinderDialog()
            }
        } else {
            binding.driverInfoContainer.visibility = View.GONE
        }
        // Tips show with their label, divider and edit button, and the edit button depends on
        // isTipsEditable. Empty tips hide all four.
        if (!sliderInfo.tipsText.isNullOrEmpty()) {
            binding.tvTips.text = sliderInfo.tipsText
            binding.tvTips.visibility = View.VISIBLE
            binding.divider1.visibility = View.VISIBLE
            binding.tvTipsLbl.visibility = View.VISIBLE
            binding.ivEditTips.visibility = if (sliderInfo.isTipsEditable) View.VISIBLE else View.GONE
            val description = getString(R.string.tip_content_descr, sliderInfo.tipsText)
            binding.tvTipsLbl.contentDescription = description
            binding.tvTips.contentDescription = description
        } else {
            binding.divider1.visibility = View.GONE
            binding.tvTipsLbl.visibility = View.GONE
            binding.tvTips.visibility = View.GONE
            binding.ivEditTips.visibility = View.GONE
        }
        // A co-pay takes the fare row's place with a co-pay label and no fare info button; the
        // upfront fare shows only when no co-pay text exists.
        if (!sliderInfo.copayText.isNullOrEmpty()) {
            binding.tvCoPay.text = sliderInfo.copayText
            binding.tvCoPay.visibility = View.VISIBLE
            binding.tvFare.visibility = View.GONE
            binding.divider2.visibility = View.VISIBLE
            binding.tvFareLbl.text = getString(R.string.co_pay)
            binding.tvFareLbl.visibility = View.VISIBLE
            binding.btnFareInfo.visibility = View.GONE
            val description = getString(R.string.copay_content_descr, sliderInfo.copayText)
            binding.tvFareLbl.contentDescription = description
            binding.tvCoPay.contentDescription = description
        } else if (!sliderInfo.fareText.isNullOrEmpty()) {
            binding.tvFare.text = sliderInfo.fareText
            binding.tvFare.visibility = View.VISIBLE
            binding.divider2.visibility = View.VISIBLE
            binding.tvCoPay.visibility = View.GONE
            binding.tvFareLbl.text = getString(R.string.upfront_fare)
            binding.btnFareInfo.visibility = View.VISIBLE
            binding.tvFareLbl.visibility = View.VISIBLE
            val description = getString(R.string.upfront_fare_content_descr, sliderInfo.fareText)
            binding.tvFareLbl.contentDescription = description
            binding.tvFare.contentDescription = description
        } else {
            binding.btnFareInfo.visibility = View.GONE
            binding.tvCoPay.visibility = View.GONE
            binding.tvFare.visibility = View.GONE
            binding.divider2.visibility = View.GONE
            binding.tvFareLbl.visibility = View.GONE
        }
        // The share icon and its group follow one flag.
        binding.shareStatusGroup.visibility = if (sliderInfo.isShareRideStatusVisible) View.VISIBLE else View.GONE
        if (!sliderInfo.payment.isNullOrEmpty()) {
            val description = getString(R.string.payment_content_descr, sliderInfo.payment)
            binding.tvPaymentLbl.contentDescription = description
            binding.tvPayment.contentDescription = description
            binding.tvPaymentLbl.visibility = View.VISIBLE
            binding.tvPayment.visibility = View.VISIBLE
            binding.tvPayment.text = sliderInfo.payment
            // The switch button shows only when the payment text exists and the ride allows a
            // change of method.
            binding.ivSwitchPayment.visibility = if (sliderInfo.isPaymentMethodChangeAllowed) View.VISIBLE else View.GONE
        } else {
            binding.tvPayment.visibility = View.GONE
            binding.tvPaymentLbl.visibility = View.GONE
            binding.ivSwitchPayment.visibility = View.GONE
        }
        // The first render with the sheet hidden goes through updateSliderHeight, which slides the
        // sheet in.
        if (binding.infoSlider.visibility != View.VISIBLE) {
            updateSliderHeight()
        }
        // Every slider update recenters, as long as cab tracking is on.
        recenterMap()
    }

    /*
     * Map markers management
     */

    fun animateSearchProgress(progressStep: ImageView) {
        // Pulses one progress bar between the brand colour and the divider colour.
        val animator = ObjectAnimator.ofInt(
            progressStep, "backgroundColor",
            ContextCompat.getColor(this@ActiveRideActivity, R.color.brand_color),
            ContextCompat.getColor(this@ActiveRideActivity, R.color.address_divider_color)
        )
        // Each half cycle takes 700 ms, repeating forever in reverse, so one full pulse takes 1400
        // ms.
        animator.duration = 700L
        animator.setEvaluator(ArgbEvaluator())
        animator.repeatCount = ValueAnimator.INFINITE
        animator.repeatMode = ValueAnimator.REVERSE
        // An infinite animation ends only through cancel. The cancel handler restores the grey
        // colour and clears the tag, so the next slider update finds no animator.
        animator.addListener(object : AnimatorListenerAdapter() {
            override fun onAnimationEnd(animation: Animator) {
                progressStep.tag = null
            }

            override fun onAnimationCancel(animation: Animator) {
                progressStep.setBackgroundColor(ContextCompat.getColor(this@ActiveRideActivity, R.color.address_divider_color))
                progressStep.tag = null
            }
        })
        // The tag is how updateSliderInfo finds and cancels this animator later.
        progressStep.tag = animator
        animator.start()
    }

    /**
     * Stops the marker where it is, keeps that spot as the next start point, and clears the
     * in-progress flag so the next call may animate.
     */
    fun completeCabAnimation() {
        // complete animation if it is started
        cabMarkerAnimationInProgress = false
        cabMarkerAnimator?.run {
            if (isStarted) {
                // animatedValue must be read before cancel(). The listeners are removed first, so
                // the cancel does not run onCabAnimationFinished with that animation's end point.
                currentCabPoint = animatedValue as Point
                removeAllListeners()
                cancel()
            }
        }
    }

    /**
     * Only hides the my-location FAB; device location updates are not stopped here.
     */
    fun stopLocationTracking() {
        // stop location updates, hide "my location" button
        MapBaseActivity.setFabVisible(binding.fabMyLocation, false)
    }

    /**
     * Animates the vehicle marker through every queued point. The first point is placed without
     * animation and the camera is fitted first. Later calls run one animation from the current
     * point through the queue, and each end starts the next batch. The call returns early without
     * a map style, with cab tracking off, during a running animation or with an empty queue.
     */
    fun animateCabMarker() {
        if (getMapStyle() == null || !viewModel.isCabTrackingEnabled() || cabMarkerAnimationInProgress || vehiclePoints.isEmpty()) return

        // copy all recent coordinates, then clear the list
        val cabPositions = ArrayList<LatLng>()
        // The queue is emptied so points that arrive during this animation wait for the next one.
        cabPositions.addAll(vehiclePoints)
        vehiclePoints.clear()

        // add the vehicle symbol layer if required
        if (getVehicleSource() == null) {
            // The source, image and layer are created once and share fixed ids.
            // removeVehicleMarker removes all three, and the next call recreates them.
            getMapStyle()?.addSource(
                geoJsonSource("vehicle-marker-source")
            )
            getMapStyle()?.addImage(
                "vehicle-marker-image",
                BitmapFactory.decodeResource(
                    resources,
                    viewModel.vehicleMarkerIcon
                )
            )
            getMapStyle()?.addLayer(
                symbolLayer(
                    "vehicle-marker-layer",
                    "vehicle-marker-source"){
                    iconImage("vehicle-marker-image")
                    iconSize(1.5)
                    iconAllowOverlap(true)
                    // The bottom-anchored icon, at 1.5 times its size and rotating with the map,
                    // may overlap other symbols.
                    iconAnchor(IconAnchor.BOTTOM)
                    iconRotationAlignment(IconRotationAlignment.MAP)
                }
            )
        }
        // The camera frames the newest point, plus the pickup marker when the view model wants it
        // included.
        val endPoint = cabPositions.last()
        val markerPoints = mutableListOf(endPoint)
        if (viewModel.shouldIncludePickupInCabView()) {
            // monitoring status of the ride
            val currentLocation = pickupMarker.position
            if (currentLocation != null) {
                markerPoints.add(currentLocation)
            }
        }

        // set initial location
        if (currentCabPoint == null && cabPositions.size == 1) {
            // The first point with no earlier position is placed directly. Once the camera fit
            // finishes, its callback calls this method again to drain any points that arrived
            // meanwhile.
            currentCabPoint = Point.fromLngLat(endPoint.longitude, endPoint.latitude)
            // update source location
            getVehicleSource()
                ?.geometry(currentCabPoint!!)
            // In the background the marker is placed but the camera is left alone, and no callback
            // follows.
            if (lifecycle.currentState.isAtLeast(Lifecycle.State.STARTED)) {
                fitMapToPoints(markerPoints, 0L) {
                    animateCabMarker()
                }
            }
            // Only a single queued point with no known position returns here. With two or more
            // points the animation starts from the first of them.
            return
        }

        var animationDuration = 1500L
        // Known position: the animation starts from it so the marker does not jump.
        currentCabPoint?.let {
            // First we need to add current coordinates to the cab positions
            cabPositions.add(
                0,
                LatLng(
                    it.latitude(),
                    it.longitude()
                )
            )
            // These are the bounds the camera would show if centred on its current centre.
            val cameraVisibleProjection = getMap()!!.coordinateBoundsForCamera(
                CameraOptions.Builder()
                    .center(
                        getMap()!!.cameraState.center
                    )
                    .build()
            )
            // A visible endpoint stretches the camera duration to 1800 ms (1500 × 1.2); an
            // endpoint outside the bounds shortens it to 1250 ms (1500 / 1.2).
            animationDuration = if (cameraVisibleProjection.contains(Point.fromLngLat(endPoint.longitude, endPoint.latitude), false)) (animationDuration * 1.2).toLong() else (animationDuration /1.2).toLong()
        }
        // don't move the marker while the map is in the background, just update the position
        if (!lifecycle.currentState.isAtLeast(Lifecycle.State.STARTED)) {
            // In the background the camera moves at once; the marker animator itself still runs
            // for 1500 ms.
            animationDuration = 0
        }
        // The end point is captured here, so the finish handler stores the last point of this
        // batch even if more points have queued.
        val updatePositionListener = { onCabAnimationFinished(endPoint) }
        ValueAnimator().apply {
            // With several values, the animator splits its fraction evenly between the segments.
            // Three points give two segments, covering 0 to 0.5 and 0.5 to 1.
            setObjectValues(
                *cabPositions.map {
                    Point.fromLngLat(it.longitude, it.latitude)
                }.toTypedArray()
            )
            // The evaluator interpolates each segment linearly in longitude and latitude.
            setEvaluator(cabPointEvaluator)
            // Each frame moves the GeoJSON source, which moves the marker.
            addUpdateListener { animation ->
                getVehicleSource()?.geometry(animation.animatedValue as Point)
            }
            addListener(object : AnimatorListenerAdapter() {
                override fun onAnimationStart(animation: Animator) {
                    // The camera starts fitting when the marker starts moving, with the duration
                    // computed above.
                    fitMapToPoints(markerPoints, animationDuration, null)
                }

                override fun onAnimationEnd(animation: Animator) {
                    // Ending, either naturally or by cancel with listeners kept, chains into the
                    // next queued batch.
                    updatePositionListener()
                }
            })
            // The marker always moves for 1500 ms; animationDuration drives only the camera.
            duration = 1500
            // start from 10% of the path
            setCurrentFraction(0.1f)
            // With three points, a starting fraction of 0.1 places the marker 20% of the way along
            // the first segment.
            cabMarkerAnimationInProgress = true
            start()
            // Stored after start, so completeCabAnimation or removeVehicleMarker can stop this
            // animator.
            cabMarkerAnimator = this
        }
    }

    /*
     * Map / slider container management
     */

    fun updateMapPadding() {
        // put map into the properly sized container (as slider may have expanded)
        val sliderHeight = BottomSheetBehavior.from(binding.infoSlider).peekHeight

        // Reserves the sheet's peek height at the bottom of the map and lifts the FAB by the same
        // amount.
        applyMapMargins(
            binding.mapView,
            0,
            sliderHeight
        )

        val fabVisibleLayoutParams = binding.fabMyLocation.layoutParams as ViewGroup.MarginLayoutParams
        fabVisibleLayoutParams.setMargins(
            0,
            0,
            0,
            sliderHeight
        )
        binding.fabMyLocation.layoutParams = fabVisibleLayoutParams

        // re-center map (if visible) to maintain the bounds when the slider changes its height
        recenterMap()
    }

    /**
     * Draws the pickup, dropoff and route from a map snapshot. It does nothing until both the map
     * and its style exist, and a null snapshot clears everything. The camera moves only when
     * markers changed or recentering is forced.
     */
    fun updateMarkersAndRoutes(mapInfo: MapInfo?) {
        if (getMap() == null || getMapStyle() == null) {
            return
        }
        if (mapInfo == null) {
            // clear all the markers
            clearAllMarkersAndRoutes()
            return
        }

        // showRouteAndMarkers reports whether anything on the map changed. That result, together
        // with forceRecenter, decides whether the camera moves.
        val mapUpdated = showRouteAndMarkers(
            mapInfo.pickupMarkerLatLng,
            mapInfo.dropoffMarkerLatLng,
            mapInfo.routePoints
        )

        // draw routes if required
        if (mapInfo.routePoints != null) {
            // A new route resets the view model's route animation.
            viewModel.resetRouteAnimation()
        }

        // recenter map if some markers were added/updated/removed
        if (mapUpdated || mapInfo.forceRecenter) {
            Logger2.debug(TAG, "updateMarkersAndRoutes: mapUpdated = $mapUpdated, forceRecenter = ${mapInfo.forceRecenter}, mapInfo = $mapInfo")
            recenterMap()
        }
    }

    /*
     * General UI rendering
     */

    fun updateProTipsButton(showPrompt: Boolean, showClue: Boolean) {
        // Shows or hides the pro tips button and may schedule a one-time click on it as a hint.
        val btnProTips = binding.btnProTips
        // The button shows only when asked and the screen is at least started.
        if (showPrompt && lifecycle.currentState.isAtLeast(Lifecycle.State.STARTED)) {
            btnProTips.visibility = View.VISIBLE
            if (showClue) {
                if (RideTipsStore.isRideTipsDisplayEnabled(prefs)) {
                    // The hint click needs both showClue and the display setting from prefs. While
                    // one is pending, no second one is scheduled.
                    if (!proTipsCluePosted) {
                        proTipsCluePosted = true
                        // After 10000 ms the button is clicked, which opens the pro tips screen.
                        proTipsHandler.postDelayed(proTipsClueRunnable, 10000L)
                    }
                }
            }
        } else {
            btnProTips.visibility = View.GONE
        }
    }

    /**
     * Sets the sheet's peek height from the header, any ad and the driver block, but never less
     * than a third of the root. It then either updates the map padding or slides the hidden sheet
     * in.
     */
    fun updateSliderHeight() {
        // Nothing is sized until the sheet has a title, so an empty first render leaves the sheet
        // alone.
        if (binding.tvInfoTitle.text.isNullOrEmpty()) {
            return
        }
        // A height of zero means the root container has not been measured. The method retries once
        // layout has finished; laid out at zero height, there is nothing to size.
        if (binding.rootContainer.height == 0) {
            // wait for the layout pass
            if (binding.rootContainer.run {
                isLaidOut && !isLayoutRequested
            }) {
                return
            } else {
                binding.rootContainer.addOnLayoutChangeListener(object : View.OnLayoutChangeListener {
                    override fun onLayoutChange(
                        v: View, left: Int, top: Int, right: Int, bottom: Int,
                        oldLeft: Int, oldTop: Int, oldRight: Int, oldBottom: Int,
                    ) {
                        v.removeOnLayoutChangeListener(this)
                        updateSliderHeight()
                    }
                })
            }
            return
        }
        Logger2.verbose(TAG, "updateSliderHeight")
        val behavior = BottomSheetBehavior.from(binding.infoSlider)
        // Example: a 200 px peek dimension plus a 100 px header gives 300; a visible ad of 40 +
        // 250 px makes it 590; a 180 px driver block makes 770. A 1800 px root sets the floor at
        // 600, so 770 is used.
        var peekHeight = resources.getDimensionPixelSize(R.dimen.ride_info_peek_height) + binding.fixedHeader.height
        if (binding.adContainer.visibility == View.VISIBLE) {
            peekHeight += binding.tvSponsored.height + binding.adContainer.height
        }
        behavior.peekHeight = Math.max(
            if (viewModel.isDriverInfoVisible()) {
                // driver container is visible
                peekHeight + binding.driverInfoContainer.height
            } else {
                peekHeight
            },
            binding.rootContainer.height / 3
        )
        // A visible sheet only needs new map padding. A hidden one starts one peek height below
        // and slides up over 400 ms, and the padding updates when it arrives.
        if (binding.infoSlider.visibility == View.VISIBLE) {
            // update map margins
            updateMapPadding()
        } else {
            // slide up to make visible
            binding.infoSlider.run {
                translationY = BottomSheetBehavior.from(binding.infoSlider).peekHeight.toFloat()
                visibility = View.VISIBLE
                animate()
                    .translationY(0f)
                    .setDuration(400)
                    .setListener(object : AnimatorListenerAdapter() {
                        override fun onAnimationEnd(animation: Animator) {
                            updateMapPadding()
                        }
                    })
            }
        }
    }

    /**
     * Opens the dialer for the given number once CALL_PHONE is granted. Otherwise it asks for that
     * permission, first with a rationale snackbar when the platform asks for one; a grant returns
     * through onRequestPermissionsResult.
     */
    fun callDriver(ridePhone: String) {
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.CALL_PHONE) == PackageManager.PERMISSION_GRANTED) {
            // ACTION_DIAL fills in the dialer without placing the call.
            val intent = Intent(Intent.ACTION_DIAL)
            intent.data = Uri.parse("tel:$ridePhone")
            startActivity(intent)
        } else {
            val permissions = arrayOf(Manifest.permission.CALL_PHONE)
            if (ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.CALL_PHONE)) {
                val drawerLayout = binding.drawerLayout
                Snackbar.make(
                    drawerLayout,
                    drawerLayout.resources.getText(R.string.permission_call_phone_rationale),
                    Snackbar.LENGTH_INDEFINITE
                )
                    .setAction(R.string.ok) { ActivityCompat.requestPermissions(this, permissions, 58) }
                    .show()
            } else {
                // The code 58 ties the result back to onRequestPermissionsResult, which dials the
                // driver's current number on a grant.
                ActivityCompat.requestPermissions(this, permissions, 58)
            }
        }
    }

    /**
     * Removes the route and the pickup and dropoff markers, resets the route animation and stops
     * the cab animation. The vehicle marker layer stays on the map.
     */
    fun clearAllMarkersAndRoutes() {
        Logger2.debug(TAG, "clearAllMarkersAndRoutes")
        clearRoute()
        removeMarker(
            pickupMarker
        )
        removeMarker(
            dropoffMarker
        )
        viewModel.resetRouteAnimation()

        // stop car animation (if any)
        completeCabAnimation()
    }

    /**
     * Both dismisses the tracked alert and empties the slot, so a later dialog does not dismiss a
     * stale one.
     */
    fun dismissAlertDialog() {
        alertDialog?.dismiss()
        alertDialog = null
    }

    /**
     * Dismissing is skipped while finishing, but the reference is always cleared.
     */
    fun dismissRideStartedDialog() {
        if (!isFinishing) rideStartedDialog?.dismiss()
        rideStartedDialog = null
    }

    /**
     * Null while there is no style or the vehicle source has not been added yet; animateCabMarker
     * checks this to decide whether to create the layer.
     */
    fun getVehicleSource(): GeoJsonSource? = getMapStyle()
        ?.getSourceAs<GeoJsonSource>("vehicle-marker-source")

    fun dismissTaxiFinderDialog() {
        taxiFinderDialog?.dismiss()
        taxiFinderDialog = null
    }

    /**
     * Leaves the ride only while the screen is started. It stops timers, tracking and the vehicle
     * marker, then tells the view model whether the cancel survey is on screen.
     */
    fun leaveActiveRide() {
        if (!lifecycle.currentState.isAtLeast(Lifecycle.State.STARTED)) {
            // don't try to navigate if activity was paused / stopped
            return
        }
        viewModel.cancelTimers()
        stopLocationTracking()
        removeVehicleMarker()
        viewModel.onRideCanceled(
            cancelSurveyDialog?.isShowing ?: false
        )
    }

    /**
     * An open drawer closes first. Otherwise back goes to the default handling and then closes
     * this whole task's activities.
     */
    override fun onBackPressed() {
        if (binding.drawerLayout.isDrawerOpen(binding.drawerList)) {
            binding.drawerLayout.closeDrawer(
                binding.drawerList,
                true
            )
        } else {
            super.onBackPressed()
            finishAffinity()
        }
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        mDrawerToggle.onConfigurationChanged(newConfig)
    }

    /**
     * Unread messages are cleared before the chat opens, with the view model's ride id, driver
     * name and photo.
     */
    fun openChat() {
        chatRepository.clearUnreadMessage()

        ChatActivity.start(this, viewModel.getRideId(), viewModel.chatDriverName, viewModel.chatDriverPhotoUrl)
    }

    /**
     * Shows the rapid meter question once, and only while started. It replaces the in-taxi prompt.
     */
    fun showRapidMeterDialog() {
        if (!lifecycle.currentState.isAtLeast(Lifecycle.State.STARTED) || rapidMeterDialog?.isShowing() == true) {
            return
        }
        dismissRideStartedDialog()
        rapidMeterDialog = MessageDialog(this).run {
            setMessage(getString(R.string.rapid_meter_error))
            // Cancel ride shows a spinner and requests cancellation; Dismiss only clears the
            // field. Neither button sets up anything that closes the dialog itself.
            setPositiveButton(R.string.cancel_ride) {
                rapidMeterDialog = null
                showProgress(null)
                viewModel.requestCancelRide()
            }
            setNegativeButton(R.string.dismiss) {
                rapidMeterDialog = null
            }
            setCancelable(false)
            this
        }
        rapidMeterDialog?.show()
    }

    /**
     * Device locations reach the view model only while the passenger is in the cab; a null
     * location is only logged.
     */
    fun onChanged(newLocation: Location?) {
        newLocation?.let {
            viewModel.run {
                if (isPassengerInCab()) {
                    onLocationChanged(it)
                }
            }
        } ?: run {
            Logger2.verbose(TAG, "Device's location can not be captured!")
        }
    }

    /**
     * Frames the camera for the current phase. In the cab it shows the dropoff and the device's
     * last valid location. Otherwise it shows the pickup, plus either the dropoff and route or the
     * cab's current point. It does nothing with cab tracking off or no map.
     */
    fun recenterMap() {
        if (!viewModel.isCabTrackingEnabled()) {
            return
        }
        getMap()?.run {
            if (viewModel.isPassengerInCab()) {
                val mapData = mutableListOf<LatLng?>(viewModel.dropoffLatLng)
                // An invalid or missing last location leaves only the dropoff, which
                // fitMapToPoints then centres on.
                val location = LocationProvider.getLastLocation()
                if (CommonUtils.isValidLocation(location)) {
                    mapData.add(LatLng(location!!.latitude, location.longitude))
                }
                fitMapToPoints(mapData, null, null)
                return
            }
            val mapData = mutableListOf<LatLng?>(
                pickupMarker.position
            )
            // With the route visible, all route points join the pickup and dropoff so the whole
            // route fits on screen.
            if (viewModel.isRouteVisible()) {
                mapData.add(
                    dropoffMarker.position
                )

                viewModel.getMapInfo().value?.run {
                    routePoints?.let(mapData::addAll)
                }
            } else {
                // Without a route, the cab's animated position joins the pickup so both stay in
                // view.
                currentCabPoint?.run {
                    if (CommonUtils.isValidCoordinate(latitude(), longitude())) {
                        mapData.add(LatLng(latitude(), longitude()))
                    }
                }
            }
            fitMapToPoints(mapData, null, null)
        }
    }

    /**
     * Moves the camera to show the valid points in the list, leaving room above the sheet. It
     * waits for the map view to be laid out first.
     */
    fun fitMapToPoints(points: List<LatLng?>, delay: Long?, callback: (() -> Unit)?) {
        // A zero height means the map view is unmeasured. The listener retries once after the next
        // layout; a view laid out at zero height runs the callback at once without moving the
        // camera.
        if (binding.mapView.height == 0) {
            if (binding.mapView.run {
                isLaidOut && !isLayoutRequested
            }) {
                callback?.invoke()
                return
            } else {
                binding.mapView.addOnLayoutChangeListener(object : View.OnLayoutChangeListener {
                    override fun onLayoutChange(
                        v: View, left: Int, top: Int, right: Int, bottom: Int,
                        oldLeft: Int, oldTop: Int, oldRight: Int, oldBottom: Int,
                    ) {
                        v.removeOnLayoutChangeListener(this)
                        fitMapToPoints(points, delay, callback)
                    }
                })
            }
        } else {
            // Invalid or null points are dropped. With none left, the camera does not move and the
            // callback is never called.
            val filteredPoints = ArrayList<LatLng>()
            points.forEach { point ->
                if (CommonUtils.isValidLatLng(point)) {
                    filteredPoints.add(point!!)
                }
            }
            val slider = binding.infoSlider
            val sliderHeight = BottomSheetBehavior.from(slider).peekHeight
            // Bottom padding is the sheet's peek height plus a fixed margin, so points do not sit
            // under the sheet.
            val bottomPadding = sliderHeight + resources.getDimensionPixelSize(R.dimen.map_bounds_padding_bottom)
            // A single point centres the camera without using delay; two or more points fit bounds
            // over delay.
            if (filteredPoints.size == 1) {
                MapCameraHelper.moveCamera(mapView, filteredPoints[0].latitude, filteredPoints[0].longitude, true, bottom = bottomPadding, onAnimationFinished = callback)
            } else if (filteredPoints.size > 1) {
                MapCameraHelper.fitCameraToPoints(
                    getMap(),
                    bottom = bottomPadding,
                    points = filteredPoints.toTypedArray(),
                    animationDuration = delay,
                    onAnimationFinished = callback
                )
            }
        }
    }

    /**
     * Clears the queue, stops the animation and forgets the position, then removes the layer,
     * source and image when the source exists.
     */
    fun removeVehicleMarker() {
        // The queue is cleared before the cancel, so the onAnimationEnd chain into
        // animateCabMarker finds nothing to animate and returns.
        vehiclePoints.clear()
        cabMarkerAnimator?.cancel()
        cabMarkerAnimationInProgress = false
        // Set after the cancel, which overwrote it with the last end point through
        // onCabAnimationFinished; the next location starts fresh.
        currentCabPoint = null

        if (getVehicleSource() != null) {
            getMapStyle()?.run {
                removeStyleLayer("vehicle-marker-layer")
                removeStyleSource("vehicle-marker-source")
                removeStyleImage("vehicle-marker-image")
            }
        }
    }

    /**
     * Switches the chat icon and its spoken description between the unread and read forms.
     */
    fun setChatMessagesState(hasUnread: Boolean) {
        Logger2.info(TAG, "setChatMessagesState, hasUnread: $hasUnread")
        if (hasUnread) {
            binding.ivChat.contentDescription = getString(R.string.cont_desc_message_driver_unread)
            binding.ivChat.setImageResource(R.drawable.ic_chat_unread)
        } else {
            binding.ivChat.contentDescription = getString(R.string.cont_desc_message_driver)
            binding.ivChat.setImageResource(R.drawable.ic_chat)
        }
    }

    /**
     * Starts the map centred on the pickup at zoom 18.0. Once the map is ready, it draws the
     * current map snapshot.
     */
    fun setupMap() {
        // await till binding.mapView is setup properly and update the state to fit all markers in view
        initMap(
                binding.mapView,
                true,
                viewModel.pickupLatLng,
                18.0
        ) {
            updateMarkersAndRoutes(viewModel.getMapInfo().value)
        }
    }

    /**
     * Loads an ad for the given slot unless the placement config chose a behaviour other than
     * CURB, or this slot is already in the ad view.
     */
    fun showHouseAd(slot: AdPlacement) {
        val rideId = viewModel.getRideId()
        Logger2.info(TAG, "showHouseAd ${slot.placementId} for id $rideId: $adBehavior, adView.tag = ${binding.adView.tag}")
        // The ad view's tag holds the loaded placement id, so repeating a state does not start a
        // second load for the same slot.
        if ((adBehavior == null || adBehavior == AdBehavior.CURB) && binding.adView.tag != slot.placementId) {
            Logger2.info(TAG, "Attempt to show ${slot.placementId} ad")
            try {
                // The tag is set before collecting. An error state or an exception clears it, so
                // the same slot may be requested again.
                binding.adView.tag = slot.placementId
                collectFlow(binding.adView.flowAdContent(slot.placementId, slot.aspectRatio)) { adState ->
                    when (adState) {
                        is AdState.ReadyState -> {
                            binding.adContainer.visibility = View.VISIBLE
                            binding.tvSponsored.text = adState.sponsoredBy
                            binding.tvSponsored.visibility = if (adState.sponsoredBy.isNullOrEmpty()) View.GONE else View.VISIBLE
                        }
                        // The placement config says which ad this ride gets; only CURB keeps the ad view.
                        is AdState.BehaviorState -> {
                            // Once a behaviour other than CURB arrives, this ad is hidden and
                            // every later showHouseAd call does nothing.
                            adBehavior = adState.behavior
                            if (adState.behavior != AdBehavior.CURB) {
                                binding.adContainer.visibility = View.GONE
                                binding.tvSponsored.visibility = View.GONE
                            }
                        }
                        is AdState.ErrorState -> {
                            binding.adView.tag = null
                            binding.adContainer.visibility = View.GONE
                            binding.tvSponsored.visibility = View.GONE
                        }
                        else -> Unit
                    }
                }
            } catch (error: Exception) {
                // A failure while setting up the flow hides the ad the same way an error state
                // does.
                binding.adView.tag = null
                binding.adContainer.visibility = View.GONE
                binding.tvSponsored.visibility = View.GONE
                Logger2.error(TAG, "Failed to show ${slot.placementId} ad", error)
            }
        }
    }

    /** Asks [message] with Keep trying / Dismiss; the dialog closes on either button. */
    private fun showConfirmationDialog(message: String?, onConfirm: () -> Unit, onDecline: () -> Unit): MessageDialog {
        val dialog = MessageDialog(this)
        dialog.setLinkifiedMessage(message)
        dialog.setPositiveButton(R.string.keep_trying, onConfirm)
        dialog.setNegativeButton(R.string.dismiss, onDecline)
        dialog.setCancelable(false)
        dialog.setAutoDismiss()
        dialog.show()
        return dialog
    }

    /**
     * Only toggles the button; handleRideState and showRateScreen decide when it shows.
     */
    fun setPayNowVisible(show: Boolean) {
        binding.payNowButton.visibility = if (show) View.VISIBLE else View.GONE
    }

    fun openProTips() {
        viewModel.onProTipsOpened()
        // The toolbar menu is cleared before leaving; onResume invalidates the menu, so it is
        // rebuilt on return.
        binding.toolbar.menu.clear()
        startActivity(Intent(this@ActiveRideActivity, ProTipsActivity::class.java))
    }

    /**
     * Closes the overlay, hides everything tied to the ride and launches the rating screen once. A
     * second call returns early until a non-OK rating result clears the guard.
     */
    fun showRateScreen() {
        // The overlay closes on every call, even when the guard below returns early.
        roktController.onDestroy()
        if (rateScreenLaunched) {
            return
        }
        rateScreenLaunched = true

        dismissRideStartedDialog()
        binding.toolbar.menu.clear()
        binding.infoSlider.visibility = View.GONE

        dismissTaxiFinderDialog()

        dismissAlertDialog()
        binding.payNowButton.visibility = View.GONE

        // The rating screen gets the view model's rating extras when there are any, otherwise an
        // Intent with no extras.
        rateActivityLauncher.launch(
            Intent(this, RateYourExperienceActivity::class.java).run {
                viewModel.getRateArgs()?.run {
                    putExtras(this)
                }
                this
            }
        )
    }

    companion object {
        private const val TAG = "ActiveRideActivity"

        /**
         * A tag value no photo URL can equal, so a later real URL always triggers a load.
         */
        private const val STUB_TAG = "stub"

        /**
         * Extra read in onCreate; set by createIntent.
         */
        private const val EXTRA_LAUNCH_CHAT = "launch_chat"

        /** Opens the ride; with [launchChat] the chat opens too when the ride has one. */
        fun createIntent(context: Context, rideId: Int, launchChat: Boolean): Intent =
            Intent(context, ActiveRideActivity::class.java)
                .putExtra("rideId", rideId)
                .putExtra(EXTRA_LAUNCH_CHAT, launchChat)
    }
}

// The names this screen calls its base, binding and view model members by.
private fun ActiveRideActivity.showProgress(message: String?) = showProgressDialog(message)
private fun ActiveRideActivity.hideProgress() = dismissProgressDialog()
private fun ActiveRideActivity.getMap() = mapboxMap
private fun ActiveRideActivity.getMapStyle() = mapStyle
private val ActivityActiveRideBinding.drawerLayout get() = drawer
/**
 * Every roktController.onDestroy() call in this screen closes the controller.
 */
private fun RoktController.onDestroy() = close()
private fun ActiveRideViewModel.getRideId() = rideId
private fun ActiveRideViewModel.cancelTimers() = stopTimers()
private fun ActiveRideViewModel.getPickupAddress() = pickupAddress
private fun ActiveRideViewModel.getDropoffAddress() = dropoffAddress
private fun ActiveRideViewModel.getDriverPhone() = driverPhone
private fun ActiveRideViewModel.getMapInfo() = mapInfo
private fun ActiveRideViewModel.isChatEnabled() = isChatAvailable()
/**
 * startPolling and stopPolling map to the view model's ride update calls, the same ones the ride
 * over menu item stops directly.
 */
private fun ActiveRideViewModel.startPolling() = startRideUpdates()
private fun ActiveRideViewModel.stopPolling() = stopRideUpdates()
