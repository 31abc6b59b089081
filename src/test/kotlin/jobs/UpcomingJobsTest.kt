package jobs

import android.os.SystemClock
import android.view.MotionEvent
import android.view.ViewConfiguration
import android.widget.NumberPicker
import com.drabevia.android.taximagic.R
import com.drabevia.android.taximagic.view.activity.AdvancedBookingDetailsActivity
import kotlinx.serialization.json.jsonArray
import kotlinx.serialization.json.jsonObject
import kotlinx.serialization.json.jsonPrimitive
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.annotation.GraphicsMode
import org.robolectric.annotation.experimental.LazyApplication
import org.robolectric.annotation.experimental.LazyApplication.LazyLoad
import start.Phone
import start.PhoneRunner
import start.daytimeZone
import start.Rider
import start.drawer
import start.tap
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale
import java.util.TimeZone

/**
 * Section C of the job list: a returning user's ride booked for later, opened from the ride history, its pickup time
 * changed, and the booking canceled. Setup: the account is registered and its phone verified at the backend stand-in
 * over HTTP, the ride is booked there as the app's booking request sends it, and the user signs in through the app's
 * own LoginUseCase before the launch.
 */
@RunWith(PhoneRunner::class)
@LazyApplication(LazyLoad.ON)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class UpcomingJobsTest {
    private val zone = daytimeZone()
    private val phone = Phone()
    private val rider = Rider(phone, EMAIL, PASSWORD, "+12125550177")

    @After
    fun close() { phone.close(); TimeZone.setDefault(zone) }

    @Test
    fun seeUpcomingBooking() {
        openBooking()
        assertTrue(phone.current is AdvancedBookingDetailsActivity)
        val texts = phone.texts()
        assertTrue(texts.toString(), PICKUP_TEXT in texts)
        assertTrue(texts.toString(), DROPOFF_TEXT in texts)
        // the pickup time, as the screen words it (at 3 hours ahead the hour shows)
        val hour = SimpleDateFormat("h:mm a", Locale.US).format(heldPickup())
        assertTrue(texts.toString(), texts.any { hour in it })
    }

    @Test
    fun changePickupTime() {
        openBooking()
        openTimePicker()
        spin("pickerDate", 1)                       // Today -> Tomorrow
        spin("pickerTime", 4)                       // one hour later
        val slot = shownSlot()
        phone.step("click:btnConfirm")
        val held = heldPickup()
        assertEquals(slot, SimpleDateFormat("MMM d hh:mm", Locale.US).format(held))
    }

    @Test
    fun pickupTimeInThePastIsNotTaken() {
        openBooking()
        openTimePicker()
        val earliest = shownSlot()                  // the picker opens on today's earliest bookable slot
        spin("pickerTime", 2)
        assertTrue(shownSlot() != earliest)
        spin("pickerTime", -12)                     // three hours back on today: before now
        val slot = shownSlot()
        assertEquals(earliest, slot)                // the wheel does not stay on a past slot
        phone.step("click:btnConfirm")
        val held = heldPickup()
        assertEquals(slot, SimpleDateFormat("MMM d hh:mm", Locale.US).format(held))
        assertTrue("held $held is in the past", held.time > System.currentTimeMillis())
    }

    @Test
    fun cancelBooking() {
        openBooking()
        phone.step("click:Cancel ride")
        phone.tap(phone.app.getString(R.string.cancel_ride_title))
        assertTrue(get("v2/rides?filter_by=upcoming")["upcoming"]!!.jsonArray.isEmpty())
        assertEquals("canceled", get("v2/rides")["past"]!!.jsonArray.single().jsonObject["ride_status_code"]!!.jsonPrimitive.content)
        assertTrue(phone.current !is AdvancedBookingDetailsActivity)
    }

    // ---- setup and user's hands ----

    /** A returning user with a ride booked 3 hours ahead opens it from the ride history. */
    private fun openBooking() {
        rider.signUp("Uma", "Park")
        val pickupTime = System.currentTimeMillis() / 1000 + 3 * 3600
        rider.call("POST", "v1/rides", """{"service_type":"taxi","number_of_passengers":1,"pickup_time":$pickupTime,
            |"pickup_location":{"line1":"350 5th Ave","city":"New York","state":"NY","postal_code":"10118","latitude":40.7484,"longitude":-73.9857},
            |"dropoff_location":{"line1":"1 Central Park W","city":"New York","state":"NY","postal_code":"10023","latitude":40.7691,"longitude":-73.9815}}""".trimMargin())
        rider.signIn()
        phone.launch()
        phone.drawer(phone.app.getString(R.string.title_my_rides))
        phone.tap(PICKUP_TEXT)
    }

    /** Ride info, then the edit link on its pickup-time row, opens the time picker. */
    private fun openTimePicker() {
        phone.step("click:btnRideInfo")
        phone.step("click:tv_edit_pickup_time")
    }

    /** A finger drag on a wheel picker, one entry per step: positive steps bring later entries up. */
    private fun spin(id: String, steps: Int) {
        val picker = phone.find(id) as NumberPicker
        val entry = picker.height / 3f
        val x = picker.width / 2f
        var y = picker.height / 2f
        var t = SystemClock.uptimeMillis()
        fun send(action: Int) = MotionEvent.obtain(t, t, action, x, y, 0).also { picker.dispatchTouchEvent(it); it.recycle() }
        send(MotionEvent.ACTION_DOWN)
        // the wheel starts turning once the finger has moved past the touch slop
        t += 50
        y -= Math.signum(steps.toFloat()) * (ViewConfiguration.get(picker.context).scaledTouchSlop + 1)
        send(MotionEvent.ACTION_MOVE)
        repeat(Math.abs(steps) * 8) {
            t += 50
            y -= Math.signum(steps.toFloat()) * entry / 8
            send(MotionEvent.ACTION_MOVE)
        }
        t += 500
        send(MotionEvent.ACTION_UP)
        phone.settle(500)
        phone.show("spin $id $steps")
    }

    /** The date and start of the slot the pickers show, as "MMM d hh:mm". */
    private fun shownSlot(): String {
        val date = phone.find("pickerDate") as NumberPicker
        val time = phone.find("pickerTime") as NumberPicker
        val day = Calendar.getInstance().apply { add(Calendar.DAY_OF_MONTH, date.value - 1) }
        return SimpleDateFormat("MMM d", Locale.US).format(day.time) + " " + time.displayedValues[time.value].substringBefore(" -")
    }

    /** The pickup time the stand-in holds for the user's one ride (upcoming, or active once it is near). */
    private fun heldPickup() = get("v2/rides").values.flatMap { it.jsonArray }.single().jsonObject["pickup_time"]!!.jsonPrimitive.content
        .let { SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss'Z'", Locale.US).apply { timeZone = TimeZone.getTimeZone("UTC") }.parse(it)!! }

    private fun get(path: String) = rider.json(rider.call("GET", path))

    private companion object {
        const val EMAIL = "uma@example.test"
        const val PASSWORD = "later-ride-1"
        const val PICKUP_TEXT = "350 5th Ave, New York, NY"
        const val DROPOFF_TEXT = "1 Central Park W, New York, NY"
    }
}
