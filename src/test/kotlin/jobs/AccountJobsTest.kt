package jobs

import android.app.Dialog
import android.content.Intent
import android.os.Looper
import android.view.View
import android.widget.EditText
import android.widget.TextView
import com.drabevia.android.taximagic.R
import com.drabevia.android.taximagic.view.activity.AddPaymentMethodActivity
import com.drabevia.android.taximagic.view.activity.AuthorizeActivity
import com.drabevia.android.taximagic.view.activity.DeviceVerificationActivity
import com.drabevia.android.taximagic.view.activity.TermsOfServiceActivity
import com.drabevia.android.taximagic.view.activity.VerifyIntlPhoneActivity
import com.drabevia.android.taximagic.view.activity.VerifyPhoneActivity
import com.google.android.material.textfield.TextInputLayout
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import org.robolectric.annotation.experimental.LazyApplication
import org.robolectric.annotation.experimental.LazyApplication.LazyLoad
import org.robolectric.shadows.ShadowDialog
import start.Phone
import start.PhoneRunner
import start.Rider
import start.tap
import java.time.Duration

/**
 * Account jobs: sign up from the welcome screen, confirm the phone by the texted code,
 * confirm a new device, the help for international numbers, and the terms of service. The codes are read from what
 * the backend stand-in prints as the SMS or mail it "sends", as the user reads them on the phone.
 */
@RunWith(PhoneRunner::class)
@LazyApplication(LazyLoad.ON)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class AccountJobsTest {
    private val phone = Phone()
    /** The stand-in's log, the texts and mails it sends among it. */
    private val heard get() = phone.heard

    @After
    fun close() = phone.close()

    // ---- the jobs ----

    /** Sign-up, with the harmless mistake of a missing first name; the account is made once it is given. */
    @Test
    fun signUpMakesTheAccountAndAsksForThePhoneCode() {
        openSignUp()
        fillSignUp(first = "")
        phone.step("click:btnCreateAccount")
        assertEquals(phone.app.getString(R.string.first_name_required), (phone.find("tilFirstName") as TextInputLayout).error?.toString())
        assertFalse("registered user" in heard)

        phone.step("type:etFirstName=Ana")
        phone.step("click:btnCreateAccount")
        phone.tap("OK")
        assertTrue(heard.contains("registered user") && heard.contains("<ana@example.com> phone 12025550123"))
        assertTrue(phone.current is VerifyPhoneActivity)
        assertTrue(phone.texts().any { "2025550123" in it })
    }

    /** A wrong code is refused, the texted one verifies the phone and the terms come next. */
    @Test
    fun theTextedCodeVerifiesThePhone() {
        signUpToPhoneCode()
        enterCode("000000".takeIf { it != lastCode("SMS") } ?: "111111")
        assertTrue(phone.texts().any { "verif" in it.lowercase() })
        phone.tap("OK")
        assertTrue(phone.current is VerifyPhoneActivity)

        enterCode(lastCode("SMS"))
        assertTrue(Regex("POST /sms/verify\\S* -> 200").containsMatchIn(heard))
        assertTrue(phone.current is TermsOfServiceActivity)
    }

    /** Accepting the terms: the stand-in receives accept_terms, and the launcher takes the new account on to add a payment method. */
    @Test
    fun acceptingTheTermsTellsTheServer() {
        signUpToTerms()
        // the box has no click listener of its own (checking it enables Accept), so its click reports false
        phone.find("cbHaveRead")!!.performClick()
        phone.settle(300)
        phone.step("click:btnAccept")
        assertTrue(heard.contains("POST /v1/users/accept_terms -> 200"))
        // the launcher loads the new account and opens the payment step of the registration, which may be skipped
        assertTrue(heard.contains("GET /v2/users/profile -> 200"))
        assertTrue(phone.current is AddPaymentMethodActivity)
        assertTrue(phone.current.intent.getBooleanExtra("is_registration", false))
        assertTrue(phone.texts().toString(), phone.texts().containsAll(listOf("Add card", "Skip")))
    }

    /** Declining the terms: nothing is sent, and the sign-up form stays as the register screen's code says. */
    @Test
    fun decliningTheTermsSendsNothing() {
        signUpToTerms()
        phone.step("click:btnDecline")
        assertFalse(heard.contains("accept_terms"))
        assertTrue(phone.current is AuthorizeActivity)
    }

    /** Signing in on a new phone asks for a code; the one mailed to the account's address lets it in. */
    @Test
    fun aNewDeviceIsVerifiedByTheMailedCode() {
        accountMadeOnAnotherPhone("ben@example.com", "Secret123", "+12025550188")
        phone.launch()
        phone.step("click:welcomeSigninButton")
        phone.step("type:aetEmail=ben@example.com")
        phone.step("type:etPassword=Secret123")
        phone.step("click:btnSignIn")
        assertTrue(phone.current is DeviceVerificationActivity)

        // the resend button opens once its countdown has run out
        idleSeconds(31)
        phone.step("click:btnResend")
        phone.tap("btnEmail")
        assertTrue(heard.contains("MAIL to ben@example.com: your verification code is"))
        assertTrue(phone.texts().toString(), phone.app.getString(R.string.device_otp_warning_email, "ben@example.com") in phone.texts())
        enterCode(lastCode("MAIL"))
        assertTrue(heard.contains("POST /email/verify -> 200"))
        // back on the sign-in form, as the sign-in screen's code has it: signing in again is let through now
        assertTrue(phone.current is AuthorizeActivity)
        phone.step("click:btnSignIn")
        assertTrue(heard.contains("POST /v1/user/authenticate -> 200"))
    }

    /** A number outside the US gets the help screen, whose support button starts an e-mail to support. */
    @Test
    fun anInternationalNumberGetsTheHelpScreen() {
        openSignUp(us = false)
        fillSignUp(number = "9812345678")
        phone.step("click:btnCreateAccount")
        phone.tap("OK")
        assertTrue(phone.current is VerifyIntlPhoneActivity)
        assertFalse(heard.contains("SMS to"))

        check(phone.find("btnSupport")!!.performClick())
        val started = shadowOf(phone.current).nextStartedActivity
        assertEquals(Intent.ACTION_CHOOSER, started.action)
        val mail = started.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!
        assertEquals(Intent.ACTION_SENDTO, mail.action)
        assertEquals("mailto:", mail.dataString)
        assertEquals(phone.app.getString(R.string.customer_support_email), mail.getStringArrayExtra(Intent.EXTRA_EMAIL)!!.single())
    }

    // ---- steps shared by the tests ----

    private fun openSignUp(us: Boolean = true) {
        phone.launch()
        phone.step("click:welcomeSingupButton")
        if (!us) chooseCountry("India")
    }

    private fun fillSignUp(first: String = "Ana", number: String = "2025550123") {
        if (first.isNotEmpty()) phone.step("type:etFirstName=$first")
        phone.step("type:etLastName=Rider")
        phone.step("type:etEmail=ana@example.com")
        phone.step("type:etPassword=Secret123")
        phone.step("type:etPhoneNumber=$number")
    }

    private fun signUpToPhoneCode() {
        openSignUp()
        fillSignUp()
        phone.step("click:btnCreateAccount")
        phone.tap("OK")
        check(phone.current is VerifyPhoneActivity) { "not on the phone code screen" }
    }

    private fun signUpToTerms() {
        signUpToPhoneCode()
        enterCode(lastCode("SMS"))
        check(phone.current is TermsOfServiceActivity) { "not on the terms screen" }
    }

    /** Typing the sixth digit submits the code, as the code field does. */
    private fun enterCode(code: String) = phone.step("type:etCode=$code")

    /** The code in the last SMS or mail the stand-in sent. */
    private fun lastCode(channel: String) =
        Regex(">>> $channel to .*: your verification code is (\\d+)").findAll(heard).last().groupValues[1]

    /** The country picker, as a user works it: open it, search, tap the country. */
    private fun chooseCountry(name: String) {
        phone.views(phone.find("countryCodePicker")!!).first { it.hasOnClickListeners() }.performClick()
        phone.settle(500)
        val search = phone.views(dialog()!!.window!!.decorView).filterIsInstance<EditText>().first()
        search.setText(name)
        phone.settle(500)
        phone.tap(phone.views(dialog()!!.window!!.decorView).first { it is TextView && it !is EditText && it.isShown && it.text.startsWith(name, true) }, name)
    }

    /** An account made on another phone: registered, its phone verified by the texted code and the terms accepted there. */
    private fun accountMadeOnAnotherPhone(email: String, password: String, number: String) {
        Rider(phone, email, password, number, device = "other-phone").signUp("Ben", "Rider")
    }

    private fun idleSeconds(seconds: Long) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(seconds))
        phone.settle(300)
    }

    private fun dialog(): Dialog? = ShadowDialog.getLatestDialog()?.takeIf { it.isShowing }
}
