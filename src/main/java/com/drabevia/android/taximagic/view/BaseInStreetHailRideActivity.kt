/*
 * Shows a street-hail ride in progress: its pairing state, the driver and vehicle, the tip and the
 * dropoff address. onCreate registers on the event bus, binds PubnubService, reads the ride id and
 * pairing code from the intent and asks rideService to load the ride. The @Subscribe handlers then
 * keep activeRide up to date and pass status changes to handleRideStatus and view updates to
 * refreshRideViews. handleRideStatus compares each status with prevStatusCode, so a status's side
 * effects run only when the code changes. A completed ride opens the rate screen, and this
 * activity finishes when that screen returns.
 */
package com.drabevia.android.taximagic.view

import android.content.ComponentName
import android.content.Intent
import android.content.ServiceConnection
import android.graphics.drawable.BitmapDrawable
import android.os.Bundle
import android.os.Handler
import android.os.IBinder
import android.os.Looper
import android.text.TextUtils
import android.view.View
import android.widget.ListView
import android.widget.ProgressBar
import android.widget.TextView

import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.widget.Toolbar
import androidx.constraintlayout.widget.Group
import androidx.core.content.ContextCompat
import androidx.core.view.isVisible
import androidx.drawerlayout.widget.DrawerLayout

import com.drabevia.android.taximagic.AppDependencies
import com.drabevia.android.taximagic.R
import com.drabevia.android.taximagic.data.model.ActiveRide
import com.drabevia.android.taximagic.data.model.RideStatus
import com.drabevia.android.taximagic.data.model.rideStatusCode
import com.drabevia.android.taximagic.data.model.RideSummary
import com.drabevia.android.taximagic.data.model.Tips
import com.drabevia.android.taximagic.data.model.network.error.isCorporateBookingRestrictionError
import com.drabevia.android.taximagic.data.model.util.RideStatusCode
import com.drabevia.android.taximagic.rc.model.CurbLocation
import com.drabevia.android.taximagic.service.PubnubService

import cf.AppLogger
import de.hdodenhof.circleimageview.CircleImageView
import com.drabevia.android.taximagic.rc.state.AppState
import d9.HeadersProvider
import f9.CurrentRideRepository
import f9.LocationTracker
import g8.BookButtonListener
import h9.AllRidesClickListener
import l8.RideErrorOkListener
import l9.CancelRideRequest
import l9.CancelRideWithMessageRequest
import m9.Analytics
import com.drabevia.android.taximagic.util.AnalyticsLogger
import m9.NavigationDrawerHelper
import m9.RideEventBus
import n9.CancelRideCallback
import n9.CancelRideWithMessageCallback
import com.drabevia.android.taximagic.view.fragments.main.DrawerToggle
import p8.ActiveRideChangedEvent
import p8.ActiveRideEvent
import p8.PairRideEvent
import p8.RideStatusEvent
import p8.RideVehicleEvent
import p8.SetDropoffLocationEvent
import p8.TipEvent
import q8.PassengerPreferences
import q8.TipsFactory
import t8.RatingStartedEvent
import dialogs.AlertDialogHelper
import dialogs.AlertDialogHelper.DialogBuilder
import com.squareup.otto.Subscribe

open class BaseInStreetHailRideActivity : TaxiMagicBaseFragmentActivity() {
    /**
     * Resolved on first use. It is read for the payment method, where a corporate method turns off
     * quiet cancellation. It is also cleared when a ride completes or the ride state is reset.
     */
    val currentRideRepository: CurrentRideRepository by lazy {
        AppDependencies.currentRideRepository()
    }

    /**
     * Stays null until an ActiveRideEvent or ActiveRideChangedEvent arrives. Most handlers skip
     * their work, or skip only the UI changes, while it is null.
     */
    var activeRide: ActiveRide? = null
        private set
    /**
     * Taken from the "rideId" intent extra; it is 0 when the extra is missing.
     */
    var rideId = 0
        private set
    /**
     * The last status code handled by handleRideStatus. It is compared by identity, so a repeated
     * event with the same code does not run its side effects again.
     */
    private var prevStatusCode: RideStatusCode? = null
    private var riderCancellationDialog: DialogBuilder? = null
    private var isPubnubServiceBound = false
    /**
     * Makes sure showRateScreen launches the rate screen at most once for each instance of this
     * activity.
     */
    private var rateScreenShown = false
    /**
     * Whatever result the rate screen returns, its callback finishes this activity.
     */
    private val rateActivityLauncher =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) {
            finish()
        }
    private var pairingCode: String? = null
    private var tips: Tips? = null
    /**
     * Set in onCreate and passed to Analytics.trackCancelRide when the rider cancels.
     */
    private var activeRidesTimeStart: Long = 0
    /**
     * Set before a rider-initiated cancel request. The CANCELED branch of handleRideStatus then
     * does not add the default failure reason.
     */
    private var canceledByUser = false
    private var autoCanceled = false
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_in_a_ride)
        val toolbar = findViewById<Toolbar>(R.id.toolbar)
        setupToolbar(toolbar, true, true)
        val drawerLayout = findViewById<DrawerLayout>(R.id.drawerLayout)
        val helper = NavigationDrawerHelper(this, drawerLayout)
        findViewById<ListView>(R.id.drawerList).apply {
            adapter = helper.adapter()
            onItemClickListener = helper
        }
        val drawerToggle = DrawerToggle(this, drawerLayout)
        drawerToggle.syncState()
        drawerLayout.addDrawerListener(drawerToggle)
        toolbar.setNavigationOnClickListener(BookButtonListener(this))
        AppDependencies.eventBus.register(this)
        // Stores the result of bindService, so onDestroy unbinds only when the binding was
        // actually registered.
        isPubnubServiceBound = bindService(Intent(this, PubnubService::class.java), pubnubServiceConnection, BIND_AUTO_CREATE)
        rideId = intent.getIntExtra("rideId", 0)
        pairingCode = intent.getStringExtra("pairing_code")
        // Runs before any ride has loaded. activeRide is still null, so the tips view is hidden
        // and the pairing-in-progress state shows the intent's pairing code.
        refreshRideViews()
        // Asks for the ride by id; the bus handlers below take over from here.
        AppDependencies.rideService().loadRide(rideId)
        activeRidesTimeStart = System.currentTimeMillis()
        findViewById<TextView>(R.id.tvTips).setOnClickListener(::openTipsScreen)
        findViewById<TextView>(R.id.tvCancel).setOnClickListener(AllRidesClickListener(this))
    }

    override fun onDestroy() {
        super.onDestroy()
        AppDependencies.eventBus.unregister(this)
        // Unbinds whenever bindService succeeded; the binding stays registered before the
        // connection is made and after a disconnect.
        if (isPubnubServiceBound) {
            unbindService(pubnubServiceConnection)
            isPubnubServiceBound = false
        }
    }

    override fun onResume() {
        super.onResume()
        // If the ride is not canceled, the vehicle is fetched again. If it is canceled, the status
        // is replayed with cancelQuietly set to true. The replay shows the cancellation dialog
        // only if prevStatusCode is not already CANCELED.
        if (activeRide != null) {
            if (activeRide!!.rideStatus!!.rideStatusCode != RideStatusCode.CANCELED) {
                AppDependencies.rideService().getRideVehicle(rideId)
            } else {
                handleRideStatus(activeRide!!.rideStatus, true, null)
            }
        }
    }

    @Subscribe
    open fun onRideStatusEvent(event: RideStatusEvent) {
        // A canceled status that carries a dropoff-change failure is dropped entirely here;
        // activeRide is not updated.
        if (event.hasStatus() && event.status().isDropoffChangeFailed() && event.status().rideStatusCode.isCanceled) {
            return
        }
        val status = event.status()
        AppLogger.log("onRideStatusEvent: %s", status.rideStatusCode.toString())
        try {
            // cancelQuietly is false only when the payment method is corporate. For example, a
            // corporate ride whose status is CANCELED returns early in handleRideStatus. A null
            // payment method counts as non-corporate. Exceptions are logged to analytics rather
            // than thrown out of the bus handler.
            handleRideStatus(status, currentRideRepository.paymentMethod()?.isCorporate != true, null)
        } catch (e: Exception) {
            AnalyticsLogger.logError(
                "activeRides",
                "rideStatus",
                e.toString()
            )
        }
    }


    @Subscribe
    open fun onRidePaired(event: PairRideEvent) {
        if (event.isError) {
            return
        }
        // The !! operators throw if the paired ride or its code is null.
        pairingCode = event.pairedRide()!!.code!!
        if (activeRide != null) {
            val rideVehicle = activeRide!!.rideVehicle!!
            // A ride that is paired but has no vehicle number yet triggers a new vehicle request.
            if (TextUtils.isEmpty(rideVehicle.vehicleNumber)) {
                AppDependencies.rideService().getRideVehicle(rideId)
            }
        }
        var reason: String? = null
        val ride = event.pairedRide()!!.ride
        if (ride != null) {
            val pairStatus = event.pairedRide()!!.ride!!.pairStatus
            if (activeRide != null) {
                // pairStatus is only ever upgraded to "c" (compared case-insensitively) while the
                // pairing is unconfirmed. Any other value is ignored.
                if (!activeRide!!.pairConfirmed() && "c".equals(pairStatus, ignoreCase = true)) {
                    activeRide!!.pairStatus = pairStatus
                }
            }
            updatePairingUi()
            if (event.pairedRide()!!.ride!!.rideStatus!!.rideStatusCode == RideStatusCode.CANCELED) {
                val errors = event.pairedRide()!!.errors
                // The reason is the restriction error's description when the first error is a
                // corporate booking restriction that has technical details. In every other case it
                // is the event's message.
                val isRestrictionError = errors != null && !errors.isEmpty() &&
                        isCorporateBookingRestrictionError(errors[0])
                val restrictionError =
                    if (!errors.isNullOrEmpty()) errors.first().technicalDetails else null
                reason = if (isRestrictionError && restrictionError != null){
                    restrictionError.description
                } else {
                    event.pairedRide()!!.message
                }
            }
            // cancelQuietly is always true on this path, so a canceled pairing shows its reason
            // even for corporate rides.
            handleRideStatus(event.pairedRide()!!.ride!!.rideStatus, true, reason)
        }
    }

    @Subscribe
    open fun onRideVehicleResult(event: RideVehicleEvent) {
        val vehicle = event.vehicle()!!
        // While the vehicle number is empty, the vehicle is not stored and another request is
        // posted on the main looper after 3000 ms. This polls every 3 s until a number arrives.
        if (TextUtils.isEmpty(vehicle.vehicleNumber)) {
            val handler = Handler(Looper.getMainLooper())
            handler.postDelayed({ AppDependencies.rideService().getRideVehicle(rideId) }, 3000)
                return
        }
        if (activeRide != null) {
            activeRide!!.rideVehicle = event.vehicle()
            refreshRideViews()
        }
    }

    @Subscribe
    open fun onActiveRideRetrieved(event: ActiveRideEvent) {
        if (event.isError) {
            return
        }
        val ride = event.ride()!!
        // Silent events are ignored, but only after event.ride()!!, which still throws if the ride
        // is null.
        if (event.isSilent) {
            return
        }
        var refreshRequired = false
        // The first ride received becomes activeRide, and pairing starts with its pairRequestId.
        if (activeRide == null) {
            AppLogger.log("onActiveRideRetrieved, rideId: %d", ride.rideId)
            activeRide = ride
            AppDependencies.rideService().pairRide(activeRide!!.pairRequestId!!)
            refreshRequired = true
        } else if (ride.rideVehicle!! != activeRide!!.rideVehicle
                || activeRide!!.rideStatus!! != ride.rideStatus
        ) {
            refreshRequired = true
            activeRide!!.rideVehicle = ride.rideVehicle
            activeRide!!.rideStatus = ride.rideStatus
        }
        if (refreshRequired) {
            // A dropoff location chosen earlier and held in HeadersProvider is sent only if the
            // ride has no dropoff yet. The location is then cleared in either case.
            if (HeadersProvider.location() != null) {
                if (TextUtils.isEmpty(activeRide!!.dropOff)) {
                    AppDependencies.rideService().updateDropoff(rideId, HeadersProvider.location()!!, true, null)
                }
            }
            HeadersProvider.clearLocation()
            handleRideStatus(activeRide!!.rideStatus, currentRideRepository.paymentMethod()?.isCorporate != true, null)
            refreshRideViews()
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // The result of the dropoff location picker. The same request code is closed by
        // showRateScreen(false).
        if (requestCode == REQUEST_CODE_DROPOFF_LOCATION) {
            if (resultCode == RESULT_OK) {
                val location = data!!.getSerializableExtra("selected_location") as CurbLocation?
                HeadersProvider.setLocation(location)
                findViewById<ProgressBar>(R.id.pbInfo).visibility = View.VISIBLE
                if (location != null) {
                    AppDependencies.rideService().updateDropoff(rideId, location, true, null)
                }
            } else {
                super.onActivityResult(requestCode, resultCode, data)
            }
        } else if (requestCode == 6) {
            if (data != null && data.hasExtra("tips")) {
                // Falls back to the default tips when the parcelable extra reads as null.
                tips = data.getParcelableExtra("tips") ?: TipsFactory.defaultTips()
                val tvTips = findViewById<TextView>(R.id.tvTips)
                tvTips.text = tips!!.fullStringValue
            }
        } else {
            super.onActivityResult(requestCode, resultCode, data)
        }
    }

    override fun onStart() {
        super.onStart()
        if (activeRide != null) {
            // Opens the rate screen when the stored status is rateable; rateScreenShown stops this
            // from repeating on later starts.
            if (PassengerPreferences.isRateableStatus(activeRide!!.rideStatus!!.rideStatusCode)) {
                showRateScreen(true)
            }
        }
    }

    override fun onBackPressed() {
        val drawerLayout: DrawerLayout = findViewById(R.id.drawerLayout)
        if (drawerLayout.isDrawerOpen(findViewById<ListView>(R.id.drawerList))) {
            drawerLayout.closeDrawer(findViewById<ListView>(R.id.drawerList), true)
        } else {
            // finishAffinity finishes this activity and the activities below it that share its
            // affinity in the task.
            finishAffinity()
        }
    }

    @Subscribe
    open fun onSetDropoffLocation(event: SetDropoffLocationEvent) {
        // Dropoff results are ignored when there is no ride or the ride is canceled.
        if (activeRide != null
            && activeRide!!.rideStatus!!.rideStatusCode != RideStatusCode.CANCELED
        ) {
            if (activeRide!!.pairConfirmed()) {
                findViewById<ProgressBar>(R.id.pbInfo).visibility = View.GONE
            }
            if (event.isError) {
                // An error that needs unpairing only informs the rider. Any other error lets the
                // rider re-enter the address or cancel the pairing through onCancelRideClicked.
                if (event.isUnpairRequired) {
                    val dialogBuilder = DialogBuilder(this)
                    AlertDialogHelper.setMessage(
                        dialogBuilder.alertDialog,
                        getString(R.string.pp_dropoff_change_failed_unpair)
                    )
                    dialogBuilder.setPositiveButton(
                        R.string.ok
                    ) { _, _ ->
                        // do nothing
                    }
                    AlertDialogHelper.show(dialogBuilder.alertDialog)
                } else {
                    val dialogBuilder = DialogBuilder(this)
                    AlertDialogHelper.setMessage(
                        dialogBuilder.alertDialog,
                        getString(R.string.pp_dropoff_change_failed)
                    )
                    dialogBuilder.setPositiveButton(
                        R.string.re_enter_address
                    ) { _, _ -> showSearchScreen() }
                    dialogBuilder.setNegativeButton(
                        R.string.cancel_pairing
                    ) { _, _ ->
                        onCancelRideClicked(findViewById(R.id.tvCancel))
                    }
                    AlertDialogHelper.show(dialogBuilder.alertDialog)
                }
            } else {
                // A successful change clears the pending dropoff location.
                HeadersProvider.clearLocation()
            }
        }
    }

    @Subscribe
    open fun onBounceTipEvent(event: TipEvent) {
        // Tips are reset from the ride status, or to the default tips, unless the status blocks
        // tipping or the message contains "unable to notify vehicle".
        if (event.hasMessage()
            && activeRide != null
            && !PassengerPreferences.isTipBlocked(activeRide!!.rideStatus!!.rideStatusCode)
            && !event.message()!!.contains("unable to notify vehicle")
        ) {
            tips = activeRide!!.rideStatus!!.tips ?: TipsFactory.defaultTips()
            findViewById<TextView>(R.id.tvTips).text = tips!!.fullStringValue
        }
    }

    @Subscribe
    open fun onActiveRideChanged(event: ActiveRideChangedEvent) {
        // Replaces activeRide with the event's ride, which may be null. Pairing is requested only
        // while no pairing code is known.
        activeRide = event.ride()
        if (TextUtils.isEmpty(pairingCode)) {
            //pair ride if not yet
            activeRide?.pairRequestId?.let { AppDependencies.rideService().pairRide(it) }
        }

        // With a null ride, handleRideStatus does nothing.
        handleRideStatus(activeRide?.rideStatus, currentRideRepository.paymentMethod()?.isCorporate != true, null)
        refreshRideViews()
    }
    private val pubnubServiceConnection = object : ServiceConnection {
        override fun onServiceConnected(componentName: ComponentName, iBinder: IBinder) {
            // Repeats the flag that bindService already set.
            isPubnubServiceBound = true
        }

        override fun onServiceDisconnected(componentName: ComponentName) {
            // The binding remains registered until unbindService is called.
        }
    }

    private fun onCancelRideClicked(v: View) {
        // canceledByUser is set before the request. A later CANCELED status then shows a dialog
        // only if a reason was supplied.
        showProgressDialog()
        Analytics.trackCancelRide(activeRidesTimeStart)
        canceledByUser = true
        CancelRideRequest(rideId, 0).execute(CancelRideCallback(this))
    }

    private fun onAutoCancelTimeout() {
        showProgressDialog()
        autoCanceled = true
        CancelRideRequest(rideId, 0).execute(CancelRideCallback(this))
    }

    fun refreshRideViews() {
        // The tips view is shown only once pairing is confirmed. updateTips runs only when the
        // view changes from hidden to shown, so a refresh does not override the tips already
        // shown.
        if (activeRide?.pairConfirmed() == true) {
            if (findViewById<TextView>(R.id.tvTips).visibility != View.VISIBLE) {
                updateTips()
            }
            findViewById<TextView>(R.id.tvTips).isVisible = true
            findViewById<TextView>(R.id.tvTips).isEnabled = true
        } else {
            findViewById<TextView>(R.id.tvTips).isVisible = false
        }
        updatePairingUi()
        if (activeRide != null) {
            val rideVehicle = activeRide!!.rideVehicle
            // Both flags start true and turn false once a photo or a name is shown. When both stay
            // true, the driver group is hidden and a thank-you hint is shown. For example, a photo
            // URL with an empty name sets only the photo flag false, so the group stays visible.
            var driverPhotoAvailable = true
            val drawable = findViewById<CircleImageView>(R.id.ivDriverPhoto).drawable
            val bitmapDrawable = drawable as? BitmapDrawable
            // rideVehicle!! throws if the ride has no vehicle.
            if (rideVehicle!!.hasDriverPhoto() && !TextUtils.isEmpty(rideVehicle.driverPhotoUrl)) {
                // Loads the photo only while the image view holds no bitmap, so refreshes do not
                // load it again.
                if (bitmapDrawable?.bitmap == null) {
                    AppDependencies.imageLoader().load(rideVehicle.driverPhotoUrl).into(
                        findViewById<CircleImageView>(R.id.ivDriverPhoto),
                        null
                    )
                }
                findViewById<CircleImageView>(R.id.ivDriverPhoto).isVisible = true
                driverPhotoAvailable = false
            } else {
                findViewById<CircleImageView>(R.id.ivDriverPhoto).isVisible = false
            }
            var driverNameAvailable = true
            val driverName = rideVehicle.driverName
            if (TextUtils.isEmpty(driverName)) {
                findViewById<TextView>(R.id.tvDriverName).isVisible = false
            } else {
                driverNameAvailable = false
                findViewById<TextView>(R.id.tvDriverName).isVisible = true
                findViewById<TextView>(R.id.tvDriverName).text = driverName
            }
            if (driverPhotoAvailable && driverNameAvailable) {
                findViewById<Group>(R.id.groupDriverInfo).visibility = View.GONE
                findViewById<TextView>(R.id.tvRideHint).apply {
                    isVisible = true
                    text = getString(R.string.thanks_for_using_curb, AppDependencies.settings().curbName())
                }
            } else {
                findViewById<Group>(R.id.groupDriverInfo).visibility = View.VISIBLE
                findViewById<TextView>(R.id.tvRideHint).isVisible = false
            }
        }
    }
    fun updateTips() {
        // With no selection in TipsFactory, the ride status tips are used and also saved as the
        // selection. If the ride has none, the defaults are used without being selected. If a
        // selection exists, it is adopted and saved for this ride when it differs from the current
        // tips. The first branch needs activeRide and its status to be non-null.
        if (TipsFactory.selectedTips() == null) {
            val rideTips = activeRide!!.rideStatus!!.tips
            if (rideTips != null) {
                tips = rideTips
                TipsFactory.setSelected(rideTips)
            } else {
                tips = TipsFactory.defaultTips()
            }
        } else {
            if (tips == null || tips != TipsFactory.selectedTips()) {
                tips = TipsFactory.selectedTips()
                TipsFactory.saveTips(rideId, TipsFactory.selectedTips()!!)
            }
        }
        findViewById<TextView>(R.id.tvTips).text = tips!!.fullStringValue
    }

    open fun updatePairingUi() {
        val ride = activeRide
        // Once pairing is confirmed, the vehicle number is shown as the code in the brand color.
        // An empty code is made INVISIBLE, which keeps its layout space. Before confirmation, the
        // code from the intent or the pairing event is shown in black beside a progress bar.
        if (ride != null && ride.pairConfirmed()) {
            val code = ride.rideVehicle!!.vehicleNumber
            findViewById<TextView>(R.id.tvPairedStatus).text = getString(R.string.paired_with_taxi)
            findViewById<TextView>(R.id.tvPairingHint).visibility = View.GONE
            findViewById<TextView>(R.id.tvPairingCode).visibility =
                if (TextUtils.isEmpty(code)) View.INVISIBLE else View.VISIBLE
            findViewById<TextView>(R.id.tvPairingCode).setTextColor(
                ContextCompat.getColor(this, R.color.brand_color)
            )
            findViewById<TextView>(R.id.tvPairingCode).text = code
            if (!TextUtils.isEmpty(ride.dropOff)) {
                findViewById<TextView>(R.id.tvDestination).visibility = View.VISIBLE
                findViewById<TextView>(R.id.tvDropoffAddress).visibility = View.VISIBLE
                findViewById<TextView>(R.id.tvDropoffAddress).text = ride.dropOff
                findViewById<ProgressBar>(R.id.pbInfo).visibility = View.GONE
                findViewById<View>(R.id.vSeparator).visibility = View.VISIBLE
            } else {
                findViewById<View>(R.id.vSeparator).visibility = View.GONE
            }
            // The progress bar is hidden in the confirmed case whether or not there is a dropoff.
            findViewById<ProgressBar>(R.id.pbInfo).visibility = View.GONE
        } else {
            findViewById<TextView>(R.id.tvPairedStatus).text = getString(R.string.pairing_is_in_progress)
            findViewById<TextView>(R.id.tvPairingHint).visibility = View.VISIBLE
            findViewById<ProgressBar>(R.id.pbInfo).visibility = View.VISIBLE
            findViewById<TextView>(R.id.tvPairingCode).setTextColor(
                ContextCompat.getColor(this, R.color.black)
            )
            findViewById<TextView>(R.id.tvPairingCode).text = pairingCode
        }
    }

    fun handleRideStatus(
        rideStatus: RideStatus?, cancelQuietly: Boolean,
        reason: String?
    ) {
        var reason = reason
        // Does nothing without a ride or a status. A CANCELED status with cancelQuietly false
        // returns before the status or prevStatusCode is stored.
        if (activeRide != null && rideStatus != null) {
            val statusCode = rideStatus.rideStatusCode
            if (!cancelQuietly && statusCode === RideStatusCode.CANCELED) {
                return
            }
            // For example, two ENROUTE events in a row call updateTips only once, because the
            // second one finds the same code in prevStatusCode.
            val isNewStatus = statusCode !== prevStatusCode
            activeRide!!.rideStatus = rideStatus
            //Refresh UI
            if (isNewStatus) {

                //dismiss rider cancellation dialog if needed
                if (PassengerPreferences.isCancelStatus(statusCode)) {
                    if (riderCancellationDialog != null && riderCancellationDialog!!.isShowing()) {
                        AlertDialogHelper.dismiss(riderCancellationDialog!!.alertDialog)
                        riderCancellationDialog = null
                    }
                }
                when (statusCode) {
                    RideStatusCode.ENROUTE -> updateTips()
                    RideStatusCode.COMPLETED, RideStatusCode.COMPLETED_WITH_PAID_STATUS -> {
                        // The rate screen is decided before the repository's current ride is
                        // cleared.
                        onRideFinished()
                        showRateScreen(isRateable())
                        currentRideRepository.setRide(null)
                    }
                    RideStatusCode.CANCELED ->{
                        if (activeRide != null) {
                            val sellButtonDialog = riderCancellationDialog
                            if (sellButtonDialog != null && sellButtonDialog.isShowing()) {
                                AlertDialogHelper.dismiss(sellButtonDialog.alertDialog)
                                riderCancellationDialog = null
                            }
                            // When no reason is given and the rider did not cancel, the generic
                            // failure text is used. A rider-initiated cancel with no reason shows
                            // no dialog.
                            if (TextUtils.isEmpty(reason) && !canceledByUser) {
                                reason = getString(R.string.ride_code_failed)
                            }

                            // Logged on every change to CANCELED, whatever its cause.
                            AnalyticsLogger.logEvent(
                                "booking",
                                "pairFailureAfterTimeout",
                                1f
                            )
                            if (!TextUtils.isEmpty(reason)) {
                                val alertDialog = DialogBuilder(this)
                                AlertDialogHelper.setMessage(alertDialog.alertDialog, reason)
                                alertDialog.setPositiveButton(
                                    R.string.ok,
                                    RideErrorOkListener(this)
                                )
                                AlertDialogHelper.show(alertDialog.alertDialog)
                            }
                        }
                    }
                    else -> {}
                }
            }
            // Updated on every handled status, including repeats, so only a change of code counts
            // as new.
            prevStatusCode = statusCode
        }
    }

    fun showRateScreen(show: Boolean) {
        if (rateScreenShown) {
            return
        }
        // show false closes any activity started with the dropoff request code instead of opening
        // the rate screen.
        if (!show) {
            finishActivity(REQUEST_CODE_DROPOFF_LOCATION)
        } else {
            rateScreenShown = true
            Analytics.trackRideRate(
                PassengerPreferences.userId(),
                activeRide!!.paymentType!!, rideId
            )
            val rideSummary = RideSummary()
            rideSummary.rideId = rideId
            rideSummary.streethail = true
            val rateIntent = Intent(this, RateYourExperienceActivity::class.java)
                .putExtra("ride_summary", rideSummary)
                .putExtra("photo_url", activeRide!!.rideVehicle!!.driverPhotoUrl)
            RideEventBus.post(
                RatingStartedEvent(rideId)
            )
            // Clears the tip selection before rating, so the next ride starts from the ride's own
            // or the default tips.
            TipsFactory.reset()
            rateActivityLauncher.launch(rateIntent, null)
        }
    }

    fun resetRideState() {
        // Clears the app-wide dropoff location, stops location tracking for this ride, clears the
        // current ride, flushes analytics, resets tips and then starts LauncherActivity.
        AppState.getInstance().activeRide().setDropOffLocation(null as CurbLocation?)
        LocationTracker.stopTracking(rideId)
        currentRideRepository.setRide(null)
        AnalyticsLogger.flush()
        TipsFactory.reset()
        LauncherActivity.start(this)
    }

    private fun openTipsScreen(v: View) {
        // Passes the current tips, if any; the chosen tips come back through onActivityResult with
        // request code 6.
        val intent = Intent(this, SlidingBounceTipActivity::class.java)
        intent.putExtra("rideId", rideId)
        tips?.let {
            intent.putExtra(
                "tips",
                it
            )
        }
        startActivityForResult(intent, 6)
        overridePendingTransition(
            R.anim.activity_fade_in,
            0
        )

    }

    private fun cancelRideWithMessage(message: String) {
        // Shows progress and sends the cancel request with the given message; the callback
        // receives the result.
        showProgressDialog()
        CancelRideWithMessageRequest(rideId, message, 0).execute(
            CancelRideWithMessageCallback(this)
        )
    }

    companion object {
        private const val REQUEST_CODE_RATE_SCREEN = 100
        /**
         * Used both for the dropoff picker's result and for closing that picker in showRateScreen.
         */
        private const val REQUEST_CODE_DROPOFF_LOCATION = 101
    }
}
