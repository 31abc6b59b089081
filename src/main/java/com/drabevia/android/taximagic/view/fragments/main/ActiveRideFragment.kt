/*
 * Runs the passenger's screen for one e-hail ride, from search through assignment, pickup, the
 * ride itself, payment and rating. onViewCreated subscribes to five ActiveRideViewModel streams:
 * ride state, vehicle location, map info, UI events and slider info. It turns them into dialogs,
 * launched activities, the bottom info slider and Mapbox map content. Vehicle positions are queued
 * in vehiclePoints and drained by updateCabPosition, which animates a GeoJSON marker and chains
 * itself until the queue is empty. The slider's peek height sets the map padding and the camera
 * framing in recenterMap. onStart and onStop switch ride updates on and off and bind location
 * reporting while the app is in the background.
 */
package com.drabevia.android.taximagic.view.fragments.main

import com.drabevia.android.taximagic.activeride.ActiveRideUiEvent
import app.booking.ui.ActiveRideMapInfo as MapInfo
import app.booking.ui.ActiveRideInfo
import android.Manifest
import android.animation.Animator
import android.animation.ArgbEvaluator
import android.animation.ObjectAnimator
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
import android.graphics.Color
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
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.app.ActionBarDrawerToggle
import androidx.appcompat.app.AlertDialog
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import androidx.core.view.MenuProvider
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import androidx.core.view.isVisible
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.viewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import com.google.android.gms.maps.model.LatLng
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.snackbar.Snackbar
import com.mapbox.geojson.Point
import com.mapbox.maps.CameraOptions
import com.mapbox.maps.extension.style.layers.addLayer
import com.mapbox.maps.extension.style.layers.generated.symbolLayer
import com.mapbox.maps.extension.style.sources.addSource
import com.mapbox.maps.extension.style.sources.generated.GeoJsonSource
import com.mapbox.maps.extension.style.sources.generated.geoJsonSource
import com.mapbox.maps.extension.style.sources.getSourceAs
import com.mapbox.maps.plugin.locationcomponent.location
import com.drabevia.android.taximagic.AppDependencies
import com.drabevia.android.taximagic.R
import com.drabevia.android.taximagic.ads.AdController
import com.drabevia.android.taximagic.data.logic.RideTipsStore
import com.drabevia.android.taximagic.databinding.ActivityActiveRideBinding
import com.drabevia.android.taximagic.common.util.SizeChangeListener
import com.drabevia.android.taximagic.common.util.CommonUtils
import com.drabevia.android.taximagic.common.util.Utils
import com.drabevia.android.taximagic.repository.ActiveRideRepository
import com.drabevia.android.taximagic.repository.BookingRepository
import com.drabevia.android.taximagic.repository.ChatRepository
import com.drabevia.android.taximagic.repository.ConfigRepository
import com.drabevia.android.taximagic.service.ActiveRideForegroundService
import com.drabevia.android.taximagic.service.LocationReportingService
import com.drabevia.android.taximagic.util.DrawerMenuClickListener
import com.drabevia.android.taximagic.util.LocationPermissions
import com.drabevia.android.taximagic.util.MapCameraHelper
import com.drabevia.android.taximagic.util.WidgetView
import com.drabevia.android.taximagic.view.activity.AddressSearchActivity
import com.drabevia.android.taximagic.view.activity.BeaconActivity
import com.drabevia.android.taximagic.view.activity.ChatActivity
import com.drabevia.android.taximagic.view.activity.ConfirmUpdatedFareActivity
import com.drabevia.android.taximagic.view.activity.FareAmountActivity
import com.drabevia.android.taximagic.view.activity.ProTipsActivity
import com.drabevia.android.taximagic.view.activity.RateYourExperienceActivity
import com.drabevia.android.taximagic.view.activity.ShareRideStatusInfoActivity
import com.drabevia.android.taximagic.view.activity.SlidingBounceTipActivity
import com.drabevia.android.taximagic.view.activity.TaxiMagicBaseFragmentActivity
import com.drabevia.android.taximagic.view.UserCancelResponseActivity
import com.drabevia.android.taximagic.view.dialogs.ContinueBookingZoneMessageDialog
import com.drabevia.android.taximagic.view.dialogs.CancelSurveyDialog
import com.drabevia.android.taximagic.view.dialogs.ThemedAlertDialog
import com.drabevia.android.taximagic.view.state.ActiveRideViewState
import com.drabevia.android.taximagic.view.state.CabSearchViewState
import com.drabevia.android.taximagic.view.viewmodel.ActiveRideViewModel
import com.drabevia.android.taximagic.view.viewmodel.MainViewModel
import com.squareup.picasso.Picasso
import com.squareup.picasso.Target
import kotlinx.coroutines.launch
import logging.Logger2
import java.util.LinkedList
import androidx.fragment.app.Fragment
import androidx.lifecycle.HasDefaultViewModelProviderFactory
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStore
import androidx.lifecycle.ViewModelStoreOwner
import androidx.lifecycle.viewmodel.CreationExtras
import kotlin.jvm.functions.Function0
import kotlin.jvm.internal.FunctionAdapter

/**
 * Several dialog builders are held in fields: alertDialog, rideStartedDialog, rapidMeterDialog and
 * activeRideMessageDialog. Their own button callbacks set the field back to null, so a non-null
 * field means that dialog may still be showing. Most handlers dismiss the previous dialog before
 * storing a new one. Each activity launcher is registered while the fragment is being constructed,
 * which is required before the fragment is created.
 */
@SuppressLint("NonConstantResourceId")
class ActiveRideFragment : BaseMapFragment<ActivityActiveRideBinding>() {

    /**
     * Activity-scoped and shared with the host; this fragment uses it only to navigate home.
     */
    private val mainViewModel: MainViewModel by activityViewModels()
    /**
     * Fragment-scoped; it owns the ride and every stream that onViewCreated observes.
     */
    val viewModel: ActiveRideViewModel by viewModels()

    /**
     * Read once at construction. It stores per-user flags ("taxiFinderHintShown" and
     * "sharedRideStatusInfoShown" suffixed with the user id) and the "ride_tips_shown_ride_id"
     * value.
     */
    private val prefs: SharedPreferences = AppDependencies.prefs
    private val picasso: Picasso by lazy { Picasso.get() }

    /**
     * General-purpose dialog slot. dismissAlertDialog and the start of handleUiEvent both clear
     * it, so at most one dialog kept here is showing.
     */
    private var alertDialog: ThemedAlertDialog.Builder? = null
    /**
     * Assigned in onViewCreated. onConfigurationChanged and the menu provider read it, so they
     * rely on the view having been created first.
     */
    private lateinit var mDrawerToggle: ActionBarDrawerToggle

    private val roktController by lazy { AppDependencies.roktController }
    private val adController by lazy { AdController() }
    private val chatRepository: ChatRepository by lazy { ChatRepository() }
    private val bookingRepository: BookingRepository by lazy { BookingRepository() }
    private val configRepository: ConfigRepository by lazy { ConfigRepository() }
    private val activeRideRepository: ActiveRideRepository by lazy { ActiveRideRepository() }
    private var cancelSurveyDialog: CancelSurveyDialog? = null
    /**
     * Launched when the cancel survey choice with id -1 is picked. Ride updates are stopped for
     * every result. RESULT_OK restores the ride and RESULT_CANCELED clears the pending
     * confirmation. Any other result code only stops updates.
     */
    private val userCancelResponseActivityLauncher: ActivityResultLauncher<Intent> = registerForActivityResult(
        ActivityResultContracts.StartActivityForResult(),
    ) { result ->
        viewModel.stopRideUpdates()
        when (result.resultCode) {
            Activity.RESULT_OK -> {
                viewModel.restoreRide()
            }
            Activity.RESULT_CANCELED -> {
                viewModel.clearPendingConfirmation()
            }
        }
    }

    /**
     * Opened when a completed ride needs the fare entered by hand. Only RESULT_OK continues to the
     * rate screen; any other result leaves the screen as it is.
     */
    private var manualFareActivityLauncher: ActivityResultLauncher<Intent> = registerForActivityResult(
        ActivityResultContracts.StartActivityForResult(),
    ) { result ->
        if (result.resultCode == Activity.RESULT_OK) {
            showRateScreen()
        }
    }
    /**
     * Result of the updated-fare screen: OK accepts the new fare, and any other result, including
     * back, clears the pending confirmation.
     */
    private var confirmFareActivityLauncher: ActivityResultLauncher<Intent> = registerForActivityResult(
        ActivityResultContracts.StartActivityForResult(),
    ) { result ->
        if (result.resultCode == Activity.RESULT_OK) {
            viewModel.acceptUpdatedFare()
        } else {
            viewModel.clearPendingConfirmation()
        }
    }

    /**
     * The flag is cleared first so that later RideCanceled states are handled again. A decline
     * posts RideOver, which handleRideState answers by navigating home.
     */
    private var confirmRebookWithFareActivityLauncher: ActivityResultLauncher<Intent> = registerForActivityResult(
        ActivityResultContracts.StartActivityForResult(),
    ) { result: ActivityResult ->
        waitingForRebookConfirmation = false
        if (result.resultCode == Activity.RESULT_OK) {
            viewModel.confirmRebook()
        } else {
            viewModel.clearPendingConfirmation()
            viewModel.setRideState(ActiveRideViewState.RideOver())
        }
    }

    /**
     * Runs for any result of the one-time info screen, so sharing goes ahead even if the user
     * backs out of it.
     */
    private var shareRideStatusActivityLauncher: ActivityResultLauncher<Intent> = registerForActivityResult(
        ActivityResultContracts.StartActivityForResult(),
    ) {
        showProgress(null)
        viewModel.shareRideStatus()
    }
    /**
     * The result is handled by DropoffUpdateResultListener, which is given this fragment.
     */
    private var changeDropoffActivityLauncher: ActivityResultLauncher<Intent> = registerForActivityResult(
        ActivityResultContracts.StartActivityForResult(),
        DropoffUpdateResultListener(this),
    )

    private var rideStartedDialog: ThemedAlertDialog.Builder? = null
    private var rapidMeterDialog: ThemedAlertDialog.Builder? = null
    /**
     * Set once the user says they are not in the taxi. While it is true, later RideStarted states
     * skip the in-taxi prompt. It is reset by "find ride" and by a confirmed in-taxi state.
     */
    private var notInTaxiPressed = false
    private var taxiFinderDialog: AlertDialog? = null
    /**
     * Makes showRateScreen launch the rate activity at most once per fragment instance; nothing in
     * this class sets it back to false.
     */
    private var rateScreenLaunched = false
    private var isUserNavigated = false

    /**
     * Vehicle positions received but not yet animated, oldest first. updateCabPosition copies and
     * clears the queue in one step, so points that arrive during an animation wait for the next
     * run.
     */
    private val vehiclePoints = LinkedList<LatLng>()
    /**
     * True while a marker animation runs. updateCabPosition returns early while it is set, so only
     * one animator moves the marker at a time.
     */
    private var cabMarkerAnimationInProgress = false
    private var cabMarkerAnimator: ValueAnimator? = null
    /**
     * Where the marker last came to rest. It is the start point of the next animation, and
     * recenterMap uses it when no route is shown.
     */
    private var currentCabPoint: Point? = null

    /**
     * Set from bindService's return value as well as from onServiceConnected, so it is true as
     * soon as the bind request is accepted. onStart and onDestroy use it to decide whether to
     * unbind.
     */
    private var isLocationReportingServiceBound = false
    private val locationReportingServiceConnection: ServiceConnection = object : ServiceConnection {
        override fun onServiceConnected(name: ComponentName, service: IBinder) {
            isLocationReportingServiceBound = true
        }

        override fun onServiceDisconnected(name: ComponentName) {
            // The binding stays registered until unbindService, so the flag is kept.
        }
    }

    /**
     * Makes the one-time setup in handleRideState run only for the first state received.
     */
    private var firstRideStatusReceived = false

    /**
     * True from launching the rebook fare confirmation until its result arrives. While it is set,
     * RideCanceled states are ignored, so the confirmation result decides what happens.
     */
    private var waitingForRebookConfirmation = false

    /**
     * Applies one ride state to the screen. A null state is ignored. The steps shared by all
     * states run first: first-state setup, the in-taxi dialog, the Pro Tips button and the taxi
     * finder dialog. Then exactly one branch runs, picked by the concrete state class. The
     * started-ride branch is tested after the other classes through isRideStarted.
     */
    private fun handleRideState(rideState: ActiveRideViewState?) {
        rideState ?: return
        Logger2.debug(TAG, "handleRideState ${rideState.javaClass.simpleName}")
        // On the first state the options menu is rebuilt, location updates start, and the map is
        // loaded if onViewCreated's setupMap has not produced one yet.
        if (!firstRideStatusReceived) {
            firstRideStatusReceived = true
            requireActivity().invalidateOptionsMenu()
            startLocationUpdates()

            if (map == null) {
                setupMap()
            }
        }
        val isRideStarted = rideState is ActiveRideViewState.RideStarted

        // The in-taxi dialog is only kept while the ride is started
        if (!isRideStarted) {
            dismissRideStartedDialog()
        }

        // Set visibility of the Pro Tips button
        if (RideTipsStore.getProTips().isNotEmpty() && rideState.proTipsBtnVisible) {
            // Automatic opening of the tips is scheduled only when the stored ride id differs from
            // this ride. For example, a stored 0 (the default) and ride 123 schedule it, but a
            // stored 123 for ride 123 only shows the button.
            val savedRideId = prefs.getInt("ride_tips_shown_ride_id", 0)
            val currentRideId = viewModel.rideId
            setProTipsButtonVisible(true, savedRideId != currentRideId)
        } else {
            setProTipsButtonVisible(false, false)
        }
        // The taxi finder hint dialog stays up only while the cab is reported as arrived.
        if (!viewModel.isCabArrived()) {
            dismissTaxiFinderDialog()
        }
        // Assigned: a cancel survey still on screen no longer applies. The menu is rebuilt, since
        // cancel availability may have changed.
        if (rideState is ActiveRideViewState.RideAssigned) {
            if (cancelSurveyDialog?.isShowing == true) {
                cancelSurveyDialog?.dismiss()
            }

            requireActivity().invalidateOptionsMenu()
            setPickupLocation(false)
        } else if (rideState is ActiveRideViewState.RideMissed) {
            requireActivity().invalidateOptionsMenu()
            alertDialog?.dismiss()
            alertDialog = ThemedAlertDialog.Builder(requireContext()).apply {
                registerLifecycle(viewLifecycleOwner)
                setTitleRes(R.string.no_show_title)
                setMessageRes(R.string.no_show_message)
                setPositiveButtonRes(R.string.ok) { alertDialog = null }
                setCancelable(false)
                show()
            }
        } else if (rideState is ActiveRideViewState.RideCanceled) {
            // Skipped while a rebook fare confirmation is pending, so a cancel that belongs to the
            // rebook flow does not tear down the screen.
            if (!waitingForRebookConfirmation) {
                Logger2.debug(TAG, "rideCanceled")
                dismissAlertDialog()
                dismissActiveRideMessageDialog()
                requireActivity().invalidateOptionsMenu()
                moveRideToCanceled()
            }
        } else if (rideState is ActiveRideViewState.RideCanceledNotInTaxi) {
            requireActivity().invalidateOptionsMenu()
            hideProgress()
            alertDialog?.dismiss()
            alertDialog = ThemedAlertDialog.Builder(requireContext()).apply {
                setTitleRes(R.string.ride_was_cancelled)
                setMessageRes(R.string.ride_was_cancelled_extra_message)
                setPositiveButtonRes(R.string.find_ride) {
                    showProgress(null)
                    notInTaxiPressed = false
                    viewModel.findNewRide()
                    alertDialog = null
                }
                setNegativeButtonRes(R.string.dismiss) {
                    showProgress(null)
                    viewModel.restoreRide()
                    alertDialog = null
                }
                setCancelable(false)
                registerLifecycle(viewLifecycleOwner)
                show()
            }
        } else if (rideState is ActiveRideViewState.RideAssigning) {
            dismissAlertDialog()
            requireActivity().invalidateOptionsMenu()
        } else if (rideState is ActiveRideViewState.RideOver) {
            hideProgress()
            mainViewModel.navigateToHome()
        } else if (rideState is ActiveRideViewState.RebookSuggested) {
            val msg = rideState.message

            alertDialog?.dismiss()
            cancelSurveyDialog?.dismiss()
            cancelSurveyDialog = null
            alertDialog = ThemedAlertDialog.Builder(requireContext()).apply {
                setLinkifiedMessage(msg)
                setPositiveButtonRes(R.string.keep_trying) {
                    showProgress(null)
                    viewModel.keepTryingRebook()
                    alertDialog = null
                }
                setNegativeButtonRes(R.string.dismiss) {
                    viewModel.declineRebook()
                    alertDialog = null
                }
                setCancelable(false)
                registerLifecycle(viewLifecycleOwner)
                show()
            }
        } else if (rideState is ActiveRideViewState.RebookStarted) {
            // A rebook restarts the foreground ride service and wipes the markers, routes and cab
            // animation so the new ride is drawn from scratch.
            ActiveRideForegroundService.startForegroundRide(requireContext(), true)
            hideProgress()

            requireActivity().invalidateOptionsMenu()

            dismissTaxiFinderDialog()

            clearAllMarkersAndRoutes()
        } else if (rideState is ActiveRideViewState.RebookFailed) {
            hideProgress()
            mainViewModel.navigateToHome()
        } else if (rideState is ActiveRideViewState.CabArrived) {
            dismissAlertDialog()
            requireActivity().invalidateOptionsMenu()

            stopCabMarkerAnimation()
            viewModel.cabArrivedLocation?.let {
                val source = getVehicleMarkerSource()
                source?.geometry(Point.fromLngLat(it.longitude, it.latitude))
            }
            recenterMap()
        } else if (rideState is ActiveRideViewState.DuplicateRideError) {
            showMessageDialog(
                message = getString(R.string.duplicate_ride_error),
                buttonText = getString(R.string.dismiss),
                onButtonClick = {
                    moveRideToCanceled()
                    alertDialog = null
                },
            )
        } else if (isRideStarted) {
            setPayNowVisible(rideState.showPayNow)
            if (rideState.rapidMeter) {
                showRapidMeterDialog()
            } else {
                val isInTaxi = rideState.userConfirmedInTaxi
                Logger2.info(TAG, "rideStarted")
                dismissAlertDialog()
                dismissActiveRideMessageDialog()
                requireActivity().invalidateOptionsMenu()

                // The passenger has confirmed they are in the cab: the prompt is closed, the cab
                // number is fetched if still missing, and the map switches to the in-cab framing
                // once the map exists.
                if (isInTaxi) {
                    rideStartedDialog?.dismiss()
                    notInTaxiPressed = false
                    setPayNowVisible(viewModel.isPayNowVisible())
                    if (viewModel.cabNumber.isNullOrEmpty()) {
                        viewModel.fetchCabNumber()
                    }
                    if (map != null) {
                        setPickupLocation(false)
                        viewModel.onPassengerInCab()
                        recenterMap()
                    }
                } else {
                    // Not yet confirmed in the cab. Location reporting is bound only when
                    // background location is granted, and the device location puck is switched
                    // off.
                    if (ContextCompat.checkSelfPermission(requireContext(), Manifest.permission.ACCESS_BACKGROUND_LOCATION) == PackageManager.PERMISSION_GRANTED && !isLocationReportingServiceBound) {
                        bindLocationReportingService()
                    }
                    if (map != null && LocationPermissions.hasLocationPermission(requireContext())) {
                        setMyLocationButtonActive(requireBinding().fabMyLocation, false)
                        val locationComponent = requireBinding().mapView.location
                        if (locationComponent.enabled) {
                            locationComponent.enabled = false
                        }
                    }

                    // The prompt appears only when the view model gives a positive prompt time and
                    // the user has not pressed "not in taxi". If the rapid meter dialog is up, the
                    // method returns without starting the timer. Otherwise the timer is restarted
                    // even when the prompt was already showing.
                    if (viewModel.inTaxiPromptTime() > 0L && !notInTaxiPressed) {
                        if (rapidMeterDialog?.isShowing == true) {
                            return
                        }
                        if (rideStartedDialog?.isShowing != true) {
                            val dialog = ThemedAlertDialog.Builder(requireContext())
                            dialog.setMessageRes(R.string.state_taxi_in_car)
                            dialog.setPositiveButtonRes(R.string.got_it) {
                                rideStartedDialog = null
                            }
                            dialog.setNegativeButtonRes(R.string.not_in_taxi) {
                                onNotInTaxiPressed()
                            }
                            dialog.setCancelable(false)
                            dialog.registerLifecycle(viewLifecycleOwner)
                            rideStartedDialog = dialog
                            dialog.show()
                        }
                        viewModel.startInTaxiPromptTimer()
                    } else {
                        dismissRideStartedDialog()
                        viewModel.onInTaxiPromptSkipped()
                    }
                }
            }
        } else if (rideState is ActiveRideViewState.RideCompleted) {
            Logger2.info(TAG, "hideAllAds")
            hideRoktAd()
            hideCurbAd()
            setPayNowVisible(false)
            Logger2.info(
                TAG,
                "RideCompleted rapidMeter = ${rideState.rapidMeter}, paymentFailedError = ${rideState.paymentFailedErrorMessage}, paymentInProgress = ${rideState.paymentInProgress}, manualFareRequired = ${rideState.manualFareRequired}",
            )
            dismissActiveRideMessageDialog()
            if (rideState.rapidMeter) {
                showRapidMeterDialog()
            } else {
                requireActivity().invalidateOptionsMenu()
                metricsRecorder.onEhailCompleted(viewModel.rideId, bookingRepository.paymentMethod?.type, viewModel.bookingType())
                dismissAlertDialog()
                viewModel.stopTimers()
                hideProgress()
                setMyLocationButtonActive(requireBinding().fabMyLocation, false)
                // An empty error message falls back to the default payment failure text. This
                // dialog is not stored in alertDialog, so dismissAlertDialog does not close it.
                if (rideState.paymentFailedErrorMessage != null) {
                    val errorMessage = rideState.paymentFailedErrorMessage
                    val msg = if (errorMessage.isEmpty()) {
                        getString(R.string.bounce_payment_failure)
                    } else {
                        errorMessage
                    }
                    ThemedAlertDialog.Builder(requireContext()).apply {
                        setTitleRes(R.string.action_required)
                        setLinkifiedMessage(msg)
                        setPositiveButtonRes(R.string.ok) { alertDialog = null }
                        setCancelable(false)
                        registerLifecycle(viewLifecycleOwner)
                        show()
                    }
                } else if (rideState.paymentInProgress) {
                    showProgress(getString(R.string.processing_trip_payment))
                } else if (rideState.manualFareRequired) {
                    val manualFareIntent = Intent(requireContext(), FareAmountActivity::class.java)
                        .putExtras(viewModel.getFareArgs(false))
                    manualFareActivityLauncher.launch(manualFareIntent)
                } else {
                    showRateScreen()
                }
            }
        } else if (rideState is ActiveRideViewState.RateRide) {
            showRateScreen()
        }
    }

    /**
     * Records the not-in-taxi choice and stops the timers, then offers to cancel the ride or keep
     * it. The flag set here stops the in-taxi prompt from reappearing on later RideStarted states.
     */
    private fun onNotInTaxiPressed() {
        notInTaxiPressed = true
        metricsRecorder.onRideStartedNotInTaxi()
        viewModel.stopTimers()
        ThemedAlertDialog.Builder(requireContext()).apply {
            setTitleRes(R.string.not_in_taxi_message)
            setMessageRes(R.string.not_in_taxi_extra_message)
            setPositiveButtonRes(R.string.cancel_taxi) {
                showProgress(null)
                viewModel.cancelRide(null)
                alertDialog = null
            }
            setNegativeButtonRes(R.string.not_cancel) {
                viewModel.restoreRide()
                alertDialog = null
            }
            setCancelable(false)
            registerLifecycle(viewLifecycleOwner)
            show()
        }
    }

    /**
     * Handles one-off UI events. Every non-null event first closes alertDialog and the progress
     * indicator, so the handled event never stacks on an earlier general alert.
     */
    private fun handleUiEvent(event: ActiveRideUiEvent?) {
        Logger2.verbose("handleUIEvent ${event?.javaClass?.simpleName}")
        event ?: return
        dismissAlertDialog()
        hideProgress()
        when (event) {
            is ActiveRideUiEvent.ShowAlert -> {
                dismissActiveRideMessageDialog()
                val message = event.message
                if (message != null) {
                    alertDialog = ThemedAlertDialog.Builder(requireContext()).apply {
                        setTitle(event.title)
                        setLinkifiedMessage(message)
                        setPositiveButtonRes(R.string.ok) { alertDialog = null }
                        registerLifecycle(viewLifecycleOwner)
                        show()
                    }
                }
            }

            is ActiveRideUiEvent.ShowDropoffChangeFailedAlert -> {
                Logger2.event("attempt to show ShowDropoffChangeFailedAlert")
                alertDialog = ThemedAlertDialog.Builder(requireContext()).apply {
                    setMessageRes(R.string.dropoff_change_failed)
                    setPositiveButtonRes(R.string.ok) { alertDialog = null }
                    registerLifecycle(viewLifecycleOwner)
                    show()
                }
            }

            is ActiveRideUiEvent.ShowRetryMessage -> {
                val message = event.message
                hideProgress()
                alertDialog?.dismiss()
                alertDialog = showRetryDialog(
                    message,
                    { alertDialog = null },
                    { alertDialog = null },
                )
            }

            is ActiveRideUiEvent.ShowCancelSurvey -> {
                val choices = event.choices
                hideProgress()
                if (cancelSurveyDialog == null) {
                    cancelSurveyDialog = CancelSurveyDialog(requireContext(), choices) { choice ->
                        metricsRecorder.onSurveyChoice(choice.text)
                        val id = choice.id
                        if (id == null || id != -1) {
                            showProgress(null)
                            viewModel.submitCancelSurveyChoice(choice)
                        } else {
                            val intent = Intent(requireContext(), UserCancelResponseActivity::class.java)
                            userCancelResponseActivityLauncher.launch(intent)
                        }
                    }
                }
                if (!cancelSurveyDialog!!.isShowing) {
                    cancelSurveyDialog!!.show()
                }
            }

            is ActiveRideUiEvent.ConfirmUpdatedFare -> {
                Logger2.event("attempt to show updated fare view")
                val intent = Intent(requireContext(), ConfirmUpdatedFareActivity::class.java)
                intent.putExtra("differenceDollar", event.differenceDollar)
                confirmFareActivityLauncher.launch(intent)
            }

            is ActiveRideUiEvent.CallDriver -> {
                callDriver(event.phoneNumber)
            }

            is ActiveRideUiEvent.ConfirmRebookFare -> {
                waitingForRebookConfirmation = true
                val intent = Intent(requireContext(), ConfirmUpdatedFareActivity::class.java)
                intent.putExtra("fare", event.fare)
                intent.putExtra("rebook", true)
                confirmRebookWithFareActivityLauncher.launch(intent)
            }

            is ActiveRideUiEvent.ShareRideStatus -> {
                val intent = Intent()
                intent.action = Intent.ACTION_SEND
                intent.putExtra(
                    Intent.EXTRA_TEXT,
                    getString(R.string.share_ride_status_sms_text, event.link),
                )
                intent.type = "text/plain"
                val shareIntent = Intent.createChooser(intent, getString(R.string.share_ride_status))
                if (shareIntent.resolveActivity(requireContext().packageManager) != null) {
                    startActivity(shareIntent)
                }
                metricsRecorder.onShareRideStatusSent()
            }

            is ActiveRideUiEvent.ShareStatusFailed -> {
                alertDialog = ThemedAlertDialog.Builder(requireContext()).apply {
                    setTitle(getString(R.string.title_error))
                    setLinkifiedMessage(getString(R.string.share_status_failed))
                    setPositiveButtonRes(R.string.ok) { alertDialog = null }
                    registerLifecycle(viewLifecycleOwner)
                    show()
                }
            }

            is ActiveRideUiEvent.ShowAnnouncement -> {
                val announcement = event.announcement
                ContinueBookingZoneMessageDialog(
                    requireActivity(),
                    announcement.messageHtml ?: "",
                    announcement.blocksBooking ?: false,
                    announcement.dismissible ?: true,
                    announcement.id ?: "",
                    showContinueBookingButton = false,
                ) {}.show()
            }

            is ActiveRideUiEvent.DropoffUpdated -> {
                Logger2.event("DropoffUpdated")
            }

            is ActiveRideUiEvent.DriverCallback -> {
                alertDialog = ThemedAlertDialog.Builder(requireContext()).apply {
                    setTitle(getString(R.string.driver_callback_title))
                    setLinkifiedMessage(getString(R.string.driver_callback_message, event.phoneNumber))
                    setPositiveButtonRes(R.string.connect) {
                        alertDialog = null
                        viewModel.requestDriverCallback()
                    }
                    setNegativeButton(getString(R.string.cancel)) { alertDialog = null }
                    registerLifecycle(viewLifecycleOwner)
                    show()
                }
            }

            is ActiveRideUiEvent.DismissActiveRideMessage -> {
                dismissActiveRideMessageDialog()
            }

            is ActiveRideUiEvent.ActiveRideMessage -> {
                if (viewModel.isPreMeterOn()) {
                    dismissAlertDialog()
                    activeRideMessageDialog?.dismiss()
                    activeRideMessageDialog = ThemedAlertDialog.Builder(requireContext(), false).apply {
                        setTitleRes(R.string.ride_notification)
                        setLinkifiedMessage(event.message)
                        setPositiveButtonRes(R.string.ok) { activeRideMessageDialog = null }
                        registerLifecycle(viewLifecycleOwner)
                        setCancelable(false)
                        show()
                    }
                    metricsRecorder.onActiveRideMessage()
                } else {
                    Logger2.info(TAG, "ActiveRideMessage not shown, ride is not pre-meter on")
                    dismissActiveRideMessageDialog()
                }
            }
        }
    }

    /**
     * Fills the bottom info slider from one ActiveRideInfo. The four search progress segments are
     * reset to neutral first. Then earlier segments are filled with the brand colour and the
     * current segment pulses. For example, StillLooking colours segments 1 and 2, pulses 3 and
     * leaves 4 neutral. The method ends by resizing the slider and recentring the map.
     */
    private fun handleSliderInfo(info: ActiveRideInfo?) {
        val binding = requireBinding()
        Logger2.info(TAG, "updateSliderInfo: $info")
        info ?: return
        val showSearchProgress = info.isInfoVisible && info.searchProgressState != null
        listOf(
            binding.searchProgress1,
            binding.searchProgress2,
            binding.searchProgress3,
            binding.searchProgress4,
        ).forEach { view ->
            (view.tag as? Animator)?.cancel()
            view.setBackgroundColor(ContextCompat.getColor(requireContext(), R.color.address_divider_color))
            view.isVisible = showSearchProgress
        }
        binding.ivSearching.isVisible = showSearchProgress
        // A hidden slider returns here, so its other views keep their previous contents.
        if (!info.isInfoVisible) {
            binding.infoSlider.visibility = View.GONE
            return
        }
        binding.tvInfoTitle.text = info.titleText
        var subtitle = info.subtitleText
        val state = info.searchProgressState
        if (state != null) {
            // The state's own text takes precedence; its string resource is used only when that
            // text is null or empty.
            subtitle = if (!state.text.isNullOrEmpty()) state.text else getString(state.textResId)
            binding.ivSearching.visibility = View.VISIBLE
            binding.ivSearching.setImageResource(state.iconResId)
            when (state) {
                is CabSearchViewState.ReassigningRequestState -> {
                    animateSearchProgress(binding.searchProgress1)
                }

                is CabSearchViewState.SendingRideRequestState -> {
                    animateSearchProgress(binding.searchProgress1)
                }

                is CabSearchViewState.SearchingForNearbyDriversState -> {
                    binding.searchProgress1.setBackgroundColor(
                        ContextCompat.getColor(requireContext(), R.color.brand_color),
                    )
                    animateSearchProgress(binding.searchProgress2)
                }

                is CabSearchViewState.StillLookingState -> {
                    listOf(binding.searchProgress1, binding.searchProgress2).forEach {
                        it.setBackgroundColor(ContextCompat.getColor(requireContext(), R.color.brand_color))
                    }
                    animateSearchProgress(binding.searchProgress3)
                }

                is CabSearchViewState.LimitedAvailabilityState -> {
                    listOf(binding.searchProgress1, binding.searchProgress2, binding.searchProgress3).forEach {
                        it.setBackgroundColor(ContextCompat.getColor(requireContext(), R.color.brand_color))
                    }
                    animateSearchProgress(binding.searchProgress4)
                }
            }
        }
        binding.tvInfoSubtitle.text = subtitle
        binding.tvPickupInstructions.isVisible = info.pickupInstructionsVisible
        if (!info.etaText.isNullOrEmpty()) {
            binding.etaGroup.visibility = View.VISIBLE
            binding.tvEta.text = info.etaText
            binding.tvEtaBg.contentDescription = getString(R.string.eta_content_descr, info.etaText)
        } else {
            binding.etaGroup.visibility = View.GONE
        }
        // The address block is hidden whenever both addresses are empty, whatever
        // isAddressInfoVisible says.
        if (viewModel.pickupAddress.isNullOrEmpty() && viewModel.dropoffAddress.isNullOrEmpty()) {
            binding.addressContainer.visibility = View.GONE
        } else if (info.isAddressInfoVisible) {
            binding.addressContainer.visibility = View.VISIBLE
            binding.tvPickupAddress.text = viewModel.pickupAddress
            binding.tvPickupAddress.contentDescription =
                getString(R.string.pickup_content_descr, viewModel.pickupAddress)
            binding.tvDropoffText.text = viewModel.dropoffAddress
            binding.tvDropoffText.contentDescription =
                getString(R.string.dropoff_content_descr, viewModel.dropoffAddress)
        } else {
            binding.addressContainer.visibility = View.GONE
        }
        binding.ivChangeDropoff.isVisible = info.isChangeDropoffVisible
        if (info.isCabInfoVisible) {
            binding.driverInfoContainer.visibility = View.VISIBLE
            binding.ivDriverPhoto.isVisible = true
            val photoUrl = info.driverPhotoUrl
            Logger2.info(TAG, "showDriverPhoto: $photoUrl")
            if (!photoUrl.isNullOrEmpty()) {
                // Picasso keeps only a weak reference to a Target, so the callback is held in
                // driverPhotoTarget until the load finishes.
                if (!binding.ivDriverPhoto.isVisible || binding.ivDriverPhoto.tag != photoUrl) {
                    driverPhotoTarget = DriverPhotoLoadCallback(this, binding, photoUrl)
                    picasso.load(photoUrl).into(driverPhotoTarget!!)
                }
            } else {
                // The stub tag marks the placeholder, so the tag differs from any real url and the
                // next url triggers a load.
                requireBinding().ivDriverPhoto.setImageResource(R.drawable.ic_driver_photo_stub)
                requireBinding().ivDriverPhoto.tag = STUB_TAG
            }
            val driverName = info.driverName
            if (TextUtils.isEmpty(driverName)) {
                binding.tvDriverName.visibility = View.GONE
            } else {
                binding.tvDriverName.visibility = View.VISIBLE
                binding.tvDriverName.text = driverName
                binding.tvDriverName.contentDescription = getString(R.string.driver_content_descr, driverName)
            }
            val cabNumber = info.cabNumber
            // The cab number row needs both the number and its label; the accessibility text is
            // longer once the taxi finder is available.
            if (!cabNumber.isNullOrEmpty() && !info.cabNumberLbl.isNullOrEmpty()) {
                binding.llCabNumber.visibility = View.VISIBLE
                binding.tvCabNumberLbl.text = info.cabNumberLbl
                binding.tvCabNumber.text = cabNumber
                binding.tvCabNumber.contentDescription = if (info.isTaxiFinderVisible) {
                    getString(R.string.license_plate_arrived_content_descr, cabNumber)
                } else {
                    cabNumber
                }
            } else {
                binding.llCabNumber.visibility = View.GONE
            }
            val colorMakeModel = info.colorMakeModel
            if (TextUtils.isEmpty(colorMakeModel)) {
                binding.tvColorMakeModel.visibility = View.GONE
            } else {
                binding.tvColorMakeModel.visibility = View.VISIBLE
                binding.tvColorMakeModel.text = colorMakeModel
                binding.tvColorMakeModel.contentDescription = getString(R.string.car_content_descr, colorMakeModel)
            }
            // Chat replaces the call and message controls. When chat is hidden, the unread badge
            // is reset so a stale unread icon is not shown next time.
            if (info.isChatVisible) {
                binding.ivChat.visibility = View.VISIBLE
                binding.driverCallView.visibility = View.GONE
                binding.tvMessageDriver.visibility = View.GONE
            } else {
                binding.ivChat.visibility = View.GONE
                setChatMessagesState(false)
                binding.driverCallView.isVisible = info.isCallDriverVisible
                binding.tvMessageDriver.isVisible = info.isMessageDriverVisible
            }
            if (info.isTaxiFinderVisible) {
                binding.tvCabNumber.setTextColor(ContextCompat.getColor(requireContext(), R.color.brand_color))
                binding.tvCabNumberLbl.setTextColor(ContextCompat.getColor(requireContext(), R.color.brand_color))
                requireBinding().ivTaxiFinder.isVisible = true
                requireBinding().ivTaxiFinder.setOnClickListener { openBeacon() }
                requireBinding().tvCabNumber.setOnClickListener { openBeacon() }
                // The hint is shown once per user id. The flag is written before the dialog
                // appears, so the hint does not come back even if the dialog is closed some other
                // way.
                val hintKey = "taxiFinderHintShown" + AppDependencies.userDataRepository.id
                if (!prefs.getBoolean(hintKey, false) && taxiFinderDialog == null) {
                    prefs.edit()
                        .putBoolean("taxiFinderHintShown" + AppDependencies.userDataRepository.id, true)
                        .apply()
                    val builder = AlertDialog.Builder(requireContext(), R.style.CustomCurbDialog)
                    val dialogView = LayoutInflater.from(requireContext()).inflate(R.layout.taxi_finder_dialog, null)
                    dialogView.findViewById<TextView>(R.id.cabNumber).text = viewModel.cabNumber
                    dialogView.findViewById<View>(R.id.tvGotIt).setOnClickListener { dismissTaxiFinderDialog() }
                    builder.setView(dialogView)
                    val dialog = builder.create()
                    dialog.show()
                    // Set after show(), so the dialog already has a window; the transparent
                    // background lets the custom layout draw its own shape.
                    dialog.window!!.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
                    taxiFinderDialog = dialog
                }
            } else {
                binding.tvCabNumberLbl.setTextColor(ContextCompat.getColor(requireContext(), R.color.coam_text_dark_gray))
                binding.tvCabNumber.setTextColor(ContextCompat.getColor(requireContext(), R.color.coam_text_dark_gray))
                requireBinding().ivTaxiFinder.isVisible = false
                requireBinding().ivTaxiFinder.setOnClickListener(null)
                requireBinding().tvCabNumber.setOnClickListener(null)
                dismissTaxiFinderDialog()
            }
        } else {
            binding.driverInfoContainer.visibility = View.GONE
        }
        if (!info.tipsText.isNullOrEmpty()) {
            binding.tvTips.text = info.tipsText
            binding.tvTips.visibility = View.VISIBLE
            binding.divider1.visibility = View.VISIBLE
            binding.tvTipsLbl.visibility = View.VISIBLE
            binding.ivEditTips.isVisible = info.isTipsEditable
            val tipDescription = getString(R.string.tip_content_descr, info.tipsText)
            binding.tvTipsLbl.contentDescription = tipDescription
            binding.tvTips.contentDescription = tipDescription
        } else {
            binding.divider1.visibility = View.GONE
            binding.tvTipsLbl.visibility = View.GONE
            binding.tvTips.visibility = View.GONE
            binding.ivEditTips.visibility = View.GONE
        }
        // A copay takes precedence over the upfront fare. Only the fare variant shows the fare
        // info button.
        if (!info.copayText.isNullOrEmpty()) {
            binding.tvCoPay.text = info.copayText
            binding.tvCoPay.visibility = View.VISIBLE
            binding.tvFare.visibility = View.GONE
            binding.divider2.visibility = View.VISIBLE
            binding.tvFareLbl.text = getString(R.string.co_pay)
            binding.tvFareLbl.visibility = View.VISIBLE
            binding.btnFareInfo.isVisible = false
            val coPayDescription = getString(R.string.copay_content_descr, info.copayText)
            binding.tvFareLbl.contentDescription = coPayDescription
            binding.tvCoPay.contentDescription = coPayDescription
        } else if (!info.fareText.isNullOrEmpty()) {
            binding.tvFare.text = info.fareText
            binding.tvFare.visibility = View.VISIBLE
            binding.divider2.visibility = View.VISIBLE
            binding.tvCoPay.visibility = View.GONE
            binding.tvFareLbl.text = getString(R.string.upfront_fare)
            binding.btnFareInfo.isVisible = true
            binding.tvFareLbl.visibility = View.VISIBLE
            val fareDescription = getString(R.string.upfront_fare_content_descr, info.fareText)
            binding.tvFareLbl.contentDescription = fareDescription
            binding.tvFare.contentDescription = fareDescription
        } else {
            binding.btnFareInfo.isVisible = false
            binding.tvCoPay.visibility = View.GONE
            binding.tvFare.visibility = View.GONE
            binding.divider2.visibility = View.GONE
            binding.tvFareLbl.visibility = View.GONE
        }
        binding.shareStatusGroup.isVisible = info.isShareRideStatusVisible
        if (!info.payment.isNullOrEmpty()) {
            val paymentDescription = getString(R.string.payment_content_descr, info.payment)
            binding.tvPaymentLbl.contentDescription = paymentDescription
            binding.tvPayment.contentDescription = paymentDescription
            binding.tvPaymentLbl.visibility = View.VISIBLE
            binding.tvPayment.visibility = View.VISIBLE
            binding.tvPayment.text = info.payment
            binding.ivSwitchPayment.visibility = if (!info.isPaymentMethodChangeAllowed) View.GONE else View.VISIBLE
        } else {
            binding.tvPayment.visibility = View.GONE
            binding.tvPaymentLbl.visibility = View.GONE
            binding.ivSwitchPayment.isVisible = false
        }
        updateSliderHeight()
        recenterMap()
    }

    /**
     * Null removes the marker and empties the queue. A point equal to the last one queued is not
     * added again; it only restarts an animation when the marker is missing or not at that point
     * and no animation is running. Any other point is queued and an animation is attempted.
     */
    private fun onVehicleLocationChanged(latLng: LatLng?) {
        if (latLng == null) {
            removeCabMarker()
        } else if (vehiclePoints.isNotEmpty() && vehiclePoints.last() == latLng) {
            if (vehiclePoints.last() == latLng) {
                val cabLatLng = currentCabPoint?.let { LatLng(it.latitude(), it.longitude()) }
                if ((getVehicleMarkerSource() == null || cabLatLng != latLng) && !cabMarkerAnimationInProgress) {
                    updateCabPosition()
                }
            }
        } else {
            vehiclePoints.add(latLng)
            updateCabPosition()
        }
    }

    /**
     * Used on rebook and when map info becomes null: routes, both markers, the route animation
     * state and the cab animation are all reset.
     */
    private fun clearAllMarkersAndRoutes() {
        Logger2.debug(TAG, "clearAllMarkersAndRoutes")
        clearRoutes()
        removeMarker(pickupMarker())
        removeMarker(dropoffMarker())
        viewModel.resetRouteAnimation()
        stopCabMarkerAnimation()
    }

    private fun dismissActiveRideMessageDialog() {
        activeRideMessageDialog?.dismiss()
        activeRideMessageDialog = null
    }

    private fun dismissAlertDialog() {
        alertDialog?.dismiss()
        alertDialog = null
    }

    /**
     * Dismisses only when the fragment is at least STARTED. Below that, nothing is dismissed and
     * the field keeps its value, so onResume can still see the prompt and restart its timer.
     */
    private fun dismissRideStartedDialog() {
        lifecycleScope.launch {
            if (lifecycle.currentState.isAtLeast(Lifecycle.State.STARTED)) {
                rideStartedDialog?.dismiss()
                rideStartedDialog = null
            }
        }
    }

    /**
     * Null until the style is loaded and updateCabPosition has added the source. The ids used here
     * are shared with updateCabPosition and removeCabMarker.
     */
    private fun getVehicleMarkerSource(): GeoJsonSource? {
        return style?.getSourceAs<GeoJsonSource>("vehicle-marker-source")
    }

    /**
     * Does nothing once the view is destroyed or the ad is already hidden; clearing the tag drops
     * what was attached to the ad view.
     */
    private fun hideCurbAd() {
        binding?.let { binding ->
            if (binding.adView.isVisible) {
                Logger2.info(TAG, "hideCurbAd")

                binding.adView.isVisible = false
                binding.tvSponsored.isVisible = false
                binding.adView.tag = null
            }
        }
    }

    /**
     * After the user pans, the my-location button is activated so a tap can bring back the
     * automatic framing.
     */
    override fun onMapMovedByUser() {
        setMyLocationButtonActive(requireBinding().fabMyLocation, true)
    }

    private var activeRideMessageDialog: ThemedAlertDialog.Builder? = null

    private fun hideRoktAd() {
        binding?.let { binding ->
            if (binding.roktWidget.isVisible) {
                Logger2.info(TAG, "hideRoktAd")
                roktController.close()
                requireBinding().roktWidget.visibility = View.GONE
            }
        }
    }

    /**
     * Non-null device locations are passed to the view model; a null one is only logged.
     */
    override fun onLocationChanged(location: Location?) {
        if (location != null) {
            viewModel.onLocationChanged(location)
            return
        }
        Logger2.warn(TAG, "Device's location can not be captured!")
    }

    private fun dismissTaxiFinderDialog() {
        taxiFinderDialog?.dismiss()
        taxiFinderDialog = null
    }

    /**
     * Stops the timers and removes the cab marker. The view model is told whether the cancel
     * survey is still showing.
     */
    private fun moveRideToCanceled() {
        Logger2.debug(TAG, "moveRideToCanceled")
        viewModel.stopTimers()

        setMyLocationButtonActive(requireBinding().fabMyLocation, false)

        removeCabMarker()

        with(viewModel) {
            val isSurveyDialogShowing = cancelSurveyDialog?.isShowing == true
            onRideCanceled(isSurveyDialogShowing)
        }
    }

    /**
     * Opens the taxi finder for the current cab number; the cab number label and the finder icon
     * use it as their click action.
     */
    fun openBeacon() {
        metricsRecorder.onTaxiFinderOpened()
        requireContext().apply {
            val cabNumber = viewModel.cabNumber
            val intent = Intent(this, BeaconActivity::class.java)
            intent.putExtra("cab_number", cabNumber)
            startActivity(intent)
        }
    }

    private fun openChat() {
        chatRepository.clearUnreadMessage()

        requireContext().run {
            ChatActivity.start(
                this,
                viewModel.rideId,
                viewModel.chatDriverName,
                viewModel.chatDriverPhotoUrl,
            )
        }
    }

    /**
     * At most one rapid meter dialog exists at a time. It replaces the in-taxi prompt and offers
     * to cancel the ride or dismiss.
     */
    private fun showRapidMeterDialog() {
        if (rapidMeterDialog?.isShowing == true) {
            return
        }
        dismissRideStartedDialog()
        val dialog = ThemedAlertDialog.Builder(requireContext())
        dialog.setLinkifiedMessage(getString(R.string.rapid_meter_error))
        dialog.setPositiveButtonRes(R.string.cancel_ride) {
            rapidMeterDialog = null
            showProgress(null)
            viewModel.requestCancelRide()
        }
        dialog.setNegativeButtonRes(R.string.dismiss) {
            rapidMeterDialog = null
        }
        dialog.registerLifecycle(viewLifecycleOwner)
        dialog.setCancelable(false)
        rapidMeterDialog = dialog
        dialog.show()
    }

    /**
     * Runs only with cab tracking enabled and a loaded map. In the cab, it frames the dropoff plus
     * the device location when that is valid and not the same place. Otherwise it frames the
     * pickup plus either the dropoff and route points (route shown) or the cab's last position.
     */
    private fun recenterMap() {
        if (viewModel.isCabTrackingEnabled() && map != null) {
            if (viewModel.isPassengerInCab()) {
                val zoomToFitLatLngs = mutableListOf<LatLng?>(viewModel.dropoffLatLng)
                val currentLatLng = AppDependencies.locationManager.getLatLng()
                if (CommonUtils.isValidLatLng(currentLatLng) &&
                    !CommonUtils.isSameLocation(viewModel.dropoffLatLng, currentLatLng)
                ) {
                    zoomToFitLatLngs.add(currentLatLng)
                }
                animateCameraForInTaxi(zoomToFitLatLngs, null, null)
                return
            }
            val zoomToFitLatLngs = mutableListOf<LatLng?>(pickupMarker().position)
            if (viewModel.isRouteVisible()) {
                zoomToFitLatLngs.add(dropoffMarker().position)
                val mapInfo = viewModel.mapInfo.currentValue()
                if (mapInfo != null) {
                    mapInfo.routePoints?.let { zoomToFitLatLngs.addAll(it) }
                }
            } else {
                currentCabPoint?.let { point ->
                    if (CommonUtils.isValidCoordinate(point.latitude(), point.longitude())) {
                        zoomToFitLatLngs.add(LatLng(point.latitude(), point.longitude()))
                    }
                }
            }
            animateCameraForInTaxi(zoomToFitLatLngs, null, null)
        }
    }

    /**
     * Waits for the map view to have a height, using a one-shot layout listener that calls this
     * method again. A view already laid out at zero height only runs the callback. Invalid points
     * are dropped. One point centres the camera, more than one fits them, and with none nothing
     * moves and onAnimationFinished is not called.
     */
    private fun animateCameraForInTaxi(
        latLngs: List<LatLng?>,
        duration: Long?,
        onAnimationFinished: (() -> Unit)?,
    ) {
        if (requireBinding().mapView.height == 0) {
            val mapView = requireBinding().mapView
            if (mapView.isLaidOut && !mapView.isLayoutRequested) {
                onAnimationFinished?.invoke()
                return
            }
            mapView.addOnLayoutChangeListener(object : View.OnLayoutChangeListener {
                override fun onLayoutChange(
                    v: View,
                    left: Int,
                    top: Int,
                    right: Int,
                    bottom: Int,
                    oldLeft: Int,
                    oldTop: Int,
                    oldRight: Int,
                    oldBottom: Int,
                ) {
                    v.removeOnLayoutChangeListener(this)
                    animateCameraForInTaxi(latLngs, duration, onAnimationFinished)
                }
            })
            return
        }
        val validLatLngs = latLngs.filter { CommonUtils.isValidLatLng(it) }
        val infoSliderHeight = BottomSheetBehavior.from(requireBinding().infoSlider).peekHeight
        // For example, a 48 px padding dimension and a 600 px slider peek height give 648 px of
        // bottom padding, keeping the framed points above the slider.
        val bottomPadding =
            resources.getDimensionPixelSize(R.dimen.map_bounds_padding_bottom) + infoSliderHeight

        if (validLatLngs.size == 1) {
            val latLng = validLatLngs[0]!!
            MapCameraHelper.moveCamera(
                requireMapView(),
                latLng.latitude,
                latLng.longitude,
                northUp = true,
                top = resources.getDimensionPixelSize(R.dimen.map_bounds_padding_top_active_ride),
                bottom = bottomPadding,
                onAnimationFinished = onAnimationFinished,
            )
            return
        }

        if (validLatLngs.size > 1) {
            MapCameraHelper.fitCameraToPoints(
                map,
                resources.getDimensionPixelSize(R.dimen.map_bounds_padding_top_active_ride),
                bottomPadding,
                validLatLngs.filterNotNull().toTypedArray(),
                animationDuration = duration,
                onAnimationFinished = onAnimationFinished,
            )
        }
    }

    /**
     * Cancels the animator and empties the queue before removing the style layer, source and
     * image. Removing them in that order lets a later updateCabPosition rebuild all three.
     */
    private fun removeCabMarker() {
        Logger2.debug(TAG, "removeCabMarker")
        vehiclePoints.clear()

        cabMarkerAnimator?.cancel()
        cabMarkerAnimationInProgress = false
        currentCabPoint = null
        if (getVehicleMarkerSource() != null) {
            style?.apply {
                removeStyleLayer("vehicle-marker-layer")
                removeStyleSource("vehicle-marker-source")
                removeStyleImage("vehicle-marker-image")
            }
        }
    }

    private fun setChatMessagesState(hasUnread: Boolean) {
        Logger2.info(TAG, "setChatMessagesState, hasUnread: $hasUnread")
        if (hasUnread) {
            requireBinding().ivChat.contentDescription = getString(R.string.cont_desc_message_driver_unread)
            requireBinding().ivChat.setImageResource(R.drawable.ic_chat_unread)
        } else {
            requireBinding().ivChat.contentDescription = getString(R.string.cont_desc_message_driver)
            requireBinding().ivChat.setImageResource(R.drawable.ic_chat)
        }
    }

    /**
     * Loads the map with the view model's style and frames the ride once the map is ready.
     */
    private fun setupMap() {
        val mapView = requireBinding().mapView
        loadMap(mapView, viewModel.mapStyle) {
            recenterMap()
        }
    }

    private fun setPayNowVisible(visible: Boolean) {
        requireBinding().payNowButton.isVisible = visible
    }

    /**
     * The toolbar menu is cleared before the tips activity opens, so no ride actions remain in the
     * menu.
     */
    private fun openProTips() {
        viewModel.onProTipsOpened()
        requireBinding().toolbar.menu.clear()
        val intent = Intent(requireContext(), ProTipsActivity::class.java)
        startActivity(intent)
    }

    /**
     * The ad controller is closed on every call, but the rest runs only once. It closes every
     * dialog, hides the slider and Pay Now, and launches the rating screen with the view model's
     * arguments when there are any.
     */
    private fun showRateScreen() {
        roktController.close()
        if (rateScreenLaunched) {
            return
        }
        rateScreenLaunched = true
        dismissRideStartedDialog()
        requireBinding().toolbar.menu.clear()
        requireBinding().infoSlider.visibility = View.GONE

        dismissTaxiFinderDialog()

        dismissAlertDialog()
        dismissActiveRideMessageDialog()

        requireBinding().payNowButton.visibility = View.GONE

        val rateYourExperienceIntent = Intent(requireContext(), RateYourExperienceActivity::class.java)
        viewModel.getRateArgs()?.let {
            rateYourExperienceIntent.putExtras(it)
        }
        rateActivityLauncher.launch(rateYourExperienceIntent)
    }

    /**
     * Any result from the rating screen, including back, sends the user home.
     */
    private var rateActivityLauncher: ActivityResultLauncher<Intent> = registerForActivityResult(
        ActivityResultContracts.StartActivityForResult(),
    ) {
        mainViewModel.navigateToHome()
    }
    private var driverPhotoTarget: Target? = null

    /**
     * Pulses the segment's background between the brand and divider colours, 700 ms each way,
     * until cancelled. The animator is kept in the tag so handleSliderInfo can find and stop it.
     */
    private fun animateSearchProgress(view: ImageView) {
        val animator: ObjectAnimator = ObjectAnimator.ofInt(
            view,
            "backgroundColor",
            ContextCompat.getColor(requireContext(), R.color.brand_color),
            ContextCompat.getColor(requireContext(), R.color.address_divider_color),
        )
        animator.duration = 700

        animator.setEvaluator(ArgbEvaluator())
        animator.repeatCount = ValueAnimator.INFINITE
        animator.repeatMode = ValueAnimator.REVERSE
        animator.addListener(AnimatorBackgroundResetListener(view, this))
        view.tag = animator
        animator.start()
    }

    /**
     * The flag takes bindService's return value, so a refused bind leaves it false and a later
     * call tries again.
     */
    private fun bindLocationReportingService() {
        if (!isLocationReportingServiceBound) {
            Logger2.info(TAG, "User GPS Broadcast: Binding to new Intent to broadcast location")
            isLocationReportingServiceBound = requireActivity().bindService(
                Intent(
                    requireContext(),
                    LocationReportingService::class.java,
                ),
                locationReportingServiceConnection,
                Context.BIND_AUTO_CREATE,
            )
        }
    }

    /**
     * One evaluator shared by every marker animation to interpolate between Points.
     */
    private val cabPointEvaluator = PointLocationEvaluator()

    private fun stopCabMarkerAnimation() {
        cabMarkerAnimationInProgress = false
        cabMarkerAnimator?.let {
            if (it.isStarted) {
                // Keep the marker's interpolated position before cancelling, so the next move
                // starts from where it visibly stopped. The listeners are removed first, so
                // cancel() does not run the completion step added in updateCabPosition.
                currentCabPoint = (it.animatedValue as Point)
                it.removeAllListeners()
                it.cancel()
            }
        }
    }

    /**
     * Animates the cab marker through the queued points. It needs a loaded style, cab tracking, no
     * animation running and a non-empty queue. The queue is copied and cleared, and the source,
     * image and layer are created on first use. When the animation completes, animationListener
     * stores the final point and calls this method again, draining points that arrived in the
     * meantime.
     */
    private fun updateCabPosition() {
        if (style == null || !viewModel.isCabTrackingEnabled() || cabMarkerAnimationInProgress ||
            vehiclePoints.isEmpty()
        ) {
            return
        }
        val points = ArrayList<LatLng>()
        points.addAll(vehiclePoints)
        vehiclePoints.clear()

        if (getVehicleMarkerSource() == null) {
            style?.addSource(geoJsonSource("vehicle-marker-source"))
            style?.addImage(
                "vehicle-marker-image",
                BitmapFactory.decodeResource(resources, viewModel.vehicleMarkerIcon),
            )
            style?.addLayer(
                symbolLayer("vehicle-marker-layer", "vehicle-marker-source") {
                    iconImage("vehicle-marker-image")
                    iconAllowOverlap(true)
                },
            )
        }
        val latLng = points.last()
        val zoomToFitLatLngs = mutableListOf<LatLng?>(latLng)
        if (viewModel.shouldIncludePickupInCabView()) {
            pickupMarker().position?.let { zoomToFitLatLngs.add(it) }
        }
        // First fix with no marker yet: the marker is placed directly and, unless the user has
        // moved the map, the camera jumps to it with zero duration.
        if (currentCabPoint == null && points.size == 1) {
            currentCabPoint = Point.fromLngLat(latLng.longitude, latLng.latitude)
            getVehicleMarkerSource()?.geometry(currentCabPoint!!)
            if (!userInteractedWithMap()) {
                animateCameraForInTaxi(zoomToFitLatLngs, 0L) {
                }
                return
            }
        } else {
            val moveTime = 1500L
            var zoomTime = 1500L
            // This should not fail as the map exists if there's a cab marker.
            currentCabPoint?.let { cabPoint ->
                points.add(0, LatLng(cabPoint.latitude(), cabPoint.longitude()))
                val cameraOptions = CameraOptions.Builder().center(map!!.cameraState.center).build()
                val cabInView = map!!.coordinateBoundsForCamera(cameraOptions).contains(
                    Point.fromLngLat(latLng.longitude, latLng.latitude),
                    false,
                )
                val moveTimeMs = moveTime.toDouble()
                // With 1500 ms of movement, a cab already in view gives a 1800 ms camera move and
                // a cab out of view gives 1250 ms.
                zoomTime = (if (cabInView) moveTimeMs * 1.2 else moveTimeMs / 1.2).toLong()
            }

            if (userInteractedWithMap()) {
                // After user interaction there is no camera move, so a zero zoom time leaves
                // completion to the marker animation.
                zoomTime = 0L
            }

            // Completion step: marks the marker as settled on the last point and starts the next
            // animation round. It runs once, from whichever of the marker and camera animations is
            // set to finish last.
            val animationListener: () -> Unit = {
                cabMarkerAnimationInProgress = false
                currentCabPoint = Point.fromLngLat(latLng.longitude, latLng.latitude)
                updateCabPosition()
            }
            val animator = ValueAnimator()
            animator.setObjectValues(*points.map { Point.fromLngLat(it.longitude, it.latitude) }.toTypedArray())
            animator.setEvaluator(cabPointEvaluator)
            animator.addUpdateListener {
                getVehicleMarkerSource()?.geometry(it.animatedValue as Point)
            }

            animator.addListener(object : Animator.AnimatorListener {
                override fun onAnimationCancel(animation: Animator) {
                    Logger2.debug(TAG, "updateCabPosition onAnimationCancel")
                }

                override fun onAnimationEnd(animation: Animator) {
                    Logger2.debug(TAG, "updateCabPosition onAnimationEnd")
                    if (binding != null) {
                        // When the camera move is longer (for example 1800 > 1500), completion is
                        // left to the camera callback.
                        if (moveTime >= zoomTime) {
                            animationListener()
                        }
                    }
                }

                override fun onAnimationRepeat(animation: Animator) {
                }

                override fun onAnimationStart(animation: Animator) {
                    Logger2.debug(TAG, "updateCabPosition onAnimationStart")
                    if (binding != null) {
                        Logger2.debug(
                            TAG,
                            "updateCabPosition onAnimationStart userInteractedWithMap: ${userInteractedWithMap()}",
                        )
                        // The camera follows only when the user has not moved the map. It is given
                        // the completion step only when its move outlasts the marker's.
                        if (!userInteractedWithMap()) {
                            animateCameraForInTaxi(
                                zoomToFitLatLngs,
                                zoomTime,
                                if (zoomTime <= moveTime) null else animationListener,
                            )
                        }
                    }
                }
            })
            animator.duration = 1500L
            // Starts at 10% of the path, so with 1500 ms the first 150 ms of movement are skipped.
            animator.setCurrentFraction(0.1f)
            // Set before start() so calls arriving while the animation runs return early.
            cabMarkerAnimationInProgress = true
            animator.start()
            cabMarkerAnimator = animator
        }
    }

    /**
     * Pads the map bottom by the slider's peek height and lifts the my-location button by the same
     * amount, then reframes.
     */
    private fun updateMapPadding() {
        val infoSliderHeight =
            BottomSheetBehavior.from(requireBinding().infoSlider).peekHeight
        val mapView = requireBinding().mapView
        setMapPadding(mapView, 0, infoSliderHeight)
        (requireBinding().fabMyLocation.layoutParams as ViewGroup.MarginLayoutParams).apply {
            setMargins(0, 0, 0, infoSliderHeight)
            requireBinding().fabMyLocation.layoutParams = this
        }
        recenterMap()
    }

    companion object {
        private const val TAG = "ActiveRideFragment"

        private const val STUB_TAG = "stub"

        /**
         * Matched in onRequestPermissionsResult to retry the call once permission is granted.
         */
        private const val CALL_PERMISSION_REQUEST_CODE = 58
    }

    /**
     * Ignored until both map and style are loaded. Null map info clears everything. The camera is
     * reframed only when updateMap reports a change or the info asks for a forced recenter.
     */
    private fun updateMarkersAndRoutes(mapInfo: MapInfo?) {
        if (map == null || style == null) {
            return
        }
        if (mapInfo == null) {
            clearAllMarkersAndRoutes()
            return
        }

        val mapUpdated = updateMap(mapInfo.pickupMarkerLatLng, mapInfo.dropoffMarkerLatLng, mapInfo.routePoints)
        if (mapInfo.routePoints != null) {
            viewModel.resetRouteAnimation()
        }

        if (mapUpdated || mapInfo.forceRecenter) {
            Logger2.debug(
                TAG,
                "updateMarkersAndRoutes: mapUpdated = $mapUpdated, forceRecenter = ${mapInfo.forceRecenter}, mapInfo = $mapInfo",
            )
            recenterMap()
        }
    }

    /**
     * The foreground ride service starts before the ride loads. The ride id comes from the
     * "rideId" argument, with 0 when it is missing; requireArguments throws if there are no
     * arguments at all.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        ActiveRideForegroundService.startForegroundRide(requireContext(), true)
        viewModel.loadRide(requireArguments().getInt("rideId", 0))
    }

    /**
     * When scheduling is asked for and tips display is enabled, the tips open after 10 seconds on
     * the main thread. The delayed run does nothing if the view has been destroyed by then.
     */
    private fun setProTipsButtonVisible(visibility: Boolean, scheduleTips: Boolean) {
        val btnProTips = requireBinding().btnProTips
        if (visibility) {
            btnProTips.visibility = View.VISIBLE
            if (scheduleTips) {
                if (RideTipsStore.isRideTipsDisplayEnabled(prefs)) {
                    Handler(Looper.getMainLooper()).postDelayed(
                        {
                            binding?.let { openProTips() }
                        },
                        10000L,
                    )
                }
            }
            return
        }
        btnProTips.visibility = View.GONE
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        // Pass any configuration change to the drawer toggle
        mDrawerToggle.onConfigurationChanged(newConfig)
    }

    /**
     * Order of setup: window insets, toolbar and drawer, a menu provider tied to the view
     * lifecycle from RESUMED, the five view model streams, map loading, click listeners, slider
     * sizing, and size listeners on both ad views.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        ViewCompat.setOnApplyWindowInsetsListener(requireBinding().rootContainer) { rootView, insets ->
            val systemBars = insets.getInsets(WindowInsetsCompat.Type.systemBars())
            // The root is padded by the system bars; updateSliderHeight measures this root, so one
            // third of the padded height is the slider's minimum.
            rootView.setPadding(systemBars.left, systemBars.top, systemBars.right, systemBars.bottom)
            insets
        }
        val binding = requireBinding()
        val baseActivity = activity as TaxiMagicBaseFragmentActivity<*>
        baseActivity.setupToolbar(binding.toolbar, true, false)
        val drawerMenuClickListener = DrawerMenuClickListener(baseActivity, binding.drawer) {
            isUserNavigated = true
        }
        binding.drawerList.adapter = drawerMenuClickListener.listAdapter
        binding.drawerList.onItemClickListener = drawerMenuClickListener
        val drawerToggle = DrawerToggle(baseActivity, this, binding.drawer)
        // Change toggle color to match with toolbar
        drawerToggle.drawerArrowDrawable.color = ContextCompat.getColor(requireContext(), R.color.black)
        mDrawerToggle = drawerToggle
        drawerToggle.syncState()
        binding.drawer.addDrawerListener(mDrawerToggle)
        binding.toolbar.setNavigationOnClickListener {
            binding.drawer.openDrawer(binding.drawerList)
        }
        requireActivity().addMenuProvider(object : MenuProvider {
            override fun onCreateMenu(menu: Menu, menuInflater: MenuInflater) {
                menuInflater.inflate(R.menu.ride_menu, menu)
            }

            override fun onPrepareMenu(menu: Menu) {
                // The menu is rebuilt through each invalidateOptionsMenu call in handleRideState,
                // so these flags follow the ride state.
                menu.findItem(R.id.action_cancel).isVisible = viewModel.isCancelAvailable()
                menu.findItem(R.id.action_ride_over).isVisible = viewModel.isRideOverAvailable()
            }

            override fun onMenuItemSelected(menuItem: MenuItem): Boolean {
                // The drawer toggle gets the home item first; only other items reach the ride
                // actions below.
                if (mDrawerToggle.onOptionsItemSelected(menuItem)) {
                    isUserNavigated = true
                    return true
                }
                when (menuItem.itemId) {
                    R.id.action_cancel -> {
                        showProgress(null)
                        viewModel.requestCancelRide()
                        return true
                    }

                    R.id.action_ride_over -> {
                        viewModel.stopRideUpdates()
                        // The ride is finished with the reason "canceled_before_assign", with
                        // updates stopped first.
                        viewModel.finishRide("canceled_before_assign")
                        return true
                    }
                }
                return false
            }
        }, viewLifecycleOwner, Lifecycle.State.RESUMED)

        viewModel.rideState.observeEvents(viewLifecycleOwner) { rideState ->
            handleRideState(rideState)
        }

        viewModel.vehicleLocation.observeEvents(viewLifecycleOwner) {
            onVehicleLocationChanged(it)
        }

        viewModel.mapInfo.observeEvents(viewLifecycleOwner) {
            updateMarkersAndRoutes(it)
        }

        viewModel.uiEvents.observeEvents(viewLifecycleOwner) {
            handleUiEvent(it)
        }

        viewModel.sliderInfo.observeEvents(viewLifecycleOwner) {
            handleSliderInfo(it)
        }
        setupMap()

        with(requireBinding()) {
            btnProTips.setOnClickListener {
                setProTipsButtonVisible(false, false)
                openProTips()
            }

            ivShareRideStatus.setOnClickListener {
                isUserNavigated = true
                // After the first time, sharing starts at once. The first time shows the info
                // screen, whose launcher then shares, and the shown flag is saved for this user.
                if (prefs.getBoolean(
                        "sharedRideStatusInfoShown" + AppDependencies.userDataRepository.id,
                        false,
                    )
                ) {
                    showProgress(null)
                    viewModel.shareRideStatus()
                    return@setOnClickListener
                }
                shareRideStatusActivityLauncher.launch(
                    Intent(
                        requireContext(),
                        ShareRideStatusInfoActivity::class.java,
                    ),
                )
                prefs
                    .edit()
                    .putBoolean("sharedRideStatusInfoShown" + AppDependencies.userDataRepository.id, true)
                    .apply()
            }

            tvPickupInstructions.setOnClickListener(PickupInstructionsClickListener(this@ActiveRideFragment))

            ivChangeDropoff.setOnClickListener {
                metricsRecorder.onDropoffChangeAttempt()
                isUserNavigated = true
                val intent = Intent(requireContext(), AddressSearchActivity::class.java)
                intent.putExtras(viewModel.getChangeDropoffArgs())
                changeDropoffActivityLauncher.launch(intent)
            }

            tvMessageDriver.setOnClickListener(AddDriverMessageClickListener(this@ActiveRideFragment))

            driverCallView.setOnClickListener { viewModel.driverPhone?.let { callDriver(it) } }

            ivChat.setOnClickListener {
                openChat()
            }

            fabMyLocation.setOnClickListener {
                setMyLocationButtonActive(fabMyLocation, false)
                recenterMap()
            }

            ivEditTips.setOnClickListener {
                openSlidingBounceTip()
            }
            btnFareInfo.setOnClickListener {
                showFareDescription()
            }

            payNowButton.setOnClickListener(ActiveRideFareClickListener(this@ActiveRideFragment))

            ivSwitchPayment.setOnClickListener(ActiveRidePaymentClickListener(this@ActiveRideFragment))

            scrollView.setOnScrollChangeListener { _, _, _, _, _ ->
            }
        }
        // Sizes the slider once the views exist; it returns early while the title is still empty
        // and is called again by each slider info update.
        updateSliderHeight()

        // shows the ad if we have one
        viewModel.advertisement.observeEvents(viewLifecycleOwner) {
            if (it != null) {
                requireBinding().tvSponsored.visibility = View.VISIBLE
            }
        }

        requireBinding().adView.setEventMetadataCallback { adName ->
            getAdEventMetadata(adName)
        }

        observeEvent(viewModel.unreadMessages) { hasUnread ->
            setChatMessagesState(hasUnread)
        }

        // Both ad views change size after loading, so each layout change resizes the slider.
        val adView = requireBinding().adView
        adView.viewTreeObserver.addOnGlobalLayoutListener(
            SizeChangeListener(adView) {
                updateSliderHeight()
            },
        )

        val roktWidget = requireBinding().roktWidget
        roktWidget.viewTreeObserver.addOnGlobalLayoutListener(
            SizeChangeListener(roktWidget) {
                updateSliderHeight()
            },
        )
    }

    /**
     * Builds session parameters from the ride id as a string; the ad name does not affect the
     * result.
     */
    private fun getAdEventMetadata(adName: String) = adController.buildSessionParams(viewModel.rideId.toString())

    /**
     * Sets the slider's peek height to the fixed header, a dimension, the ad container, the
     * sponsored label and the driver info when shown. The result is at least one third of the
     * root. For example, 200 + 120 + 0 + 0 + 180 = 500 with an 1800 px root gives max(500, 600) =
     * 600. An unchanged height on a visible slider returns early.
     */
    private fun updateSliderHeight() {
        if (requireBinding().tvInfoTitle.text.isNullOrEmpty()) {
            return
        }
        // A zero-height root that is not laid out yet: the one-shot listener reruns sizing
        // after it.
        if (requireBinding().rootContainer.height == 0) {
            if (requireBinding().rootContainer.isLaidOut && !requireBinding().rootContainer.isLayoutRequested) {
                // laid out at zero height: nothing to size (sizing again would only recurse)
                return
            } else {
                requireBinding().rootContainer.addOnLayoutChangeListener(object : View.OnLayoutChangeListener {
                    override fun onLayoutChange(
                        v: View,
                        left: Int,
                        top: Int,
                        right: Int,
                        bottom: Int,
                        oldLeft: Int,
                        oldTop: Int,
                        oldRight: Int,
                        oldBottom: Int,
                    ) {
                        v.removeOnLayoutChangeListener(this)
                        updateSliderHeight()
                    }
                })
            }
            return
        }
        var peekHeight =
            requireBinding().fixedHeader.height + resources.getDimensionPixelSize(R.dimen.ride_info_peek_height)

        peekHeight += requireBinding().adContainer.height + requireBinding().tvSponsored.height
        if (viewModel.isDriverInfoVisible()) {
            peekHeight += requireBinding().driverInfoContainer.height
        }

        peekHeight = Math.max(peekHeight, requireBinding().rootContainer.height / 3)
        if (peekHeight ==
            BottomSheetBehavior.from(requireBinding().infoSlider).peekHeight &&
            requireBinding().infoSlider.isVisible
        ) {
            return
        }
        Logger2.info(TAG, "updateSliderHeight")
        BottomSheetBehavior.from(requireBinding().infoSlider).peekHeight = peekHeight
        if (requireBinding().infoSlider.isVisible) {
            updateMapPadding()
        } else {
            // The first time, the slider slides up from one peek height below over 400 ms. The map
            // is padded only after the slide ends, and only if the view still exists.
            requireBinding().infoSlider.translationY =
                BottomSheetBehavior.from(requireBinding().infoSlider).peekHeight.toFloat()
            requireBinding().infoSlider.isVisible = true
            requireBinding().infoSlider.animate().translationY(0f)
                .setDuration(400).setListener(object : Animator.AnimatorListener {
                    override fun onAnimationCancel(animation: Animator) {
                    }

                    override fun onAnimationEnd(animation: Animator) {
                        if (binding != null) {
                            updateMapPadding()
                        }
                    }

                    override fun onAnimationRepeat(animation: Animator) {
                    }

                    override fun onAnimationStart(animation: Animator) {
                    }
                })
        }
    }

    override fun handleBackPressed() {
        val drawer = requireBinding().drawer
        val drawerList = requireBinding().drawerList

        // Back closes an open drawer first; otherwise it finishes the host activity.
        if (drawer.isDrawerOpen(drawerList)) {
            requireBinding().drawer.closeDrawer(requireBinding().drawerList, true)
        } else {
            requireActivity().finish()
        }
    }

    /**
     * Ride updates follow app visibility: started when it becomes visible, stopped when it is
     * hidden.
     */
    override fun onAppVisibilityChanged(visible: Boolean) {
        if (visible) {
            viewModel.startRideUpdates()
            return
        }
        viewModel.stopRideUpdates()
    }

    /**
     * With CALL_PHONE granted, the dialer opens with the number filled in. Otherwise permission is
     * requested, first behind an indefinite snackbar when a rationale should be shown. A grant
     * result reaching onRequestPermissionsResult retries with the view model's driver phone.
     */
    private fun callDriver(phoneNumber: String) {
        if (ContextCompat.checkSelfPermission(requireContext(), Manifest.permission.CALL_PHONE)
            == PackageManager.PERMISSION_GRANTED
        ) {
            val callIntent = Intent(Intent.ACTION_DIAL)
            callIntent.data = Uri.parse("tel:$phoneNumber")
            startActivity(callIntent)
        } else {
            val permissions = arrayOf(Manifest.permission.CALL_PHONE)
            if (ActivityCompat.shouldShowRequestPermissionRationale(
                    requireActivity(),
                    Manifest.permission.CALL_PHONE,
                )
            ) {
                val drawer = requireBinding().drawer
                Snackbar.make(
                    drawer,
                    drawer.resources.getText(R.string.permission_call_phone_rationale),
                    Snackbar.LENGTH_INDEFINITE,
                ).apply {
                    setAction(context.getText(R.string.ok)) {
                        ActivityCompat.requestPermissions(
                            requireActivity(),
                            permissions,
                            CALL_PERMISSION_REQUEST_CODE,
                        )
                    }
                    show()
                }
            } else {
                ActivityCompat.requestPermissions(requireActivity(), permissions, CALL_PERMISSION_REQUEST_CODE)
            }
        }
    }

    /**
     * Takes a new intent only when chat is available and the intent's path is the chat
     * notification path; then it opens chat and reports that it handled the intent.
     */
    override fun canHandleOnNewIntent(intent: Intent): Boolean {
        Logger2.debug(TAG, "canHandleOnNewIntent")
        if (viewModel.isChatAvailable()) {
            val uri = intent.data
            if (uri?.path == ChatRepository.notificationIntentPath) {
                metricsRecorder.onChatOpenedNotification()
                openChat()
                return true
            }
        }
        return false
    }

    override fun onResume() {
        super.onResume()
        isUserNavigated = false
        (requireContext().getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager).cancelAll()
        requireActivity().invalidateOptionsMenu()
        // onPause stops the timers, so a prompt still showing restarts its timer here.
        if (rideStartedDialog?.isShowing == true) {
            viewModel.startInTaxiPromptTimer()
        }
    }

    override fun onPause() {
        super.onPause()
        viewModel.stopTimers()
    }

    private fun showFareDescription() {
        showMessageDialog(
            getString(R.string.fare_pricing),
            configRepository.getTotalFareDescription(),
        )
    }

    /**
     * Back in the foreground, the in-app screen replaces the ride notification and the background
     * location binding. Location and ride updates resume here.
     */
    override fun onStart() {
        super.onStart()
        activeRideRepository.setShowActiveRideNotification(false)
        viewModel.onAppForeground()

        if (isLocationReportingServiceBound) {
            requireActivity().unbindService(locationReportingServiceConnection)
            isLocationReportingServiceBound = false
        }
        startLocationUpdates()
        viewModel.startRideUpdates()
    }

    override fun onStop() {
        super.onStop()
        activeRideRepository.setShowActiveRideNotification(true)
        viewModel.onAppBackground()
        setMyLocationButtonActive(requireBinding().fabMyLocation, false)

        // Location reporting is bound for the background only when the passenger is in the cab and
        // reporting is enabled.
        if (viewModel.isPassengerInCab() &&
            viewModel.isLocationReportingEnabled()
        ) {
            bindLocationReportingService()
        }
        viewModel.stopRideUpdates()
        viewModel.stopTimers()
    }

    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<String>,
        grantResults: IntArray,
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)

        if (requestCode == CALL_PERMISSION_REQUEST_CODE) {
            // An empty result means the request was interrupted; only a grant of the first
            // permission retries the call.
            if (grantResults.isEmpty()) {
                // If user interaction was interrupted, the permission request is cancelled
                // and you receive empty arrays.
                return
            } else if (grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                callDriver(viewModel.driverPhone!!)
            }
        }
    }

    /**
     * The ad controller is closed and the map released. A binding left from onStop is undone.
     */
    override fun onDestroy() {
        roktController.close()
        super.onDestroy()
        releaseMap()
        if (isLocationReportingServiceBound) {
            requireActivity().unbindService(locationReportingServiceConnection)
            isLocationReportingServiceBound = false
        }
    }

    /**
     * Opens the tip editor for this ride as an e-hail ride, with a fade-in transition.
     */
    fun openSlidingBounceTip() {
        isUserNavigated = true
        metricsRecorder.onTipSelectionRide(true)
        val intent = Intent(requireContext(), SlidingBounceTipActivity::class.java)
        intent.putExtra("rideId", viewModel.rideId)
        intent.putExtra("isEhailRide", true)
        startActivity(intent)
        requireActivity().overridePendingTransition(R.anim.activity_fade_in, 0)
    }
}

/**
 * Adapts a producer of any object to a view model store owner by casting; the cast throws if the
 * result is not one.
 */
class OwnerProducer(val ownerProducer: Function0<Any?>) : Function0<ViewModelStoreOwner> {
    override fun invoke(): ViewModelStoreOwner {
        return ownerProducer.invoke() as ViewModelStoreOwner
    }
}

/**
 * Always returns the fragment it was given.
 */
class FragmentProducer(val fragment: Fragment) : Function0<Fragment> {
    override fun invoke(): Fragment {
        return fragment
    }
}

/**
 * Wraps a function as a LiveData observer. Equality and hash follow the wrapped function, so two
 * wrappers of the same function count as the same observer.
 */
class FunctionObserver(private val function: Function1<Any?, Unit>) : Observer<Any?>, FunctionAdapter {
    override fun onChanged(data: Any?) {
        function.invoke(data)
    }

    override fun equals(other: Any?): Boolean {
        return other is Observer<*> && other is FunctionAdapter && this.function == other.getFunctionDelegate()
    }

    override fun hashCode(): Int {
        return function.hashCode()
    }

    override fun getFunctionDelegate(): Function<*> {
        return this.function
    }
}

/**
 * Reads the owner lazily on each call and returns its view model store.
 */
class OwnerStoreProducer(val ownerDelegate: Lazy<ViewModelStoreOwner>) : Function0<ViewModelStore> {
    override fun invoke(): ViewModelStore {
        return ownerDelegate.value.viewModelStore
    }
}

/**
 * Prefers the owner's default factory when the owner provides one, and falls back to the
 * fragment's default factory otherwise.
 */
class OwnerFactoryProducer(val fragment: Fragment, val ownerDelegate: Lazy<ViewModelStoreOwner>) : Function0<ViewModelProvider.Factory> {
    override fun invoke(): ViewModelProvider.Factory {
        val owner = ownerDelegate.value
        return if (owner is HasDefaultViewModelProviderFactory) {
            owner.defaultViewModelProviderFactory ?: fragment.defaultViewModelProviderFactory
        } else {
            fragment.defaultViewModelProviderFactory
        }
    }
}

/**
 * Fallback order: extras from the given producer, then the owner's default creation extras, then
 * CreationExtras.Empty.
 */
class OwnerExtrasProducer(val extrasProducer: Function0<CreationExtras?>?, val ownerDelegate: Lazy<ViewModelStoreOwner>) : Function0<CreationExtras> {
    override fun invoke(): CreationExtras {
        return extrasProducer?.invoke() ?: (ownerDelegate.value as? HasDefaultViewModelProviderFactory)?.defaultViewModelCreationExtras ?: CreationExtras.Empty
    }
}

/**
 * Returns the host activity's view model store; requireActivity throws if the fragment is not
 * attached.
 */
class ActivityStoreProducer(val fragment: Fragment) : Function0<ViewModelStore> {
    override fun invoke(): ViewModelStore {
        return fragment.requireActivity().viewModelStore
    }
}

/**
 * Returns the host activity's default view model factory.
 */
class ActivityFactoryProducer(val fragment: Fragment) : Function0<ViewModelProvider.Factory> {
    override fun invoke(): ViewModelProvider.Factory {
        return fragment.requireActivity().defaultViewModelProviderFactory
    }
}

/**
 * Uses extras from the given producer when it returns any, and otherwise the host activity's
 * default creation extras.
 */
class ActivityExtrasProducer(val extrasProducer: Function0<CreationExtras?>?, val fragment: Fragment) : Function0<CreationExtras> {
    override fun invoke(): CreationExtras {
        return extrasProducer?.invoke() ?: fragment.requireActivity().defaultViewModelCreationExtras
    }
}
