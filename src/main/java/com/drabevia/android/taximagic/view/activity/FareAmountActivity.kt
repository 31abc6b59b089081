/*
 * Collects a fare as a fixed two-decimal amount and passes it on to the in-ride payment screen.
 * The activity is its own text watcher: each edit that leaves the field out of the money format is
 * rebuilt from its digits, so typing shifts digits in from the right as cents. Back navigation is
 * allowed unless the starting intent turns it off, and the payment screen's result is forwarded to
 * this activity's caller.
 */
package com.drabevia.android.taximagic.view.activity

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.text.Editable
import android.text.Selection
import android.text.TextUtils
import android.text.TextWatcher
import android.view.MenuItem
import com.drabevia.android.taximagic.R
import com.drabevia.android.taximagic.databinding.ActivityFareAmountBinding
import com.drabevia.android.taximagic.databinding.ToolbarWhiteBinding

class FareAmountActivity : TaxiMagicBaseFragmentActivity<ActivityFareAmountBinding>(), TextWatcher {

    /**
     * Read from the intent in onCreate and defaults to true; when false, both the back button and
     * the toolbar up action do nothing.
     */
    private var allowNavigateBack: Boolean = false

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode == REQUEST_CODE_MAKE_PAYMENT) {
            // Any result is forwarded, but only success closes this screen; other results leave it
            // open.
            setResult(resultCode)
            if (resultCode == Activity.RESULT_OK) {
                finish()
            }
        }
    }

    override fun beforeTextChanged(charSequence: CharSequence, start: Int, count: Int, after: Int) {
        // Do nothing
    }

    override fun onTextChanged(charSequence: CharSequence, start: Int, before: Int, count: Int) {
        // typed digits must be accumulated into cent units
        if (!charSequence.toString().matches(MONEY_PATTERN.toRegex())) {
            // Example: 1.23 plus a typed 4 gives 1.234, which fails the pattern, so the digits
            // 1234 become 12.34; deleting from 12.34 gives 12.3, rebuilt as 1.23; clearing the
            // field gives 0.00. The setText below fires this method again, but the new text
            // matches, so it stops there.
            var userInput = "" + charSequence.toString().replace("[^\\d]".toRegex(), "")
            val stringBuilder = StringBuilder(userInput)
            // Leading zeros are removed only while more than three digits remain, which keeps a
            // 0.0x form for small amounts.
            while (stringBuilder.length > 3 && stringBuilder[0] == '0')
                stringBuilder.deleteCharAt(0)
            while (stringBuilder.length < 3)
                stringBuilder.insert(0, '0')
            stringBuilder.insert(stringBuilder.length - 2, '.')

            // Show the formatted amount in the EditText field
            binding.etFareAmount.setText(stringBuilder.toString())
            // Keep cursor at end
            Selection.setSelection(binding.etFareAmount.text, stringBuilder.toString().length)
        }
    }

    override fun afterTextChanged(editable: Editable) {
        // Do nothing
    }

    override fun onBackPressed() {
        // super is never called, so back does nothing when navigating back is disallowed.
        if (allowNavigateBack)
            finish()
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.itemId == android.R.id.home) {
            onBackPressed()
            return true
        }
        return super.onOptionsItemSelected(item)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        applyWindowInsets()
        allowNavigateBack = intent.getBooleanExtra("allow_navigate_back", true)
        val whiteToolbarBinding = ToolbarWhiteBinding.bind(binding.root)
        setupToolbar(whiteToolbarBinding.toolbar, allowNavigateBack, true)
        binding.etFareAmount.addTextChangedListener(this)
        binding.etFareAmount.setOnEditorActionListener(FareAmountEditorActionListener(this))
        binding.btnNext.setOnClickListener(FareAmountSubmitClickListener(this))
    }

    fun proceedToPayment() {
        if (!TextUtils.isEmpty(binding.etFareAmount.text)) {
            val fareAmount = binding.etFareAmount.text.toString().toDouble()
            // setClass changes this activity's own intent, so every extra it arrived with also
            // goes to the payment screen.
            val next =
                intent.setClass(this, PaymentInRideActivity::class.java)
                    .putExtra(EXTRA_FARE_AMOUNT, fareAmount)
            startActivityForResult(next, REQUEST_CODE_MAKE_PAYMENT)
        } else {
            binding.etFareAmount.error = "${getString(R.string.fare_amount_error)}"
        }
    }

    companion object {

        const val REQUEST_CODE_MAKE_PAYMENT = 0x05

        const val EXTRA_FARE_AMOUNT = "fare_amount"

        private const val MONEY_PATTERN = "(^\\d{1,3}(\\,\\d{3})*|(\\d+))(\\.\\d{2}){1}$"
    }
}
