package jobs

import ad.sdk.AdSdk
import android.content.Intent
import android.widget.ImageView
import androidx.work.WorkManager
import com.drabevia.android.taximagic.view.activity.ActiveRideActivity
import com.drabevia.android.taximagic.view.activity.CoamActivity
import com.drabevia.android.taximagic.view.activity.ReceiptActivity
import com.drabevia.android.taximagic.R
import com.quarera.ad.db.EventDatabase
import java.util.concurrent.CompletableFuture
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.jsonArray
import kotlinx.serialization.json.jsonObject
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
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
import start.drawer
import start.openCoam
import start.tap

/**
 * The in-ride ad SDK: it starts with the app, and the ride screen of a ride booked from the start asks
 * the ad server stand-in (`Phone.ads`, the SDK's DEV host) for its placement, shows the ad and reports what the rider
 * saw and tapped.
 */
@RunWith(PhoneRunner::class)
@LazyApplication(LazyLoad.ON)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class AdJobsTest {
    private val phone = Phone()
    private lateinit var rider: Rider

    @After
    fun close() = phone.close()

    /** The engine is started with the app and the events' flushing is scheduled with WorkManager. */
    @Test @Config(instrumentedPackages = ["fresh.ad_start"])
    fun engineStartsWithTheApp() {
        phone.launch()
        assertTrue(AdSdk.engine.isStarted())
        val work = WorkManager.getInstance(phone.app).getWorkInfosForUniqueWork("SendEventsWork").get()
        assertFalse(work.single().state.isFinished)
    }

    /** The ride screen asks for its placement with the rider, the ride and the device as targeting. */
    @Test @Config(instrumentedPackages = ["fresh.ad_request"])
    fun placementRequestedWithTargeting() {
        rideScreen()
        val request = phone.ads.requests.first()
        assertTrue(request.getString("placementId") in listOf("requestingRide", "assignedRide"))
        assertEquals("rider@example.test", request.getString("email"))
        val targeting = (0 until request.getJSONArray("targeting").length()).map { request.getJSONArray("targeting").getJSONObject(it) }
            .associate { it.getString("key") to it.getString("value") }
        assertEquals(rider.bookedRideId().toString(), targeting["ride_id"])
        assertEquals("5eed0a11d0c1d00d", targeting["deviceId"])
    }

    /** The receipt of a ride that is over shows its placement's picture (the ride screen's). */
    @Test @Config(instrumentedPackages = ["fresh.ad_receipt"])
    fun adShownOnTheReceipt() {
        rider = Rider(phone, "rider@example.test").signUp().addCard()
        val card = Json.parseToJsonElement(rider.call("GET", "v2/payment_methods")).jsonArray[0].jsonObject["id"]
        val ride = rider.json(rider.call("POST", "v1/rides", """{"service_type":"taxi","payment_method_id":$card,
            |"pickup_location":{"line1":"233 S Wacker Dr","city":"Chicago","state":"IL","latitude":41.8789,"longitude":-87.6359},
            |"dropoff_location":{"line1":"875 N Michigan Ave","city":"Chicago","state":"IL","latitude":41.8988,"longitude":-87.6229}}""".trimMargin()))["id"]
        repeat(4) { rider.call("GET", "v1/users/active_ride?ride_id=$ride") }
        rider.signIn()
        phone.launch()
        phone.drawer(phone.app.getString(R.string.title_my_rides))
        phone.tap("233 S Wacker Dr, Chicago, IL")
        phone.step("click:tvSeeReceipt")
        assertTrue(phone.current is ReceiptActivity)
        assertEquals("inAppReceiptScreen", phone.ads.requests.last().getString("placementId"))
        assertTrue(pictureShown())
    }

    /** An impression and, when the rider taps the ad, a click (the sponsor's link opens in the browser) are queued. */
    @Test @Config(instrumentedPackages = ["fresh.ad_events"])
    fun impressionAndClickTracked() {
        rideScreen()
        assertTrue(pictureShown())
        phone.tap(phone.find("adView")!!, "ad")
        assertEquals("https://sponsor.example/requestingRide", phone.elsewhere.last { it.action == Intent.ACTION_VIEW }.dataString)
        phone.settle()
        // each event is in the queue, or flushed from it to the ad server already
        val events = queued().map { it.event } + phone.ads.events.map { it.getString("event") }
        assertTrue(events.toString(), events.containsAll(listOf("impression", "click")))
    }

    /** The impression reaches the ad server when the events are flushed, and leaves the queue. */
    @Test @Config(instrumentedPackages = ["fresh.ad_flush"])
    fun eventsFlushedToTheAdServer() {
        rideScreen()
        phone.step("wait:16000")
        val impression = phone.ads.events.first { it.getString("event") == "impression" }
        assertEquals("ad-" + phone.ads.requests.first().getString("placementId"), impression.getString("adId"))
        assertEquals(rider.bookedRideId().toString(), impression.getJSONObject("metadata").getString("ride_id"))
        assertTrue(queued().isEmpty())
    }

    /** The ad's picture is on the screen. */
    private fun pictureShown() = (phone.find("ivAd") as ImageView).let { it.isShown && it.drawable != null }

    /** The ad events in the SDK's Room queue (read off the main thread, as Room wants). */
    private fun queued() = CompletableFuture.supplyAsync { EventDatabase.getInstance(phone.app).eventsDao().getEvents() }.get()

    /** A signed-in rider books a ride now, from the start, and is on the ride screen. */
    private fun rideScreen() {
        rider = Rider(phone, "rider@example.test").signUp().addCard().signIn()
        // the ride stays where it is booked (its driver has not moved yet) while the test looks at the screen
        phone.backend.manualDispatch = true
        phone.openCoam()
        if (phone.current is CoamActivity) phone.tap("Black car")
        phone.step("click:tvBookNow")
        phone.step("click:btnConfirm")
        // the booking opens the ride in the main screen; opened again, the app shows the ride on its ride screen
        phone.launch()
        phone.step("wait:3000")
        assertTrue(phone.current is ActiveRideActivity)
    }
}
