/*
 * Home screen for booking a taxi. It shows a greeting, the payment choice or business-profile
 * switch, a promo pager, a referral QR card for non-subsidy users and a rides-remaining section
 * for subsidy users, and it starts each booking flow. HomeViewModel emits HomeViewState values,
 * and handleViewState turns each one into UI changes or screen launches. Repository loading-state
 * flows drive onPromoLoadStateChanged, onAarStateChanged and updatePaymentView. Booking screens
 * are chained through activity-result launchers, and several of their results call refresh() on
 * the view model. onResume and onPause start and stop the view model updates and the subsidy
 * timer, and the boolean animation flags stop fade-ins from restarting while they run.
 */
package com.drabevia.android.taximagic.view.activity

import android.animation.Animator
import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.annotation.SuppressLint
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.view.accessibility.AccessibilityNodeInfo
import androidx.activity.result.ActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.activity.viewModels
import androidx.lifecycle.asLiveData
import androidx.core.animation.doOnEnd
import androidx.core.text.HtmlCompat
import androidx.core.view.isGone
import androidx.core.view.isVisible
import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator
import com.drabevia.android.taximagic.R
import com.drabevia.android.taximagic.data.logic.FeatureLogic
import com.drabevia.android.taximagic.data.model.network.CSPaymentMethod
import com.drabevia.android.taximagic.data.model.network.ServiceTypesResponse
import com.drabevia.android.taximagic.databinding.ActivityHomeBinding
import com.drabevia.android.taximagic.common.util.CommonUtils
import com.drabevia.android.taximagic.repository.UserDataRepository
import com.drabevia.android.taximagic.repository.UserSubsidyRepository
import com.drabevia.android.taximagic.util.AnalyticsLogger
import com.drabevia.android.taximagic.util.DrawerMenuClickListener
import com.drabevia.android.taximagic.util.LoadState
import com.drabevia.android.taximagic.util.KeyboardUtils
import com.drabevia.android.taximagic.util.setDebouncedClickListener
import com.drabevia.android.taximagic.view.InStreetHailRideActivity
import com.drabevia.android.taximagic.view.activity.payment.SingleChoicePaymentMethodActivity
import com.drabevia.android.taximagic.view.state.HomeViewState
import com.drabevia.android.taximagic.view.viewmodel.HomeViewModel
import com.drabevia.android.taximagic.view.dialogs.MessageDialog
import com.drabevia.android.taximagic.view.adapters.PromoCodeAdapter
import di.AppConfigHolder
import com.drabevia.android.taximagic.location.LocationProvider
import logging.Logger2
import app.booking.ui.PaymentOption
import androidx.appcompat.app.ActionBarDrawerToggle

@SuppressLint("NonConstantResourceId")
class HomeActivity: TaxiMagicBaseFragmentActivity<ActivityHomeBinding>() {
    /**
     * Assigned in onCreate before the promo pager and the service-types observer are set up, so
     * onPromoLoadStateChanged can use it. Any read before that assignment throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var promoAdapter: PromoCodeAdapter

    /**
     * Duration in milliseconds of each of the three main buttons' fade-in in onCreate.
     */
    private val btnAlphaAnimationDuration: Long = 2000

    /**
     * Renames the JVM getter of this delegated property so it does not clash with the public
     * getViewModel() declared further down, which would otherwise have the same JVM signature.
     */
    @get:JvmName("homeViewModel")
    private val viewModel by viewModels<HomeViewModel>()


    /**
     * Read once when the activity is constructed. Its prefs hold "is_qr_code_expanded" (default
     * true), "referral_value" and "reward_value".
     */
    private val userDataRepository: UserDataRepository = AppConfigHolder.userDataRepository()

    /**
     * hasProfile() decides whether onStart shows the business-profile switch or the
     * selected-payment label.
     */
    private val businessProfileRepository = AppConfigHolder.businessProfileRepository()

    /**
     * Result of AdvancedBookingDetailsActivity. RESULT_OK reloads the home state, and any other
     * result leaves it as it is.
     */
    private val advbActivityLauncher = registerForActivityResult(
        ActivityResultContracts.StartActivityForResult()) { result ->
        if (result.resultCode == RESULT_OK) {
            getViewModel().refresh()
        }
    }

    /**
     * Shared by Ride Now and promo taps, both in DROPOFF mode. A cancelled search does nothing.
     * The callback below refers to coamActivityLauncher before that property is declared. This
     * works because the callback runs only when a result arrives, after every launcher has been
     * registered during construction, which is also early enough for registerForActivityResult.
     */
    private val addressSearchActivityLauncher = registerForActivityResult(
        ActivityResultContracts.StartActivityForResult()) { result ->
        if (result.resultCode == RESULT_OK) {
            // The route is chosen: booking goes on in Coam, whose result comes back to coamActivityLauncher.
            coamActivityLauncher.launch(Intent(this, CoamActivity::class.java))
        }
    }

    /**
     * Result of the DROPOFF_PAIRING address search. onStreetHailResult checks the result code
     * itself.
     */
    private var streetHailDropoffActivityLauncher = registerForActivityResult(
        ActivityResultContracts.StartActivityForResult()) {
            onStreetHailResult(it)
    }

    /**
     * Result of CompanyMetadataActivity. Only RESULT_OK triggers a refresh.
     */
    private var metadataActivityLauncher = registerForActivityResult(
        ActivityResultContracts.StartActivityForResult(),
    ) { result ->
        if (result.resultCode == RESULT_OK) {
            getViewModel().refresh()
        }
    }

    /**
     * Result of the StreetHailActivity that onStreetHailResult opens; onCoamResult decides between
     * going on to Coam and refreshing.
     */
    private var streetHailAndCoamActivityLauncher = registerForActivityResult(
        ActivityResultContracts.StartActivityForResult()
    ) { result ->
        onCoamResult(result)
    }

    /**
     * End of every Coam launch from this screen. Only RESULT_CANCELED refreshes; RESULT_OK and
     * other codes do nothing here.
     */
    private val coamActivityLauncher = registerForActivityResult(
        ActivityResultContracts.StartActivityForResult()
    ) { result ->
        if (result.resultCode == RESULT_CANCELED) {
            getViewModel().refresh()
        }
    }

    /**
     * Read from serviceTypesRepository in onCreate and again on every payment loading-state
     * change, then passed to the payment chooser.
     */
    private var isCashAvailable = false
    private var isCreditCardAvailable = false

    /**
     * Kept so the dialog can be dismissed once a later load finds an available service type.
     */
    private var noEhailDialog: MessageDialog? = null

    /**
     * Held so showRebookDialog can dismiss the previous dialog, which keeps at most one rebook
     * prompt on screen.
     */
    private var rebookRetryDialog: MessageDialog? = null

    // Animation flags to prevent replay spam
    private var qrCodeAnimationStarted = false
    /**
     * True from the start of the ADVB warning fade until it ends; a later ShowADVBWarningText can
     * animate again only after doOnEnd clears it.
     */
    private var advbWarningAnimationStarted = false
    /**
     * Same role for the rides-remaining section fade in onAarStateChanged.
     */
    private var aarAnimationStarted = false
    /**
     * Never cleared in this class, so the subsidy error alert appears at most once per activity
     * instance.
     */
    private var aarDialogShown = false
    /**
     * Set when the opening animation in onCreate ends; onPromoLoadStateChanged fades promos in
     * only after that.
     */
    private var startAnimationFinished = false
    /**
     * Never cleared, so the delayed balance message is shown at most once per activity instance.
     */
    private var arrBalanceDelayedMessageShown = false

    /**
     * Logs the tap and opens the same dropoff search as Ride Now, but without hiding the keyboard
     * first.
     */
    private fun onPromoCodeTapped(promoCode: ServiceTypesResponse.PromoCode) {
        AnalyticsLogger.logEvent("lifecycle", "tapFarePromoHome", 1.0f)
        val intent = AddressSearchActivity.newIntent(this, AddressSearchActivity.SearchMode.DROPOFF)
        addressSearchActivityLauncher.launch(intent)
    }

    private fun onRideNowTapped() {
        KeyboardUtils.hideKeyboard(this)
        val intent = AddressSearchActivity.newIntent(this, AddressSearchActivity.SearchMode.DROPOFF)
        addressSearchActivityLauncher.launch(intent)
    }

    /**
     * Maps each view state to UI work. Some states open screens with startActivity, so their
     * results are not handled here. Others use a launcher whose callback may refresh. States not
     * listed in the when are ignored, and so is a null value.
     */
    private fun handleViewState(state: HomeViewState?) {
        if (state == null) return
        Logger2.d(TAG, "handleViewState ${state.javaClass.simpleName}")

        when (state) {
            is HomeViewState.ShowADVBWarningText -> {
                // A non-empty message shows the warning and hides the promo pager and indicator. A
                // null or empty one hides the warning and restores the pager. For example, 3 promo
                // codes show the pager and indicator, 1 code shows only the pager, and the
                // indicator is not hidden on this path.
                val message = state.message
                if (!message.isNullOrEmpty()) {
                    binding.tvAdvbWarning.text = message
                    binding.tvAdvbWarning.contentDescription = getString(R.string.cont_desc_advanced_booking_warning, message)
                    
                    // Show ADVB warning with animation if needed
                    if (!binding.tvAdvbWarning.isVisible || binding.tvAdvbWarning.alpha != 1.0f) {
                        if (!advbWarningAnimationStarted) {
                            advbWarningAnimationStarted = true
                            binding.tvAdvbWarning.isVisible = true
                            ObjectAnimator.ofFloat(binding.tvAdvbWarning, View.ALPHA, 0.0f, 1.0f).apply {
                                duration = DEFAULT_ANIMATION_DURATION
                                // Waits for the fade delay from the duration_animation_fade
                                // resource, then fades in over DEFAULT_ANIMATION_DURATION.
                                startDelay = resources.getInteger(R.integer.duration_animation_fade).toLong()
                                doOnEnd { resetAdvbAnimationFlag() }
                                start()
                            }
                        }
                    }
                    binding.vpPromos.isGone = true
                    binding.pagerIndicator.isGone = true
                } else {
                    binding.tvAdvbWarning.isGone = true
                    // Promo codes are read from the repository's current data each time; a null
                    // list counts as empty.
                    val promoCodes = serviceTypesRepository.serviceTypesData.promoCodes
                    if (!promoCodes.isNullOrEmpty()) {
                        binding.vpPromos.isVisible = true
                        if (promoCodes.size > 1) {
                            binding.pagerIndicator.isVisible = true
                        }
                    }
                }
            }

            is HomeViewState.ShowActiveRide -> {
                startActivity(ActiveRideActivity.createIntent(this, state.rideId, false))
            }

            is HomeViewState.ShowADVBBooking -> {
                // The ride id travels under the literal extra key "rideId". A RESULT_OK from this
                // screen refreshes through advbActivityLauncher.
                val intent = Intent(this, AdvancedBookingDetailsActivity::class.java).apply {
                    putExtra("rideId", state.rideId)
                }
                advbActivityLauncher.launch(intent)
            }

            is HomeViewState.ShowInStreetHailRide -> {
                val intent = InStreetHailRideActivity.createIntent(this, state.rideId, null)
                startActivity(intent)
            }

            is HomeViewState.ShowRebookDialog -> {
                showRebookDialog(state.messageId)
            }

            is HomeViewState.ShowProgress -> {
                // Shows the progress dialog with no message.
                showProgressDialog(null)
            }

            is HomeViewState.ShowRebookErrorDialog -> {
                showMessage(state.message)
            }

            is HomeViewState.LaunchStreetHailDropoffSelection -> {
                KeyboardUtils.hideKeyboard(this)
                // DROPOFF_PAIRING mode. On RESULT_OK, onStreetHailResult continues to
                // StreetHailActivity and then to Coam.
                val intent = AddressSearchActivity.newIntent(this, AddressSearchActivity.SearchMode.DROPOFF_PAIRING)
                streetHailDropoffActivityLauncher.launch(intent)
            }

            is HomeViewState.ShowStreetHailCodeScreen -> {
                KeyboardUtils.hideKeyboard(this)
                // Opened with startActivity, so this StreetHailActivity's result does not reach
                // onCoamResult, unlike the one started from onStreetHailResult.
                val intent = android.content.Intent(this, StreetHailActivity::class.java)
                startActivity(intent)
            }

            is HomeViewState.FillMetadata -> {
                KeyboardUtils.hideKeyboard(this)
                val intent = Intent(this, CompanyMetadataActivity::class.java)
                metadataActivityLauncher.launch(intent)
                // Suppresses only the deprecation warning for overridePendingTransition, which
                // fades the metadata screen in with no exit animation.
                @Suppress("DEPRECATION")
                overridePendingTransition(R.anim.activity_fade_in, 0)
            }

            is HomeViewState.PairingSubsidyZeroBalance -> {
                KeyboardUtils.hideKeyboard(this)
                showZeroBalanceWarning()
            }

            is HomeViewState.PairingSubsidyNoPersonalPayment -> {
                KeyboardUtils.hideKeyboard(this)
                showPersonalPaymentWarning()
            }

            is HomeViewState.PairingSubsidyError -> {
                KeyboardUtils.hideKeyboard(this)
                // A null error shows nothing.
                state.error?.let { error ->
                    showOopsError(error)
                }
            }

            is HomeViewState.StreetHailCashNotAllowedError -> {
                KeyboardUtils.hideKeyboard(this)
                showMessage(getString(R.string.cash_no_longer_supported_add))
            }

            is HomeViewState.StreetHailNoPaymentError -> {
                KeyboardUtils.hideKeyboard(this)
                showMessage(getString(R.string.you_have_no_payment))
            }

            is HomeViewState.MetadataError -> {
                KeyboardUtils.hideKeyboard(this)
                showMessage(getString(R.string.getting_metadata_error))
            }

            is HomeViewState.QrCodeSuccess -> {
                // A null drawable is ignored, and subsidy users never get the QR card even when
                // this state arrives.
                state.qrCodeDrawable?.let { drawable ->
                    if (!FeatureLogic.isSubsidyUser()) {
                        with(binding) {
                            expandableLayout.isVisible = true
                            ivQrCodeCollapse.isVisible = true
                            tvQrCodeTitle.isVisible = true
                            llQrCodeTitle.isVisible = true
                        }
                        binding.ivQrCode.setImageDrawable(drawable)
                        // Arrow rotation follows the saved expansion state: with no saved value
                        // (default true) it is 0, and once collapsed it is 270.
                        binding.ivQrCodeCollapse.rotation = if (userDataRepository.prefs.getBoolean(
                                "is_qr_code_expanded", true)) QR_CODE_EXPAND_ROTATION else QR_CODE_COLLAPSE_ROTATION
                        
                        // Animate QR code view with fade in
                        if (!binding.ivQrCode.isVisible || binding.ivQrCode.alpha != 1.0f) {
                            if (!qrCodeAnimationStarted) {
                                val tvRides = ObjectAnimator.ofFloat(binding.tvQrCodeTitle, View.ALPHA, 0.0f, 1.0f)
                                val ivQrCode = ObjectAnimator.ofFloat(binding.ivQrCode, View.ALPHA, 0.0f, 1.0f)
                                val ivQrCodeCollapse = ObjectAnimator.ofFloat(binding.ivQrCodeCollapse, View.ALPHA, 0.0f, 1.0f)
                                val ivQrCodeDetails = ObjectAnimator.ofFloat(binding.ivQrCodeDetails, View.ALPHA, 0.0f, 1.0f)
                                val llQrCodeTitle = ObjectAnimator.ofFloat(binding.llQrCodeTitle, View.ALPHA, 0.0f, 1.0f)
                                val cvQrCode = ObjectAnimator.ofFloat(binding.cvQrCode, View.ALPHA, 0.0f, 1.0f)
                                
                                // The flag is set before start, so QrCodeSuccess states that
                                // arrive during the delay and fade do not stack animators.
                                qrCodeAnimationStarted = true
                                binding.ivQrCode.isVisible = true
                                binding.tvQrCodeTitle.isVisible = true
                                binding.llQrCodeTitle.isVisible = true
                                binding.ivQrCodeCollapse.isVisible = true
                                binding.ivQrCodeDetails.isVisible = true
                                
                                // The set's duration replaces each child's duration, so all six
                                // views fade from 0 to 1 together over DEFAULT_ANIMATION_DURATION
                                // after the resource delay.
                                AnimatorSet().apply {
                                    playTogether(tvRides, ivQrCode, ivQrCodeCollapse, ivQrCodeDetails, llQrCodeTitle, cvQrCode)
                                    duration = DEFAULT_ANIMATION_DURATION
                                    startDelay = resources.getInteger(R.integer.duration_animation_fade).toLong()
                                    doOnEnd { resetQrCodeAnimationFlag() }
                                    start()
                                }
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * Called from the QR AnimatorSet's doOnEnd so a later QrCodeSuccess can animate again.
     */
    private fun resetQrCodeAnimationFlag() {
        qrCodeAnimationStarted = false
    }

    private fun resetAdvbAnimationFlag() {
        advbWarningAnimationStarted = false
    }

    private fun resetAarAnimationFlag() {
        aarAnimationStarted = false
    }

    /**
     * Called when the onCreate opening animation ends; after that, onPromoLoadStateChanged may
     * start the promo fade itself.
     */
    private fun markStartAnimationFinished() {
        startAnimationFinished = true
    }

    /**
     * Runs when the rides-remaining fade ends. It shows the message only if the activity is
     * resumed, since onPause hides this view. If it is not resumed, the flag stays false and a
     * later fade can show it.
     */
    private fun showArrBalanceDelayedMessage() {
        // Show the delayed balance message only once
        if (!arrBalanceDelayedMessageShown && lifecycle.currentState.isAtLeast(androidx.lifecycle.Lifecycle.State.RESUMED)) {
            arrBalanceDelayedMessageShown = true
            binding.tvAarBalanceDelayed.isVisible = true
            ObjectAnimator.ofFloat(binding.tvAarBalanceDelayed, View.ALPHA, 0.0f, 1.0f).apply {
                duration = 400
                startDelay = resources.getInteger(R.integer.duration_animation_fade).toLong()
                // doOnEnd also runs after a cancel, so the view is always left fully opaque.
                doOnEnd { binding.tvAarBalanceDelayed.alpha = 1.0f }
                start()
            }
        }
    }

    /**
     * Acts only on FINISHED or FAILED; on FAILED it uses whatever promo data the repository holds.
     * The indicator is hidden while the ADVB warning shows. Otherwise it is VISIBLE for more than
     * one code and INVISIBLE, still taking space, for zero or one. For example, 2 codes show it,
     * while a null list counts as 0 and leaves it invisible.
     */
    private fun onPromoLoadStateChanged(loadState: LoadState?) {
        if (loadState == LoadState.FINISHED || loadState == LoadState.FAILED) {
            val promoCodes = serviceTypesRepository.serviceTypesData.promoCodes
            promoAdapter.setPromoCodes(promoCodes?.filterNotNull())
            if (binding.tvAdvbWarning.isVisible) {
                binding.pagerIndicator.isVisible = false
            } else {
                val promoCount = promoCodes?.size ?: 0
                binding.pagerIndicator.visibility = if (promoCount > 1) View.VISIBLE else View.INVISIBLE
            }
            // The promo fade has two triggers that cover either order. If loading ends first, the
            // opening animation's doOnEnd calls updatePromos. If the opening animation ends first,
            // it is called here. The alpha check keeps an already faded-in pager from replaying.
            if (binding.vpPromos.alpha == 0.0f && startAnimationFinished) {
                updatePromos()
            }

            // Handle the case when no service types are available
            if (!serviceTypesRepository.hasAvailableServiceType() &&
                !serviceTypesRepository.prefs.getBoolean("ehail_unavailable_warning_shown", false)) {
                Logger2.d(TAG, "No available service types dialog shown")
                serviceTypesRepository.prefs.edit().putBoolean("ehail_unavailable_warning_shown", true).apply()
                val messageDialog = MessageDialog(this).apply {
                    setTitle(getString(R.string.no_service_types_title))
                    setMessage(getString(R.string.no_service_types_message))
                    setPositive(getString(R.string.ok), null)
                    create()
                    show()
                }
                noEhailDialog = messageDialog
            } else if (serviceTypesRepository.hasAvailableServiceType()) {
                noEhailDialog?.dismiss()
                noEhailDialog = null
            }
        }
    }

    companion object {
        private const val TAG = "HomeActivity"
        private const val EXTRA_APP_LAUNCH = "app_launch"
        /**
         * Arrow angles in degrees: 270 when the QR card is collapsed and 0 when it is expanded.
         */
        private const val QR_CODE_COLLAPSE_ROTATION = 270f
        private const val QR_CODE_EXPAND_ROTATION = 0f
        private const val DEFAULT_ANIMATION_DURATION = 2000L // 2 seconds
    }

    fun refreshHome() {
        AnalyticsLogger.logHomeRefresh()
        // Progress is shown before the location check and dismissed again when there is no last
        // known location, since runWithLocation then never starts the refresh.
        showProgressDialog(null)
        if (LocationProvider.lastLocation() == null) {
            dismissProgressDialog()
            return
        }
        // With a valid location, the region is loaded if needed and refresh runs as its callback.
        // With a location that fails CommonUtils.isValidLocation, refresh runs at once.
        runWithLocation {
            getViewModel().refresh()
        }
    }

    /**
     * Fades the pager from 0 to 1 over 600 ms. The indicator fades alongside it only when there is
     * more than one code, since separate play() calls with no relation start together. With no
     * codes, nothing changes.
     */
    fun updatePromos() {
        val promoCodes = serviceTypesRepository.serviceTypesData.promoCodes
        if (!promoCodes.isNullOrEmpty()) {
            val animators = AnimatorSet()
            animators.play(ObjectAnimator.ofFloat(binding.vpPromos, View.ALPHA, 0.0f, 1.0f).setDuration(600))
            if (promoCodes.size > 1) {
                animators.play(ObjectAnimator.ofFloat(binding.pagerIndicator, View.ALPHA, 0.0f, 1.0f).setDuration(600))
            }
            animators.start()
        }
    }

    /**
     * Registered only for subsidy users, and it reacts only to FINISHED. The 1000 ms child
     * durations are replaced by the set's DEFAULT_ANIMATION_DURATION. Each time the state is
     * FINISHED, the text part runs whether or not the fade is skipped.
     */
    private fun onAarStateChanged(state: LoadState) {
        if (state == LoadState.FINISHED) {
            // Show AAR & ARR section with animation if needed
            if (!binding.bgAar.isVisible || binding.bgAar.alpha != 1.0f) {
                if (!aarAnimationStarted) {
                    aarAnimationStarted = true
                    setAarVisible(true)
                    val bgAarAnim = ObjectAnimator.ofFloat(binding.bgAar, View.ALPHA, 0.0f, 1.0f).setDuration(1000)
                    val tvAarRidesTitleAnim = ObjectAnimator.ofFloat(binding.tvAarRidesTitle, View.ALPHA, 0.0f, 1.0f).setDuration(1000)
                    val tvAarRidesAnim = ObjectAnimator.ofFloat(binding.tvAarRides, View.ALPHA, 0.0f, 1.0f).setDuration(1000)
                    AnimatorSet().apply {
                        playTogether(bgAarAnim, tvAarRidesTitleAnim, tvAarRidesAnim)
                        duration = DEFAULT_ANIMATION_DURATION
                        startDelay = resources.getInteger(R.integer.duration_animation_fade).toLong()
                        // Clearing the flag and then trying the balance message here chains that
                        // message after this fade.
                        doOnEnd {
                            resetAarAnimationFlag()
                            showArrBalanceDelayedMessage()
                        }
                        start()
                    }
                }
            }

            // With rides left, it shows the count and the remaining-rides title and hides the
            // alert icon. Otherwise it may show the error once, then swaps to the contact title
            // with the alert icon and hides the count.
            if (getSubsidyRepository().hasRidesRemaining()) {
                val ridesRemaining = getSubsidyRepository().getRidesRemainingText()
                with(binding) {
                    tvAarRides.text = ridesRemaining
                    tvAarRides.isVisible = true
                    tvAarRidesTitle.text = getString(R.string.aar_rides_remaining_title)
                    ivAlert.isVisible = false
                }

            } else {
                val errorMessage = getSubsidyRepository().errorMessage
                if (!errorMessage.isNullOrEmpty()) {
                    val title = getString(R.string.title_oops)
                    val message = getSubsidyRepository().errorMessage
                    // Guards the alert so repeated FINISHED states do not reopen it.
                    if (!aarDialogShown) {
                        aarDialogShown = true
                        showAlert(title, message)
                    }
                }

                with(binding) {
                    tvAarRides.isVisible = false
                    tvAarRidesTitle.text = getString(R.string.contact_aar)
                    ivAlert.isVisible = true
                }

            }
        }
    }

    /**
     * Public accessor for the inherited userSubsidyRepository, used for every subsidy check in
     * this class.
     */
    fun getSubsidyRepository(): UserSubsidyRepository {
        return userSubsidyRepository
    }

    /**
     * An open drawer is closed first. Otherwise the default back handling runs, and finishAffinity
     * then also finishes the activities below this one in its task that share its affinity.
     */
    override fun onBackPressed() {
        if (binding.drawerLayout.isDrawerOpen(binding.drawerList)) {
            binding.drawerLayout.closeDrawer(binding.drawerList, true)
        } else {
            super.onBackPressed()
            finishAffinity()
        }
    }

    /**
     * Setup order matters: promoAdapter must exist before the pager and load-state observer use
     * it. The switch listener is attached before isChecked is assigned, and the adapter is set on
     * the pager before TabLayoutMediator.attach, which requires one.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        val background = configRepository.homeBackgroundDrawableResId
        binding.rootContainer.setBackgroundResource(background)
        Logger2.e("set background resource $background")

        // Applies the saved expansion state directly, without animation; default true means
        // expanded.
        binding.expandableLayout._isExpanded = userDataRepository.prefs.getBoolean("is_qr_code_expanded", true)
        // The three main booking buttons use debounced clicks; the other views below use plain
        // listeners.
        binding.btnPairAndPay.setDebouncedClickListener {
            onPairAndPayButtonTapped()
        }

        binding.btnRideNow.setDebouncedClickListener {
            onRideNowTapped()
        }

        binding.btnBookLater.setDebouncedClickListener {
            openPickupTimeScreen()
        }

        binding.tvPayment.setOnClickListener {
            openPaymentMethodChooser()
        }

        binding.tvAdvbWarning.setOnClickListener {
            getViewModel().onAdvancedBookingWarningTapped()
        }

        binding.ivQrCodeCollapse.setOnClickListener {
            toggleQrCodeExpanded()
        }

        binding.llQrCodeTitle.setOnClickListener {
            updateRideDetails()
        }

        binding.ivQrCode.setOnClickListener {
            updateRideDetails()
        }

        binding.ivQrCodeDetails.setOnClickListener {
            updateRideDetails()
        }

        // The click action's spoken label is chosen each time node info is built: "collapse" while
        // expanded, which is also the default, and "expand" otherwise.
        binding.ivQrCodeCollapse.setAccessibilityDelegate(object: View.AccessibilityDelegate() {
            override fun onInitializeAccessibilityNodeInfo(host: View, info: AccessibilityNodeInfo) {
                super.onInitializeAccessibilityNodeInfo(host, info)
                val actionClick = if (userDataRepository.prefs.getBoolean("is_qr_code_expanded", true)) {
                    AccessibilityNodeInfo.AccessibilityAction(AccessibilityNodeInfo.ACTION_CLICK, getString(R.string.collapse_referral))
                } else {
                    AccessibilityNodeInfo.AccessibilityAction(AccessibilityNodeInfo.ACTION_CLICK, getString(R.string.expand_referral))
                }
                info.addAction(actionClick)
            }
        })

        binding.ivQrCode.setAccessibilityDelegate(object: View.AccessibilityDelegate() {
            override fun onInitializeAccessibilityNodeInfo(host: View, info: AccessibilityNodeInfo) {
                super.onInitializeAccessibilityNodeInfo(host, info)
                val actionClick = AccessibilityNodeInfo.AccessibilityAction(AccessibilityNodeInfo.ACTION_CLICK, getString(R.string.view_qr_code))
                info.addAction(actionClick)
            }
        })

        // Both values default to 0 and are formatted with %d into the referral title. For example,
        // 5 and 10 become "5" and "10".
        val referralValue = userDataRepository.prefs.getLong("referral_value", 0L)
        val rewardValue = userDataRepository.prefs.getLong("reward_value", 0L)
        val referralText = String.format(getString(R.string.referral_title), String.format("%d", referralValue), String.format("%d", rewardValue))
        binding.tvQrCodeTitle.text = referralText

        setupToolbar(binding.toolbar, true, false)

        // Drawer item clicks go through DrawerMenuClickListener, whose lambda starts MainActivity.
        val drawerItemClickListener = DrawerMenuClickListener(this, binding.drawerLayout) { MainActivity.start(this) }
        binding.drawerList.adapter = drawerItemClickListener.listAdapter
        binding.drawerList.onItemClickListener = drawerItemClickListener
        // The toggle is synced and added as a drawer listener. The toolbar's navigation click then
        // explicitly opens drawerList.
        val drawerToggle = ActionBarDrawerToggle(this, binding.drawerLayout, R.string.drawer_open, R.string.drawer_close)
        drawerToggle.syncState()
        binding.drawerLayout.addDrawerListener(drawerToggle)
        binding.toolbar.setNavigationOnClickListener {
            binding.drawerLayout.openDrawer(binding.drawerList)
        }

        // Loads the region if needed with no follow-up. Without a last known location nothing
        // happens.
        runWithLocation(null)

        dismissProgressDialog()

        promoAdapter = PromoCodeAdapter(::onPromoCodeTapped)
        // Initialize payment method availability
        isCashAvailable = serviceTypesRepository.isCashAvailable()
        isCreditCardAvailable = serviceTypesRepository.isCreditAvailable()

        // Seven header views fade in over 600 ms together with Pair & Pay. Ride Now starts 75 ms
        // later and Book Later 150 ms later, each over btnAlphaAnimationDuration, all after the
        // resource delay. With 2000 ms buttons, the set ends about 2150 ms after that delay.
        with(binding) {
            val animatorSet = mutableSetOf<Animator>()
            val tvGreetingAnimator = ObjectAnimator.ofFloat(tvGreeting, View.ALPHA, 0.0f, 1.0f).setDuration(600)
            animatorSet.add(tvGreetingAnimator)

            val tbAnimator = ObjectAnimator.ofFloat(toolbar, View.ALPHA, 0.0f, 1.0f).setDuration(600)
            animatorSet.add(tbAnimator)

            val tvSelPaymentAnimator = ObjectAnimator.ofFloat(tvSelectedPayment, View.ALPHA, 0.0f, 1.0f).setDuration(600)
            animatorSet.add(tvSelPaymentAnimator)

            val tvPaymentAnimator = ObjectAnimator.ofFloat(tvPayment, View.ALPHA, 0.0f, 1.0f).setDuration(600)
            animatorSet.add(tvPaymentAnimator)

            val ivPaymentAnimator = ObjectAnimator.ofFloat(ivPaymentArrow, View.ALPHA, 0.0f, 1.0f).setDuration(600)
            animatorSet.add(ivPaymentAnimator)

            val switchProfileAnimator = ObjectAnimator.ofFloat(switchProfile, View.ALPHA, 0.0f, 1.0f).setDuration(600)
            animatorSet.add(switchProfileAnimator)

            val tvProfileAnimator = ObjectAnimator.ofFloat(tvProfileType, View.ALPHA, 0.0f, 1.0f).setDuration(600)
            animatorSet.add(tvProfileAnimator)

            val btnAnimatorSet = AnimatorSet()
            btnAnimatorSet.play(AnimatorSet().apply {
                play(ObjectAnimator.ofFloat(btnPairAndPay, View.ALPHA, 0.0f, 1.0f).setDuration(btnAlphaAnimationDuration))
            })
            btnAnimatorSet.play(AnimatorSet().apply {
                play(ObjectAnimator.ofFloat(btnRideNow, View.ALPHA, 0.0f, 1.0f).setDuration(btnAlphaAnimationDuration))
            }).after(75)
            btnAnimatorSet.play(AnimatorSet().apply {
                play(ObjectAnimator.ofFloat(btnBookLater, View.ALPHA, 0.0f, 1.0f).setDuration(btnAlphaAnimationDuration))
            }).after(150)
            btnAnimatorSet.playTogether(animatorSet)
            btnAnimatorSet.apply {
                startDelay = resources.getInteger(R.integer.duration_animation_fade).toLong()
                doOnEnd {
                    markStartAnimationFinished()
                    // Ensure promos animate in once load is finished as well
                    if (serviceTypesRepository.serviceTypesLoadingState.value == LoadState.FINISHED || serviceTypesRepository.serviceTypesLoadingState.value == LoadState.FAILED) {
                        updatePromos()
                    }
                }
                start()
            }
        }

        // Observed with this activity's lifecycle, so emissions stop after it is destroyed.
        serviceTypesRepository.serviceTypesLoadingState.asLiveData().observe(this) { onPromoLoadStateChanged(it) }

        val switchProfile = binding.switchProfile
        // The listener is attached before isChecked is set, so restoring a selected business
        // profile fires it and calls enableBusinessProfile again. An unselected profile leaves the
        // default unchecked state, and the listener does not fire.
        switchProfile.setOnCheckedChangeListener { _, isChecked ->
            if (isChecked) bookingRepository.enableBusinessProfile() else bookingRepository.disableBusinessProfile()
        }
        switchProfile.isChecked = bookingRepository.isBusinessProfileSelected
        bookingRepository.paymentMethodFlow.asLiveData().observe(this) { method ->
            updatePaymentView(method)
        }
        // Each payment loading-state emission re-reads cash and credit availability from
        // serviceTypesRepository.
        paymentsRepository.loadingStateFlow.asLiveData().observe(this) { onPaymentMethodsChanged(paymentsRepository.paymentMethods) }
        getViewModel().viewState().observe(this) { handleViewState(it) }
        // Subsidy users get the rides-remaining section, and everyone else gets the QR code load,
        // so each user type feeds only one of these sections.
        if (FeatureLogic.isSubsidyUser()) {
            getSubsidyRepository().loadingStateLiveData.observe(this) { onAarStateChanged(it) }
        }

        if (!FeatureLogic.isSubsidyUser()) {
            getViewModel().loadQrCode()
        }

        binding.vpPromos.adapter = promoAdapter
        val tabLayout: TabLayout = binding.pagerIndicator
        // The empty tab callback leaves each tab unlabelled, giving one indicator dot per adapter
        // page.
        val pageIndicatorAttacher = TabLayoutMediator(tabLayout, binding.vpPromos) { _, _ -> }
        pageIndicatorAttacher.attach()

        val pageChangeCallback = HomePageChangeCallback(this)
        binding.vpPromos.registerOnPageChangeCallback(pageChangeCallback)
    }

    /**
     * Mirrors onResume: it hides the rides-remaining views and delayed message and stops the
     * subsidy timer and view model updates.
     */
    override fun onPause() {
        super.onPause()
        setAarVisible(false)
        binding.tvAarBalanceDelayed.isVisible = false
        if (FeatureLogic.isSubsidyUser()) {
            getSubsidyRepository().stopTimer()
        }
        getViewModel().stopUpdates()
    }

    /**
     * Public access to the view model; the property itself is private.
     */
    fun getViewModel(): HomeViewModel = viewModel

    /**
     * setAarVisible(true) does not show the alert icon; onAarStateChanged decides that. Views
     * restored here keep their earlier alpha, so the fade guards do not replay a finished
     * animation.
     */
    override fun onResume() {
        super.onResume()
        binding.ivLogo.isVisible = true
        binding.tvGreeting.isVisible = true
        if (FeatureLogic.isSubsidyUser()) {
            setAarVisible(true)
            getSubsidyRepository().startTimer()
        }
        getViewModel().startUpdates()
    }

    /**
     * The greeting appears only for a non-empty first name; flag 0 in fromHtml is the legacy HTML
     * mode.
     */
    override fun onStart() {
        super.onStart()

        val firstName = AppConfigHolder.userDataRepository().firstName
        if (firstName.isNotEmpty()) {
            binding.tvGreeting.isVisible = true
            binding.tvGreeting.text = HtmlCompat.fromHtml(getString(R.string.greeting, firstName), 0)
        }

        with(binding) {
            // With a business profile, the switch replaces the selected-payment label and is
            // re-synced to the current selection. Without one, the switch is hidden and the
            // payment view is redrawn from the flow's current value.
            if (businessProfileRepository.hasProfile()) {
                switchProfile.isVisible = true
                tvProfileType.isVisible = true
                tvSelectedPayment.isGone = true
                switchProfile.isChecked = bookingRepository.isBusinessProfileSelected
            } else {
                switchProfile.isGone = true
                tvProfileType.isGone = true
                updatePaymentView(bookingRepository.paymentMethodFlow.value)
            }
        }

    }

    /**
     * The whole Pair & Pay decision is left to the view model.
     */
    private fun onPairAndPayButtonTapped() {
        getViewModel().onPairAndPayTapped()
    }

    /**
     * Opened from the QR title, image and details icon.
     */
    fun updateRideDetails() {
        AnalyticsLogger.logEvent("lifecycle", "qrCodeTapped", 1.0f)
        val intent = Intent(this, ReferralActivity::class.java)
        startActivity(intent)
    }

    /**
     * Flips the saved expansion state with animation, sets the arrow angle and logs the change.
     * For example, the first tap with no saved value collapses the card, rotates the arrow to 270
     * and stores false.
     */
    fun toggleQrCodeExpanded() {
        val prefs = userDataRepository.prefs
        with(binding) {
            if (prefs.getBoolean("is_qr_code_expanded", true)) {
                expandableLayout.animateExpansion(false)
                ivQrCodeCollapse.rotation = QR_CODE_COLLAPSE_ROTATION
                prefs.edit().putBoolean("is_qr_code_expanded", false).apply()
                AnalyticsLogger.logEvent("lifecycle", "qrCodeCollapsed", 1.0f)
            } else {
                expandableLayout.animateExpansion(true)
                binding.ivQrCodeCollapse.rotation = QR_CODE_EXPAND_ROTATION
                userDataRepository.prefs.edit().putBoolean("is_qr_code_expanded", true).apply()
                AnalyticsLogger.logEvent("lifecycle", "qrCodeExpanded", 1.0f)
            }
        }
    }

    /**
     * Hiding also hides the alert icon; showing leaves it unchanged, since onAarStateChanged
     * decides it.
     */
    fun setAarVisible(isVisible: Boolean) {
        val visibility = if (isVisible) View.VISIBLE else View.GONE
        with(binding) {
            tvAarRidesTitle.visibility = visibility
            tvAarRides.visibility = visibility
            if (!isVisible) {
                ivAlert.visibility = visibility
            }
            bgAar.visibility = visibility
        }
    }

    /**
     * With no last location, the callback is never invoked. A valid location defers the callback
     * to loadRegionIfNeeded, and an invalid one runs it immediately.
     */
    fun runWithLocation(callback: (() -> Unit)?) {
        val location = LocationProvider.lastLocation()
        if (location != null) {
            if (CommonUtils.isValidLocation(location)) {
                getViewModel().loadRegionIfNeeded(location, callback)
            } else {
                callback?.invoke()
            }
        }
    }

    /**
     * A null method, or one PaymentOption.create cannot turn into an option, gives a placeholder
     * with the selected-payment label hidden. The placeholder says "select payment" for a business
     * profile and "add payment" otherwise. A real method shows that label only when there is no
     * business profile.
     */
    fun updatePaymentView(method: CSPaymentMethod?) {
        Logger2.d(TAG, "updatePaymentView: $method")
        var paymentInfo = if (method != null) {
            PaymentOption.create(this, method, true)
        } else {
            null
        }
        if (paymentInfo == null) {
            paymentInfo = PaymentOption()
            if (bookingRepository.isBusinessProfileSelected) {
                paymentInfo.label = getString(R.string.select_payment)
                paymentInfo.contentDescription = getString(R.string.select_payment)
            } else {
                paymentInfo.label = getString(R.string.add_payment)
                paymentInfo.contentDescription = getString(R.string.add_payment)
            }
            binding.tvSelectedPayment.visibility = View.GONE
        } else {
            binding.tvSelectedPayment.visibility = if (!businessProfileRepository.hasProfile()) View.VISIBLE else View.GONE
        }
        binding.tvPayment.text = paymentInfo.label
        binding.tvPayment.contentDescription = paymentInfo.contentDescription
    }

    private fun onPaymentMethodsChanged(accounts: List<Any>?) {
        isCashAvailable = serviceTypesRepository.isCashAvailable()
        isCreditCardAvailable = serviceTypesRepository.isCreditAvailable()
    }

    /**
     * subsidized is true only when the business profile is selected and the user is either not a
     * subsidy user or allowed to book. For example, a subsidy user with isBookingAllowed false
     * gets false. The chooser is started without a result callback.
     */
    private fun openPaymentMethodChooser() {
        metricsRecorder.logPaymentMethodClicked()
        val subsidized = (!FeatureLogic.isSubsidyUser() || getSubsidyRepository().isBookingAllowed) && bookingRepository.isBusinessProfileSelected
        startActivity(
            SingleChoicePaymentMethodActivity.createBookingIntent(
                this,
                isCashAvailable,
                isCreditCardAvailable,
                subsidized
            )
        )
    }

    /**
     * Only RESULT_OK moves on, to StreetHailActivity, whose result then goes to onCoamResult.
     */
    private fun onStreetHailResult(activityResult: ActivityResult) {
        if (activityResult.resultCode == RESULT_OK) {
            bookingRepository.pickupLocation = bookingRepository.pickupLocation
            streetHailAndCoamActivityLauncher.launch(Intent(this, StreetHailActivity::class.java))
        }
    }

    /**
     * RESULT_OK goes on to Coam, RESULT_CANCELED reloads the home state, and any other code is
     * ignored.
     */
    private fun onCoamResult(activityResult: ActivityResult) {
        when (activityResult.resultCode) {
            RESULT_OK -> {
                val intent = Intent(this, CoamActivity::class.java)
                coamActivityLauncher.launch(intent)
            }
            RESULT_CANCELED -> {
                getViewModel().refresh()
            }
        }
    }

    /**
     * Yes refreshes the home state, and No only closes the dialog.
     */
    private fun showRebookDialog(messageId: Int) {
        rebookRetryDialog?.dismiss()
        val dialog = MessageDialog(this@HomeActivity)
        dialog.setMessage(messageId)
        dialog.setPositive(R.string.yes) { _, _ ->
            getViewModel().refresh()
        }
        dialog.setNegative(R.string.no) { _, _ -> }
        dialog.create()
        dialog.show()
        rebookRetryDialog = dialog
    }
}
