/*
 * Collects a credit card and billing address in a form, checks every field, and adds the card as a
 * payment method through a chain of asynchronous steps. The submit step stores the card and
 * address on the activity and asks the payment service for a JWT. Each later step is an event-bus
 * subscriber that starts the next call: JWT reply, then card tokenization, then adding the payment
 * method, then returning the new id to the caller. A separate chain runs when the postal code
 * changes: it clears city and state, looks the code up, and fills the empty fields from the reply.
 * The selected country decides whether the ZIP and state fields are shown and how the ZIP text is
 * formatted.
 */
package com.drabevia.android.taximagic.view

import android.Manifest
import android.app.ProgressDialog
import android.content.Intent
import android.content.pm.PackageManager
import android.os.Bundle
import android.os.Handler
import android.text.InputFilter
import android.text.TextUtils
import android.text.TextWatcher
import android.view.Gravity
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.view.accessibility.AccessibilityEvent
import android.widget.Button
import android.widget.EditText
import android.widget.ProgressBar
import android.widget.Toast
import androidx.appcompat.widget.Toolbar
import androidx.core.content.ContextCompat
import com.squareup.otto.Subscribe
import callbacks.AlertDismissListener
import callbacks.CountryChangeListener
import callbacks.DelayedFocusRunnable
import cardinput.CanadaZipCodeWatcher
import cardinput.CardNumberValidator
import cardinput.PostalCodeRegistry
import cardinput.PostalCodeSpec
import cardinput.ZipCodeWatcher
import cards.CardType
import clicks.AddCardButtonClickListener
import com.hbb20.CountryCodePicker
import com.drabevia.android.taximagic.AppDependencies
import com.drabevia.android.taximagic.R
import com.drabevia.android.taximagic.data.model.BillingAddress
import com.drabevia.android.taximagic.data.model.CardToken
import com.drabevia.android.taximagic.data.model.CreditCardInfo
import com.drabevia.android.taximagic.data.model.PaymentToken
import com.drabevia.android.taximagic.data.model.Values
import com.drabevia.android.taximagic.data.model.util.TokenType
import com.drabevia.android.taximagic.view.controls.AddCreditCardEditText
import com.drabevia.android.taximagic.view.controls.CVVEditText
import com.drabevia.android.taximagic.view.controls.CardNumEditText
import com.drabevia.android.taximagic.view.controls.ExpirationEditText
import com.drabevia.android.taximagic.view.controls.GrayTextInputLayout
import com.drabevia.android.taximagic.view.controls.ZipCodeEditText
import dialogs.AlertDialogHelper
import events.AddPaymentMethodEvent
import events.AddressFromZipEvent
import events.JwtTokenEvent
import events.TokenizeCreditCardEvent
import handlers.AllRidesClickListener
import io.card.payment.CardIOActivity
import io.card.payment.CreditCard
import java.util.Locale
import dialog.DialogClickListener
import location.LocationProvider
import logging.AppLogger
import rides.CurrentRideRepository
import util.ActivityKeyboardHelper
import util.Analytics
import com.drabevia.android.taximagic.util.AnalyticsLogger
import util.CameraPermissionCallback
import com.drabevia.android.taximagic.util.LocationPermissions

/**
 * Add a new credit card activity.
 */
class AddCreditCardActivity : TaxiMagicBaseFragmentActivity() {
    /**
     * The helpers here take the activity as an explicit argument, so code outside the activity can
     * call them while they still read and write its private fields.
     */
    companion object {
        const val RESULT_NONE = 0

        /**
         * Handles OnClick for the Add Credit Card button.
         *
         * @param v View that was clicked.
         */
        fun validateAndSubmit(activity: AddCreditCardActivity, v: View) {
            // Every field below is checked even after an earlier one fails, so all errors appear
            // in one pass; hasError collects the results and stops the submit at the end.
            ActivityKeyboardHelper.hideKeyboard(activity)

            // Validate fields before submitting
            var error: String?
            var hasError = false

            // Validate card number
            var field: EditText = activity.findViewById<View>(R.id.etCardNumber) as CardNumEditText
            var fieldValue = field.text.toString()
            error = when {
                fieldValue.isEmpty() -> activity.getString(R.string.credit_card_missing)
                // The length and checksum rules belong to CardNumberValidator; the empty case is
                // tested first so a blank field gets the "missing" message, not "invalid".
                !CardNumberValidator.isValid(fieldValue) -> activity.getString(R.string.credit_card_invalid)
                else -> null
            }

            if (error.isNullOrEmpty()) {
                activity.findViewById<GrayTextInputLayout>(R.id.tilCardNumber).error = null
            } else {
                activity.findViewById<GrayTextInputLayout>(R.id.tilCardNumber).error = error
                hasError = true
            }

            // Validate expiration date
            val expirationEditText = activity.findViewById<View>(R.id.expirationEditText) as ExpirationEditText
            fieldValue = expirationEditText.text.toString()
            error = when {
                fieldValue.isEmpty() -> activity.getString(R.string.expiration_missing)
                // Only the length is checked. Five characters matches the MM/YY text that
                // onActivityResult builds, e.g. "08/27"; month and year are parsed later by
                // getMonth and getYear.
                fieldValue.length != 5 -> activity.getString(R.string.expiration_invalid)
                else -> null
            }

            if (error.isNullOrEmpty()) {
                activity.findViewById<GrayTextInputLayout>(R.id.tilExpirationDate).error = null
            } else {
                activity.findViewById<GrayTextInputLayout>(R.id.tilExpirationDate).error = error
                hasError = true
            }

            // Validate CVV
            field = activity.findViewById<View>(R.id.cvvEditText) as CVVEditText
            fieldValue = field.text.toString()
            error = when {
                fieldValue.isEmpty() -> activity.getString(R.string.cvv_missing)
                // The maximum length follows the card type, because onCardTypeChanged sets it from
                // cardType.cvvLength(); a CVV shorter than that maximum is rejected.
                fieldValue.length != field.getMaxLength() -> activity.getString(R.string.cvv_invalid)
                else -> null
            }

            if (error.isNullOrEmpty()) {
                activity.findViewById<GrayTextInputLayout>(R.id.tilCvv).error = null
            } else {
                activity.findViewById<GrayTextInputLayout>(R.id.tilCvv).error = error
                hasError = true
            }

            // Validate ZIP code
            run validateZip@{
                // When the selected country has no postal code spec, the ZIP field is hidden, so
                // no ZIP check runs and hasError is left as it is.
                if (!hasPostalCode(activity)) {
                    return@validateZip
                }

                val zipField = activity.findViewById<View>(R.id.zipCodeEditText) as ZipCodeEditText

                fieldValue = zipField.text.toString()

                // A spec with no pattern accepts any non-empty value, through the `?: true`
                // fallback; the spec's label is put into both messages.
                error = when {
                    fieldValue.isEmpty() ->
                        activity.getString(R.string.zip_missing, activity.postalCode?.label())
                    else ->
                        if (activity.postalCode?.pattern()?.let { fieldValue.matches(Regex(it)) } ?: true)
                            null
                        else
                            activity.getString(R.string.zip_invalid, activity.postalCode?.label())
                }

                if (error.isNullOrEmpty()) {
                    activity.findViewById<GrayTextInputLayout>(R.id.tilZipCode).error = null
                } else {
                    activity.findViewById<GrayTextInputLayout>(R.id.tilZipCode).error = error
                    hasError = true
                }
            }

            // Validate username
            if (activity.findViewById<AddCreditCardEditText>(R.id.etUserName).text.isNullOrEmpty()) {
                activity.findViewById<GrayTextInputLayout>(R.id.tilUserName)
                    .error = activity.getString(R.string.cardholder_name_missing)
                hasError = true
            } else {
                activity.findViewById<GrayTextInputLayout>(R.id.tilUserName).error = null
            }

            // Validate address
            field = activity.findViewById<View>(R.id.etAddress) as AddCreditCardEditText
            fieldValue = field.text.toString()

            error = when {
                fieldValue.isEmpty() -> activity.getString(R.string.address_missing)
                // Trimmed text made only of digits is rejected, e.g. "123" fails and "123 Main"
                // passes. An all-space value trims to "", which isDigitsOnly accepts, so it gets
                // the invalid message rather than the missing one.
                TextUtils.isDigitsOnly(fieldValue.trim()) -> activity.getString(R.string.address_invalid)
                else -> null
            }

            if (error.isNullOrEmpty()) {
                activity.findViewById<GrayTextInputLayout>(R.id.tilAddress).error = null
            } else {
                activity.findViewById<GrayTextInputLayout>(R.id.tilAddress).error = error
                hasError = true
            }

            // Validate city
            field = activity.findViewById<View>(R.id.etCity) as AddCreditCardEditText
            fieldValue = field.text.toString()

            error = when {
                fieldValue.isEmpty() -> activity.getString(R.string.city_missing)
                // Same rule as the address: "12345" is rejected, while a name with letters passes.
                TextUtils.isDigitsOnly(fieldValue.trim()) -> activity.getString(R.string.city_invalid)
                else -> null
            }

            if (error.isNullOrEmpty()) {
                activity.findViewById<GrayTextInputLayout>(R.id.tilCity).error = null
            } else {
                activity.findViewById<GrayTextInputLayout>(R.id.tilCity).error = error
                hasError = true
            }

            // Validate state
            if (activity.isStateRequired()) {
                field = activity.findViewById<View>(R.id.etState) as AddCreditCardEditText
                fieldValue = field.text.toString().trim()

                error = when {
                    fieldValue.isEmpty() -> activity.getString(R.string.state_missing)
                    // The trimmed value must be exactly two letters: "CA" passes, while "C4", "C"
                    // and "CAL" fail.
                    fieldValue.length != 2 || !Character.isLetter(fieldValue[0]) || !Character.isLetter(fieldValue[1]) -> activity.getString(
                        R.string.state_invalid
                    )
                    else -> null
                }

                if (error.isNullOrEmpty()) {
                    activity.findViewById<GrayTextInputLayout>(R.id.tilState).error = null
                } else {
                    activity.findViewById<GrayTextInputLayout>(R.id.tilState).error = error
                    hasError = true
                }
            }

            // If error, don't submit the request
            if (hasError) {
                return
            }

            // Hide the keyboard again before submitting
            ActivityKeyboardHelper.hideKeyboard(activity)

            // Disable button to prevent double submit
            (activity.findViewById<View>(R.id.btnAddCreditCard) as Button).isEnabled = false

            // Gather values into a credit card object
            activity.cardInfo = CreditCardInfo()

            field = activity.findViewById<View>(R.id.etCardNumber) as CardNumEditText

            // Removes the spaces used in formatting, e.g. "4111 1111 1111 1111" becomes 16 digits.
            activity.cardInfo!!.number = field.text.toString().replace(" ".toRegex(), "")
            activity.cardInfo!!.expMonth = (activity.findViewById<View>(R.id.expirationEditText) as ExpirationEditText).getMonth()
            activity.cardInfo!!.expYear = (activity.findViewById<View>(R.id.expirationEditText) as ExpirationEditText).getYear()
            activity.cardInfo!!.cvv = (activity.findViewById<View>(R.id.cvvEditText) as CVVEditText).text.toString()
            // An empty string stands for "no ZIP" when the country has no postal code spec; the
            // same value goes into billingAddress.postalCode below.
            activity.cardInfo!!.zip = if (hasPostalCode(activity))
                (activity.findViewById<View>(R.id.zipCodeEditText) as ZipCodeEditText).text.toString()
            else
                ""

            // Gather billing address info
            activity.billingAddress = BillingAddress()
            activity.billingAddress!!.line1 =
                (activity.findViewById<View>(R.id.etAddress) as AddCreditCardEditText).text.toString()
            activity.billingAddress!!.city =
                (activity.findViewById<View>(R.id.etCity) as AddCreditCardEditText).text.toString()
            // State is stored only for countries that require it, otherwise as an empty string.
            activity.billingAddress!!.state = if (activity.isStateRequired())
                (activity.findViewById<View>(R.id.etState) as AddCreditCardEditText).text.toString()
            else
                ""
            // The country is the picker's two-letter name code, not the display name.
            activity.billingAddress!!.country =
                (activity.findViewById<View>(R.id.ccp) as CountryCodePicker).selectedCountryNameCode
            activity.billingAddress!!.postalCode =
                if (hasPostalCode(activity))
                    (activity.findViewById<View>(R.id.zipCodeEditText) as ZipCodeEditText).text.toString()
                else
                    ""

            // Show progress dialog
            activity.progressDialog = ProgressDialog(activity)
            // The dialog cannot be cancelled, so it stays up until showErrorDialog or
            // onAddPaymentMethod dismisses it.
            activity.progressDialog!!.setCancelable(false)
            activity.progressDialog!!.setProgressStyle(ProgressDialog.STYLE_SPINNER)
            activity.progressDialog!!.setMessage(activity.getString(R.string.adding_payment_method))
            // The token request runs next; its reply arrives as a JwtTokenEvent in
            // onJWTTokenRetrieved, which goes on to tokenize the card.
            activity.progressDialog!!.show()

            // Get JWT token
            AppDependencies.paymentService().getJWTToken()
        }

        /**
         * Resets address fields on ZIP code change.
         */
        fun resetAddressFields(activity: AddCreditCardActivity) {
            // Clears city and state, hints included, and shows their spinners while the lookup
            // runs; onAddressFromZip hides the spinners and puts the hints back.
            activity.findViewById<AddCreditCardEditText>(R.id.etCity).setText(null)
            activity.findViewById<AddCreditCardEditText>(R.id.etState).setText(null)
            activity.findViewById<AddCreditCardEditText>(R.id.etCity).setHint(null)
            activity.findViewById<AddCreditCardEditText>(R.id.etState).setHint(null)
            activity.findViewById<ProgressBar>(R.id.pbCity).visibility = View.VISIBLE
            // The state spinner is shown only when the state field is shown.
            activity.findViewById<ProgressBar>(R.id.pbState).visibility =
                if (activity.isStateRequired()) View.VISIBLE else View.GONE
            val ps = AppDependencies.paymentService()
            // The lookup uses the current ZIP text and the spec's locale, which is null when no
            // spec is set; the reply comes back as an AddressFromZipEvent.
            ps.fetchAddressFromZip((activity.findViewById<View>(R.id.zipCodeEditText) as ZipCodeEditText).text.toString(), activity.postalCode?.locale())
        }

        /**
         * Returns whether postal code specification exists for the current country.
         * @return {@code true} when location has postal code, {@code false} otherwise.
         */
        private fun hasPostalCode(activity: AddCreditCardActivity, postalCode: PostalCodeSpec? = activity.postalCode): Boolean {
            // The spec parameter defaults to the activity's current spec, so callers normally pass
            // only the activity.
            return postalCode != null
        }
    }

    /**
     * Current postal code specification.
     */
    private var postalCode: PostalCodeSpec? = null
    /**
     * Holds the ZIP formatter now attached, so updateZipCodeFormat can remove it before attaching
     * a new one; otherwise formatters would pile up on the field.
     */
    private var lastTextWatcher: TextWatcher? = null

    /**
     * Flag indicating whether newly added payment method should be set as current.
     */
    private var selectAddedPayment = false

    /**
     * Credit card information from the form.
     */
    private var cardInfo: CreditCardInfo? = null

    /**
     * Read from the intent and passed on only to analytics when a card is added; isFromBooking
     * below is used the same way.
     */
    private var isRegistration = false

    /**
     * Billing address.
     */
    private var billingAddress: BillingAddress? = null

    /**
     * Created on first use, which happens only once a payment method has been added.
     */
    private val currentRideRepository: CurrentRideRepository by lazy {
        AppDependencies.currentRideRepository()
    }

    private var isFromBooking = false

    /**
     * Handlers for card entry.
     */
    private var cardEntryListener: CardEntryListener = object : CardEntryListener {
        // A new postal code clears city and state and starts a lookup for them.
        override fun onPostalCodeChanged() {
            resetAddressFields(this@AddCreditCardActivity)
        }

        // The new CVV length limits input and also sets the length that validateAndSubmit
        // requires; the card brand icon is drawn at the end of the number field.
        override fun onCardTypeChanged(cardType: CardType) {
            (findViewById<View>(R.id.cvvEditText) as CVVEditText).setMaxLength(cardType.cvvLength())

            findViewById<CardNumEditText>(R.id.etCardNumber).setCompoundDrawablesWithIntrinsicBounds(0, 0, cardType.iconRes(), 0)
        }

        // Moving focus to the expiration field once the number is complete lets the user keep
        // typing without tapping.
        override fun onCardNumberComplete() {
            (findViewById<View>(R.id.expirationEditText)).requestFocus()
        }
    }

    /**
     * Request code 2 must match the check in onActivityResult. The scanner is asked for expiry,
     * CVV and a numeric-only postal code.
     */
    fun launchCardScanner() {
        val scanIntent = Intent(
            this,
            CardIOActivity::class.java
        )
        scanIntent.putExtra(CardIOActivity.EXTRA_REQUIRE_EXPIRY, true)
        scanIntent.putExtra(CardIOActivity.EXTRA_REQUIRE_CVV, true)
        scanIntent.putExtra(CardIOActivity.EXTRA_REQUIRE_POSTAL_CODE, true)
        scanIntent.putExtra(CardIOActivity.EXTRA_RESTRICT_POSTAL_CODE_TO_NUMERIC_ONLY, true)
        scanIntent.putExtra(CardIOActivity.EXTRA_USE_CARDIO_LOGO, true)
        startActivityForResult(
            scanIntent,
            2
        )
    }

    /**
     * An empty or null message is replaced by the generic card error. The progress dialog is
     * closed first so the alert is not hidden behind it.
     */
    fun showErrorDialog(title: String?, message: String?, handler: DialogClickListener?) {
        var msg = message
        if (TextUtils.isEmpty(message)) {
            msg = getString(R.string.way2i_card_error_generic)
        }

        dismissProgressDialog()

        val errorDialogHelper = AlertDialogHelper.DialogBuilder(this)
        AlertDialogHelper.setTitle(errorDialogHelper.alertDialog, title)
        AlertDialogHelper.setMessage(errorDialogHelper.alertDialog, msg)
        errorDialogHelper.setPositiveButton(R.string.ok, handler)
        AlertDialogHelper.show(errorDialogHelper.alertDialog)

        // Re-enable button after the dialog is displayed
        (findViewById<View>(R.id.btnAddCreditCard)).isEnabled = true
    }

    /**
     * Only results for request code 2, the card scanner, are handled; scanned values replace what
     * is in the fields.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        if (requestCode == 2) {
            if (data != null && data.hasExtra(CardIOActivity.EXTRA_SCAN_RESULT)) {
                val scanResult = data.getParcelableExtra<CreditCard>(CardIOActivity.EXTRA_SCAN_RESULT)
                    ?: return

                // The formatted number is set as text, so the card number field and its listener
                // see the same input as typed digits.
                if (scanResult.formattedCardNumber != null) {
                    (findViewById<View>(R.id.etCardNumber) as CardNumEditText).setText(scanResult.formattedCardNumber)
                }

                // Month and year are used only when the month is 1 to 12 and the year is positive.
                // For example, month 8 and year 2027 give "27" and then "08/27", the
                // five-character form that validation expects.
                if (scanResult.expiryYear > 0 && scanResult.expiryMonth > 0 && scanResult.expiryMonth < 13) {
                    var year = scanResult.expiryYear.toString()

                    if (year.length > 2) {
                        year = year.substring(2)
                    }

                    val exp = (if (scanResult.expiryMonth < 10) "0" else "") +
                        scanResult.expiryMonth + "/" +
                        year

                    (findViewById<View>(R.id.expirationEditText) as ExpirationEditText).setText(exp)
                }

                // The scanned CVV, when there is one, is set as is; its length is checked against
                // the card type only on submit.
                if (scanResult.cvv != null) {
                    val cvv = scanResult.cvv
                    (findViewById<View>(R.id.cvvEditText) as CVVEditText).setText(cvv)
                }

                // Focus goes to the ZIP field even when no postal code was scanned.
                if (scanResult.postalCode != null) {
                    (findViewById<View>(R.id.zipCodeEditText) as ZipCodeEditText).setText(scanResult.postalCode)
                }

                (findViewById<View>(R.id.zipCodeEditText)).requestFocus()
            } else {
                // This branch runs when no data or no scan result came back, which is treated as
                // the user cancelling.
                AppLogger.log("User canceled card scan.")
            }
        }
    }

    /**
     * The order of calls matters: subscribers are registered before any request can start, and
     * updateZipCodeFormat runs last, after the listeners are set, so postalCode and field
     * visibility match the initial country.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        window.decorView.contentDescription = getString(
            R.string.cont_desc_add_card_screen,
            getString(R.string.add_credit_card),
            getString(R.string.cont_desc_supported_cards)
        )
        window.decorView.sendAccessibilityEvent(AccessibilityEvent.TYPE_WINDOW_CONTENT_CHANGED)

        // The runnable runs 500 ms later, after setContentView below has already built the views.
        Handler().postDelayed(DelayedFocusRunnable(this), 500)

        setContentView(R.layout.activity_add_credit_card)

        // Registering here pairs with unregistering in onDestroy; the @Subscribe methods get
        // events only in between.
        AppDependencies.eventBus.register(this)

        (findViewById<View>(R.id.btnAddCreditCard)).setOnClickListener(
            AddCardButtonClickListener(this)
        )

        val intent = intent
        // These three flags come from the caller's intent and default to false when the extra is
        // absent.
        selectAddedPayment = intent.getBooleanExtra("select_added_payment", false)
        isRegistration = intent.getBooleanExtra("is_registration", false)
        isFromBooking = intent.getBooleanExtra("is_from_booking", false)

        val toolbar = findViewById<View>(R.id.toolbar) as Toolbar
        setupToolbar(toolbar, true)

        (findViewById<View>(R.id.etCardNumber) as CardNumEditText).setCardEntryListener(cardEntryListener)
        (findViewById<View>(R.id.zipCodeEditText) as ZipCodeEditText).setCardEntryListener(cardEntryListener)

        // Pre-populate name
        val firstName = AppDependencies.userProfile().firstName()
        val lastName = AppDependencies.userProfile().lastName()
        (findViewById<View>(R.id.etUserName) as AddCreditCardEditText).setText("$firstName $lastName")

        (findViewById<View>(R.id.ccp) as CountryCodePicker).setOnClickListener(AllRidesClickListener(this))
        (findViewById<View>(R.id.ccp) as CountryCodePicker).setOnCountryChangeListener(CountryChangeListener(this))
        findViewById<CountryCodePicker>(R.id.ccp).setTalkBackTextProvider(com.leanplum.a_2(this))

        // Display ZIP code only if country supports it
        updateZipCodeFormat()
    }

    /**
     * Adds this screen's menu, which includes the scan-card action handled in
     * onOptionsItemSelected.
     */
    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        menuInflater.inflate(R.menu.add_credit_card, menu)
        return super.onCreateOptionsMenu(menu)
    }

    /**
     * Stops event delivery, so replies that arrive after destroy do not touch views that are gone.
     */
    override fun onDestroy() {
        super.onDestroy()

        AppDependencies.eventBus.unregister(this)
    }

    /**
     * Handles retrieval of JWT token.
     *
     * @param event Event containing response.
     */
    @Subscribe
    fun onJWTTokenRetrieved(event: JwtTokenEvent) {
        // On success, the stored card and billing address are tokenized with the received token;
        // an error reply shows the event's message and enables the button again.
        if (!event.isError()) {
            // Card info and billing address must have been gathered
            val cardInfo1 = this.cardInfo
            val billingAddress1 = this.billingAddress
            // Both values are set by validateAndSubmit before it asks for the token, so null here
            // means the reply came without a submit from this form.
            if (cardInfo1 == null || billingAddress1 == null) {
                // Something went wrong, error dialog
                val errorDialogHelper = AlertDialogHelper.DialogBuilder(this)
                errorDialogHelper.setMessage(R.string.way2i_card_error_generic)
                errorDialogHelper.setPositiveButton(R.string.ok, AlertDismissListener(this))
                AlertDialogHelper.show(errorDialogHelper.alertDialog)

                return
            }

            // Tokenize the card with the retrieved token
            AppDependencies.paymentService().tokenizeCard(cardInfo1, billingAddress1, event.token()!!.token)
        } else {
            showErrorDialog(null, event.errorMessage(), null)
        }
    }

    /**
     * Handles credit card tokenization.
     *
     * @param event The tokenization reply.
     */
    @Subscribe
    fun onTokenizeCreditCardEvent(event: TokenizeCreditCardEvent) {
        // There are four outcomes: a missing response or missing status gives the generic error, a
        // status error code gives a mapped message, and a clean status sends addPaymentMethod.
        if (!event.isError()) {
            // Add the tokenized credit card as a payment method
            val response = event.response()
            if (response != null) {
                // A null status means the result is unknown, so it is shown as the generic
                // failure.
                if (response.status == null) {
                    // Generic error with null title
                    showErrorDialog(
                        null,
                        getString(R.string.way2i_card_error_generic),
                        null
                    )
                } else if (response.status.error != null && !TextUtils.isEmpty(
                        response.status.error.code
                    )
                ) {
                    // Could not add card, parse error message and display it
                    val errorMsg: String = when (response.status.error.code) {
                        "CARD_ALREADY_ASSIGNED" -> getString(R.string.way2i_card_error_card_already_assigned)
                        "INVALID_CVV" -> getString(R.string.way2i_card_error_invalid_cvv)
                        "INVALID_PAN" -> getString(R.string.way2i_card_error_invalid_pan)
                        "INVALID_ZIP" -> getString(R.string.way2i_card_error_invalid_zip)
                        "VTS_CARD_DECLINED" -> getString(R.string.way2i_card_error_vts_card_declined)
                        "INVALID_EXP_DATE" -> getString(R.string.invalid_expiration_date)
                        "PREPAID_CARDS_ARE_NOT_ALLOWED" -> {
                            // Card is prepaid, display user-friendly message
                            showErrorDialog(
                                null,
                                getString(R.string.payment_prepaid_failed),
                                com.leanplum.internal.c_2(this)
                            )
                            // The prepaid case shows its own dialog with a click handler and
                            // returns, so the shared showErrorDialog call below does not show a
                            // second dialog.
                            return
                        }
                        else -> getString(R.string.way2i_card_error_generic)

                    }

                    // Codes not in the list above fall back to the generic card error.
                    showErrorDialog(null, errorMsg, null)
                } else {
                    // Location is sent along with the new payment method
                    val lastKnownLocation2 = LocationProvider.getInstance().lastKnownLocation

                    // Create a payment token for the newly tokenized card
                    val cardTokens = mutableListOf<CardToken>()

                    // add Stripe token
                    cardTokens.add(
                        CardToken(
                            TokenType.STRIPE.toString(),
                            null,
                            Values(response.stripeToken)
                        )
                    )

                    // add veripay
                    cardTokens.add(
                        CardToken(
                            TokenType.VERIPAY.toString(),
                            true,
                            Values(response.token)
                        )
                    )

                    // Two tokens from the response are bundled, and the last known location is
                    // sent with them; with no location both coordinates are 0.0. The label must be
                    // non-null or this line throws.
                    val token = PaymentToken(
                        cardTokens,
                        null,
                        "credit_card",
                        event.paymentLabel()!!,
                        lastKnownLocation2?.latitude ?: 0.0,
                        lastKnownLocation2?.longitude ?: 0.0,
                        null,
                        event.paymentDetails(),
                        event.billingAddress(),
                        findViewById<AddCreditCardEditText>(R.id.etUserName).text.toString()
                    )

                    // The result arrives as an AddPaymentMethodEvent in onAddPaymentMethod.
                    AppDependencies.paymentService().addPaymentMethod(token)
                }
            } else {
                // Generic error with null title
                showErrorDialog(
                    null,
                    getString(R.string.way2i_card_error_generic),
                    null
                )
            }
        } else {
            // Tokenization failed
            showErrorDialog(null, event.errorMessage(), null)
        }
    }

    /**
     * Handles new payment method result.
     */
    @Subscribe
    fun onAddPaymentMethod(event: AddPaymentMethodEvent) {
        // On success, the new method's id is returned with RESULT_FIRST_USER and the screen
        // closes; on failure, the error is shown and the user can submit again.
        if (!event.isError()) {
            dismissProgressDialog()
            (findViewById<View>(R.id.btnAddCreditCard)).isEnabled = true

            val resultIntent = Intent()
            val paymentMethod = event.paymentMethod()

            Analytics.trackPaymentMethodAdded(
                isRegistration,
                isFromBooking,
                paymentMethod!!.brandType.name
            )

            val toast = Toast.makeText(
                this,
                getString(R.string.payment_method_added_success),
                Toast.LENGTH_LONG
            )
            toast.setGravity(Gravity.CENTER_VERTICAL, 0, 0)
            toast.show()
            // The new card becomes the current one when the caller asked for that, or when no
            // payment method is selected yet.
            if (selectAddedPayment || currentRideRepository.selectedPaymentMethod() == null) {
                currentRideRepository.selectPaymentMethod(
                    paymentMethod
                )
            }
            // Callers read the new method's id from the "payment_method_id" extra.
            resultIntent.putExtra("payment_method_id", paymentMethod.id)
            setResult(RESULT_FIRST_USER, resultIntent)
            finish()
        } else {
            showErrorDialog(event.title(), event.errorMessage(), null)
            // Status 500 is also logged as a server error, besides the dialog shown above.
            if (event.statusCode() == 500) {
                AnalyticsLogger.logServerError()
            }
        }
    }

    /**
     * Handles the address looked up from the ZIP code.
     * @param event Address lookup response.
     */
    @Subscribe
    fun onAddressFromZip(event: AddressFromZipEvent) {
        // Spinners are hidden and hints put back for every reply, errors included, which undoes
        // what resetAddressFields set.
        findViewById<ProgressBar>(R.id.pbCity).visibility = View.GONE
        findViewById<ProgressBar>(R.id.pbState).visibility = View.GONE

        findViewById<AddCreditCardEditText>(R.id.etCity).setHint(R.string.hint_city)
        findViewById<AddCreditCardEditText>(R.id.etState).setHint(R.string.hint_state)

        if (!event.isError()) {
            // Address found, auto-populate fields, but do not overwrite values entered by user
            val address = event.address()

            // Fields are filled only when they are empty and not focused, so typed values and text
            // being edited are never overwritten.
            if (address != null) {
                // State is only filled in when the admin area is a 2-char abbreviation
                if (TextUtils.isEmpty(findViewById<AddCreditCardEditText>(R.id.etState).text.toString())
                    && !findViewById<AddCreditCardEditText>(R.id.etState).hasFocus()
                    && address.adminArea != null
                    && address.adminArea.length == 2
                ) {
                    // Only a two-character admin area is used, e.g. "CA"; a full name such as
                    // "California" is skipped because state validation requires two letters.
                    findViewById<AddCreditCardEditText>(R.id.etState).setText(address.adminArea)
                }

                if (TextUtils.isEmpty(findViewById<AddCreditCardEditText>(R.id.etCity).text.toString())
                    && !findViewById<AddCreditCardEditText>(R.id.etCity).hasFocus()
                ) {
                    // The locality is copied even when it is null, leaving the city empty.
                    findViewById<AddCreditCardEditText>(R.id.etCity).setText(address.locality)
                }
            }
        }

    }

    /**
     * Home closes the screen. Scan launches the camera scanner once camera permission is held, or
     * shows the rationale first.
     */
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        return when (item.itemId) {
            android.R.id.home -> {
                finish()
                return true
            }
            R.id.action_scan_card -> {
                if (packageManager.hasSystemFeature(PackageManager.FEATURE_CAMERA)) {
                    // Check camera permission before scanning
                    if (ContextCompat.checkSelfPermission(
                            this,
                            Manifest.permission.CAMERA
                        ) == PackageManager.PERMISSION_GRANTED
                    ) {
                        launchCardScanner()
                    } else {
                        LocationPermissions.showPermissionRationale(
                            this,
                            getString(R.string.permission_camera_rationale),
                            CameraPermissionCallback(this)
                        )
                    }
                }
                // The scan item counts as handled even on devices with no camera, where nothing
                // happens.
                true
            }
            else -> super.onOptionsItemSelected(item)
        }
    }

    /**
     * When the request code is 57 and the first permission is granted, the scanner is launched; a
     * denial or an empty result does nothing.
     */
    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<String>,
        grantResults: IntArray
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)

        if (requestCode == 57 && grantResults.isNotEmpty() && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            launchCardScanner()
        }
    }

    /**
     * Re-enabling here means a button left disabled by a submit is usable again when the user
     * comes back to the screen.
     */
    override fun onResume() {
        super.onResume()

        (findViewById<View>(R.id.btnAddCreditCard)).isEnabled = true
    }

    /**
     * Call again after each country change. The lowercased picker code selects a spec; for example
     * "US" becomes "us". A found spec sets the ZIP field's hint, length, formatter and input type,
     * and no spec hides the field.
     */
    fun updateZipCodeFormat() {
        //On changing country
        val country =
            (findViewById<View>(R.id.ccp) as CountryCodePicker).selectedCountryNameCode.toLowerCase(
                Locale.ROOT
            )
        val postalCode = PostalCodeRegistry.forCountry(country)
        if (postalCode != null) {
            findViewById<GrayTextInputLayout>(R.id.tilZipCode).visibility =
                View.VISIBLE

            findViewById<ZipCodeEditText>(R.id.zipCodeEditText).hint = postalCode.label()

            //Clear zip code if it is longer than the new max length
            if (findViewById<ZipCodeEditText>(R.id.zipCodeEditText).text?.length ?: 0 > postalCode.maxLength()) {
                // Existing text longer than the new maximum is cleared, not cut short; for example
                // ten characters are cleared when the maximum is 7.
                findViewById<ZipCodeEditText>(R.id.zipCodeEditText).setText("")
            }
            findViewById<ZipCodeEditText>(R.id.zipCodeEditText).setMaxLength(postalCode.maxLength())

            //Clear old formatting
            val lastTextWatcher = this.lastTextWatcher
            // The previous formatter is removed first, so only the new country's formatting
            // applies.
            if (lastTextWatcher != null) {
                findViewById<ZipCodeEditText>(R.id.zipCodeEditText).removeTextChangedListener(
                    lastTextWatcher
                )
            }
            // Canadian postal codes get their own watcher; every other country with a spec uses
            // the generic ZIP watcher.
            val textWatcher =
                if (postalCode.locale() == Locale.CANADA) {
                    CanadaZipCodeWatcher(findViewById(R.id.zipCodeEditText))
                } else {
                    ZipCodeWatcher(findViewById(R.id.zipCodeEditText))
                }

            //Apply the postal code formatting
            findViewById<ZipCodeEditText>(R.id.zipCodeEditText).addTextChangedListener(textWatcher)
            this.lastTextWatcher = textWatcher
            findViewById<ZipCodeEditText>(R.id.zipCodeEditText).inputType =
                postalCode.inputType()
            // This assignment replaces the field's filter list with a single AllCaps filter, so
            // letters are entered in capitals.
            findViewById<ZipCodeEditText>(R.id.zipCodeEditText).filters =
                arrayOf<InputFilter>(InputFilter.AllCaps())

        } else {
            findViewById<GrayTextInputLayout>(R.id.tilZipCode).visibility =
                View.GONE
        }

        // The spec is stored after the field is set up; validation, submit and isStateRequired all
        // read it, and it is null for a country with no spec.
        this.postalCode = postalCode

        // State visibility depends on the spec just stored, so it must come after the assignment
        // above.
        if (isStateRequired()) {
            findViewById<GrayTextInputLayout>(R.id.tilState).visibility =
                View.VISIBLE
        } else {
            findViewById<GrayTextInputLayout>(R.id.tilState).visibility =
                View.GONE
        }
    }

    /**
     * Check if the selected country is the US, for the purpose of requiring a state field.
     *
     * @return true if the US is selected, otherwise false
     */
    fun isStateRequired(): Boolean {
        // True only when a spec exists and its locale equals Locale.US; a null spec gives false.
        return postalCode?.locale() == Locale.US
    }

    /**
     * Implemented by cardEntryListener and passed to the card number and ZIP fields, which report
     * typing events through it.
     */
    interface CardEntryListener {
        fun onPostalCodeChanged()

        fun onCardTypeChanged(cardType: CardType)

        fun onCardNumberComplete()
    }
}
