package jobs

import android.content.Context
import android.content.Intent
import com.drabevia.android.taximagic.R
import com.drabevia.android.taximagic.view.activity.AuthorizeActivity
import com.drabevia.android.taximagic.view.activity.CustomHostActivity
import com.drabevia.android.taximagic.view.activity.HackModeActivity
import com.drabevia.android.taximagic.view.activity.HomeActivity
import com.drabevia.android.taximagic.view.activity.RegisterAccountActivity
import com.drabevia.android.taximagic.view.activity.ResetPasswordActivity
import com.drabevia.android.taximagic.view.activity.SignInActivity
import com.drabevia.android.taximagic.view.activity.VerifyPhoneActivity
import com.drabevia.android.taximagic.view.activity.WelcomeActivity
import com.drabevia.android.taximagic.view.fragments.authorization.RegisterAccountFragment
import com.drabevia.android.taximagic.view.fragments.authorization.SignInFragment
import androidx.recyclerview.widget.RecyclerView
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
import start.Phone
import start.PhoneRunner
import start.Rider
import start.tap

/** Section A's sign-in jobs: welcome choice, sign-in, password reset and the hidden host switch; the sign-in and register screens opened by their Intents. */
@RunWith(PhoneRunner::class)
@LazyApplication(LazyLoad.ON)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class SignInJobsTest {
    private val phone = Phone()

    @After
    fun close() = phone.close()

    @Test
    fun welcomeOffersSignInAndSignUp() {
        phone.launch()
        phone.step("click:welcomeSigninButton")
        assertTrue(phone.current is AuthorizeActivity)
        assertTrue(fragment() is SignInFragment)
        up()
        assertTrue(phone.current is WelcomeActivity)
        phone.step("click:welcomeSingupButton")
        assertTrue(phone.current is AuthorizeActivity)
        assertTrue(fragment() is RegisterAccountFragment)
    }

    @Test
    fun signInWithEmailAndPasswordGoesHome() {
        account("ada@example.test", "+12125550100", "s3cret!")
        phone.launch()
        phone.step("click:welcomeSigninButton")
        phone.step("type:aetEmail=ada@example.test")
        phone.step("type:etPassword=s3cret!")
        phone.step("click:btnSignIn")
        // back on the launcher, which asks once why it wants the phone state
        phone.step("click:OK")
        val calls = phone.heard.toString().substringAfter("POST /sms/verify")
        assertTrue(calls.contains("GET /v1/knock -> 200") && calls.contains("POST /v1/user/authenticate -> 200"))
        assertTrue("on ${phone.current}", phone.current is HomeActivity)
    }

    @Test
    fun wrongPasswordIsRefusedAndStaysOnSignIn() {
        account("ada@example.test", "+12125550100", "s3cret!")
        phone.launch()
        phone.step("click:welcomeSigninButton")
        phone.step("type:aetEmail=ada@example.test")
        phone.step("type:etPassword=wrong")
        phone.step("click:btnSignIn")
        assertTrue(phone.heard.toString().contains("POST /v1/user/authenticate -> 401"))
        assertTrue(phone.current is AuthorizeActivity)
        assertTrue(phone.texts().contains("The email/phone or password is not correct"))
    }

    @Test
    fun emptyFieldsAreNotSent() {
        phone.launch()
        phone.step("click:welcomeSigninButton")
        phone.step("click:btnSignIn")
        assertTrue(phone.texts().contains(phone.app.getString(R.string.email_required)))
        assertTrue(phone.texts().contains(phone.app.getString(R.string.empty_validation)))
        assertTrue(!phone.heard.toString().contains("/v1/user/authenticate"))
        assertTrue(phone.current is AuthorizeActivity)
    }

    @Test
    fun resetPasswordMailsTheAccount() {
        account("ada@example.test", "+12125550100", "s3cret!")
        phone.launch()
        phone.step("click:welcomeSigninButton")
        phone.step("type:aetEmail=ada@example.test")
        phone.step("click:btnForgotPassword")
        assertTrue(phone.current is ResetPasswordActivity)
        phone.step("click:resetButton")
        assertTrue(phone.heard.toString().contains(">>> MAIL to ada@example.test: reset your password"))
        assertTrue(phone.texts().contains("We sent password reset instructions to ada@example.test"))
    }

    @Test
    fun hiddenHostSwitchStoresTheHost() {
        phone.launch()
        phone.step("click:welcomeSigninButton")
        // the hidden sequence: right, left, right, right, left, left, right, left, left
        "RLRRLLRLL".forEach { phone.find(if (it == 'L') "btnHackModeLeft" else "btnHackModeRight")!!.performClick() }
        phone.settle()
        assertTrue(phone.current is HackModeActivity)
        phone.step("type:etPassword=" + phone.app.getString(R.string.hack_mode_password))
        phone.step("click:btnSubmitPassword")
        (phone.find("rvEndpoints") as RecyclerView).scrollToPosition(8)
        phone.settle()
        // a long press on the custom row (the title does not take touches, so the row gets it)
        (phone.find(phone.app.getString(R.string.custom_endpoint_title))!!.parent as android.view.View).performLongClick()
        phone.settle()
        assertTrue(phone.current is CustomHostActivity)
        phone.step("type:addressEditText=qa7")
        shadowOf(phone.current).clickMenuItem(R.id.action_save)
        phone.settle()
        val prefs = phone.app.getSharedPreferences("private_prefs", Context.MODE_PRIVATE)
        assertEquals("//www.qa7.rides.example", prefs.getString("preferences_custom_host_address", null))
        assertTrue(phone.current is HackModeActivity)
    }

    /** The sign-in screen of view/activity, which nothing in the app starts, opened by its Intent: an empty e-mail is caught, then the account's password opens the launcher, which takes the rider home. */
    @Test
    fun signInScreenOpenedByItsIntentSignsIn() {
        account("ada@example.test", "+12125550100", "s3cret!")
        phone.launch()
        phone.current.startActivity(Intent(phone.current, SignInActivity::class.java))
        phone.settle()
        phone.step("type:etPassword=s3cret!")
        phone.step("click:btnSignIn")
        assertTrue(phone.texts().contains(phone.app.getString(R.string.email_required)))
        assertFalse(phone.heard.toString().substringAfter("POST /sms/verify").contains("/v1/user/authenticate"))
        phone.step("type:aetEmail=ada@example.test")
        phone.step("click:btnSignIn")
        // the launcher, which asks once why it wants the phone state
        phone.step("click:OK")
        assertTrue(phone.heard.toString().substringAfter("POST /sms/verify").contains("POST /v1/user/authenticate -> 200"))
        assertTrue("on ${phone.current}", phone.current is HomeActivity)
    }

    /** The register screen of view/activity, opened by its Intent: a missing last name is caught, then the full form makes the account and the texted code verifies the phone, which ends the screen. */
    @Test
    fun registerScreenOpenedByItsIntentMakesTheAccount() {
        phone.launch()
        phone.current.startActivity(Intent(phone.current, RegisterAccountActivity::class.java))
        phone.settle()
        phone.step("type:etFirstName=Ana")
        phone.step("type:etEmail=ana@example.com")
        phone.step("type:etPassword=Secret123")
        phone.step("type:etPhoneNumber=2025550123")
        phone.step("click:btnCreateAccount")
        assertEquals(phone.app.getString(R.string.last_name_required), (phone.find("tilLastName") as TextInputLayout).error?.toString())
        assertFalse("registered user" in phone.heard)
        phone.step("type:etLastName=Rider")
        phone.step("click:btnCreateAccount")
        phone.tap("OK")
        assertTrue(phone.heard.contains("registered user") && phone.heard.contains("<ana@example.com> phone 12025550123"))
        assertTrue("on ${phone.current}", phone.current is VerifyPhoneActivity)
        val code = Regex(">>> SMS to .*: your verification code is (\\d+)").findAll(phone.heard).last().groupValues[1]
        phone.step("type:etCode=$code")
        assertTrue(Regex("POST /sms/verify\\S* -> 200").containsMatchIn(phone.heard))
        assertTrue("on ${phone.current}", phone.current is WelcomeActivity)
    }

    /** The toolbar's Up arrow. */
    private fun up() {
        shadowOf(phone.current).clickMenuItem(android.R.id.home)
        phone.settle()
    }

    private fun fragment() = (phone.current as AuthorizeActivity).supportFragmentManager.findFragmentById(R.id.container)

    /** Test setup: the account exists at the stand-in, made from this phone, its phone number confirmed and the terms accepted. */
    private fun account(email: String, mobile: String, password: String) {
        Rider(phone, email, password, mobile).signUp()
    }
}
