package com.drabevia.android.taximagic.view.activity

import android.Manifest
import android.app.ProgressDialog
import android.content.Intent
import android.content.pm.PackageManager
import android.os.Bundle
import android.os.Handler
import android.text.InputFilter
import android.text.TextUtils
import android.text.TextWatcher
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.view.accessibility.AccessibilityEvent
import androidx.activity.viewModels
import androidx.appcompat.app.AlertDialog
import com.drabevia.android.taximagic.AppDependencies
import com.drabevia.android.taximagic.R
import com.drabevia.android.taximagic.databinding.ActivityAddCreditCardBinding
import com.drabevia.android.taximagic.databinding.ToolbarWhiteBinding
import com.drabevia.android.taximagic.common.util.CommonUtils
import com.drabevia.android.taximagic.util.CameraPermissionClickListener
import com.drabevia.android.taximagic.util.KeyboardUtils
import com.drabevia.android.taximagic.view.dialogs.ThemedAlertDialog
import com.drabevia.android.taximagic.view.util.CardTypes
import com.drabevia.android.taximagic.view.util.PostalCode
import com.drabevia.android.taximagic.view.util.PostalCodes
import com.drabevia.android.taximagic.view.util.ZipCodeFormatWatcher
import com.drabevia.android.taximagic.view.util.ZipCodeTextWatcher
import com.drabevia.android.taximagic.view.viewmodel.AddCreditCardViewModel
import io.card.payment.CardIOActivity
import io.card.payment.CreditCard
import androidx.core.content.ContextCompat
import payment.CardBrand
import logging.Logger2
import java.util.Locale

/**
 * Collects card number, expiry, CVV, cardholder name and billing address, validates them all in
 * submitCard, and hands the result to the view model. Card type, country and the card scanner
 * change which fields are shown and which rules apply.
 */
class AddCreditCardActivity : TaxiMagicBaseFragmentActivity<ActivityAddCreditCardBinding>() {
    val viewModel: AddCreditCardViewModel by viewModels()
    /**
     * These three flags come from intent extras in onCreate and are only passed through unchanged
     * to prepareCardForSubmission.
     */
    var selectAddedPayment = false
    var isRegistration = false
    var isFromBooking = false
    /**
     * Holds the postal-code rule for the selected country, or null when findByCountryCode has
     * none. Null hides the zip field and the state field, skips zip validation and sends empty zip
     * strings on submit.
     */
    private var postalCode: PostalCode? = null
    private var lastTextWatcher: TextWatcher? = null

    /**
     * This is false when postalCode is null, so countries without a rule never show or validate
     * the state field.
     */
    val isUsAddress: Boolean
        get() = postalCode?.locale == Locale.US

    /**
     * Both the card number and zip fields report to this listener. The visibility it sets here is
     * read later by onCardNumberEntered and submitCard to decide which fields to check.
     */
    private var cardEntryListener: CardEntryListener = object : CardEntryListener {
        override fun onCardTypeChanged(cardType: CardBrand) {
            // SFMTA cards hide expiry and CVV. submitCard then skips their validation and submits
            // null for them.
            val isSfmta = cardType == CardBrand.SFMTA
            binding.tilCvv.visibility = if (isSfmta) View.GONE else View.VISIBLE
            binding.tilExpirationDate.visibility = if (isSfmta) View.GONE else View.VISIBLE
            // submitCard compares the entered CVV length to this maxLength, so it must be set to
            // the current brand's cvvLength before validation.
            binding.cvvEditText.maxLength = cardType.cvvLength
            binding.etCardNumber.setCompoundDrawablesWithIntrinsicBounds(0, 0, cardType.iconRes, 0)
        }

        override fun onZipCodeReady() {
            lookupCityAndState()
        }

        // Focus skips to the name field when expiry is hidden, such as for SFMTA.
        override fun onCardNumberEntered() {
            if (binding.tilExpirationDate.visibility == View.VISIBLE) {
                binding.expirationEditText.requestFocus()
            } else {
                binding.tilUserName.requestFocus()
            }
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        // Request code 2 is the one launchCardScanner passes to startActivityForResult. A missing
        // data intent or scan extra is treated as a cancelled scan.
        if (requestCode == 2) {
            if (data != null && data.hasExtra(CardIOActivity.EXTRA_SCAN_RESULT)) {
                val scanResult = data.getParcelableExtra<CreditCard>(CardIOActivity.EXTRA_SCAN_RESULT)
                if (scanResult != null) {
                    if (scanResult.getFormattedCardNumber() != null) {
                        binding.etCardNumber.setText(scanResult.getFormattedCardNumber())
                    }
                    // The expiry is set only when the year is positive and the month is a real
                    // month. It is written as MM/YY. For example, month 3 and year 2027 become
                    // "03/27", which is 5 characters and passes the length check in submitCard.
                    if (scanResult.expiryYear > 0 && scanResult.expiryMonth in 1..12) {
                        val year = if (scanResult.expiryYear.toString().length > 2) {
                            scanResult.expiryYear.toString().substring(2)
                        } else {
                            scanResult.expiryYear.toString()
                        }
                        val expiry = (if (scanResult.expiryMonth < 10) "0" else "") +
                                scanResult.expiryMonth.toString() + "/" + year
                        binding.expirationEditText.setText(expiry)
                    }
                    if (scanResult.cvv != null) {
                        binding.cvvEditText.setText(scanResult.cvv)
                    }
                    if (scanResult.postalCode != null) {
                        binding.zipCodeEditText.setText(scanResult.postalCode)
                    }
                    // Focus goes to the zip field after a scan, even when the scan gave no postal
                    // code, so the user can confirm or type it.
                    binding.zipCodeEditText.requestFocus()
                }
            } else {
                Logger2.log(TAG, "User canceled card scan.")
            }
        }
    }

    public override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        applyWindowInsets()

        // The screen description is set and an accessibility event is sent so that it is announced
        // on entry. It is then cleared 500 ms later so it is not read again when the window
        // content is revisited.
        window.decorView.contentDescription = getString(
            R.string.cont_desc_add_card_screen,
            getString(R.string.add_credit_card),
            getString(R.string.cont_desc_supported_cards)
        )
        window.decorView.sendAccessibilityEvent(AccessibilityEvent.TYPE_WINDOW_CONTENT_CHANGED)

        Handler().postDelayed({ window.decorView.contentDescription = null }, 500)

        val addCardState = viewModel.stateLiveData
        // Results of the view model's lookup and submit steps arrive through this observer rather
        // than as return values.
        addCardState.observe(this, AddCreditCardStateHandler(this))

        // The click listener starts validation and submission. The button is disabled during
        // submission and re-enabled in onResume and showCardError.
        binding.btnAddCreditCard.setOnClickListener(AddCreditCardClickListener(this))

        val intent = getIntent()
        selectAddedPayment = getIntent().getBooleanExtra("select_added_payment", false)
        isRegistration = intent.getBooleanExtra("is_registration", false)
        isFromBooking = intent.getBooleanExtra("is_from_booking", false)

        val toolbar = ToolbarWhiteBinding.bind(binding.root).toolbar
        setupToolbar(toolbar, true, true)

        binding.etCardNumber.setCardEntryListener(cardEntryListener)
        binding.zipCodeEditText.setCardEntryListener(cardEntryListener)

        // The cardholder name is prefilled as first and last name separated by one space. It is
        // trimmed again before it is validated.
        val userName = AppDependencies.userDataRepository.firstName +
                " " + AppDependencies.userDataRepository.lastName
        binding.etUserName.setText(userName)

        binding.ccp.setOnClickListener(AddCreditCardPaymentListener(this))
        binding.ccp.setOnCountryChangeListener(AddCreditCardCountryChangeListener(this))
        // The state is forced to upper case as it is typed. The two-letter check in submitCard
        // only tests for letters, so case does not matter there.
        binding.etState.filters = arrayOf<InputFilter>(InputFilter.AllCaps())
        binding.ccp.setTalkBackTextProvider(CountryNameProvider(this))

        // This runs once at startup for the default country. The country change listener can run
        // it again.
        configurePostalCodeField()

        val isLandingPage = AppDependencies.garsatiaWrapper.getLandingPageState()
        isLandingPage.observe(this) { AddCreditCardBooleanListener(this).invoke(it) }
    }

    public override fun onCreateOptionsMenu(menu: Menu): Boolean {
        menuInflater.inflate(R.menu.add_credit_card, menu)
        return super.onCreateOptionsMenu(menu)
    }

    public override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            android.R.id.home -> {
                finish()
                return true
            }
            R.id.action_scan_card -> {
                metricsRecorder.onCardScanTapped()
                // Without a camera feature, the tap does nothing but is still reported as handled.
                if (packageManager.hasSystemFeature(PackageManager.FEATURE_CAMERA)) {
                    if (ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA) ==
                        PackageManager.PERMISSION_GRANTED
                    ) {
                        launchCardScanner()
                    } else {
                        // When permission is not yet granted, a non-cancellable rationale dialog
                        // is shown. What happens on OK is left to CameraPermissionClickListener.
                        val message = getString(R.string.permission_camera_rationale)
                        AlertDialog.Builder(this)
                            .setTitle(R.string.title_permissions)
                            .setMessage(message)
                            .setPositiveButton(R.string.ok, CameraPermissionClickListener(this))
                            .setCancelable(false)
                            .show()
                    }
                }
                return true
            }
            else -> return super.onOptionsItemSelected(item)
        }
    }

    public override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<String>,
        grantResults: IntArray
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // The scanner is launched only for request code 57 when the first result is a grant. A
        // denial or an empty result array does nothing.
        if (requestCode == 57 &&
            grantResults.isNotEmpty() &&
            grantResults[0] == PackageManager.PERMISSION_GRANTED
        ) {
            launchCardScanner()
        }
    }

    public override fun onResume() {
        super.onResume()
        binding.btnAddCreditCard.setEnabled(true)
    }

    /**
     * The scanner is required to return expiry, CVV and a numeric postal code. onActivityResult
     * copies these into the form.
     */
    fun launchCardScanner() {
        val scanIntent = Intent(this, CardIOActivity::class.java)
        scanIntent.putExtra(CardIOActivity.EXTRA_REQUIRE_EXPIRY, true)
        scanIntent.putExtra(CardIOActivity.EXTRA_REQUIRE_CVV, true)
        scanIntent.putExtra(CardIOActivity.EXTRA_REQUIRE_POSTAL_CODE, true)
        scanIntent.putExtra(CardIOActivity.EXTRA_RESTRICT_POSTAL_CODE_TO_NUMERIC_ONLY, true)
        scanIntent.putExtra(CardIOActivity.EXTRA_USE_CARDIO_LOGO, true)
        startActivityForResult(scanIntent, 2)
    }

    /**
     * A null or empty message falls back to the generic card error. The progress dialog is
     * dismissed and the button re-enabled so the user can correct the card and submit again.
     */
    fun showCardError(title: String?, errorMessage: String?, errorCallback: AddCreditCardFinishCallback?) {
        val message = if (!errorMessage.isNullOrEmpty()) errorMessage
                      else getString(R.string.way2i_card_error_generic)
        dismissProgressDialog()
        val builder = ThemedAlertDialog.ThemedAlertDialogBuilder(this, false)
        builder.setTitle(title)
        builder.setMessageHtml(message)
        builder.setNegativeButtonRes(R.string.ok, errorCallback)
        builder.show()
        binding.btnAddCreditCard.isEnabled = true
    }

    fun showProgressDialog() {
        // The dialog cannot be cancelled, so it stays until showCardError dismisses it or the
        // activity moves on.
        progressDialog = ProgressDialog(this)
        progressDialog!!.setCancelable(false)
        progressDialog!!.setProgressStyle(ProgressDialog.STYLE_SPINNER)
        progressDialog!!.setMessage(getString(R.string.adding_payment_method))
        progressDialog!!.show()
    }

    interface CardEntryListener {
        fun onCardTypeChanged(cardType: CardBrand)
        fun onZipCodeReady()
        fun onCardNumberEntered()
    }

    /**
     * The zip field is rebuilt for the currently selected country. Its hint, maximum length, input
     * type, text watcher and state field visibility all follow the country's rule.
     */
    fun configurePostalCodeField() {
        val selectedCountry = binding.ccp.getSelectedCountryNameCode()
        val rule = PostalCodes.findByCountryCode(selectedCountry.lowercase())

        if (rule != null) {
            binding.tilZipCode.visibility = View.VISIBLE
            binding.zipCodeEditText.hint = rule.label
            // Text longer than the new limit is cleared instead of cut. For example, a 9-character
            // entry is emptied when switching to a rule with a maximum of 7.
            if ((binding.zipCodeEditText.text?.length ?: 0) > rule.maxLength) {
                binding.zipCodeEditText.setText("")
            }
            binding.zipCodeEditText.maxLength = rule.maxLength

            // The previous watcher is removed first, so only the watcher for the current country
            // formats the text.
            lastTextWatcher?.let { binding.zipCodeEditText.removeTextChangedListener(it) }
            // Canada gets the formatting watcher. Every other country with a rule gets the plain
            // watcher.
            val watcher: ZipCodeTextWatcher = if (rule.locale == Locale.CANADA) {
                ZipCodeFormatWatcher(binding.zipCodeEditText)
            } else {
                ZipCodeTextWatcher(binding.zipCodeEditText)
            }
            binding.zipCodeEditText.addTextChangedListener(watcher)
            lastTextWatcher = watcher

            binding.zipCodeEditText.inputType = rule.inputType
            // AllCaps is added to the filters already present instead of replacing them, so any
            // length filter stays in effect.
            val filters = binding.zipCodeEditText.filters
            val filterList = filters.toMutableList()
            filterList.add(InputFilter.AllCaps())
            binding.zipCodeEditText.filters = filterList.toTypedArray()
        } else {
            binding.tilZipCode.visibility = View.GONE
        }

        postalCode = rule

        if (isUsAddress) {
            binding.tilState.visibility = View.VISIBLE
        } else {
            binding.tilState.visibility = View.GONE
        }
    }

    /**
     * The city and state are cleared and spinners are shown while the view model looks up the zip.
     * The state spinner appears only for US addresses. The locale passed may be null.
     */
    fun lookupCityAndState() {
        binding.etCity.setText(null)
        binding.etState.setText(null)
        binding.etCity.setHint(null)
        binding.etState.setHint(null)
        binding.pbCity.visibility = View.VISIBLE
        binding.pbState.visibility = if (isUsAddress) View.VISIBLE else View.GONE

        val zip = binding.zipCodeEditText.text.toString()
        val country = postalCode?.locale
        viewModel.lookUpZipCode(zip, country)
    }

    companion object {
        private const val MAX_ADDRESS_LENGTH = 50

        /**
         * Every field is checked without stopping at the first failure, so all errors show at
         * once. hasError collects the result, and nothing is submitted if any check failed.
         */
        fun submitCard(activity: AddCreditCardActivity) {
            val binding = activity.binding
            KeyboardUtils.hideKeyboard(activity)

            var hasError = false
            val number = binding.etCardNumber.text.toString()
            val cardError = when {
                number.isEmpty() -> activity.getString(R.string.credit_card_missing)
                // The number is invalid when its type is unknown or when the detected type's
                // cardLength differs from the length of formatCardNumber's output.
                CardTypes.detectCardType(number).isUnknown ||
                    CardTypes.detectCardType(number).cardLength !=
                    CardTypes.formatCardNumber(number).length -> {
                    activity.getString(R.string.credit_card_invalid)
                }
                else -> null
            }
            if (!cardError.isNullOrEmpty()) {
                binding.tilCardNumber.error = cardError
                hasError = true
            } else {
                binding.tilCardNumber.error = null
            }

            val expErr = if (binding.tilExpirationDate.visibility == View.VISIBLE) {
                val expiration = binding.expirationEditText.text.toString()
                when {
                    expiration.isEmpty() -> activity.getString(R.string.expiration_missing)
                    // Only the five-character MM/YY form is accepted. The month and year
                    // themselves are not checked here.
                    expiration.length != 5 -> activity.getString(R.string.expiration_invalid)
                    else -> null
                }
            } else null

            if (!expErr.isNullOrEmpty()) {
                binding.tilExpirationDate.error = expErr
                hasError = true
            } else {
                binding.tilExpirationDate.error = null
            }

            val cvvErr = if (binding.tilCvv.visibility == View.VISIBLE) {
                val cvv = binding.cvvEditText.text.toString()
                when {
                    cvv.isEmpty() -> activity.getString(R.string.cvv_missing)
                    // A valid CVV has exactly the length set by onCardTypeChanged. For example, a
                    // 3-digit CVV fails when the brand's cvvLength is 4.
                    cvv.length != binding.cvvEditText.maxLength -> {
                        activity.getString(R.string.cvv_invalid)
                    }
                    else -> null
                }
            } else null

            if (!cvvErr.isNullOrEmpty()) {
                binding.tilCvv.error = cvvErr
                hasError = true
            } else {
                binding.tilCvv.error = null
            }

            activity.postalCode?.let { rule ->
                val zipCode = binding.zipCodeEditText.text.toString()
                val zipErr = when {
                    zipCode.isEmpty() -> activity.getString(R.string.zip_missing, rule.label)
                    // Kotlin's matches needs the whole zip to fit the rule's regex, not just a
                    // part of it.
                    rule.regex.let { zipCode.matches(Regex(it)) } == false -> {
                        activity.getString(R.string.zip_invalid, rule.label)
                    }
                    else -> null
                }
                if (!zipErr.isNullOrEmpty()) {
                    binding.tilZipCode.error = zipErr
                    hasError = true
                } else {
                    binding.tilZipCode.error = null
                }
            }

            // The name is trimmed before validation, and the same trimmed value is submitted.
            val etUserName = binding.etUserName.text?.trim()?.toString()
            val userNameError = CommonUtils.validateCardholderName(etUserName)
            if (!userNameError.isNullOrEmpty()) {
                binding.tilUserName.error = userNameError
                hasError = true
            } else {
                binding.tilUserName.error = null
            }

            val address = binding.etAddress.text.toString()
            // The length limit uses the untrimmed text. The digits-only test uses trimmed text, so
            // "123 " is rejected as an address made only of a number.
            val tilAddressErr = when {
                address.isEmpty() -> activity.getString(R.string.address_missing)
                address.length > MAX_ADDRESS_LENGTH -> {
                    activity.getString(R.string.address_too_long)
                }
                else -> {
                    val isDigit = TextUtils.isDigitsOnly(address.trim { it <= ' ' })
                    if (isDigit) activity.getString(R.string.address_invalid) else null
                }
            }
            if (!tilAddressErr.isNullOrEmpty()) {
                binding.tilAddress.error = tilAddressErr
                hasError = true
            } else {
                binding.tilAddress.error = null
            }

            // The city is trimmed before every check. An all-blank city counts as missing, not as
            // digits-only.
            val city = binding.etCity.text.toString().trim()
            val cityError = when {
                city.isEmpty() -> activity.getString(R.string.city_missing)
                city.length > MAX_ADDRESS_LENGTH -> activity.getString(R.string.too_long_city_error)
                TextUtils.isDigitsOnly(city) -> activity.getString(R.string.city_invalid)
                else -> null
            }
            if (!cityError.isNullOrEmpty()) {
                binding.tilCity.error = cityError
                hasError = true
            } else {
                binding.tilCity.error = null
            }

            // The state is checked only for US addresses. Elsewhere the field is hidden and an
            // empty state is submitted.
            if (activity.isUsAddress) {
                // US states must be entered as a two-letter code
                val stateError = if (
                    binding.etState.text.toString().trim { it <= ' ' }.length == 2 &&
                    binding.etState.text.toString().trim { it <= ' ' }[0].isLetter() &&
                    binding.etState.text.toString().trim { it <= ' ' }[1].isLetter()
                ) null else activity.getString(R.string.state_invalid)

                if (!stateError.isNullOrEmpty()) {
                    binding.tilState.error = stateError
                    hasError = true
                } else {
                    binding.tilState.error = null
                }
            }

            if (!hasError) {
                // Spaces are removed from the submitted number. The type is detected again on this
                // stripped number to decide whether the SFMTA nulls apply.
                val cardNumber = binding.etCardNumber.text.toString().replace(" ", "")
                val isSfmta = CardTypes.detectCardType(cardNumber) ==
                    CardBrand.SFMTA
                KeyboardUtils.hideKeyboard(activity)
                binding.btnAddCreditCard.isEnabled = false
                activity.showProgressDialog()
                // The zip string is sent for two of the parameters, and both become empty when the
                // country has no postal rule.
                activity.viewModel.prepareCardForSubmission(
                    cardNumber,
                    if (isSfmta) null else binding.expirationEditText.month,
                    if (isSfmta) null else binding.expirationEditText.year,
                    if (isSfmta) null else binding.cvvEditText.text.toString(),
                    if (activity.postalCode != null) binding.zipCodeEditText.text.toString() else "",
                    binding.etAddress.text.toString(),
                    binding.etCity.text.toString(),
                    if (activity.isUsAddress) binding.etState.text.toString() else "",
                    binding.ccp.getSelectedCountryNameCode(),
                    if (activity.postalCode != null) binding.zipCodeEditText.text.toString() else "",
                    etUserName!!,
                    activity.selectAddedPayment,
                    activity.isRegistration,
                    activity.isFromBooking,
                )
            }
        }

        const val TAG = "AddCreditCardActivity"
    }
}
