package jobs

import android.view.View
import android.widget.NumberPicker
import com.drabevia.android.taximagic.data.model.network.CurbLocation
import com.drabevia.android.taximagic.view.activity.AirportDetailsActivity
import com.drabevia.android.taximagic.view.activity.ChooseFleetActivity
import com.drabevia.android.taximagic.view.activity.CoPayPassengersActivity
import com.drabevia.android.taximagic.view.activity.FareConfirmPickupActivity
import kotlinx.serialization.json.jsonPrimitive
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
import start.Rider
import start.bookedRideId
import start.openCoam
import start.place
import start.tap

/**
 * Section B, the choices Coam's booking step asks for: a terminal when the pickup is an airport (15), a fleet when the
 * service type has more than one here (17), who rides along when the company pays and the rider co-pays in the cab (23).
 * Each test names its own (empty) instrumented package, so that it runs in a fresh app process.
 */
@RunWith(PhoneRunner::class)
@LazyApplication(LazyLoad.ON)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class CoamChoicesJobsTest {
    private val phone = Phone()

    @After
    fun close() = phone.close()

    @Test @Config(instrumentedPackages = ["fresh.terminal"])
    fun airportTerminalBecomesThePickup() {
        val rider = openCoam(pickup = ny("LaGuardia Airport", 40.7769, -73.8740))
        phone.tap("Black car")
        phone.step("click:tvBookNow")
        assertTrue(phone.current.toString(), phone.current is AirportDetailsActivity)
        // the rider turns the terminal wheel on to the last terminal, Terminal B
        (phone.find("pickerTerminals") as NumberPicker).scrollBy(0, -20_000)
        phone.step("wait:1000")
        assertTrue(phone.texts().toString(), "Terminal B curb" in phone.texts())
        phone.step("click:btnConfirmOnMap")
        assertTrue(phone.current.toString(), phone.current is FareConfirmPickupActivity)
        phone.step("click:btnConfirm")
        phone.step("wait:2000")
        // the ride is picked up at Terminal B's curb (the stand-in puts it 0.002 degrees from Terminal A's)
        val ride = rider.json(rider.call("GET", "v1/users/active_ride?ride_id=${rider.bookedRideId()}"))
        assertEquals(40.7789, ride["pickup_latitude"]!!.jsonPrimitive.content.toDouble(), 1e-6)
        assertEquals(-73.8720, ride["pickup_longitude"]!!.jsonPrimitive.content.toDouble(), 1e-6)
    }

    @Test @Config(instrumentedPackages = ["fresh.fleet"])
    fun fleetChosenForTheBooking() {
        // a returning rider's default service type, Taxi, has two fleets
        val rider = openCoam()
        phone.step("click:tvBookNow")
        assertTrue(phone.current.toString(), phone.current is ChooseFleetActivity)
        phone.tap("Harbor Taxi")
        assertTrue(phone.current.toString(), phone.current is FareConfirmPickupActivity)
        phone.step("click:btnConfirm")
        phone.step("wait:2000")
        val detail = rider.json(rider.call("GET", "v1/rides/${rider.bookedRideId()}/ride_history_detail"))
        assertEquals("Harbor Taxi", detail["fleet_name"]!!.jsonPrimitive.content)
    }

    @Test @Config(instrumentedPackages = ["fresh.copay"])
    fun coPayPassengersGoWithTheBooking() {
        // the rider's company pays for the rides, less a co-pay of $5 in the cab
        phone.backend.companies["acme.test"] = "Acme Care" to 500
        val rider = openCoam(email = "rae@acme.test")
        phone.tap("Black car")
        phone.step("click:tvBookNow")
        // the booking step asks who rides along (the screen comes up a second later, within the step's settling)
        assertTrue(phone.current.toString(), phone.current is CoPayPassengersActivity)
        phone.step("click:tvOneGuest")
        assertTrue(phone.current.toString(), phone.current is FareConfirmPickupActivity)
        phone.step("click:btnConfirm")
        phone.step("wait:2000")
        val ride = rider.json(rider.call("GET", "v1/users/active_ride?ride_id=${rider.bookedRideId()}"))
        assertEquals("2", ride["number_of_passengers"]!!.jsonPrimitive.content)
        assertEquals("corporate", ride["payment_type"]!!.jsonPrimitive.content)
    }

    /** A returning rider signed in, then Coam opened with the pickup and a drop-off in the same city. */
    private fun openCoam(email: String = "rider@example.test", pickup: CurbLocation = place("233 S Wacker Dr", 41.8789, -87.6359)): Rider {
        val rider = Rider(phone, email).signUp().addCard().signIn()
        if (pickup.latitude > 41) phone.openCoam(pickup) else phone.openCoam(pickup, ny("1 Station Plaza", 40.7527, -73.9772))
        return rider
    }

    private fun ny(line1: String, lat: Double, lng: Double) = place(line1, lat, lng, "New York", "NY", "10017")
}
