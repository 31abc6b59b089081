/*
 * Collects sign-in credentials in either an email mode or a phone mode, validates them and sends a
 * login request. The emailMode flag, flipped by toggleSignInMode, decides which input layout is
 * visible and which field attemptSignIn reads as the username. attemptSignIn checks every field
 * before deciding, so all errors show at once. It then disables the sign-in button and shows
 * progress until the request's callback answers. The activity is registered with the session
 * manager only between onStart and onStop.
 */
package com.drabevia.android.taximagic.view

import android.annotation.SuppressLint
import android.os.Bundle
import android.text.TextUtils
import android.view.MenuItem
import android.view.View
import android.widget.Button
import android.widget.EditText
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import com.hbb20.CountryCodePicker
import com.drabevia.android.taximagic.AppDependencies
import com.drabevia.android.taximagic.R
import com.drabevia.android.taximagic.data.model.LoginBody
import com.drabevia.android.taximagic.view.controls.AnnounceErrorForAccessibilityAutoCompleteTextView
import com.drabevia.android.taximagic.view.controls.AnnounceErrorForAccessibilityEditText
import com.drabevia.android.taximagic.view.controls.GrayTextInputLayout
import com.drabevia.android.taximagic.common.util.CommonUtils
import g8.AcceptClickListener
import g8.ConfirmFareOkListener
import k9.BookingBlocksCallback
import l9.LoginRequest
import com.drabevia.android.taximagic.util.AnalyticsLogger
import m9.CloseClickListener
import n9.CancelClickListener
import com.drabevia.android.taximagic.view.fragments.authorization.PasswordEditorActionListener
import p0.HtmlTextFormatter

@SuppressLint("NonConstantResourceId")
class SignInActivity : TaxiMagicBaseFragmentActivity() {
    /**
     * true means the email field is shown and used as the username; false means the phone picker
     * is used.
     */
    private var emailMode = true

    /**
     * Each switch clears the field being hidden, so returning to a mode starts empty, and relabels
     * the switch button to name the other mode.
     */
    fun toggleSignInMode(view: View) {
        if (emailMode) {
            emailMode = false
            findViewById<AnnounceErrorForAccessibilityAutoCompleteTextView>(R.id.aetEmail).setText("")
            findViewById<GrayTextInputLayout>(R.id.tilEmail).visibility = View.GONE
            findViewById<GrayTextInputLayout>(R.id.tilPhoneNumber).visibility = View.VISIBLE
            findViewById<TextView>(R.id.btnSwitchMode).text = getString(R.string.sign_in_with_email)
        } else {
            emailMode = true
            findViewById<EditText>(R.id.etPhoneNumber).setText("")
            findViewById<GrayTextInputLayout>(R.id.tilEmail).visibility = View.VISIBLE
            findViewById<GrayTextInputLayout>(R.id.tilPhoneNumber).visibility = View.GONE
            findViewById<TextView>(R.id.btnSwitchMode).text = getString(R.string.sign_in_with_phone)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setContentView(R.layout.sign_in_activity)

        setupToolbar(findViewById<Toolbar>(R.id.toolbar), true, false)

        // Each control gets a listener constructed with this activity; what each one does is
        // defined in its own class.
        findViewById<AnnounceErrorForAccessibilityEditText>(R.id.etPassword).setOnEditorActionListener(PasswordEditorActionListener(this))
        findViewById<TextView>(R.id.btnSwitchMode).setOnClickListener(CancelClickListener(this))
        findViewById<Button>(R.id.btnSignIn).setOnClickListener(CloseClickListener(this))
        findViewById<TextView>(R.id.btnForgotPassword).setOnClickListener(AcceptClickListener(this))
        findViewById<TextView>(R.id.tvSignUp).setOnClickListener(ConfirmFareOkListener(this))
        findViewById<TextView>(R.id.tvSignUp).text = HtmlTextFormatter.format(resources.getString(R.string.no_account_sign_up), 0)
        // Binds the phone EditText to the country picker, so the picker's full number and its
        // check in attemptSignIn use what is typed there.
        findViewById<CountryCodePicker>(R.id.countryCodePicker).setEditText_registeredCarrierNumber(findViewById<EditText>(R.id.etPhoneNumber))
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            // Finishing on home does not short-circuit; the superclass result is still returned.
            android.R.id.home -> finish()
        }

        return super.onOptionsItemSelected(item)
    }

    override fun onStart() {
        super.onStart()

        // Paired with unregister in onStop, so the activity is registered only while started.
        AppDependencies.getSessionManager().register(this)
    }

    override fun onStop() {
        super.onStop()

        AppDependencies.getSessionManager().unregister(this)
    }

    fun attemptSignIn() {
        var hasError = false

        // An invalid entry yields an empty username and sets hasError instead of returning early,
        // so the password is still checked.
        val username = if (emailMode) {
            val email = findViewById<AnnounceErrorForAccessibilityAutoCompleteTextView>(R.id.aetEmail).text.toString().trim()

            if (CommonUtils.isValidEmail(email)) {
                findViewById<GrayTextInputLayout>(R.id.tilEmail).error = null
                findViewById<AnnounceErrorForAccessibilityAutoCompleteTextView>(R.id.aetEmail).text.toString().trim()
            } else {
                // The empty test uses the untrimmed text. Input of only spaces trims to an invalid
                // email but is not empty here, so it gets invalid_email rather than
                // email_required.
                if (findViewById<AnnounceErrorForAccessibilityAutoCompleteTextView>(R.id.aetEmail).text.toString().isEmpty()) {
                    findViewById<GrayTextInputLayout>(R.id.tilEmail).error = getString(R.string.email_required)
                } else {
                    findViewById<GrayTextInputLayout>(R.id.tilEmail).error = getString(R.string.invalid_email)
                }
                hasError = true
                ""
            }
        } else {
            if (findViewById<CountryCodePicker>(R.id.countryCodePicker).g()) {
                findViewById<GrayTextInputLayout>(R.id.tilPhoneNumber).error = null
                // Non-digits are stripped, e.g. "+44 20-7946" becomes "44207946", which is sent as
                // the username.
                findViewById<CountryCodePicker>(R.id.countryCodePicker).fullNumber.replace("\\D+".toRegex(), "")
            } else {
                findViewById<GrayTextInputLayout>(R.id.tilPhoneNumber).error = getString(R.string.invalid_phone)
                hasError = true
                ""
            }
        }

        // The password is not trimmed, so only a truly empty field fails; spaces count as input.
        if (TextUtils.isEmpty(findViewById<AnnounceErrorForAccessibilityEditText>(R.id.etPassword).text.toString())) {
            findViewById<GrayTextInputLayout>(R.id.tilPassword).error = getString(R.string.empty_validation)
            hasError = true
        } else {
            findViewById<GrayTextInputLayout>(R.id.tilPassword).error = null
        }

        if (!hasError) {
            if (emailMode) {
                // Logged before the request runs, so it counts attempts, not successful logins.
                AnalyticsLogger.logEvent("lifecycle", "emailSignIn", 1.0f)
            } else {
                AnalyticsLogger.logEvent("lifecycle", "phoneSignIn", 1.0f)
            }

            // Keeps repeat taps from sending more requests while one is pending; the button is
            // re-enabled only in onError.
            findViewById<Button>(R.id.btnSignIn).isEnabled = false
            val password = findViewById<AnnounceErrorForAccessibilityEditText>(R.id.etPassword).text.toString()
            val body = LoginBody(username, password)
            showProgress(null)

           LoginRequest(body).execute(object : BookingBlocksCallback<Void?> {
               override fun onSuccess(response: Void?) {
                    hideProgress()
                   // On success the button stays disabled while the launcher is started.
                   LauncherActivity.start(this@SignInActivity)
                }

               override fun onError(responseCode: String?, message: String?) {
                    hideProgress()
                    showError(message)
                       findViewById<Button>(R.id.btnSignIn).isEnabled = true
                   }
               })
           }
       }

    companion object {
        const val DEFAULT_FLAGS = 0
    }
}
