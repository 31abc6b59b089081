package jobs

import android.content.Intent
import android.net.Uri
import com.braintreepayments.api.paypal.PayPalSheet
import com.drabevia.android.taximagic.R
import com.drabevia.android.taximagic.view.activity.AddPaymentMethodActivity
import com.drabevia.android.taximagic.view.activity.IntentForwardActivity
import com.drabevia.android.taximagic.view.activity.PromoCodeActivity
import com.drabevia.android.taximagic.view.activity.payment.MenuPaymentsMethodActivity
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.jsonArray
import kotlinx.serialization.json.jsonObject
import kotlinx.serialization.json.jsonPrimitive
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Ignore
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.annotation.GraphicsMode
import org.robolectric.annotation.experimental.LazyApplication
import org.robolectric.annotation.experimental.LazyApplication.LazyLoad
import start.Phone
import start.PhoneRunner
import start.Rider
import start.drawer
import start.returningRider
import start.tap

/** The payment jobs from the drawer's Credit cards (56, the list itself, is DrawerJobsTest's; 59 is AccountJobsTest's). */
@RunWith(PhoneRunner::class)
@LazyApplication(LazyLoad.ON)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class PaymentJobsTest {
    private val phone = Phone()

    @After
    fun close() = phone.close()

    /** 57: a card is tokenized at VeriPay and saved (no 3-D Secure asked); a number failing the check and an expired card are refused. */
    @Test
    @Ignore("the card's submit asks the 3-D Secure SDK for its versions, which throws until the SDK is started (issue 15)")
    fun addACreditCard() {
        phone.returningRider()
        phone.drawer("Credit cards")
        phone.tap("Add payment method")
        phone.tap("Add card")
        listOf("etCardNumber=4242 4242 4242 4241", "expirationEditText=12/30", "cvvEditText=123", "zipCodeEditText=60606",
            "etAddress=233 S Wacker Dr", "etCity=Chicago", "etState=IL").forEach { phone.step("type:$it") }
        refused(R.string.way2i_card_error_invalid_pan)
        phone.step("type:etCardNumber=4242 4242 4242 4242")
        phone.step("type:expirationEditText=01/21")
        refused(R.string.invalid_expiration_date)
        phone.step("type:expirationEditText=12/30")
        phone.step("click:btnAddCreditCard")
        assertTrue(phone.current is MenuPaymentsMethodActivity)
        assertTrue(phone.texts().toString(), phone.texts().any { "4242" in it })
    }

    /** 58: a PayPal sheet the user closes adds nothing; one approved gives a nonce, tokenized at VeriPay and saved. */
    @Test
    fun addPayPal() {
        phone.backend.configs["paypal_enabled"] = true
        phone.returningRider(card = true)
        phone.drawer("Credit cards")
        phone.tap("Add payment method")
        assertTrue(phone.find("btnAddPayPal")!!.isShown)
        phone.step("click:btnAddPayPal")
        assertTrue(phone.current is AddPaymentMethodActivity)
        PayPalSheet.approveNext("ada@paypal.test")
        phone.step("click:btnAddPayPal")
        assertTrue(phone.current is MenuPaymentsMethodActivity)
        assertTrue(phone.heard.toString(), "(paypal ada@paypal.test) added" in phone.heard)
    }

    /** 60: another card made the personal default, then the business default. */
    @Test
    fun setTheDefaultPayments() {
        val rider = withBusinessProfile()
        edit("4444")
        toggle("switchMakeDefaultPersonal")
        assertEquals(listOf("personal"), defaults(rider, "4444"))
        toggle("switchMakeDefaultBusiness")
        assertEquals(listOf("personal", "user"), defaults(rider, "4444"))
    }

    /** 61: the business default is unset; the personal one stays. */
    @Test
    fun unsetTheBusinessDefault() {
        val rider = withBusinessProfile()
        rider.call("PUT", "payment_methods/${method(rider, "4242")["id"]}/set_as_default", """{"type":"user"}""")
        edit("4242")
        toggle("switchMakeDefaultBusiness")
        assertEquals(listOf("personal"), defaults(rider, "4242"))
    }

    /** 62: a card removed after the confirmation (No first keeps it) leaves the list. */
    @Test
    fun removeAPaymentMethod() {
        val rider = withBusinessProfile()
        edit("4444")
        phone.step("click:tvDelete")
        phone.tap(phone.app.getString(R.string.no))
        phone.step("click:tvDelete")
        phone.tap(phone.app.getString(R.string.yes))
        assertTrue(phone.current is MenuPaymentsMethodActivity)
        assertFalse(phone.texts().toString(), phone.texts().any { "4444" in it })
        assertTrue(methods(rider).none { "4444" in it.toString() })
    }

    /** 63: a promo code from the payments screen adds its credit (an empty code sends nothing); the /promos link shows it. */
    @Test
    fun applyAPromoCodeAndSeeCredits() {
        phone.backend.promoCodes["RIDE10"] = 1000
        phone.backend.configs["share_referral_code"] = true
        phone.returningRider(card = true)
        phone.drawer("Credit cards")
        phone.step("click:tvPromoCode")
        phone.step("click:btnSubmit")
        assertFalse(phone.heard.toString(), "promo code" in phone.heard)
        phone.step("type:etPromoCode=RIDE10")
        phone.step("click:btnSubmit")
        assertTrue(phone.texts().toString(), phone.texts().any { "10.00" in it })
        phone.current.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(phone.backend.baseUrl + "promos"), phone.app, IntentForwardActivity::class.java))
        phone.step("wait:2000")
        assertTrue(phone.current is PromoCodeActivity)
        assertTrue(phone.texts().toString(), phone.texts().any { "Promo code RIDE10" in it })
    }

    /** Adds the card and sees it refused with [message]; OK closes the notice. */
    private fun refused(message: Int) {
        phone.step("click:btnAddCreditCard")
        assertTrue(phone.texts().toString(), phone.app.getString(message) in phone.texts())
        phone.tap(phone.app.getString(R.string.ok))
    }

    /** A returning rider with two cards (4242 the personal default, 4444) and a business profile of their own. */
    private fun withBusinessProfile(): Rider = Rider(phone, "ada@example.test").signUp().addCard().apply {
        call("POST", "payment_methods", """{"payment_type":"credit_card","bin":"555555","custom_label":"MC 4444","token":{"values":{"card_token":"tok_4444"}}}""")
        val id = json(call("GET", "v2/users/profile"))["user_profile"]!!.jsonObject["user_attributes"]!!.jsonObject["id"]!!.jsonPrimitive.content
        call("POST", "v1/users/$id/profiles", """{"name":"Ada Lee","email":"ada@work.test","profile_type":"user"}""")
        signIn()
        phone.launch()
        phone.step("wait:3000")
    }

    /** A tap on a switch turns it over (a switch has no click listener, so its click answers false). */
    private fun toggle(id: String) {
        phone.find(id)!!.performClick()
        phone.settle()
        phone.show("toggle $id")
    }

    /** Opens the edit screen of the method whose row shows [lastFour]. */
    private fun edit(lastFour: String) {
        phone.drawer("Credit cards")
        phone.tap(phone.texts().first { lastFour in it })
    }

    private fun methods(rider: Rider) = Json.parseToJsonElement(rider.call("GET", "v2/payment_methods")).jsonArray.map { it.jsonObject }
    private fun method(rider: Rider, lastFour: String): JsonObject = methods(rider).first { it["last4"]?.jsonPrimitive?.content == lastFour }
    private fun defaults(rider: Rider, lastFour: String) = method(rider, lastFour)["default_types"]!!.jsonArray.map { it.jsonPrimitive.content }.sorted()
}
