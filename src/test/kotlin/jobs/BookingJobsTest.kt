package jobs

import com.drabevia.android.taximagic.AppDependencies
import com.drabevia.android.taximagic.R
import com.drabevia.android.taximagic.data.model.network.CurbLocation
import android.widget.NumberPicker
import com.drabevia.android.taximagic.view.activity.AddDriverMessageActivity
import com.drabevia.android.taximagic.view.activity.CoamActivity
import com.drabevia.android.taximagic.view.activity.FareConfirmPickupActivity
import com.drabevia.android.taximagic.view.activity.PickupTimeActivity
import com.drabevia.android.taximagic.view.activity.ReconciliationActivity
import com.drabevia.android.taximagic.view.activity.MainActivity
import com.drabevia.android.taximagic.view.activity.RideInfoActivity
import com.drabevia.android.taximagic.view.activity.payment.SingleChoicePaymentMethodActivity
import kotlinx.serialization.json.jsonArray
import kotlinx.serialization.json.jsonPrimitive
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.jsonObject
import kotlinx.serialization.json.JsonPrimitive
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import org.robolectric.annotation.experimental.LazyApplication
import org.robolectric.annotation.experimental.LazyApplication.LazyLoad
import start.Phone
import start.PhoneRunner
import start.daytimeZone
import start.Rider
import start.bookedRideId
import start.openCoam
import start.place
import start.tap
import java.util.TimeZone

/**
 * Section B of the job list: a signed-in rider books from the service-type screen (Coam). Each test names its own
 * (empty) instrumented package so that it runs in a sandbox of its own: a fresh app process, as each launch of a phone
 * would be, with none of the app's singletons left from the test before.
 */
@RunWith(PhoneRunner::class)
@LazyApplication(LazyLoad.ON)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class BookingJobsTest {
    private val zone = daytimeZone()
    private val phone = Phone()

    @After
    fun close() { phone.close(); TimeZone.setDefault(zone) }

    @Test @Config(instrumentedPackages = ["fresh.ride_now"])
    fun bookRideNow() {
        phone.coverScreens = true
        phone.backend.manualDispatch = true
        openCoam()
        phone.step("click:tvBookNow")
        assertTrue(phone.current is FareConfirmPickupActivity)
        phone.step("click:btnConfirm")
        phone.step("wait:2000")
        val ride = bookedRide()
        assertEquals("233 S Wacker Dr", ride["pickup_description"]?.substringBefore(','))
        assertEquals("875 N Michigan Ave", ride["dropoff_description"]?.substringBefore(','))
        // the booking opens the ride in the main screen (BaseConfirmPickupActivity -> MainActivity.createIntent)
        assertTrue(phone.current.toString(), phone.current is MainActivity)
    }

    @Test @Config(instrumentedPackages = ["fresh.later_sent"])
    fun bookForLater() {
        openCoam()
        phone.step("click:btnBookLater")
        // the rider turns the time wheel on by about an hour
        (phone.find("pickerTime") as NumberPicker).let { it.scrollBy(0, -4 * it.height / 3) }
        val slot = (phone.find("pickerTime") as NumberPicker).let { it.displayedValues[it.value] }
        phone.step("click:btnConfirm")
        val picked = AppDependencies.bookingRepository.pickupTime!!.timeInMillis / 1000
        assertTrue(phone.current is CoamActivity)
        assertTrue(phone.texts().toString(), phone.texts().any { slot in it })
        phone.step("click:tvBookNow")
        phone.step("click:btnConfirm")
        // the stand-in holds the ride as upcoming, at the chosen time
        val held = rides("upcoming").single().jsonObject["pickup_time"]!!.jsonPrimitive.content
        assertEquals(picked, java.time.Instant.parse(held).epochSecond)
    }

    @Test @Config(instrumentedPackages = ["fresh.later"])
    fun bookForLaterWithAPastTimeKeepsTheEarliestSlot() {
        openCoam()
        phone.step("click:btnBookLater")
        assertTrue(phone.current is PickupTimeActivity)
        val earliest = (phone.find("pickerTime") as NumberPicker).let { it.displayedValues[it.value] }
        // the rider drags the time wheel back to early this morning: slots already past
        (phone.find("pickerTime") as NumberPicker).scrollBy(0, 20_000)
        phone.show("dragged back")
        assertTrue(phone.texts().toString(), earliest in phone.texts())
        phone.step("click:btnConfirm")
        // the booking's pickup time is the earliest slot to come, not one gone by
        val pickup = AppDependencies.bookingRepository.pickupTime!!.timeInMillis
        assertTrue("pickup time moved up to a slot to come", pickup > System.currentTimeMillis())
    }

    @Test @Config(instrumentedPackages = ["fresh.later_late"])
    fun bookForLaterLateInTheEveningTakesASlotToCome() {
        // a zone where it is a quarter to midnight: no slot of today starts after the booking window any more
        val now = java.time.LocalTime.now(java.time.ZoneOffset.UTC).toSecondOfDay()
        val offset = Math.floorMod(23 * 3600 + 45 * 60 - now + 12 * 3600, 24 * 3600) - 12 * 3600
        TimeZone.setDefault(java.util.SimpleTimeZone(offset * 1000, "late"))
        openCoam()
        phone.step("click:btnBookLater")
        assertTrue(phone.current is PickupTimeActivity)
        phone.step("click:btnConfirm")
        val pickup = AppDependencies.bookingRepository.pickupTime!!.timeInMillis
        assertTrue("pickup time is a slot to come", pickup > System.currentTimeMillis())
    }

    @Test @Config(instrumentedPackages = ["fresh.note"])
    fun noteForTheDriverGoesWithTheBooking() {
        openCoam()
        phone.step("click:tvDriverNote")
        assertTrue(phone.current is AddDriverMessageActivity)
        phone.step("type:messageDriverEditText=Gate B, blue door")
        phone.step("click:submitButton")
        assertTrue(phone.current is CoamActivity)
        phone.step("click:tvBookNow")
        phone.step("click:btnConfirm")
        phone.step("wait:2000")
        assertEquals("Gate B, blue door", bookedRide()["special_instructions"])
    }

    @Test @Config(instrumentedPackages = ["fresh.payment"])
    fun paymentMethodChosenForTheBooking() {
        openCoam()
        phone.step("click:tvPayment")
        assertTrue(phone.current is SingleChoicePaymentMethodActivity)
        phone.tap(phone.app.getString(R.string.cash_payment_method))
        phone.step("click:action_done")
        assertTrue(phone.current is CoamActivity)
        phone.step("click:tvBookNow")
        phone.step("click:btnConfirm")
        phone.step("wait:2000")
        assertEquals("cash", bookedRide()["payment_type"])
    }

    @Test @Config(instrumentedPackages = ["fresh.ride_info"])
    fun rideInfoFromTheConfirmScreen() {
        openCoam()
        phone.step("click:tvBookNow")
        phone.step("click:tvRideInfo")
        assertTrue(phone.current is RideInfoActivity)
        assertTrue(phone.texts().toString(), phone.texts().any { "Black car" in it })
    }

    @Test @Config(instrumentedPackages = ["fresh.unpaid"])
    fun bookingBlockedByAnUnpaidRide() {
        openCoam {
            // an earlier card ride, over and never paid
            val card = Json.parseToJsonElement(call("GET", "v2/payment_methods")).jsonArray[0].jsonObject["id"]
            val ride = json(call("POST", "v1/rides", """{"pickup_location":{"line1":"1 E Wacker Dr","latitude":41.887,"longitude":-87.627},""" +
                """"dropoff_location":{"line1":"600 E Grand Ave","latitude":41.8917,"longitude":-87.6086},"service_type":"taxi","payment_method_id":$card}"""))["id"]
            repeat(4) { call("GET", "v1/users/active_ride?ride_id=$ride") }
        }
        // Coam asks for the rider's booking blocks and sends the rider to pay the ride first
        assertTrue(phone.current.toString(), phone.current is ReconciliationActivity)
        // with the amount due on that ride
        val block = rider.json(rider.call("GET", "users/blocks"))["unresolved_blocks"]!!.jsonArray.single().jsonObject
        assertTrue(phone.texts().toString(), block["blocker"]!!.jsonObject["formatted_amount"]!!.jsonPrimitive.content in phone.texts())
    }

    @Test @Config(instrumentedPackages = ["fresh.rebook"])
    fun rebookAFailedRide() {
        // a pickup out in the country, where the fleet has no driver
        openCoam(place("100 N Main St", 42.4167, -90.4290, "Galena", zip = "61036"))
        phone.step("click:tvBookNow")
        phone.step("click:btnConfirm")
        phone.step("wait:15000")
        assertTrue(phone.texts().toString(), phone.texts().any { "has no driver near" in it })
        phone.step("click:" + phone.app.getString(R.string.keep_trying))
        phone.step("wait:2000")
        // the same ride is booked again
        val pickups = listOf("active", "past").flatMap { rides(it) }.map { it.jsonObject["pickup_location"]!!.jsonPrimitive.content.substringBefore(',') }
        assertEquals(listOf("100 N Main St", "100 N Main St"), pickups)
    }

    /** Signed in (after [before], what the rider did earlier), then Coam opened for the pickup. */
    private fun openCoam(pickup: CurbLocation = place("233 S Wacker Dr", 41.8789, -87.6359), before: Rider.() -> Unit = {}) {
        rider = Rider(phone, "rider@example.test").signUp().addCard().apply(before).signIn()
        phone.openCoam(pickup)
        // a service type that one fleet serves here, so no fleet has to be chosen
        if (phone.current is CoamActivity) phone.tap("Black car")
    }

    private lateinit var rider: Rider

    /** The ride the rider booked, as the stand-in holds it (by now the app's polls may have moved it on to completed). */
    private fun bookedRide() = json(rider.call("GET", "v1/users/active_ride?ride_id=${rider.bookedRideId()}"))

    private fun rides(filter: String) = Json.parseToJsonElement(rider.call("GET", "v2/rides?filter_by=$filter"))
        .jsonObject[filter]!!.jsonArray

    private fun json(s: String) = Json.parseToJsonElement(s).jsonObject.mapValues { (it.value as? JsonPrimitive)?.content }
}
