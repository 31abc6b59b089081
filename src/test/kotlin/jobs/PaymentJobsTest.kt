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

    /** A PayPal sheet the user closes adds nothing; one approved gives a nonce, tokenized at VeriPay and saved. */
    @Test
    fun addPayPal() {
        phone.backend.configs["paypal_enabled"] = true
        phone.returningRider(card = true)
        phone.drawer(phone.app.getString(R.string.credit_cards))
        phone.tap("Add payment method")
        assertTrue(phone.find("btnAddPayPal")!!.isShown)
        phone.step("click:btnAddPayPal")
        assertTrue(phone.current is AddPaymentMethodActivity)
        PayPalSheet.approveNext("ada@paypal.test")
        phone.step("click:btnAddPayPal")
        assertTrue(phone.current is MenuPaymentsMethodActivity)
        assertTrue(phone.heard.toString(), "(paypal ada@paypal.test) added" in phone.heard)
    }

    /** Another card made the personal default, then the business default. */
    @Test
    fun setTheDefaultPayments() {
        val rider = withBusinessProfile()
        edit("4444")
        toggle("switchMakeDefaultPersonal")
        assertEquals(listOf("personal"), defaults(rider, "4444"))
        toggle("switchMakeDefaultBusiness")
        assertEquals(listOf("personal", "user"), defaults(rider, "4444"))
    }

    /** The business default is unset; the personal one stays. */
    @Test
    fun unsetTheBusinessDefault() {
        val rider = withBusinessProfile()
        rider.call("PUT", "payment_methods/${method(rider, "4242")["id"]}/set_as_default", """{"type":"user"}""")
        edit("4242")
        toggle("switchMakeDefaultBusiness")
        assertEquals(listOf("personal"), defaults(rider, "4242"))
    }

    /** A card removed after the confirmation (No first keeps it) leaves the list. */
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

    /** A promo code from the payments screen adds its credit (an empty code sends nothing); the /promos link shows it. */
    @Test
    fun applyAPromoCodeAndSeeCredits() {
        phone.backend.promoCodes["RIDE10"] = 1000
        phone.backend.configs["share_referral_code"] = true
        phone.returningRider(card = true)
        phone.drawer(phone.app.getString(R.string.credit_cards))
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
        phone.drawer(phone.app.getString(R.string.credit_cards))
        phone.tap(phone.texts().first { lastFour in it })
    }

    private fun methods(rider: Rider) = Json.parseToJsonElement(rider.call("GET", "v2/payment_methods")).jsonArray.map { it.jsonObject }
    private fun method(rider: Rider, lastFour: String): JsonObject = methods(rider).first { it["last4"]?.jsonPrimitive?.content == lastFour }
    private fun defaults(rider: Rider, lastFour: String) = method(rider, lastFour)["default_types"]!!.jsonArray.map { it.jsonPrimitive.content }.sorted()
}
