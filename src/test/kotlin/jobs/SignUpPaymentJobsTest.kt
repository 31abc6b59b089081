package jobs

import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.TextView
import com.drabevia.android.taximagic.view.activity.AddPaymentMethodActivity
import org.junit.After
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.annotation.GraphicsMode
import org.robolectric.annotation.experimental.LazyApplication
import org.robolectric.annotation.experimental.LazyApplication.LazyLoad
import org.robolectric.shadows.ShadowDialog
import start.Phone
import start.PhoneRunner

/** Job 59: a new account, once it has accepted the terms, goes on to add a payment method. */
@RunWith(PhoneRunner::class)
@LazyApplication(LazyLoad.ON)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class SignUpPaymentJobsTest {
    private val phone = Phone()

    @After
    fun close() = phone.close()

    /** Sign-up from the welcome screen, the texted code, the terms accepted: then the add-payment screen. */
    @Test
    fun aNewAccountGoesOnToAddAPaymentMethod() {
        phone.launch()
        phone.step("click:welcomeSingupButton")
        chooseCountry("United States")
        phone.step("type:etFirstName=Ana")
        phone.step("type:etLastName=Rider")
        phone.step("type:etEmail=ana@example.com")
        phone.step("type:etPassword=Secret123")
        phone.step("type:etPhoneNumber=2025550123")
        phone.step("click:btnCreateAccount")
        phone.step("click:OK")
        phone.step("type:etCode=" + Regex("SMS to \\S+ your verification code is (\\d+)").findAll(phone.heard).last().groupValues[1])
        phone.find("cbHaveRead")!!.performClick()
        phone.step("click:btnAccept")
        // the launcher loads the new account and opens the payment step of the registration, which may be skipped
        assertTrue(phone.current is AddPaymentMethodActivity)
        assertTrue(phone.current.intent.getBooleanExtra("is_registration", false))
        assertTrue(phone.texts().toString(), phone.texts().containsAll(listOf("Add card", "Skip")))
    }

    /** The country picker, as a user works it: open it, search, tap the country. */
    private fun chooseCountry(name: String) {
        views(phone.find("countryCodePicker")!!).first { it.hasOnClickListeners() }.performClick()
        phone.settle(500)
        val list = ShadowDialog.getLatestDialog().window!!.decorView
        views(list).filterIsInstance<EditText>().first().setText(name)
        phone.settle(500)
        var row: View? = views(list).first { it is TextView && it !is EditText && it.isShown && it.text.startsWith(name) }
        while (row != null && !row.hasOnClickListeners()) row = row.parent as? View
        check(row!!.performClick())
        phone.settle()
    }

    private fun views(v: View): Sequence<View> = sequence {
        yield(v)
        if (v is ViewGroup) for (i in 0 until v.childCount) yieldAll(views(v.getChildAt(i)))
    }
}
