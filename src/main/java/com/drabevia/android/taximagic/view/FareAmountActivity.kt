/*
 * Lets the user type a fare, reformatting the digits on each change into an amount with two
 * decimals. proceedToPayment parses the field and starts PaymentActivity for a result, reusing
 * this activity's own intent. The payment result code is passed back to this screen's caller, and
 * only RESULT_OK closes it. Back and the toolbar home button work only when the
 * "allow_navigate_back" extra is true, or when it is missing.
 */
package com.drabevia.android.taximagic.view

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.text.Editable
import android.text.Selection
import android.text.TextUtils
import android.text.TextWatcher
import android.view.MenuItem
import android.widget.Button
import android.widget.EditText

import androidx.appcompat.widget.Toolbar

import com.drabevia.android.taximagic.R


import clicks.AllRidesClickListener

import listeners.FareEditorActionListener

class FareAmountActivity : TaxiMagicBaseFragmentActivity(), TextWatcher {

    /**
     * Stays false until onCreate reads the extra, which defaults to true.
     */
    private var allowNavigateBack: Boolean = false

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        when (requestCode) {
            REQUEST_CODE_MAKE_PAYMENT -> {
                // The payment result is passed through as-is. On anything but RESULT_OK the screen
                // stays open so the amount can be changed.
                setResult(resultCode)
                if (resultCode == Activity.RESULT_OK) {
                    finish()
                }
            }
        }
    }

    /**
     * When navigation back is not allowed, back does nothing, and the toolbar home button is
     * blocked the same way because it calls this method.
     */
    override fun onBackPressed() {
        if (allowNavigateBack) {
            super.onBackPressed()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_fare_amount)
        allowNavigateBack = intent.getBooleanExtra("allow_navigate_back", true)

        setUpToolbar(findViewById<Toolbar>(R.id.toolbar), allowNavigateBack)

        (findViewById(R.id.etFareAmount) as EditText).addTextChangedListener(this)
        (findViewById(R.id.etFareAmount) as EditText).setOnEditorActionListener(FareEditorActionListener(this))
        findViewById<Button>(R.id.btnNext).setOnClickListener(AllRidesClickListener(this))
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.itemId == android.R.id.home) {
            onBackPressed()
            return true
        }
        return super.onOptionsItemSelected(item)
    }

    override fun afterTextChanged(editable: Editable) {
    }

    override fun beforeTextChanged(charSequence: CharSequence, start: Int, count: Int, after: Int) {
    }

    /**
     * If the text does not already match MONEY_PATTERN, it keeps only the digits and removes
     * leading zeros while more than three digits remain. It then pads to three digits and puts a
     * dot before the last two. For example, typing 5 after "0.00" gives "0.005", which becomes
     * "0005", then "005", then "0.05".
     */
    override fun onTextChanged(charSequence: CharSequence, start: Int, before: Int, count: Int) {
        val oldString = charSequence.toString()
        val newString: String

        // Reformat the typed digits as an amount with two decimals
        if (!oldString.matches(MONEY_PATTERN.toRegex())) {
            newString = charSequence.toString().replace("[^\\d]".toRegex(), "")
            val stringBuilder = StringBuilder(newString)

            while (stringBuilder.length > 3 && stringBuilder[0] == '0') {
                stringBuilder.deleteCharAt(0)
            }

            while (stringBuilder.length < 3) {
                stringBuilder.insert(0, '0')
            }

            stringBuilder.insert(stringBuilder.length - 2, '.')

            val editText = findViewById(R.id.etFareAmount) as EditText
            // setText calls onTextChanged again, but the new text matches MONEY_PATTERN, so it
            // returns without changing anything. Deleting everything yields "0.00".
            editText.setText(stringBuilder.toString())

            // Moving the cursor to the end makes the next typed digit shift in from the right.
            Selection.setSelection(editText.text, stringBuilder.toString().length)
        }
    }

    fun proceedToPayment() {
        val etFareAmount = findViewById(R.id.etFareAmount) as EditText

        // Any edit leaves at least "0.00" in the field, so this check fails only if the field was
        // never edited while empty.
        if (!TextUtils.isEmpty(etFareAmount.text)) {
            val fareAmount = etFareAmount.text.toString().toDouble()
            // setClass changes this activity's own intent, so all its extras, allow_navigate_back
            // included, are sent on to PaymentActivity.
            startActivityForResult(intent.setClass(this, PaymentActivity::class.java).putExtra(EXTRA_FARE_AMOUNT, fareAmount), REQUEST_CODE_MAKE_PAYMENT)
        } else {
            etFareAmount.error = getString(R.string.fare_amount_error)
        }
    }

    companion object {
        const val EXTRA_FARE_AMOUNT = "fare_amount"
        /**
         * Matches either one to three digits followed by comma-grouped thousands, or a plain run
         * of digits, and in both cases requires exactly two decimals.
         */
        private const val MONEY_PATTERN = "(^\\d{1,3}(\\,\\d{3})*|(\\d+))(\\.\\d{2}){1}$"
        const val REQUEST_CODE_MAKE_PAYMENT = 5
    }
}
