package jobs

import com.drabevia.android.taximagic.R
import com.drabevia.android.taximagic.view.InStreetHailRideActivity
import com.drabevia.android.taximagic.view.activity.MainActivity
import com.drabevia.android.taximagic.view.activity.StreetHailActivity
import kotlinx.serialization.json.jsonObject
import kotlinx.serialization.json.jsonPrimitive
import org.junit.After
import org.junit.Assert.assertEquals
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
    private lateinit var rider: Rider

    @After
    fun close() = phone.close()

    /** 44: the code the cab shows pairs the rider with it (a code no cab shows is refused), and the ride screen opens. */
    @Test @Config(instrumentedPackages = ["fresh.pair"])
    fun pairWithCab() {
        pair()
        assertTrue(phone.current.toString(), phone.current is MainActivity)
        assertTrue(phone.texts().toString(), phone.texts().any { it.endsWith("T$CAB") })
    }

    /** 45: back in the app, the street-hail ride shows; a drop-off is added, then the ride is canceled. */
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

    private fun ride() = rider.json(rider.call("GET", "v1/users/active_ride?ride_id=${rider.bookedRideId()}"))

    private fun pair() {
        rider = Rider(phone, "ada@example.test").signUp().addCard().signIn()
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
