/*
 * Builds the street-hail home screen. onCreate wires the buttons, drawer and profile switch, hides
 * or fades in the ride-now, book-later and pair-and-pay buttons according to feature flags, and
 * subscribes to the subsidy state, the fare result and the payment method. onStart and onResume
 * refresh the greeting, the profile and the AAR views, and onPause hides them and stops subsidy
 * updates, so the start, resume and pause order decides what is on screen. The AAR panel is driven
 * by the subsidy repository's state: on FINISHED it fades the panel in and shows either the
 * remaining rides or an error dialog with a contact prompt. Boolean fields act as once-only guards
 * for those fades and the dialog.
 */
package com.drabevia.android.taximagic.view

import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.annotation.SuppressLint
import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.widget.Button
import android.widget.ImageView
import android.widget.ListView
import android.widget.TextView

import androidx.appcompat.widget.SwitchCompat
import androidx.appcompat.widget.Toolbar
import androidx.drawerlayout.widget.DrawerLayout

import com.drabevia.android.taximagic.AppDependencies
import com.drabevia.android.taximagic.R
import com.drabevia.android.taximagic.data.model.network.CSPaymentMethod
import com.drabevia.android.taximagic.util.AarState
import com.drabevia.android.taximagic.view.activity.payment.SingleChoicePaymentMethodActivity

import com.drabevia.android.taximagic.repository.BusinessProfileRepository
import repository.CurrentRideObserver
import repository.CurrentRideRepository
import repository.FeatureFlags
import com.drabevia.android.taximagic.repository.UserSubsidyRepository

import booking.BookButtonListener
import booking.ConfirmFareOkListener

import helper.Analytics
import helper.NavigationDrawerHelper

import home.AarAnimationEndListener
import home.BalanceDelayedAnimationListener
import home.ButtonClickListener
import home.DrawerToggleListener
import home.FareResultObserver

import text.HtmlTextFormatter

import corporate.CorporateFeatureFlags

import payment.PaymentMethodLabel

/**
 * Home screen of the street-hail market mode.
 */
@SuppressLint("NonConstantResourceId")
class StreetHailMarketHomeActivity : TaxiMagicBaseFragmentActivity() {
    /**
     * Both repositories are fetched once when the activity is constructed.
     */
    private val currentRideRepository: CurrentRideRepository = AppDependencies.currentRideRepository()
    private val businessProfileRepository: BusinessProfileRepository = AppDependencies.businessProfileRepository
    /**
     * Lazy, so AppDependencies.userSubsidyRepository is only reached when AAR is enabled or the
     * payment text is tapped.
     */
    val userSubsidyRepository : UserSubsidyRepository by lazy { AppDependencies.userSubsidyRepository }

    /**
     * Limits the subsidy error dialog to one per activity instance; it is never reset in this
     * class.
     */
    private var aarDialogShown: Boolean = false
    /**
     * Set from FeatureFlags in onCreate and passed to the payment chooser when the payment text is
     * tapped.
     */
    private var isCreditCardAvailable: Boolean = false
    private var isCashAvailable: Boolean = false
    /**
     * Set when the AAR fade starts and never cleared here, so repeated FINISHED states cannot
     * restart the fade on this instance.
     */
    var aarAnimationStarted = false
    /**
     * Guard for showAarBalanceDelayedMessage; only set to true in this class.
     */
    private var arrBalanceDelayedMessageShown = false
    /**
     * CTA buttons fade over 2000 ms, while the other home views use 600 ms.
     */
    private val btnAlphaAnimationDuration = 2000L

    override fun onActivityResult(reqCode: Int, resultCode: Int, intent: Intent?) {
        super.onActivityResult(reqCode, resultCode, intent)
        // Only request code 12 with RESULT_OK replaces this screen with CoamActivity; any other
        // code or a cancelled result leaves it open.
        if (reqCode == 12 && resultCode == Activity.RESULT_OK) {
            startActivity(CoamActivity.createIntent(this))
            finish()
        }
    }

    override fun onBackPressed() {
        val drawerLayout = findViewById<DrawerLayout>(R.id.drawerLayout)
        val listView = findViewById<ListView>(R.id.drawerList)
        // Back first closes an open drawer with animation; only when the drawer is closed does
        // finishAffinity close this activity and those below it with the same affinity.
        if (drawerLayout.isDrawerOpen(listView)) {
            drawerLayout.closeDrawer(listView, true)
        } else {
            finishAffinity()
        }
    }

    @SuppressLint("ClickableViewAccessibility")
    public override fun onCreate(bundle: Bundle?) {
        super.onCreate(bundle)

        setContentView(R.layout.activity_streethail_market_home)

        // Registration spans the whole activity lifetime, matched by the unregister in onDestroy,
        // so events still arrive while the activity is stopped.
        AppDependencies.eventBus.register(this)

        findViewById<Button>(R.id.btnPairAndPay).setOnClickListener(ButtonClickListener(this, 0))

        findViewById<Button>(R.id.btnRideNow).setOnClickListener(ConfirmFareOkListener(this))
        findViewById<Button>(R.id.btnBookLater).setOnClickListener(BookButtonListener(this))
        findViewById<TextView>(R.id.tvPayment).setOnClickListener {
            Analytics.trackPaymentTapped()
            // A personal card is allowed on the business profile when AAR is off or the subsidy
            // repository allows it. For example, with AAR on and personal cards disabled the flag
            // passed below is false whatever profile is selected.
            val enablePersonalCardOnBusiness = !CorporateFeatureFlags.isAarEnabled() || userSubsidyRepository.isPersonalCardEnabled()
            val shouldAddPaymentMethodOnBusinessProfile = enablePersonalCardOnBusiness && currentRideRepository.isBusinessProfileSelected()
            startActivity(SingleChoicePaymentMethodActivity.createIntent(this, isCashAvailable, isCreditCardAvailable, shouldAddPaymentMethodOnBusinessProfile))
        }

        val toolbar = findViewById<Toolbar>(R.id.toolbar)
        setupToolbar(toolbar, true, false)

        val drawerLayout = findViewById<DrawerLayout>(R.id.drawerLayout)

        val navigationDrawerHelper = NavigationDrawerHelper(this, drawerLayout)

        val listView = findViewById<ListView>(R.id.drawerList)
        listView.setAdapter(navigationDrawerHelper.adapter())
        listView.setOnItemClickListener(navigationDrawerHelper)

        val boundOnClickListener = DrawerToggleListener(this, drawerLayout)
        // g() is called before the listener is added to the drawer, and that order is kept here.
        boundOnClickListener.g()

        drawerLayout.addDrawerListener(boundOnClickListener)

        toolbar.setNavigationOnClickListener(ButtonClickListener(this, 1))

        // The fare repository is marked inactive each time this screen is created.
        AppDependencies.fareRepository().setActive(false)
        isCashAvailable = FeatureFlags.isCashAvailable()
        isCreditCardAvailable = FeatureFlags.isCreditCardAvailable()

        // Set up animations for greeting and payment method views
        val otherAnimationDuration = 600L
        // Seven header views each fade from alpha 0 to 1 over 600 ms, all started together with
        // the CTA animations below.
        val animPrimary = ObjectAnimator.ofFloat(findViewById<View>(R.id.tvGreeting), View.ALPHA, 0f, 1f).setDuration(otherAnimationDuration)
        val animToolbar = ObjectAnimator.ofFloat(findViewById<View>(R.id.toolbar), View.ALPHA, 0f, 1f).setDuration(otherAnimationDuration)
        val animPaymentText = ObjectAnimator.ofFloat(findViewById<View>(R.id.tvSelectedPayment), View.ALPHA, 0f, 1f).setDuration(otherAnimationDuration)
        val animPaymentText1 = ObjectAnimator.ofFloat(findViewById<View>(R.id.tvPayment), View.ALPHA, 0f, 1f).setDuration(otherAnimationDuration)
        val animPaymentArrow = ObjectAnimator.ofFloat(findViewById<View>(R.id.ivPaymentArrow), View.ALPHA, 0f, 1f).setDuration(otherAnimationDuration)
        val animSwitch = ObjectAnimator.ofFloat(findViewById<View>(R.id.switchProfile), View.ALPHA, 0f, 1f).setDuration(otherAnimationDuration)
        val animProfileType = ObjectAnimator.ofFloat(findViewById<View>(R.id.tvProfileType), View.ALPHA, 0f, 1f).setDuration(otherAnimationDuration)

        // Pair-and-pay needs both its own flag and booking, ride-now needs its flag, and
        // book-later needs both booking and ride-now. For example, booking on and ride-now off
        // shows pair-and-pay if its flag is on, hides ride-now and book-later, and shows the
        // no-taxis text.
        val showSecondaryCTA = FeatureFlags.isPairAndPayEnabled() && FeatureFlags.isBookingEnabled()

        val showPrimaryCTA = FeatureFlags.isRideNowEnabled()
        val showTertiaryCTA = FeatureFlags.isBookingEnabled() && FeatureFlags.isRideNowEnabled()

        val animatorSet01 = AnimatorSet().apply {
            // Hidden CTAs are set to GONE instead of animated, so they take no layout space.
            if (showSecondaryCTA) {
                val animBtnPair = ObjectAnimator.ofFloat(findViewById<View>(R.id.btnPairAndPay), View.ALPHA, 0f, 1f).setDuration(btnAlphaAnimationDuration)
                play(AnimatorSet().apply {
                    play(animBtnPair)
                })

            } else {
                findViewById<View>(R.id.btnPairAndPay).visibility = View.GONE
            }

            if (showPrimaryCTA)  {
                val animBtnRide = ObjectAnimator.ofFloat(findViewById<View>(R.id.btnRideNow), View.ALPHA, 0f, 1f).setDuration(btnAlphaAnimationDuration)
                play(AnimatorSet().apply {
                    play(animBtnRide)
                }).after(75L)
            } else {
                findViewById<View>(R.id.btnRideNow).visibility = View.GONE
                // When ride-now is unavailable its place is taken by the no-taxis text, faded in
                // over 600 ms.
                findViewById<View>(R.id.tvNoTaxis).visibility= View.VISIBLE
                val animNoTaxis = ObjectAnimator.ofFloat(findViewById<View>(R.id.tvNoTaxis), View.ALPHA, 0f, 1f).setDuration(otherAnimationDuration)
                play(animNoTaxis)
            }

            if (showTertiaryCTA) {
                val animBtnBook = ObjectAnimator.ofFloat(findViewById<View>(R.id.btnBookLater), View.ALPHA, 0f, 1f).setDuration(btnAlphaAnimationDuration)
                play(AnimatorSet().apply {
                    play(animBtnBook)
                }).after(150L)


            } else {
                findViewById<View>(R.id.btnBookLater).visibility = View.GONE
            }

            playTogether(
                animPrimary,
                animPaymentText,
                animPaymentText1,
                animPaymentArrow,
                animToolbar,
                animSwitch,
                animProfileType
            )
            // This delay applies to the whole set, so the 75 ms and 150 ms offsets count from its
            // end.
            startDelay = resources.getInteger(R.integer.duration_animation_fade).toLong()
        }

        animatorSet01.start()



        // The observer is attached only when AAR is enabled, with this activity as owner, and runs
        // again for each new state.
        if (CorporateFeatureFlags.isAarEnabled()) userSubsidyRepository.aarState().observe(this) { state ->
            if (state == AarState.FINISHED) {
                // The fade runs only when the AAR background is not already fully shown, and the
                // aarAnimationStarted guard keeps it to a single run even if FINISHED arrives
                // again during the fade.
                if (findViewById<View>(R.id.bgAar).visibility != View.VISIBLE ||
                    findViewById<View>(R.id.bgAar).alpha != 1f) {
                    if(!aarAnimationStarted) {
                        aarAnimationStarted = true
                        setAarViewsVisible(true)

                        // The background, title and ride count fade in together over 1000 ms after
                        // the standard fade delay, and the end listener receives this activity.
                        val fadeInAlertView = ObjectAnimator.ofFloat(findViewById<ImageView>(R.id.bgAar), View.ALPHA, 0f, 1f).setDuration(1000)
                        val animationRidesLabel = ObjectAnimator.ofFloat(findViewById<TextView>(R.id.tvAarRidesTitle), View.ALPHA, 0f, 1f).setDuration(1000)
                        val animationRidesValue = ObjectAnimator.ofFloat(findViewById<TextView>(R.id.tvAarRides), View.ALPHA, 0f, 1f).setDuration(1000)

                        val fadeInAarAll = AnimatorSet().apply {
                            playTogether(
                                fadeInAlertView,
                                animationRidesLabel,
                                animationRidesValue
                            )
                            startDelay = resources.getInteger(R.integer.duration_animation_fade).toLong()
                            addListener(AarAnimationEndListener(this@StreetHailMarketHomeActivity))

                        }

                        fadeInAarAll.start()
                    }
                }
                // This branch runs on every FINISHED state, so the ride count and title are
                // refreshed even when the fade is skipped.
                if (userSubsidyRepository.hasRidesRemaining()) {
                    val subsidy = userSubsidyRepository.ridesRemaining()
                    findViewById<TextView>(R.id.tvAarRides).text = subsidy
                    findViewById<TextView>(R.id.tvAarRides).visibility = View.VISIBLE
                    findViewById<TextView>(R.id.tvAarRidesTitle).text = getString(R.string.aar_rides_remaining_title)
                    findViewById<ImageView>(R.id.ivAlert).visibility = View.GONE
                } else {
                    // An empty or null error message shows no dialog, and a non-empty one is shown
                    // only the first time, but the contact prompt and alert icon below are shown
                    // in both cases.
                    if (!TextUtils.isEmpty(userSubsidyRepository.errorMessage())) {
                        val title: String = getString(R.string.title_oops)
                        val subsidyMessage = userSubsidyRepository.errorMessage()
                        if(!aarDialogShown) {
                            aarDialogShown = true
                            showAlertDialog(
                                title,
                                subsidyMessage,
                                null,
                                null
                            )
                        }
                    }

                    findViewById<TextView>(R.id.tvAarRides).visibility = View.GONE
                    findViewById<TextView>(R.id.tvAarRidesTitle).text = getString(R.string.contact_aar)
                    findViewById<ImageView>(R.id.ivAlert).visibility = View.VISIBLE
                }

            }
        }
        // The fare result is observed with this activity and a FareResultObserver bound to it.
        AppDependencies.fareRepository().fareResult().h(this, FareResultObserver(this))


        // The listener is set before the switch is checked below, so that assignment reaches the
        // repository and the labels. A switch only notifies on a change, so setting false on a
        // switch that is already unchecked sends no callback and leaves the layout's label text.
        findViewById<SwitchCompat>(R.id.switchProfile).setOnCheckedChangeListener { _, isChecked ->
            if (isChecked) {
                findViewById<SwitchCompat>(R.id.switchProfile).contentDescription = getString(R.string.cont_descr_business_selected)
                findViewById<TextView>(R.id.tvProfileType).text = getString(R.string.business_profile_lbl)
                currentRideRepository.selectBusinessProfile()
            } else {
                findViewById<SwitchCompat>(R.id.switchProfile).contentDescription = getString(R.string.cont_descr_personal_selected)
                findViewById<TextView>(R.id.tvProfileType).text = getString(R.string.personal_profile_lbl)
                currentRideRepository.selectPersonalProfile()
            }
        }


        // onStart sets the same value again when a business profile exists, keeping the switch in
        // step with the repository after returning.
        findViewById<SwitchCompat>(R.id.switchProfile).isChecked = currentRideRepository.isBusinessProfileSelected()
        // The selected payment method is observed through a CurrentRideObserver bound to this
        // activity.
        currentRideRepository.paymentMethod().h(this, CurrentRideObserver(this))

    }

    override fun onDestroy() {
        super.onDestroy()
        AppDependencies.eventBus.unregister(this)
    }

    override fun onResume() {
        super.onResume()
        // Undoes the hiding done in onPause. The greeting is made visible even when onStart found
        // no first name and left its text unchanged.
        findViewById<View>(R.id.ivLogo).visibility = View.VISIBLE
        findViewById<View>(R.id.tvGreeting).visibility = View.VISIBLE
        if (CorporateFeatureFlags.isAarEnabled()){
            // Subsidy updates run only between onResume and onPause, matching stopUpdates there.
            setAarViewsVisible(true)
            userSubsidyRepository.startUpdates()
        }
    }

    override fun onStart() {
        super.onStart()

        val userFirstName = AppDependencies.userRepository().firstName()
        // The greeting text is only replaced when the first name is non-empty, formatted from the
        // greeting string as HTML.
        if (!TextUtils.isEmpty(userFirstName)) {
            findViewById<View>(R.id.tvGreeting).visibility = View.VISIBLE
            findViewById<TextView>(R.id.tvGreeting).text = HtmlTextFormatter.fromHtml(getString(R.string.greeting, userFirstName), 0)
        }

        // With a business profile the switch and profile label replace the selected-payment text.
        // Without one, the switch is hidden and the payment label is rebuilt from the current
        // payment method value.
        if (businessProfileRepository.hasBusinessProfile()) {
            findViewById<SwitchCompat>(R.id.switchProfile).visibility = View.VISIBLE
            findViewById<TextView>(R.id.tvProfileType).visibility = View.VISIBLE
            findViewById<TextView>(R.id.tvSelectedPayment).visibility = View.GONE
            findViewById<SwitchCompat>(R.id.switchProfile).isChecked = currentRideRepository.isBusinessProfileSelected()
        } else {
            findViewById<SwitchCompat>(R.id.switchProfile).visibility = View.GONE
            findViewById<TextView>(R.id.tvProfileType).visibility = View.GONE

            updatePaymentMethod(currentRideRepository.paymentMethod().e())
        }
    }

    override fun onPause() {
        super.onPause()
        findViewById<ImageView>(R.id.ivLogo).visibility=View.GONE
        findViewById<TextView>(R.id.tvGreeting).visibility=View.GONE
        // This also hides the alert icon, since setAarViewsVisible(false) covers it.
        setAarViewsVisible(false)
        // arrBalanceDelayedMessageShown stays true, so later calls to showAarBalanceDelayedMessage
        // do not show this text again.
        findViewById<TextView>(R.id.tvAarBalanceDelayed).visibility=View.GONE
        if (CorporateFeatureFlags.isAarEnabled())
            userSubsidyRepository.stopUpdates()
    }

    /**
     * Fades in the delayed-balance message, at most once until the flag is reset.
     */
    fun showAarBalanceDelayedMessage() {
        if (!arrBalanceDelayedMessageShown) {
            arrBalanceDelayedMessageShown = true
            // The view is made visible before its 400 ms alpha fade so the fade can be seen; it
            // starts after the standard fade delay.
            findViewById<View>(R.id.tvAarBalanceDelayed).visibility = View.VISIBLE
            val fadeInBalanceDelayed = ObjectAnimator.ofFloat(
                findViewById<TextView>(
                    R.id.tvAarBalanceDelayed
                ), View.ALPHA, 0f, 1f
            ).apply {
                duration = 400
                startDelay = resources.getInteger(R.integer.duration_animation_fade).toLong()
                addListener(BalanceDelayedAnimationListener(this@StreetHailMarketHomeActivity))
            }

            fadeInBalanceDelayed.start()
        }
    }

    /**
     * A null method, or a method for which create returns null, falls back to a placeholder label.
     * The placeholder reads select_payment on the business profile and add_payment otherwise, and
     * is used for both the text and the content description.
     */
    fun updatePaymentMethod(paymentMethod: CSPaymentMethod?) {
        var paymentMethodLabel: PaymentMethodLabel? = null

        if (paymentMethod != null) {
            paymentMethodLabel = PaymentMethodLabel.create(this, paymentMethod , true)
        }

        if (paymentMethodLabel != null) {
            // With a real label, the selected-payment caption is shown only for users without a
            // business profile, matching onStart.
            findViewById<View>(R.id.tvSelectedPayment).visibility = if (businessProfileRepository.hasBusinessProfile()) View.GONE else View.VISIBLE
        } else {
            paymentMethodLabel = PaymentMethodLabel()

            if (currentRideRepository.isBusinessProfileSelected()) {
                paymentMethodLabel.label = getString(R.string.select_payment)
                paymentMethodLabel.description = getString(R.string.select_payment)
            } else {
                paymentMethodLabel.label = getString(R.string.add_payment)
                paymentMethodLabel.description = getString(R.string.add_payment)
            }

            // The caption is hidden whenever the placeholder is used.
            findViewById<View>(R.id.tvSelectedPayment).visibility = View.GONE
        }

        findViewById<TextView>(R.id.tvPayment).text = paymentMethodLabel.label
        findViewById<TextView>(R.id.tvPayment).contentDescription = paymentMethodLabel.description
    }

    /**
     * Toggles the AAR title, ride count and background together.
     */
    fun setAarViewsVisible(isVisible: Boolean) {
        val visibility = if (isVisible) View.VISIBLE else View.GONE
        findViewById<View>(R.id.tvAarRidesTitle).visibility = visibility
        findViewById<View>(R.id.tvAarRides).visibility = visibility
        // The alert icon is only ever hidden here, never shown, so showing the panel leaves the
        // alert to the subsidy observer.
        if (!isVisible) {
            findViewById<View>(R.id.ivAlert).visibility = visibility
        }
        findViewById<View>(R.id.bgAar).visibility = visibility
    }

    companion object

}
