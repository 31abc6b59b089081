package jobs

import android.content.Intent
import android.view.View
import android.widget.ListView
import android.widget.NumberPicker
import com.drabevia.android.taximagic.AppDependencies
import com.drabevia.android.taximagic.data.model.network.CurbLocation
import com.drabevia.android.taximagic.view.activity.AirportDetailsActivity
import com.drabevia.android.taximagic.view.activity.ChooseFleetActivity
import com.drabevia.android.taximagic.view.activity.CoPayPassengersActivity
import com.drabevia.android.taximagic.view.activity.CoamActivity
import com.drabevia.android.taximagic.view.activity.FareConfirmPickupActivity
import kotlinx.serialization.json.int
import kotlinx.serialization.json.jsonArray
import kotlinx.serialization.json.jsonObject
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
        val rider = openCoam(pickup = place("LaGuardia Airport", 40.7769, -73.8740))
        tap("Black car")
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
        val ride = rider.json(rider.call("GET", "v1/users/active_ride?ride_id=${bookedRideId(rider)}"))
        assertEquals(40.7789, ride["pickup_latitude"]!!.jsonPrimitive.content.toDouble(), 1e-6)
        assertEquals(-73.8720, ride["pickup_longitude"]!!.jsonPrimitive.content.toDouble(), 1e-6)
    }

    @Test @Config(instrumentedPackages = ["fresh.fleet"])
    fun fleetChosenForTheBooking() {
        // a returning rider's default service type, Taxi, has two fleets
        val rider = openCoam()
        phone.step("click:tvBookNow")
        assertTrue(phone.current.toString(), phone.current is ChooseFleetActivity)
        tapRow("Harbor Taxi")
        assertTrue(phone.current.toString(), phone.current is FareConfirmPickupActivity)
        phone.step("click:btnConfirm")
        phone.step("wait:2000")
        val detail = rider.json(rider.call("GET", "v1/rides/${bookedRideId(rider)}/ride_history_detail"))
        assertEquals("Harbor Taxi", detail["fleet_name"]!!.jsonPrimitive.content)
    }

    @Test @Config(instrumentedPackages = ["fresh.copay"])
    fun coPayPassengersGoWithTheBooking() {
        // the rider's company pays for the rides, less a co-pay of $5 in the cab
        phone.backend.companies["acme.test"] = "Acme Care" to 500
        val rider = openCoam(email = "rae@acme.test")
        tap("Black car")
        phone.step("click:tvBookNow")
        // the booking step asks who rides along (the screen comes up a second later, within the step's settling)
        assertTrue(phone.current.toString(), phone.current is CoPayPassengersActivity)
        phone.step("click:tvOneGuest")
        assertTrue(phone.current.toString(), phone.current is FareConfirmPickupActivity)
        phone.step("click:btnConfirm")
        phone.step("wait:2000")
        val ride = rider.json(rider.call("GET", "v1/users/active_ride?ride_id=${bookedRideId(rider)}"))
        assertEquals("2", ride["number_of_passengers"]!!.jsonPrimitive.content)
        assertEquals("corporate", ride["payment_type"]!!.jsonPrimitive.content)
    }

    /** A returning rider signed in, the app started, pickup and drop-off chosen as the address search hands them on, then Coam. */
    private fun openCoam(
        email: String = "rider@example.test",
        pickup: CurbLocation = place("233 S Wacker Dr", 41.8789, -87.6359),
    ): Rider {
        val rider = Rider(phone, email).signUp().addCard().signIn()
        phone.launch()
        AppDependencies.bookingRepository.pickupTime = null
        AppDependencies.bookingRepository.pickupLocation = pickup
        AppDependencies.bookingRepository.dropOffLocation =
            if (pickup.latitude > 41) place("875 N Michigan Ave", 41.8988, -87.6229) else place("1 Station Plaza", 40.7527, -73.9772)
        phone.current.startActivity(Intent(phone.current, CoamActivity::class.java))
        phone.settle()
        phone.show("coam")
        return rider
    }

    /** A tap on a text lands on the row that holds it (the nearest clickable view), as a finger's would. */
    private fun tap(text: String) {
        var view = phone.find(text) ?: error("no '$text' on screen")
        while (!view.isClickable) view = view.parent as? View ?: error("nothing clickable holds '$text'")
        check(view.performClick())
        phone.settle()
        phone.show("tap $text")
    }

    /** A tap on the list row that shows the text. */
    private fun tapRow(text: String) {
        var row = phone.find(text) ?: error("no '$text' on screen")
        while (row.parent !is ListView) row = row.parent as? View ?: error("no list holds '$text'")
        val list = row.parent as ListView
        val position = list.getPositionForView(row)
        check(list.performItemClick(row, position, list.getItemIdAtPosition(position)))
        phone.settle()
        phone.show("tap row $text")
    }

    private fun place(line1: String, lat: Double, lng: Double) = CurbLocation().apply {
        this.line1 = line1; city = if (lat > 41) "Chicago" else "New York"; state = if (lat > 41) "IL" else "NY"; countryCode = "US"
        postalCode = if (lat > 41) "60606" else "10017"; latitude = lat; longitude = lng
    }

    /** The ride the rider booked last, as the stand-in holds it (the app's polls may have moved it on to completed). */
    private fun bookedRideId(rider: Rider) = listOf("active", "past")
        .flatMap { rider.json(rider.call("GET", "v2/rides?filter_by=$it"))[it]!!.jsonArray }
        .maxOf { it.jsonObject["ride_id"]!!.jsonPrimitive.int }
}
