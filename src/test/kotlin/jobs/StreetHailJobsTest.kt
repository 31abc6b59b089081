package jobs

import com.drabevia.android.taximagic.R
import com.drabevia.android.taximagic.view.InStreetHailRideActivity
import android.widget.EditText
import com.drabevia.android.taximagic.view.activity.ActiveRideActivity
import com.drabevia.android.taximagic.view.activity.FareAmountActivity
import com.drabevia.android.taximagic.view.activity.MainActivity
import com.drabevia.android.taximagic.view.activity.PaymentInRideActivity
import com.drabevia.android.taximagic.view.activity.ReconciliationActivity
import com.drabevia.android.taximagic.view.activity.SlidingBounceTipActivity
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.jsonArray
import com.drabevia.android.taximagic.view.activity.StreetHailActivity
import kotlinx.serialization.json.jsonObject
import kotlinx.serialization.json.jsonPrimitive
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import org.robolectric.annotation.experimental.LazyApplication
import org.robolectric.annotation.experimental.LazyApplication.LazyLoad
import start.Phone
import start.PhoneRunner
import start.Rider
import start.bookedRideId
import start.openCoam
import start.rideUnderWay
import start.tap

/**
 * Section E of the job list: a signed-in rider with a card pairs with a street-hail cab by the code it shows (Coam's
 * street-hail button), follows that ride, and pays in the cab. Each test runs in a fresh app process.
 */
@RunWith(PhoneRunner::class)
@LazyApplication(LazyLoad.ON)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class StreetHailJobsTest {
    private val phone = Phone()
    private val rider = Rider(phone, "ada@example.test")

    @After
    fun close() = phone.close()

    /** The code the cab shows pairs the rider with it (a code no cab shows is refused), and the ride screen opens. */
    @Test @Config(instrumentedPackages = ["fresh.pair"])
    fun pairWithCab() {
        pair()
        assertTrue(phone.current.toString(), phone.current is MainActivity)
        assertTrue(phone.texts().toString(), phone.texts().any { it.endsWith("T$CAB") })
    }

    /** Back in the app, the street-hail ride shows; a drop-off is added, then the ride is canceled. */
    @Test @Config(instrumentedPackages = ["fresh.follow"])
    fun followAddDropoffAndCancel() {
        pair()
        phone.launch()
        phone.step("wait:3000")
        assertTrue(phone.current.toString(), phone.current is InStreetHailRideActivity)
        phone.step("click:tvEditTips")
        phone.step("type:etDropoff=Central")
        phone.tap("Central Station")
        phone.step("wait:2000")
        assertTrue(phone.texts().toString(), phone.texts().any { it.startsWith("Central Station") })
        assertTrue(ride()["dropoff"]!!.jsonPrimitive.content.startsWith("Central Station"))
        shadowOf(phone.current).clickMenuItem(R.id.cancel_ride)
        phone.settle(); phone.show("cancel")
        phone.tap(phone.current.getString(R.string.cancel_ride_title))
        phone.step("wait:2000")
        assertEquals("canceled", ride()["ride_status"]!!.jsonObject["ride_status_code"]!!.jsonPrimitive.content)
    }

    /** From the ride screen's "Pay now", the meter fare (an empty one is asked again) is paid in the cab, credits first. */
    @Test @Config(instrumentedPackages = ["fresh.pay"])
    fun payInTheCab() {
        phone.backend.promoCodes["RIDE5"] = 500
        phone.rideUnderWay(rider, 2) { call("POST", "v2/user/promo_codes?promo_code=RIDE5", "") }
        phone.step("click:payNowButton")
        assertTrue(phone.current.toString(), phone.current is FareAmountActivity)
        phone.step("click:btnNext")
        assertEquals(phone.current.getString(R.string.fare_amount_error), (phone.find("etFareAmount") as EditText).error?.toString())
        phone.step("type:etFareAmount=2500")
        phone.step("click:btnNext")
        assertTrue(phone.current.toString(), phone.current is PaymentInRideActivity)
        phone.step("click:payNowButton")
        phone.step("wait:2000")
        assertTrue(phone.heard.toString(), "paid $25.00 ($5.00 from credits)" in phone.heard)
    }

    /** The ride screen's tip button sets the tip for this ride (an empty custom tip is not applied). */
    @Test @Config(instrumentedPackages = ["fresh.tip"])
    fun tipTheDriver() {
        // the ride, on its way to the drop-off, carries a tip (20%), which the ride screen shows with its edit button
        phone.rideUnderWay(rider, 3) { call("PUT", "v1/users/active_ride?ride_id=${bookedRideId()}", """{"tip_percent":"20"}""") }
        phone.step("click:ivEditTips")
        assertTrue(phone.current.toString(), phone.current is SlidingBounceTipActivity)
        phone.step("click:radioBtnTipValue2")
        phone.step("type:etCustomTip=")
        assertFalse(phone.find("btnApply")!!.isEnabled)
        phone.step("click:radioBtnTipValue2")
        phone.step("click:btnApply")
        assertTrue(phone.current.toString(), phone.current is ActiveRideActivity)
        val status = ride()["ride_status"]!!.jsonObject
        assertEquals("percent 25", "${status["tip_type"]!!.jsonPrimitive.content} ${status["tip_amount"]!!.jsonPrimitive.content}")
    }

    /** The fare screen's tip button sets the rider's default tip. */
    @Test @Config(instrumentedPackages = ["fresh.default_tip"])
    fun setDefaultTip() {
        rider.signUp().addCard().signIn()
        phone.openCoam()
        phone.tap("Black car")
        phone.step("click:tvBookNow")
        phone.step("click:ivChangeTips")
        assertTrue(phone.current.toString(), phone.current is SlidingBounceTipActivity)
        phone.step("click:radioBtnTipValue3")
        phone.step("click:btnApply")
        phone.step("wait:1000")
        val profile = rider.json(rider.call("GET", "v2/users/profile"))["user_profile"]!!.jsonObject
        assertEquals("percent 30.0", "${profile["default_tip_type"]!!.jsonPrimitive.content} ${profile["default_tip"]!!.jsonPrimitive.content}")
    }

    /** A card ride left unpaid blocks booking; the rider pays it again with the card on the reconcile screen. */
    @Test @Config(instrumentedPackages = ["fresh.reconcile"])
    fun settleDeclinedPayment() {
        rider.signUp().addCard().apply { book(4) }.signIn()
        phone.openCoam()
        assertTrue(phone.current.toString(), phone.current is ReconciliationActivity)
        phone.tap(phone.app.getString(R.string.masked_card_number, "4242"))
        assertTrue(phone.texts().toString(), phone.current.getString(R.string.payment_success) in phone.texts())
        assertEquals("[]", rider.json(rider.call("GET", "users/blocks"))["unresolved_blocks"].toString())
    }

    private fun Rider.book(polls: Int) {
        val card = Json.parseToJsonElement(call("GET", "v2/payment_methods")).jsonArray[0].jsonObject["id"]
        val ride = json(call("POST", "v1/rides", """{"pickup_location":{"line1":"1 E Wacker Dr","latitude":41.887,"longitude":-87.627},""" +
            """"dropoff_location":{"line1":"600 E Grand Ave","latitude":41.8917,"longitude":-87.6086},"service_type":"taxi","payment_method_id":$card}"""))["id"]
        repeat(polls) { call("GET", "v1/users/active_ride?ride_id=$ride") }
    }

    private fun ride() = rider.json(rider.call("GET", "v1/users/active_ride?ride_id=${rider.bookedRideId()}"))

    private fun pair() {
        rider.signUp().addCard().signIn()
        phone.backend.cabs += CAB
        phone.openCoam()
        phone.step("click:btnStreetHail")
        assertTrue(phone.current.toString(), phone.current is StreetHailActivity)
        phone.step("type:etPairingCode=7654321")
        assertTrue(phone.texts().toString(), "No cab shows the code 7654321" in phone.texts())
        phone.tap("OK")
        phone.step("type:etPairingCode=$CAB")
        phone.step("wait:6000")
    }

    private companion object {
        const val CAB = "4242424"
    }
}
