/*
 * Runs the street-hail screen, where the rider enters or speaks a pairing code, pairs it with a
 * taxi ride through the ride API, and opens the in-ride screen once pairing succeeds. A code
 * reaches startPairing from EditCodeView (onCodeReady) or from the keyboard action handler.
 * startPairing first checks booking blocks and then calls pairRide, whose answer comes back on the
 * event bus as a PairRideEvent. While the server reports the pairing as pending, onPairRideSuccess
 * re-polls through a handler with a growing delay. The syncing dialog opened by startPairing must
 * still be showing for displayErrorAlert to show anything, because that alert replaces it. A
 * PayPal client token event may arrive while the activity is paused; it is kept until onResume and
 * then sets up Braintree.
 */
package com.drabevia.android.taximagic.view

import android.app.Activity
import android.content.Intent
import android.graphics.Color
import android.location.Location
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.speech.RecognizerIntent
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.view.KeyEvent
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import android.widget.Toast

import com.bigbangbutton.editcodeview.EditCodeView
import com.braintreepayments.api.BraintreeFragment
import com.braintreepayments.api.DataCollector
import com.drabevia.android.taximagic.AppDependencies
import com.drabevia.android.taximagic.R
import com.drabevia.android.taximagic.TaxiMagicApplication
import com.drabevia.android.taximagic.data.model.BookingBlocks
import com.drabevia.android.taximagic.data.model.PairRideBody
import com.drabevia.android.taximagic.data.model.PairedRide
import com.drabevia.android.taximagic.data.model.getRideStatusCode
import com.drabevia.android.taximagic.data.model.network.CSPaymentMethod
import com.drabevia.android.taximagic.data.model.network.error.ClientServiceError
import com.drabevia.android.taximagic.data.model.network.error.isNotPairedError
import com.drabevia.android.taximagic.data.model.network.error.isPreauthFailNonfatalError
import com.drabevia.android.taximagic.data.model.util.RideStatusCode

import alerts.ConfirmDeleteListener
import analytics.SetDefaultRequest
import analytics.StreetHailAnalytics
import analytics.StructuredAnalytics
import booking.BookingBlocksFetcher
import callbacks.BookingBlocksCallback
import dialogs.AlertDialogHelper
import dialogs.SyncingDialog
import events.PairRideEvent
import events.PayPalClientTokenEvent
import features.CorporateFeatureFlags
import features.PairingCodeStore
import features.PromoFeatureFlags
import handlers.BraintreeErrorHandler
import handlers.CancelClickListener
import handlers.PairingEditorActionListener
import location.LocationProvider
import com.bigbangbutton.editcodeview.EditCodeListener
import com.braintreepayments.api.exceptions.InvalidArgumentException
import paypal.BraintreeNonceListener
import com.drabevia.android.taximagic.repository.BusinessProfileRepository
import repository.CurrentRideRepository
import com.drabevia.android.taximagic.rc.state.AppState
import session.HeadersProvider
import dialog.DialogClickListener
import com.squareup.otto.Subscribe

class StreetHailActivity : TaxiMagicBaseFragmentActivity(), EditCodeListener {
    private val handler: Handler = Handler(Looper.getMainLooper())
    /**
     * A single runnable is reused for every poll, so removeCallbacks on it always cancels the one
     * pending poll.
     */
    private val ridePairRunnable: PairRunnable = PairRunnable()
    /**
     * Set on the first successful or confirmed pairing, so repeated poll events for the same ride
     * do not open the in-ride screen twice.
     */
    private var isAlreadyPaired: Boolean = false
    /**
     * Id of the last ride whose pair failures were sent to analytics, so the same ride is not
     * counted again.
     */
    private var pairFailureTrackedForId: Int = 0
    /**
     * Set in onCreate and passed to the active-rides timing event when a pairing comes back
     * confirmed rather than newly paired.
     */
    private var activeRidesTimeStart: Long = 0
    private var bookingDialog: SyncingDialog? = null
    private var errorDialog: AlertDialogHelper.DialogBuilder? = null

    // Pairing
    private var pairingCode: String? = null
    /**
     * Counts polls since the last reset in startPairing; the next poll is delayed by this many
     * seconds.
     */
    private var pairingPollCount: Int = 0
    val currentRideRepository: CurrentRideRepository by lazy { AppDependencies.currentRideRepository() }
    private val businessProfileRepository: BusinessProfileRepository by lazy { AppDependencies.businessProfileRepository }

    // Braintree
    private var braintreeFragment: BraintreeFragment? = null
    private var braintreeErrorListener: com.braintreepayments.api.interfaces.BraintreeErrorListener? = null
    private var payPalClientTokenEventToHandle: PayPalClientTokenEvent? = null

    /**
     * Asks the ride API to poll the given pair id and bumps the poll count, which lengthens the
     * delay before the next poll.
     */
    inner class PairRunnable : Runnable {
        private var pairId: Int = 0
        override fun run() {
            AppDependencies.rideApi().pollRide(pairId)
            pairingPollCount++
        }

        fun setPairId(id: Int) {
            pairId = id
        }
    }

    /**
     * Length read from resources; the editor action accepts codes at most one character shorter
     * than it.
     */
    private val PAIRING_CODE_DISPLAY_MAX_LENGTH: Int =
        TaxiMagicApplication.instance().resources.getInteger(R.integer.pairing_code_display_length)

    override fun finish() {
        super.finish()
        overridePendingTransition(0, R.anim.slide_from_top_to_bottom)
    }

    /**
     * Handles the speech recognizer result: the first candidate loses its spaces and "-"
     * delimiters and must then be all digits.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode == SPEECH_REQUEST_CODE && resultCode == Activity.RESULT_OK) {
            val payPalPairingCode: String? =
                data!!.getStringArrayListExtra(RecognizerIntent.EXTRA_RESULTS)!!.get(0)
            var tempPairingCode: String =
                payPalPairingCode!!.replace(" ", "").replace(PAIRING_CODE_DELIMITER, "")
            // A spoken code that still has non-digits after cleanup brings up an error dialog with
            // retry and cancel buttons.
            if (!TextUtils.isDigitsOnly(tempPairingCode)) {
                AlertDialogHelper.DialogBuilder(this).apply {
                    setTitle(this@StreetHailActivity.getString(R.string.title_error))
                    setMessage(this@StreetHailActivity.getString(R.string.recognized_invalid_code))
                    setPositiveButton(this@StreetHailActivity.getString(R.string.retry),
                        ConfirmDeleteListener(this@StreetHailActivity))
                    setNegativeButton(this@StreetHailActivity.getString(R.string.cancel), null)
                }.show()
            } else {
                // Writing into etFocus fires its TextWatcher, which copies the text into the
                // EditCodeView.
                findViewById<EditText>(R.id.etFocus)!!.apply {
                    setText(tempPairingCode)
                }
            }
        }
    }

    override fun onBackPressed() {
        // Clears the drop-off location in the shared booking state before leaving the screen.
        val bookingState = AppState.getInstance().bookingState()
        bookingState.setDropOffLocation(null)
        super.onBackPressed()
    }

    override fun onCreate(bundle: Bundle?) {
        super.onCreate(bundle)
        setContentView(R.layout.activity_street_hail)
        AppDependencies.eventBus.register(this)

        // The alpha of 10 out of 255 keeps the black tint almost transparent.
        findViewById<ImageView>(R.id.ibtnRecognizeCode)!!.apply {
                // Tint the icon with translucent black
                setColorFilter(
                    androidx.core.graphics.ColorUtils.setAlphaComponent(Color.BLACK,
                        10))
        }
        StructuredAnalytics.logEvent(
            "lifecycle",
            "headerStreetHailOpen",
            1.0f)
        val editCodeView = findViewById<EditCodeView>(R.id.etPairingCode)
        editCodeView!!.setEditCodeListener(this)
        findViewById<EditText>(R.id.etFocus)!!.requestFocus()
        // etFocus holds the typed or spoken text, and every change is mirrored into the
        // EditCodeView.
        findViewById<EditText>(R.id.etFocus)!!
            .addTextChangedListener(
            object : TextWatcher {
                override fun beforeTextChanged(
                    charSequence: CharSequence,
                    i: Int,
                    i2: Int,
                    i3: Int
                ) {
                }

                override fun onTextChanged(
                    charSequence: CharSequence,
                    i: Int,
                    i2: Int,
                    i3: Int
                ) {
                }

                override fun afterTextChanged(editable: Editable) {
                    // Clearing first replaces the old code instead of adding to it.
                    findViewById<EditCodeView>(R.id.etPairingCode)!!.clearCode()
                    findViewById<EditCodeView>(R.id.etPairingCode)!!.setCode(editable.toString())
                }
            }
        )
        activeRidesTimeStart = System.currentTimeMillis()
        if (!PromoFeatureFlags.isEnabled()) {
            // 8 is View.GONE, so the promo notice takes no layout space when promos are off.
            findViewById<TextView>(R.id.tvPromoNotValid)!!.setVisibility(8)
        }
        val editCodeView2 = findViewById<EditCodeView>(R.id.etPairingCode)
        editCodeView2!!.requestFocus()
        findViewById<TextView>(R.id.tvCancel)!!.setOnClickListener(CancelClickListener(this))
        // Opens the system speech recognizer in free-form mode; the result comes back in
        // onActivityResult under SPEECH_REQUEST_CODE.
        findViewById<ImageView>(R.id.ibtnRecognizeCode)!!.setOnClickListener {
            val speechIntent = Intent(RecognizerIntent.ACTION_RECOGNIZE_SPEECH)
            speechIntent.putExtra(RecognizerIntent.EXTRA_LANGUAGE_MODEL,
                RecognizerIntent.LANGUAGE_MODEL_FREE_FORM)
            startActivityForResult(speechIntent, SPEECH_REQUEST_CODE)
        }
        findViewById<EditText>(R.id.etFocus)!!.setOnEditorActionListener(
            PairingEditorActionListener(this)
        )
    }

    override fun onDestroy() {
        super.onDestroy()
        // Drops any pending poll so the runnable does not call the ride API after the activity is
        // gone.
        handler.removeCallbacks(ridePairRunnable)

        AppDependencies.eventBus.unregister(this)
    }

    /**
     * Handles the answer to a pair request or poll. A transport error, a ride without id, or a
     * pair failure shows an error. Success or confirmation opens the ride screen. Any other status
     * schedules another poll.
     */
    @Subscribe
    fun onPairRideSuccess(event: PairRideEvent) {
        // Detaches the Braintree error listener that initBraintree added, so listeners do not pile
        // up across pairing attempts.
        if (braintreeErrorListener != null) {
            braintreeFragment!!.removeListener(braintreeErrorListener)
        }
        if (event.hasError()) {
            StreetHailAnalytics.trackPairFailure()
            // Status 500 is also logged as a server error in analytics.
            if (event.statusCode() == 500) {
                StructuredAnalytics.logServerError()
            }
            displayErrorAlert(this,
                getString(R.string.title_error),
                getString(R.string.ride_code_failed))
            return
        }
        // Starts from the failure count stored under "pairFailure"; a failed pairing in this event
        // adds one.
        var numPairFailures: Int =
            AppDependencies.sharedPreferences().getInt("pairFailure", 0)
        val pairedRide: PairedRide = event.pairedRide()!!
        if (pairedRide.id == null) {
            showPairError(pairedRide)
        } else {
            if (pairedRide.pairSuccess() || pairedRide.pairConfirmed()) {
                if (pairedRide.ride != null) {
                    // A paired ride that is already canceled is ignored entirely, and the failure
                    // bookkeeping below is skipped too.
                    if (RideStatusCode.CANCELED === getRideStatusCode(
                            pairedRide.ride!!.rideStatus!!)
                    ) {
                        // ignore the event for a canceled ride
                        return
                    }
                }
                if (isAlreadyPaired) {
                    return
                }
                isAlreadyPaired = true
                if (pairedRide.pairSuccess()) {
                    StreetHailAnalytics.trackRidePairing()
                } else {
                    StreetHailAnalytics.trackActiveRidesTime(activeRidesTimeStart)
                }
                dismissBookingDialog()
                // Only a Mastercard selected as the payment method triggers the set-default
                // request before the ride screen opens.
                if (CSPaymentMethod.CreditCardBrand.MASTERCARD ==
                    currentRideRepository.selectedPaymentMethod()?.brandType) {
                    SetDefaultRequest.send(this)
                }
                InStreetHailRideActivity.start(this, pairedRide.rideId!!, pairingCode)
            } else if (pairedRide.pairFailure()) {
                numPairFailures++
                showPairError(pairedRide)
            } else {
                // A pending pairing: the previous poll is removed, then a new one is posted. With
                // pairingPollCount at 0 the poll runs at once, and after it runs the count is 1,
                // so the next delay is 1000 ms, then 2000 ms, and so on.
                handler.removeCallbacks(ridePairRunnable)
                ridePairRunnable.setPairId(pairedRide.id!!)
                handler.postDelayed(this.ridePairRunnable, (pairingPollCount.toLong()) * 1000L)
            }
        }
        // The stored count is cleared once read. Analytics gets it unless this ride id was already
        // reported; a ride without id is reported every time.
        if (numPairFailures > 0) {
            AppDependencies.sharedPreferences().edit().remove(
                "pairFailure").apply()
            if (pairedRide.id == null || pairedRide.id != pairFailureTrackedForId) {
                StreetHailAnalytics.trackPairFailures(numPairFailures)
                pairedRide.id?.let { pairFailureTrackedForId = it }
            }
        }
    }

    @Subscribe
    fun onPayPalClientToken(event: PayPalClientTokenEvent) {
        if (event.hasError()) {
            Toast.makeText(this,
                getString(R.string.error_paypal_client_token),
                Toast.LENGTH_LONG)
                .show()
            return
        }
        // A token that arrives while paused is stored and handled in onResume, so Braintree is
        // only set up on a resumed activity.
        if (!isActivityResumed()) {
            payPalClientTokenEventToHandle = event
        } else {
            initBraintree(event)
        }
    }

    protected override fun onResume() {
        super.onResume()
        // Consumes the token stored by onPayPalClientToken exactly once.
        if (payPalClientTokenEventToHandle != null) {
            initBraintree(payPalClientTokenEventToHandle!!)
            payPalClientTokenEventToHandle = null
        }
    }

    fun dismissBookingDialog() {
        if (bookingDialog != null) {
            if (bookingDialog!!.isShowing) {
                bookingDialog!!.dismiss()
            }
        }
    }

    /**
     * Shows the first API error attached to the ride. For a not-paired error that is not a
     * non-fatal preauth failure, the message comes from the technical details description. With no
     * errors, a generic "ride code failed" alert is shown.
     */
    fun showPairError(pairedRide: PairedRide) {
        if (pairedRide.errors != null) {
            if (!pairedRide.errors.isEmpty()) {
                val apiError: ClientServiceError = pairedRide.errors[0]
                val ride_text: String? =
                    if (apiError.isNotPairedError() && !apiError.isPreauthFailNonfatalError()) {
                        apiError.technicalDetails!!.description
                    } else {
                        apiError.description
                    }
                displayErrorAlert(this, apiError.title, ride_text)
                return
            }
        }
        displayErrorAlert(this,
            getString(R.string.title_error),
            getString(R.string.ride_code_failed))
    }

    /**
     * Creates the Braintree fragment and error handler only once, registers the handler on each
     * call, and starts device data collection, which reports to BraintreeNonceListener.
     */
    fun initBraintree(event: PayPalClientTokenEvent) {
        try {
            if (braintreeFragment == null) {
                braintreeFragment = BraintreeFragment.newInstance(this, event.clientToken())
            }
            if (braintreeErrorListener == null) {
                braintreeErrorListener = BraintreeErrorHandler(this)
            }
            braintreeFragment!!.addListener(braintreeErrorListener)
            DataCollector.collectDeviceData(braintreeFragment, BraintreeNonceListener(this))
        } catch (e: InvalidArgumentException) {
            e.printStackTrace()
            Toast.makeText(this,
                getString(R.string.error_paypal_client_token),
                Toast.LENGTH_LONG)
                .show()
        }
    }

    /**
     * Needs pairingCode to be set and a payment method to be selected. A missing location is sent
     * as 0.0, 0.0. The business profile id goes only with business rides. The secondary payment
     * method goes only when the corporate flag is on and the selected method is corporate.
     */
    fun pairRide(str: String?) {
        val location: Location? = LocationProvider.instance().lastLocation()
        AppDependencies.rideApi().pairRide(
            PairRideBody(pairingCode!!,
                str,
                currentRideRepository.selectedPaymentMethod()!!.id,
                (if (location == null) 0.0 else location.latitude),
                (if (location == null) 0.0 else location.longitude),
                HeadersProvider.headers(),
                if (currentRideRepository.isBusinessRide) businessProfileRepository.businessProfileId() else null,
                if (CorporateFeatureFlags.isEnabled() && currentRideRepository.selectedPaymentMethod()?.isCorporate ?: false) currentRideRepository.secondaryPaymentMethod()?.id else null))
    }

    /**
     * Called by EditCodeView once the code is complete.
     */
    override fun onCodeReady(code: String) {
        pairingCode = code
        startPairing()
    }

    /**
     * Shows the syncing dialog and fetches booking blocks. With no blocks the pairing request goes
     * out and the dialog stays up until the result event dismisses or replaces it. When a block is
     * found, its screen opens and the dialog is dismissed.
     */
    fun startPairing() {
        bookingDialog = SyncingDialog(this, getString(R.string.syncing_ride))
        bookingDialog!!.show()
        BookingBlocksFetcher().fetch(object : BookingBlocksCallback {
            override fun onSuccess(o: Any?) {
                val blocks: BookingBlocks? = o as BookingBlocks?
                if (blocks == null || blocks.blocks == null || blocks.blocks.isEmpty()) {
                    // Resetting the count makes the first poll of this attempt run with no delay.
                    pairingPollCount = 0
                    // PayPal needs a stored code before pairing. Without one, a code is requested
                    // for the pairing source and this attempt stops with the dialog still showing.
                    if ("paypal" == currentRideRepository.selectedPaymentMethod()?.type &&
                        PairingCodeStore.storedCode() == null) {
                        PairingCodeStore.requestCodeFrom(PairingCodeStore.Source.PAIRING)
                        return
                    }
                    pairRide(PairingCodeStore.storedCode())
                    return
                }
                // Only the first phone verification or billing block is acted on; break skips any
                // later blocks.
                for (block: BookingBlocks.UnresolvedBlocks in blocks.blocks) {
                    if (block.blockTypeName == "phone_verification") {
                        Toast.makeText(this@StreetHailActivity,
                            getString(R.string.verify_phone_number),
                            Toast.LENGTH_LONG).show()
                        val intent: Intent = Intent(this@StreetHailActivity, ProfileActivity::class.java)
                        // Request code 10 does not match SPEECH_REQUEST_CODE, so onActivityResult
                        // ignores the profile screen's result.
                        startActivityForResult(intent, 10)
                        break
                    }
                    if (block.blockTypeName == "billing") {
                        startActivity(ReconciliationActivity.createIntent(
                            this@StreetHailActivity,
                            block.id,
                            block.blocker!!.rideId,
                            block.blocker!!.formattedAmount ?: "",
                            block.blocker!!.paymentMethodId
                        ))
                        StreetHailAnalytics.trackBlockerShown()
                        break
                    }
                }
                dismissBookingDialog()
            }

            override fun onError(errorCode: String?, error: String?) {
                // The dialog from startPairing is still showing here, so the alert replaces it.
                displayErrorAlert(this@StreetHailActivity, getString(R.string.title_error), error)
            }
        })
    }

    companion object {
        const val PAIRING_CODE_DELIMITER: String = "-"
        private const val SPEECH_REQUEST_CODE = 0

        /**
         * Handles the keyboard action for the code field. An empty code or one shorter than the
         * display length minus one shows a toast; for example, with a length of 7 a 5-digit code
         * is rejected and a 6-digit one starts pairing. Returns true in every case, so the action
         * counts as handled.
         */
        @JvmStatic
        fun onPairingCodeEditorAction(activity: StreetHailActivity, textView: TextView?, i: Int, keyEvent: KeyEvent?): Boolean {
            var tempPairingCode: String =
                activity.findViewById<EditCodeView>(R.id.etPairingCode)!!.code
            if (TextUtils.isEmpty(tempPairingCode)) {
                Toast.makeText(activity, activity.getString(R.string.error_pairing_code_is_empty),
                    Toast.LENGTH_LONG).show()
            } else if (tempPairingCode.length < activity.PAIRING_CODE_DISPLAY_MAX_LENGTH - 1) {
                Toast.makeText(activity,
                    activity.getString(R.string.error_pairing_code_invalid_length),
                    Toast.LENGTH_LONG)
                    .show()
            } else {
                activity.pairingCode = tempPairingCode
                activity.startPairing()
            }
            return true
        }

        // Shown only while the booking dialog is up; it replaces that dialog
        @JvmStatic
        fun displayErrorAlert(activity: StreetHailActivity, title: CharSequence?,
            message: CharSequence?,
            positiveText: String? = activity.getString(R.string.ok),
            negativeText: String? = null,
            positiveListener: DialogClickListener? = null,
            negativeListener: DialogClickListener? = null)
        {
            if ((activity.bookingDialog == null) || (!activity.bookingDialog!!.isShowing)) {
                return
            }
            activity.dismissBookingDialog()
            // Only one error dialog is kept; an earlier one still showing is dismissed first.
            if (activity.errorDialog != null) {
                if (activity.errorDialog!!.isShowing()) {
                    activity.errorDialog!!.dismiss()
                }
            }
            activity.errorDialog = AlertDialogHelper.DialogBuilder(activity).apply {
                setTitle(title)
                setMessage(message)
                setPositiveButton(
                    positiveText,
                    positiveListener
                )
                setNegativeButton(
                    negativeText,
                    negativeListener
                )
                // The alert cannot be dismissed with back or an outside tap, so a button must be
                // pressed.
                setCancelable(false)
            }
            activity.errorDialog!!.show()
        }
    }
}
