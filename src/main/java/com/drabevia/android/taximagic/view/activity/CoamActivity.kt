/*
 * Runs the ride booking form: a map with pickup, drop-off and route, a bottom bar with addresses,
 * payment and book buttons, and a bottom-sheet list of service types above it. onCreate wires each
 * view to a small listener object and starts collecting flows from the view model and the
 * repositories, and every emission re-renders one part of the form. States pushed by the view
 * model go through handleViewState, which shows a dialog or opens another screen, often through a
 * result launcher registered on this class. The map's bottom padding and camera depend on the
 * bottom bar height plus the visible slider height, so updateMapPadding and fitMapToMarkers run
 * again when the slider changes. Lifecycle callbacks are forwarded to the view model, and onStart
 * and onStop start and stop the subsidy timer.
 */
package com.drabevia.android.taximagic.view.activity

import android.animation.Animator
import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.annotation.SuppressLint
import android.content.Intent
import android.location.Location
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.text.Spannable
import android.text.SpannableString
import android.text.TextUtils
import android.text.style.TextAppearanceSpan
import android.view.Menu
import android.view.MenuItem
import android.view.View
import com.drabevia.android.taximagic.booking.usecase.BookingStepsUseCase
import com.drabevia.android.taximagic.util.AnalyticsLogger
import android.view.ViewGroup
import android.view.accessibility.AccessibilityEvent
import android.widget.TextView
import androidx.activity.result.contract.ActivityResultContracts
import androidx.activity.viewModels
import androidx.recyclerview.widget.LinearLayoutManager
import com.google.android.gms.location.LocationServices
import com.google.android.gms.location.LocationSettingsRequest
import com.google.android.gms.maps.model.LatLng
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.drabevia.android.taximagic.AppDependencies
import com.drabevia.android.taximagic.R
import com.drabevia.android.taximagic.TaxiMagicApplication
import com.drabevia.android.taximagic.common.util.CommonUtils
import com.drabevia.android.taximagic.data.logic.FeatureLogic
import com.drabevia.android.taximagic.data.logic.MessageFlow
import com.drabevia.android.taximagic.data.model.ServiceTypeItem
import com.drabevia.android.taximagic.data.model.network.ZoneMessage
import com.drabevia.android.taximagic.databinding.ActivityCoamBinding
import com.drabevia.android.taximagic.util.DrawerMenuClickListener
import com.drabevia.android.taximagic.util.LoadState
import com.drabevia.android.taximagic.util.MapCameraHelper
import com.drabevia.android.taximagic.view.activity.payment.SingleChoicePaymentMethodActivity
import com.drabevia.android.taximagic.view.adapters.ServiceTypeAdapter
import com.drabevia.android.taximagic.view.dialogs.ContinueBookingZoneMessageDialog
import com.drabevia.android.taximagic.view.dialogs.ThemedAlertDialog
import com.drabevia.android.taximagic.view.dialogs.BookingZoneMessageDialog
import com.drabevia.android.taximagic.view.state.CoamViewState
import com.drabevia.android.taximagic.view.viewmodel.CoamViewModel
import app.booking.ui.CoamBookBar
import app.booking.ui.PaymentOption
import coam.CoamView
import logging.Logger2
import app.session.BookingSession
import kotlin.jvm.internal.Ref
import kotlin.math.min

@SuppressLint("NonConstantResourceId")
class CoamActivity : MapBaseActivity<ActivityCoamBinding>(), CoamView  {
  /**
   * Created lazily by the viewModels delegate and scoped to this activity, so it outlives
   * configuration changes. onCreate gives it the service type adapter before calling initialize.
   */
  val viewModel by viewModels<CoamViewModel>()

  private val businessProfileRepository =
    AppDependencies.businessProfileRepository

  /**
   * The result launchers are fields because registerForActivityResult must be called before the
   * activity reaches the started state. Each result is delivered to the listener object passed
   * with it.
   */
  private val pickupAirportActivityLauncher = registerForActivityResult(
      ActivityResultContracts.StartActivityForResult(),
      CoamPickupTerminalResultListener(this)
  )

  private val dropoffAirportActivityLauncher = registerForActivityResult(
      ActivityResultContracts.StartActivityForResult(),
      CoamDropoffTerminalResultListener(this)
  )

  private val fleetsActivityLauncher = registerForActivityResult(
      ActivityResultContracts.StartActivityForResult(),
      CoamFleetResultListener(this)
  )

  private val copayPassengersActivityLauncher = registerForActivityResult(
      ActivityResultContracts.StartActivityForResult(),
      CoamCopayResultListener(this)
  )

  private val eHailMetadataActivityLauncher = registerForActivityResult(
      ActivityResultContracts.StartActivityForResult(),
      CoamMetadataResultListener(this)
  )

  /**
   * Launched from the incorrect-location error dialog to pick a new drop-off. The search result
   * goes to CoamResultAndFlowCollector.
   */
  private val checkDropoffForLocationErrorActivityLauncher =
    registerForActivityResult(
      ActivityResultContracts.StartActivityForResult(),
      CoamResultAndFlowCollector(this)
    )

  /**
   * Each slot holds the last zone message dialog of its kind, so showZoneMessage can dismiss it
   * before it shows a replacement.
   */
  private var htmlDialog: ContinueBookingZoneMessageDialog? = null
  private var zoneDialog: BookingZoneMessageDialog? = null
  /**
   * Set on the first startLaunchSequence call, so the entrance animation and the address
   * collectors run once.
   */
  private var launchAnimationStarted = false
  /**
   * Stays false until onLaunchAnimationFinished. Until then onServiceTypesUpdate fills the header
   * but does not reveal the service type slider.
   */
  private var launchAnimationFinished = false
  /**
   * Makes showArrBalanceDelayedMessage run at most once per activity instance.
   */
  private var arrBalanceDelayedMessageShown = false
  /**
   * Set by hideArrViews. While true, refreshAarBalance will not show the balance banner again.
   */
  private var isArrViewClosed = false

  /**
   * Location at which zone messages were last requested. onLocationUpdated measures new fixes
   * against it and not against every fix it receives.
   */
  private var lastZoneMessagesLocation: Location? = null

  /**
   * Both spans are assigned in onCreate before bookBarState is collected. This order is required
   * because updateBookNowButton reads them and would fail on an unassigned lateinit.
   */
  private lateinit var bookRideBtnTitleAppearance: TextAppearanceSpan
  private lateinit var bookRideTimestampAppearance: TextAppearanceSpan

  /**
   * Non-null while an estimates or location error dialog exists. showServiceTypesError uses it to
   * avoid stacking dialogs, and it is cleared whenever a service type or estimates load goes back
   * to IN_PROGRESS.
   */
  private var serviceTypesErrorDialog: ThemedAlertDialog.ThemedAlertDialogBuilder? = null

  /**
   * Slider height used for the last map padding. refreshSliderLayout compares against it to skip
   * layout passes that did not change the slider.
   */
  private var lastSliderHeight = 0

  /**
   * Runs on the main looper so the delayed copay launch touches views on the UI thread. onDestroy
   * removes whatever it still holds.
   */
  private val copayHandler = Handler(Looper.getMainLooper())

  override fun onCreate(savedInstanceState: Bundle?) {
    super.onCreate(savedInstanceState)

    // initMap centres the map on the stored pickup at zoom 10, and startLaunchSequence is passed
    // to it as its callback.
    applyWindowInsets(binding.rootContainer)
    initMap(binding.mapView, isPassengerMap = true, bookingRepository.pickupLocation?.getLatLng(), zoom = 10.0) { startLaunchSequence() }

    binding.ivClose.setOnClickListener(CoamClickListener(this@CoamActivity))

    binding.tvDropoffAddress.setOnClickListener(CoamDropoffClickListener(this@CoamActivity))
    binding.tvPickupText.setOnClickListener(CoamAddressPickupClickListener(this@CoamActivity, 0))

    binding.tvBookNow.setOnClickListener(CoamToggleClickListener(this@CoamActivity, 0))
    binding.btnBookLater.setOnClickListener(CoamBookingOrFragmentClickListener(this@CoamActivity, 0))
    binding.btnStreetHail.setOnClickListener(ActivityClickListener(this@CoamActivity, 0))

    binding.tvPayment.setOnClickListener(SwitchClickListener(this@CoamActivity, 0))
    binding.ivPayment.setOnClickListener(CoamBookClickListener(this@CoamActivity))

    binding.tvDriverNote.setOnClickListener(CoamAddDriverClickListener(this@CoamActivity))

    bookRideBtnTitleAppearance = TextAppearanceSpan(this, R.style.BookRideBtnTitle)
    bookRideTimestampAppearance = TextAppearanceSpan(this, R.style.BookRideTimestamp)

    // The adapter is stored on the view model before initialize(), and the RecyclerView is then
    // given that same instance, so both share one list.
    val onSelectedCallback: (ServiceTypeItem) -> Unit = CoamServiceTypeSelectedHandler(this@CoamActivity)
    viewModel.serviceTypesAdapter = ServiceTypeAdapter(onSelectedCallback)
    viewModel.initialize()
    binding.rvServiceTypes.layoutManager = LinearLayoutManager(this)
    binding.rvServiceTypes.isNestedScrollingEnabled = false
    binding.rvServiceTypes.setItemViewCacheSize(10)
    binding.rvServiceTypes.adapter = viewModel.serviceTypesAdapter
    viewModel.loadBookingBlocks()

    binding.apply {
      setupToolbar(toolbar, isUpManual = true, changeTitle = false)
      // Drawer item clicks go through DrawerMenuClickListener, which uses the adapter it exposes
      // and CoamToMainNavigation for navigation.
      val menuClickListener = DrawerMenuClickListener(
          this@CoamActivity, drawerLayout, CoamToMainNavigation(this@CoamActivity)
      )
      drawerList.adapter = menuClickListener.listAdapter
      drawerList.onItemClickListener = menuClickListener
      drawerLayout.addDrawerListener(CoamDrawerToggle(this@CoamActivity, drawerLayout).apply { syncState() })

      toolbar.setNavigationOnClickListener(CoamDrawerToggleListener(this@CoamActivity, binding))
    }

    collectFlow(bookingRepository.pickupTimeFlow, BookLaterButtonUpdater(this@CoamActivity))

    binding.switchProfile.setOnCheckedChangeListener(CoamProfileSwitchListener(this@CoamActivity))
    // The listener is attached first, so this assignment calls CoamProfileSwitchListener whenever
    // the stored profile choice differs from the switch's current state.
    binding.switchProfile.isChecked = bookingRepository.isBusinessProfileSelected

    // Each collector below keeps one part of the form in step with a single source. The lambdas
    // pass this activity and its binding on to member functions.
    collectFlow(viewModel.paymentOption) {
      updatePaymentMethod(this@CoamActivity, binding, it)
    }

    collectFlow(viewModel.balanceState, CoamBalanceBinder(this@CoamActivity, binding))

    collectFlow(viewModel.zoneMessageEvent.asFlow()) { showZoneMessage(this@CoamActivity, it) }

    collectFlow(viewModel.bookBarState) {
      updateBookNowButton(this@CoamActivity, binding, it)
    }

    collectFlow(MessageFlow.getMessageFlow(), CoamDriverNoteHandler(this@CoamActivity))

    collectFlow(AppDependencies.rateAppHelper.shouldShowRateDialogFlow.asFlow(), CoamStateChangeListener(this@CoamActivity))
    collectFlow(serviceTypesRepository.routePointsFlow, CoamRidesListHandler(this@CoamActivity))

    // The service type list and the fare estimates report loading separately: the list drives
    // slider visibility and the header, and the estimates drive the error dialog and the ad row.
    collectFlow(serviceTypesRepository.serviceTypesLoadingState) { onServiceTypesUpdate(this@CoamActivity, it) }

    collectFlow(serviceTypesRepository.estimatesLoadingState, ({ status ->
      onServiceTypesStatusChanged(this@CoamActivity, status)
    }))

    collectFlow(viewModel.viewStateEvent.asFlow()) {
      this@CoamActivity.handleViewState(it)
    }

    // Fires on every layout pass of the slider. refreshSliderLayout re-pads the map only when the
    // visible height really changed.
    binding.serviceTypesView.addOnLayoutChangeListener { _, _, _, _, _, _, _, _, _ -> refreshSliderLayout() }

    // For subsidy users this fades in the balance banner as the form opens.
    refreshAarBalance()
  }

  fun startLaunchSequence() {
    // The entrance animation and flow collection run only on the first call. The visibility
    // changes and metrics below run on every call.
    if (!launchAnimationStarted) {

      launchAnimationStarted = true

      binding.apply {
        // The bar starts one bar height below its resting place. After a 400 ms delay it slides up
        // to 0 over 400 ms, and its end is reported to CoamAnimatorEndListener.
        bottomContainer.translationY = resources.getDimension(R.dimen.coam_bottom_bar_height)
        bottomContainer.visibility = View.VISIBLE
        bottomContainer.animate()
            .translationY(0F)
            .setStartDelay(ANIMATION_DURATION)
            .setDuration(ANIMATION_DURATION)
            .setListener(CoamAnimatorEndListener(this@CoamActivity))

        // Calling play() on each animator without with() or after() makes all four fades start
        // together once the set's start delay has passed.
        val animators = AnimatorSet()

        mutableListOf<Animator>().apply {
          add(ObjectAnimator.ofFloat(toolbar, View.ALPHA, 0f, 1f).setDuration(ANIMATION_DURATION))
          add(ObjectAnimator.ofFloat(tvPickupText, View.ALPHA, 0f, 1f).setDuration(ANIMATION_DURATION))
          add(ObjectAnimator.ofFloat(divider, View.ALPHA, 0f, 1f).setDuration(ANIMATION_DURATION))
          add(ObjectAnimator.ofFloat(tvDropoffAddress, View.ALPHA, 0f, 1f).setDuration(ANIMATION_DURATION))
        }.forEach { animators.play(it) }

        animators.startDelay =
          resources.getInteger(R.integer.duration_animation_fade).toLong()
        animators.start()
      }

      // Collected once: the drop-off collector calls back here, and each new collector of these
      // state flows is handed the current value at once.
      collectFlow(bookingRepository.pickupLocationFlow) { pickup -> setPickupText(pickup?.getFormattedLine1Address()) }

      collectFlow(bookingRepository.dropOffLocationFlow, DropoffAddressUpdater(this@CoamActivity, binding))
    }

    // These views are shown again on every call, not only the first, so a repeated call restores
    // them even though the animation is skipped.
    binding.apply {
      addressGroup.visibility = View.VISIBLE
      toolbar.visibility = View.VISIBLE
    }

    metricsRecorder.onBookingFormShown()
  }

  /**
   * Example: if the slider's peek height is 291 but it now lays out at 250 px, sliderVisibleHeight
   * becomes 250. That differs from lastSliderHeight, so the map is padded again.
   */
  fun refreshSliderLayout() {
    if (lastSliderHeight != sliderVisibleHeight) {
      updateMapPadding()
    }
  }

  /**
   * Read by onServiceTypesUpdate to decide whether a loaded service type list may be revealed.
   */
  fun onLaunchAnimationFinished() {
    launchAnimationFinished = true
  }

  /**
   * A null state is ignored. Most branches dismiss the progress dialog first. The reconcile,
   * booking-failed, booking-disabled, expired-time, copay and ride-time branches leave it as it
   * is.
   */
  fun handleViewState(state: CoamViewState?) {
    state?.let {
      Logger2.d(TAG, "handleViewState ${it::class.java.simpleName}")

      when (it) {
        is CoamViewState.FillMetadataEHail -> {
          dismissProgressDialog()

          eHailMetadataActivityLauncher.launch(Intent(this, CompanyMetadataActivity::class.java))
          overridePendingTransition(R.anim.activity_fade_in, 0)
        }

        is CoamViewState.ShowIncorrectLocationError -> {
          dismissProgressDialog()

          // The dialog's positive button opens the address search in drop-off mode, and the chosen
          // address returns through checkDropoffForLocationErrorActivityLauncher.
          showServiceTypesError(it.error) {
            checkDropoffForLocationErrorActivityLauncher.launch(
              AddressSearchActivity.newIntent(
                this,
                AddressSearchActivity.SearchMode.DROPOFF
              )
            )
          }
        }

        is CoamViewState.ShowEstimatesError -> {
          dismissProgressDialog()

          // Uses the same dialog as the location error, so its positive button also carries the
          // check_locations label. Here it calls refreshEstimates.
          showServiceTypesError(getString(R.string.estimates_error)) { viewModel.refreshEstimates() }
        }

        is CoamViewState.LaunchConfirmPickup -> {
          dismissProgressDialog()

          // forSplitFare true opens BaseConfirmPickupActivity and false opens
          // FareConfirmPickupActivity. Both receive the selected service type as ride_type.
          val intent = when (it.forSplitFare) {
            true -> Intent(this, BaseConfirmPickupActivity::class.java)
            false -> Intent(this, FareConfirmPickupActivity::class.java)
          }.putExtra("ride_type", bookingRepository.serviceTypeValue)

          startActivity(intent)
          overridePendingTransition(R.anim.activity_fade_in, 0)
        }

        is CoamViewState.NoFleetsFound -> {
          dismissProgressDialog()

          // Display no fleets error
          showAlert(
            getString(R.string.title_no_fleets_in_area),
            getString(R.string.no_fleets_in_area)
          )
        }

        is CoamViewState.ShowFleets -> {
          dismissProgressDialog()

          val intent = Intent(this, ChooseFleetActivity::class.java)
          fleetsActivityLauncher.launch(intent)
          overridePendingTransition(R.anim.activity_fade_in, 0)
        }

        is CoamViewState.LaunchActiveRide -> {
          dismissProgressDialog()

          // A street hail ride gets the street hail intent with rideId and an explicit null
          // pairing_code. Any other ride opens the ride screen with the undo-cancel dialog turned
          // off.
          if (it.isStreetHail) {
            val intent =
                MainActivity.createStreetHailIntent(context = this@CoamActivity)
                .putExtra("rideId", it.rideId)
                .putExtra("pairing_code", null as String?)

            startActivity(intent)
          } else {
            startActivity(
              MainActivity.createRideIntent(
                context = this@CoamActivity,
                rideId = it.rideId,
                shouldShowUndoCancelDialog = false
              )
            )
          }
        }

        is CoamViewState.LaunchPickupAirport -> {
          dismissProgressDialog()

          // The type extra is 0 on this pickup path and 1 on the drop-off path below. Each result
          // comes back through its own launcher.
          val intent = Intent(this, AirportDetailsActivity::class.java)
              .putExtra("type", 0)
          pickupAirportActivityLauncher.launch(intent)
          overridePendingTransition(R.anim.activity_fade_in, 0)
        }

        is CoamViewState.LaunchDropoffAirport -> {
          dismissProgressDialog()

          val intent = Intent(this, AirportDetailsActivity::class.java)
              .putExtra("type", 1)
          dropoffAirportActivityLauncher.launch(intent)
          overridePendingTransition(R.anim.activity_fade_in, 0)
        }

        is CoamViewState.SubsidyZeroBalance -> {
          dismissProgressDialog()

          showZeroBalanceWarning()
        }

        is CoamViewState.SubsidyNoPersonalPayment -> {
          dismissProgressDialog()

          showPersonalPaymentWarning()
        }

        is CoamViewState.ShowRebookErrorDialog -> {
          dismissProgressDialog()

          // A null message falls back to the general connection error.
          showMessage(it.message ?: getString(R.string.general_connection_error))
        }

        is CoamViewState.ShowReconcile -> {
          // Nothing happens when the unresolved blocks carry no blocker. A null formatted amount
          // is passed as an empty string.
          it.unresolvedBlocks.blocker?.let { blocker ->
            startActivity(
              ReconciliationActivity.createIntent(
                userBlockId = it.unresolvedBlocks.id,
                rideId = blocker.rideId,
                paymentMethodId = blocker.paymentMethodId,
                context = this,
                formattedAmount = blocker.formattedAmount ?: "",
              )
            )
          }
        }

        is CoamViewState.BookingFailed -> {
          // The corporate flag comes from the payment method stored on the booking.
          // CoamIntentLauncher is what runs when the user asks to change the payment method.
          showBookingError(
            errorTitle = it.title,
            errorMessage = it.message,
            isCorporateUser = bookingRepository.paymentMethod?.isCorporate() == true,
            showPaymentSelecton = CoamIntentLauncher(this)
          )
        }

        is CoamViewState.ShowBookingZoneMessages -> {
          dismissProgressDialog()

          // The callback reports ZONE_MESSAGE_SHOWN to the view model so the booking steps can go
          // on after the messages.
          showZoneMessages(
            it.zoneMessages,
            { viewModel.onBookingStepCompleted(BookingStepsUseCase.BookingStep.ZONE_MESSAGE_SHOWN) }
          )
        }

        is CoamViewState.BookingDisabledInNYC -> {
          showBlockBookingDialog(it.nycAsapMessage)
        }

        is CoamViewState.BookingTimeExpired -> {
          // Booking now reports BOOKING_TIME_RESET_TO_NOW as a completed step. Resetting opens the
          // pickup time screen.
          showPickupTimeExpired(
            onBookAsap = { viewModel.onBookingStepCompleted(BookingStepsUseCase.BookingStep.BOOKING_TIME_RESET_TO_NOW) },
            onResetTime = { openPickupTimeScreen() }
          )
        }

        is CoamViewState.BookingTimeIncorrect -> {
          dismissProgressDialog()

          // SINGLE_TOP reuses a pickup time screen already on top, and the extra asks it to reset
          // the time if the user cancels.
          val timeCheckIntent =
            Intent(this, PickupTimeActivity::class.java)
              .setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP)
              .putExtra("extra_reset_time_on_cancel", true)

          startActivity(timeCheckIntent)
          overridePendingTransition(R.anim.activity_fade_in, 0)
        }

        is CoamViewState.SelectCopayPassengers -> {
          // The copay screen opens 1000 ms after the state arrives. onDestroy removes the pending
          // call, so it cannot launch after this activity is destroyed.
          copayHandler.postDelayed(
            {
              launchCopayPassengers()
            },
            1000
          )
        }

        is CoamViewState.SelectRideTime -> openPickupTimeScreen()

        is CoamViewState.SubsidyError -> {
          dismissProgressDialog()

          // A subsidy error without a message shows nothing.
          it.error?.let { msg -> showOopsError(msg) }
        }

        is CoamViewState.MetadataError -> {
          dismissProgressDialog()

          showMessage(getString(R.string.getting_metadata_error))
        }

        is CoamViewState.EHailCashNotAllowed -> {
          dismissProgressDialog()

          // With no payment methods at all, the add-payment variant of the message is shown with
          // the flag true. Otherwise the plain variant is shown with false.
          if (paymentsRepository.paymentMethods.isEmpty()) {
            showAddPaymentError(getString(R.string.cash_no_longer_supported_add), true)
          } else {
            showAddPaymentError(getString(R.string.cash_no_longer_supported), false)
          }
        }

        is CoamViewState.EHailCreditNotAllowed -> {
          dismissProgressDialog()

          showAddPaymentError(getString(R.string.not_valid_payment_method), false)
        }

        is CoamViewState.EHailNoPaymentError -> {
          dismissProgressDialog()

          showAddPaymentError(
            getString(R.string.you_have_no_payment),
            true
          )
        }
      }
    }
  }

  fun launchCopayPassengers() {
    val intent = Intent(this, CoPayPassengersActivity::class.java)
    copayPassengersActivityLauncher.launch(intent)
    overridePendingTransition(R.anim.activity_fade_in, 0)
  }

  /**
   * Chooses between two dialogs. A non-empty messageHtml uses the HTML dialog. Otherwise the plain
   * dialog is used, with the title falling back to special_message. blocksBooking, dismissible and
   * id must be present (and message on the plain path), because each is force-unwrapped. Nothing
   * is shown while the activity is finishing.
   */
  fun showZoneMessage(activity: CoamActivity, zoneMessage: ZoneMessage?) {
    if (!activity.isFinishing && zoneMessage != null) {
      val htmlMsg = zoneMessage.messageHtml

      if (!TextUtils.isEmpty(htmlMsg)) {

        htmlDialog?.dismiss()

        htmlDialog = ContinueBookingZoneMessageDialog(
          activity,
          htmlMsg!!,
          zoneMessage.blocksBooking!!,
          zoneMessage.dismissible!!,
          zoneMessage.id!!,
          false,
          CoamNoOpFunction(),
        )

        // The id is recorded in the booking session before the dialog is shown, and the plain path
        // does the same.
        BookingSession.getInstance().addShownZoneMessageId(zoneMessage.id)
        htmlDialog!!.show()
      } else {
        val msg = zoneMessage.message

        val title = if (TextUtils.isEmpty(zoneMessage.title)) {
          activity.getString(R.string.special_message)
        } else {
          zoneMessage.title!!
        }

        zoneDialog?.dismiss()

        zoneDialog = BookingZoneMessageDialog(
          activity,
          title,
          msg!!,
          zoneMessage.blocksBooking!!,
          zoneMessage.dismissible!!,
          zoneMessage.id!!,
          false,
          CoamUnitFunction()
        )

        BookingSession.getInstance().addShownZoneMessageId(zoneMessage.id)
        zoneDialog!!.show()
      }
    }
  }

  /**
   * Receives the estimates loading state. IN_PROGRESS drops any error dialog so a new failure can
   * show a fresh one. Every other state recomputes the ad row and peek height. Every state is
   * forwarded to the view model.
   */
  fun onServiceTypesStatusChanged(activity: CoamActivity, loadState: LoadState) {

    when (loadState) {
      LoadState.IN_PROGRESS -> {
        serviceTypesErrorDialog?.dismiss()
        serviceTypesErrorDialog = null
      }

      else -> {
        updateServiceTypesAd()
      }
    }

    viewModel.launchServiceTypesState(loadState)
  }

  /**
   * Refresh the ride list
   */
  fun onServiceTypesUpdate(activity: CoamActivity, loadState: LoadState) {
    // Only the end states change the slider. A null list counts as empty through the 0 fallback,
    // which hides the slider and gives the map its space back.
    if (loadState == LoadState.FINISHED || loadState == LoadState.FAILED) {

      val activityBinding = activity.binding

      if ((activity.serviceTypesRepository.serviceTypesData.serviceTypesList?.size ?: 0) > 0) {
        activity.updateServiceTypesHeader()
        if (activity.launchAnimationFinished) {
          activity.showServiceTypes()
        }
      } else {
        activityBinding.serviceTypesView.visibility = View.GONE
        activity.updateMapPadding()
      }

      // Book-later is also written by updateBookNowButton from CoamBookBar.isBookingEnabled, so
      // whichever runs last sets the final state.
      val bookLaterEnabled = activity.serviceTypesRepository.hasAvailableServiceType()
      activityBinding.btnBookLater.isEnabled = bookLaterEnabled
    } else if (loadState == LoadState.IN_PROGRESS) {
      activity.serviceTypesErrorDialog?.dismiss()
      activity.serviceTypesErrorDialog = null
    }
  }

  /**
   * A null state leaves the button as it is. The title is request_cab when no pickup time is set,
   * schedule_cab when one is set, and no_taxis_available when no service types are available. The
   * label falls back to the taxi string.
   */
  fun updateBookNowButton(
    activity: CoamActivity,
    activityBinding: ActivityCoamBinding,
    buttonState: CoamBookBar?
  ) {
    buttonState ?: return

    val taxiName = buttonState.selectedTypeLabel ?: activity.getString(R.string.taxi)
    val scheduledText = buttonState.formattedPickupTime

    // Extract the book ride button text
    val bookRideBtnText = if (buttonState.serviceTypesAvailable) {
      if (scheduledText == null) {
        activity.getString(R.string.request_cab, taxiName)
      } else {
        activity.getString(R.string.schedule_cab, taxiName)
      }
    } else {
      activity.getString(R.string.no_taxis_available)
    }

    // Style the title and the scheduled time
    val spannable = if (scheduledText != null) {
      // Example: a 10-character title and an 8-character time give a 19-character text. The title
      // span covers 0 to 10, and the timestamp span covers 10 to 19, which includes the newline
      // and the time.
      val scheduledContentText = "$bookRideBtnText\n$scheduledText"

      SpannableString(scheduledContentText)
          .apply {
            val index1 = bookRideBtnText.length
            setSpan(bookRideBtnTitleAppearance, 0, index1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
            setSpan(bookRideTimestampAppearance, index1, index1 + scheduledText.length + 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
          }
    } else {
      SpannableString(bookRideBtnText)
          .apply {
            setSpan(bookRideBtnTitleAppearance, 0, bookRideBtnText.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
          }
    }

    // Set the book now button text
    activityBinding.tvBookNow.setText(spannable, TextView.BufferType.SPANNABLE)
    // The spannable's plain text plus the word button becomes the spoken description.
    activityBinding.tvBookNow.contentDescription = "$spannable button"

    // Set the book now button enabled state
    activityBinding.tvBookNow.isEnabled = buttonState.isBookingEnabled
    // Both buttons follow isBookingEnabled. onServiceTypesUpdate also writes btnBookLater, so the
    // last writer wins.
    activityBinding.btnBookLater.isEnabled = buttonState.isBookingEnabled
  }

  /**
   * The icon appears only when the option has one and the profile is not B2B, which matches
   * onStart hiding it for B2B users. The content description is set to add_payment only when the
   * booking has no payment method. Otherwise the description is left as it was.
   */
  fun updatePaymentMethod(
    activity: CoamActivity,
    activityBinding: ActivityCoamBinding,
    paymentOption: PaymentOption?
  ) {
    if (paymentOption?.iconRes != null && !businessProfileRepository.isB2bProfile()) {
      activityBinding.ivPayment.setImageResource(paymentOption.iconRes!!)
      activityBinding.ivPayment.visibility = View.VISIBLE
    } else {
      activityBinding.ivPayment.visibility = View.GONE
    }

    activityBinding.tvPayment.text = paymentOption?.label ?: activity.getString(R.string.add_payment)

    if (bookingRepository.paymentMethod == null) {
      val contentDesc = activity.getString(R.string.add_payment)
      activityBinding.tvPayment.contentDescription = contentDesc
      activityBinding.ivPayment.contentDescription = contentDesc
    }
  }

  /**
   * Reloads the service type list after connectivity returns.
   */
  override fun onConnectionRestored() {
    viewModel.loadServiceTypeList()
  }

  /**
   * More than two service types use the swipe-up header, and zero to two use the plain one.
   * Example: 3 types give header_choose_and_swipe_up. The ad row and peek height are then
   * recomputed.
   */
  fun updateServiceTypesHeader() {
    val serviceTypesList = serviceTypesRepository.serviceTypesData.serviceTypesList
    val numberOfServiceTypes = serviceTypesList?.size ?: 0
    val headerText = this.getString(
        if (numberOfServiceTypes > 2) {
          R.string.header_choose_and_swipe_up
        } else {
          R.string.header_choose_ride
        }
    )

    binding.serviceTypesHeader.text = headerText

    updateServiceTypesAd()
  }

  /**
   * Peek height is 2.6 item heights plus the header and shadow padding. Example: 72, 48 and 8 px
   * give 243.2. A visible ad adds its header height and the container's bottom margin, so 40 and 8
   * give 291.2, which toInt truncates to 291. A promo icon value of 0 clears the left drawable.
   */
  fun updateServiceTypesAd() {
    val adText = serviceTypesRepository.serviceTypesData.adText
    binding.serviceTypesAd.setCompoundDrawablesWithIntrinsicBounds(
        if (serviceTypesRepository.serviceTypesData.showPromoIcon) R.drawable.ic_promo_coam_header else 0, 0, 0, 0)

    // Kept in a holder so the same value can be handed to CoamSliderAnimatorListener when the ad
    // row slides away.
    val peekHeight = Ref.DoubleRef()
    peekHeight.element =
        resources.getDimension(R.dimen.service_type_item_height) * 2.6 + resources.getDimension(R.dimen.service_types_header_height) + resources.getDimension(R.dimen.service_types_slider_shadow_padding)

    val displayAd = !adText.isNullOrEmpty()

    // Three cases: the ad is already visible, so only the peek height is set; the ad is newly
    // shown, so the peek height is set and the row slides up from its own height; the ad is gone
    // while the row is visible, so the row slides down and the peek height goes only to the
    // listener.
    if (displayAd) {
      binding.serviceTypesAd.text = adText
      val currentHeight = binding.serviceTypesAdContainer.visibility == View.VISIBLE
      peekHeight.element = peekHeight.element + resources.getDimension(R.dimen.service_types_ad_header_height) +
          ((binding.serviceTypesAdContainer.layoutParams as? ViewGroup.MarginLayoutParams)?.bottomMargin ?: 0)

      if (currentHeight) {
        setSliderPeekHeight(peekHeight.element.toInt())
      } else {
        setSliderPeekHeight(peekHeight.element.toInt())

        binding.serviceTypesAdContainer.translationY =
          resources.getDimension(R.dimen.service_types_ad_header_height)
        binding.serviceTypesAdContainer.visibility = View.VISIBLE
        binding.serviceTypesAdContainer.animate()
            .translationY(0F)
            .setStartDelay(ANIMATION_DURATION)
            .setDuration(ANIMATION_DURATION)
            .setListener(null)
      }
    } else {

      if (binding.serviceTypesAdContainer.visibility == View.VISIBLE) {
        binding.serviceTypesAdContainer.translationY = 0F
        binding.serviceTypesAdContainer.animate()
            .translationY(resources.getDimension(R.dimen.service_types_ad_header_height))
            .setStartDelay(ANIMATION_DURATION)
            .setDuration(ANIMATION_DURATION)
            .setListener(CoamSliderAnimatorListener(this@CoamActivity, binding, peekHeight))
      } else {
        setSliderPeekHeight(peekHeight.element.toInt())
      }
    }
  }

  /**
   * Writes only when the value differs. BottomSheetBehavior.from throws unless serviceTypesView
   * has a BottomSheetBehavior in its layout params.
   */
  fun setSliderPeekHeight(h: Int) {
    if (BottomSheetBehavior.from(binding.serviceTypesView).peekHeight != h) {
      BottomSheetBehavior.from(binding.serviceTypesView).peekHeight = h
    }
  }

  /**
   * Hides the whole balance banner and marks it closed for this activity instance.
   */
  fun hideArrViews() {
    isArrViewClosed = true

    binding.apply {
      bgAar.visibility = View.GONE
      tvAarRidesRemains.visibility = View.GONE
      tvAarBalance.visibility = View.GONE
      ivClose.visibility = View.GONE
      ivAlert.visibility = View.GONE
      tvAarBalanceDelayed.visibility = View.GONE
    }
  }

  /**
   * Fades in the delayed-balance note after the fade delay. The flag makes later calls return at
   * once, even if the animation never finished.
   */
  fun showArrBalanceDelayedMessage() {
    if (arrBalanceDelayedMessageShown) return

    arrBalanceDelayedMessageShown = true

    binding.apply {
      tvAarBalanceDelayed.visibility = View.VISIBLE

      val animator = ObjectAnimator.ofFloat(tvAarBalanceDelayed, View.ALPHA, 0f, 1f)
        .setDuration(ANIMATION_DURATION)
      AnimatorSet().play(animator)
      animator.startDelay =
        this@CoamActivity.resources.getInteger(R.integer.duration_animation_fade)
          .toLong()
      animator.addListener(CoamAnimatorListener(this@CoamActivity))
      animator.start()
    }
  }

  /**
   * Only valid fixes count. The first valid fix always requests zone messages. Later fixes request
   * them only when they fall outside CommonUtils.isWithinRange of the stored location, and only
   * then is that location replaced. Example: fix A requests and is stored; B near A does nothing;
   * C far from A requests and becomes the new reference.
   */
  override fun onLocationUpdated(lastLocation: Location?) {
    if (CommonUtils.isValidLocation(lastLocation)) {
      AnalyticsLogger.logLocationChanged()

      val lastLatlng = lastZoneMessagesLocation

      var launch = true

      if (lastLatlng != null) {
        launch = lastLocation == null || !CommonUtils.isWithinRange(
          lastLatlng.latitude,
          lastLatlng.longitude,
          lastLocation.latitude,
          lastLocation.longitude
        )
      }

      if (launch) {
        lastZoneMessagesLocation = lastLocation

        viewModel.loadZoneMessages(
          lastLocation!!.latitude,
          lastLocation.longitude
        )
      }
    }
  }

  /**
   * Only for subsidy users, and not while the banner is visible or after hideArrViews closed it.
   * The four banner views fade in together after the fade delay. When they finish, the
   * delayed-balance note follows only if isResumed is true.
   */
  override fun refreshAarBalance() {
    if (FeatureLogic.isSubsidyUser()) {
      if (binding.bgAar.visibility == View.VISIBLE || isArrViewClosed || (binding.bgAar.visibility == View.VISIBLE)) return

      binding.apply {
        bgAar.visibility = View.VISIBLE
        tvAarRidesRemains.visibility = View.VISIBLE
        tvAarBalance.visibility = View.VISIBLE
        ivClose.visibility = View.VISIBLE

        val animatorSet = AnimatorSet()
        val animators = mutableListOf<Animator>()
        animators.add(
          ObjectAnimator.ofFloat(
            binding.bgAar,
            View.ALPHA,
            0f,
            1f
          ).setDuration(ANIMATION_DURATION)
        )
        animators.add(
          ObjectAnimator.ofFloat(
            binding.tvAarRidesRemains,
            View.ALPHA,
            0f,
            1f
          ).setDuration(ANIMATION_DURATION)
        )
        animators.add(
          ObjectAnimator.ofFloat(
            binding.tvAarBalance,
            View.ALPHA,
            0f,
            1f
          ).setDuration(ANIMATION_DURATION)
        )
        animators.add(
          ObjectAnimator.ofFloat(
            binding.ivClose,
            View.ALPHA,
            0f,
            1f
          ).setDuration(ANIMATION_DURATION)
        )
        animatorSet.playTogether(animators)
        animatorSet.startDelay =
          this@CoamActivity.resources.getInteger(R.integer.duration_animation_fade)
            .toLong()
        animatorSet.addListener(object : Animator.AnimatorListener {
          override fun onAnimationStart(animation: Animator) {}

          override fun onAnimationEnd(animation: Animator) {
            if (isResumed) {
              showArrBalanceDelayedMessage()
            }
          }

          override fun onAnimationRepeat(animation: Animator) {}

          override fun onAnimationCancel(animation: Animator) {}
        })
        animatorSet.start()
      }
    }
  }

  /**
   * A null or empty address leaves the old text in place. The description update and the
   * accessibility announcement happen only when the text actually changes.
   */
  fun setPickupText(address: String?) {
    if (!TextUtils.isEmpty(address)) {
      val oldText = binding.tvPickupText.text.toString()
      binding.tvPickupText.text = address
      if (oldText != address) {
        // address changed, update content description
        val contentDesc = getString(R.string.cont_descr_selected_address_tap_to_change, address)
        binding.tvPickupText.contentDescription = contentDesc
        binding.tvPickupText.sendAccessibilityEvent(
            AccessibilityEvent.TYPE_ANNOUNCEMENT)
      }
    }
  }

  /**
   * Together with the view's visibility, this lets showServiceTypes run again after the slider has
   * been hidden.
   */
  private var serviceTypesViewShown = false

  /**
   * Reveals the slider when it has not been shown yet or is currently hidden, no service type
   * filter is set in the request parameters, and the repository has service types. It starts one
   * peek height low and slides up. At the end the map is fitted only if the binding still exists.
   */
  fun showServiceTypes(){
    if ((!serviceTypesViewShown || binding.serviceTypesView.visibility != View.VISIBLE) &&
      serviceTypesRepository.serviceTypesData.requestParams?.filterServiceType.isNullOrEmpty() && serviceTypesRepository.hasServiceTypes()) {
      updateServiceTypesHeader()

      binding.serviceTypesView.translationY =
        BottomSheetBehavior.from(binding.serviceTypesView).peekHeight.toFloat()
      binding.serviceTypesView.visibility = View.VISIBLE
      binding.serviceTypesView.animate()
        .translationY(0F)
        .setStartDelay(ANIMATION_DURATION)
        .setDuration(ANIMATION_DURATION)
        .setListener(object : Animator.AnimatorListener {

          override fun onAnimationStart(animation: Animator) {}

          override fun onAnimationEnd(animation: Animator) {
            if (getBindingOrNull() != null) {
              fitMapToMarkers()
            }
          }

          override fun onAnimationCancel(animation: Animator) {}

          override fun onAnimationRepeat(animation: Animator) {}
        })

      serviceTypesViewShown = true
    }
  }

  /**
   * Returns while an error dialog is showing, so repeated errors do not stack. The message is
   * rendered as HTML. Cancel records that booking stopped on an estimates error.
   */
  fun showServiceTypesError(message: String, onYesListener: () -> Unit) {
    if (serviceTypesErrorDialog != null && serviceTypesErrorDialog!!.isShowing) {
      return
    }

    serviceTypesErrorDialog = ThemedAlertDialog.ThemedAlertDialogBuilder(this).apply {
      setMessageHtml(message)
      setPositiveButtonRes(R.string.check_locations) { onYesListener() }
      setNegativeButtonRes(R.string.cancel) { metricsRecorder.onBookingStoppedEstimatesError() }
      create()
      show()
    }
  }

  /**
   * Passes cash availability and credit availability from the service types repository. The
   * business flag is true only when the business profile is selected and the user is either not a
   * subsidy user or is allowed to book by the subsidy repository.
   */
  fun openPaymentMethodPicker() {
    metricsRecorder.logPaymentMethodClicked()
    val paymentMethods = serviceTypesRepository.isCashAvailable()
    val eligibleOds = serviceTypesRepository.isCreditAvailable()

    val isB2b = (!FeatureLogic.isSubsidyUser() || userSubsidyRepository.isBookingAllowed) &&
        bookingRepository.isBusinessProfileSelected

    startActivity(
        SingleChoicePaymentMethodActivity.createBookingIntent(this,
            paymentMethods,
            eligibleOds,
            isB2b))
  }

  override fun showErrorAlert(title: String, message: String) {
    showAlert(title, message)
  }

  /**
   * Cancel records the metric, cancels the booking in the view model, sets result code 7 and
   * finishes. Other items go to the superclass.
   */
  override fun onOptionsItemSelected(item: MenuItem): Boolean = when (item.itemId) {
    R.id.menu_item_cancel -> {
      metricsRecorder.onCoamCancelled()

      viewModel.cancelBooking()

      setResult(7)
      finish()

      true
    }

    else -> {
      super.onOptionsItemSelected(item)
    }
  }

  /**
   * With the drawer open, back only closes the drawer. Otherwise it cancels like the cancel menu
   * item, with result code 7, and finishes without calling the superclass.
   */
  override fun onBackPressed() {
    val activityBinding = binding

    if (activityBinding.drawerLayout.isDrawerOpen(activityBinding.drawerList)) {
      activityBinding.drawerLayout.closeDrawer(activityBinding.drawerList, true)
      return
    }

    viewModel.cancelBooking()

    AppDependencies.metricsRecorder.onCoamCancelled()
    setResult(7)
    finish()
  }

  override fun onCreateOptionsMenu(menu: Menu): Boolean {
    menuInflater.inflate(R.menu.coam_menu, menu)
    return super.onCreateOptionsMenu(menu)
  }

  /**
   * Any earlier retry dialog is dismissed first, so only one is on screen. Yes goes to
   * CoamPromptCallback and no goes to CoamPassengerCallback.
   */
  override fun showRebookRetryDialog(messageRes: Int) {
    rebookRetryDialog?.dismiss()
    rebookRetryDialog = ThemedAlertDialog.ThemedAlertDialogBuilder(this).apply {
      setMessageRes(messageRes)
      setPositiveButtonRes(R.string.yes, CoamPromptCallback(this@CoamActivity))
      setNegativeButtonRes(R.string.no, CoamPassengerCallback())

      create()
      show()
    }
  }

  private var rebookRetryDialog: ThemedAlertDialog.ThemedAlertDialogBuilder? = null

  override fun onPause() {
    super.onPause()

    viewModel.onPaused()
  }

  /**
   * The booking state is refreshed on every resume, after the view model is told it resumed.
   */
  override fun onResume() {
    Logger2.d(TAG, "onResume for: " + this.hashCode())

    super.onResume()

    viewModel.onResumed()
    viewModel.refreshBookingState()
  }

  /**
   * The view is attached before onStarted. When the map exists and a location request is
   * available, the device location settings are checked, and the result goes to
   * onLocationSettingsResult.
   */
  override fun onStart() {
    super.onStart()

    viewModel.attachView(this@CoamActivity)
    viewModel.onStarted()

    if (mapboxMap != null) {
      // Check the device location settings
      val locationRequest = locationManager.getLocationRequest()

      locationRequest?.run {
        val builder = LocationSettingsRequest.Builder()
          .addLocationRequest(this)

        val settingsRequest = builder.build()
        val client = LocationServices.getSettingsClient(TaxiMagicApplication.application)
        client.checkLocationSettings(settingsRequest)
          .addOnCompleteListener { task ->
            onLocationSettingsResult(this@CoamActivity, task)
          }
      }
    }

    val activityBinding = binding
    // B2B users see the profile switch, synced to the stored choice, and no payment icon. Everyone
    // else gets the current option's icon, if it has one.
    if (businessProfileRepository.isB2bProfile()) {
      activityBinding.switchProfile.isChecked = bookingRepository.isBusinessProfileSelected
      activityBinding.switchProfile.visibility = View.VISIBLE
      activityBinding.tvProfileType.visibility = View.VISIBLE
      activityBinding.ivPayment.visibility = View.GONE
    } else {
      activityBinding.switchProfile.visibility = View.GONE
      activityBinding.tvProfileType.visibility = View.GONE
      viewModel.paymentOption.value?.iconRes?.apply {
        activityBinding.ivPayment.visibility = View.VISIBLE
        activityBinding.ivPayment.setImageResource(this)
      }
    }

    // Paired with stopTimer in onStop, so the subsidy timer runs only while the activity is
    // started.
    if (FeatureLogic.isSubsidyUser()) {
      userSubsidyRepository.startTimer()
    }
  }

  override fun onStop() {
    super.onStop()

    if (FeatureLogic.isSubsidyUser()) {
      userSubsidyRepository.stopTimer()
    }

    viewModel.onStopped()
  }

  override fun onDestroy() {
    copayHandler.removeCallbacksAndMessages(null)
    super.onDestroy()
  }

  /**
   * Requires the map and a loaded style. The camera points are pickup, drop-off and any route
   * points. With a route, the route and markers are drawn together. Without one, the route is
   * cleared and each marker is shown or removed depending on whether its location exists.
   */
  fun fitMapToMarkers() {
    if (mapboxMap != null && mapStyle?.isStyleLoaded() == true && mapStyle != null) {
      val points = mutableListOf<LatLng>()
      val pickupLoc: LatLng? = bookingRepository.pickupLocation?.getLatLng()
      pickupLoc?.let { points.add(it) }
      val dropoffLoc: LatLng? = bookingRepository.dropOffLocation?.getLatLng()
      dropoffLoc?.let { points.add(it) }

      val routes = serviceTypesRepository.routePointsFlow.value
      routes?.let { points.addAll(it) }

      // If we have routes, use them
      if (routes != null) {
        showRouteAndMarkers(
            pickupLoc,
            dropoffLoc,
            routes
        )
      } else {
        clearRoute()
        pickupLoc?.run {
          pickupMarker.position = this
          showMarker(pickupMarker)
        } ?: run {
          removeMarker(pickupMarker)
        }

        dropoffLoc?.run {
          dropoffMarker.position = this
          showMarker(dropoffMarker)
        } ?: run {
          removeMarker(dropoffMarker)
        }
      }

      val bottomContainerHeight = binding.bottomContainer.height
      val sliderSize = sliderVisibleHeight
      // Example: a 200 px bar, a 291 px visible slider and a 24 px bounds padding give 515 px of
      // bottom padding.
      val bottomPadding =
        bottomContainerHeight + sliderSize + resources.getDimensionPixelSize(R.dimen.map_bounds_padding_bottom)

      MapCameraHelper.fitCameraToPoints(
        mapboxMap,
        bottom = bottomPadding,
        points = points.toTypedArray()
      )
    }
  }

  /**
   * Stores the slider height first, so refreshSliderLayout stays quiet until the height changes
   * again. The map margins take the bar plus the slider, and the camera gets the bounds padding on
   * top of that. It uses the same points as fitMapToMarkers but does not touch the markers.
   */
  fun updateMapPadding() {
    lastSliderHeight = sliderVisibleHeight

    val bottomContainerHeight = binding.bottomContainer.height
    val totalBottomPadding = bottomContainerHeight + lastSliderHeight

    // Zoom into bounds
    val map = binding.mapView

    applyMapMargins(map, 0, totalBottomPadding)

    val points = mutableListOf<LatLng>()

    bookingRepository.pickupLocation?.let {
      it.getLatLng()?.let { points.add(it) }
    }
    bookingRepository.dropOffLocation?.let {
      it.getLatLng()?.let { points.add(it) }
    }

    val routes = serviceTypesRepository.routePointsFlow.value
    routes?.let { points.addAll(it) }

    MapCameraHelper.fitCameraToPoints(
      mapboxMap,
      bottom = resources.getDimensionPixelSize(R.dimen.map_bounds_padding_bottom) + totalBottomPadding,
      points = points.toTypedArray()
    )
  }

  /**
   * A hidden slider counts as 0. A visible one counts as the smaller of its peek height and its
   * laid-out height. Example: peek 291 with a 250 px list gives 250.
   */
  val sliderVisibleHeight: Int
    get() = if (binding.serviceTypesView.visibility == View.VISIBLE) {
      min(
        BottomSheetBehavior.from(binding.serviceTypesView).peekHeight,
        binding.serviceTypesView.height
      )
    } else {
      0
    }

  companion object {
    private const val TAG = "CoamActivity"
    /**
     * Used both as the duration and as the start delay of the slide animations, so each slide ends
     * 800 ms after it is started.
     */
    private const val ANIMATION_DURATION = 400L
  }
}
