package jobs

import ad.sdk.AdSdk
import android.content.Intent
import android.widget.ImageView
import androidx.work.WorkManager
import com.drabevia.android.taximagic.view.activity.ActiveRideActivity
import com.drabevia.android.taximagic.view.activity.CoamActivity
import com.quarera.ad.db.EventDatabase
import java.util.concurrent.CompletableFuture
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
import start.openCoam
import start.tap

/**
 * The in-ride ad SDK (sdks.md §3.1): it starts with the app, and the ride screen of a ride booked from the start asks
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

    /** 1: the engine is started with the app and the events' flushing is scheduled with WorkManager. */
    @Test @Config(instrumentedPackages = ["fresh.ad_start"])
    fun engineStartsWithTheApp() {
        phone.launch()
        assertTrue(AdSdk.engine.isStarted())
        val work = WorkManager.getInstance(phone.app).getWorkInfosForUniqueWork("SendEventsWork").get()
        assertFalse(work.single().state.isFinished)
    }

    /** 2: the ride screen asks for its placement with the rider, the ride and the device as targeting. */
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

    /** 3: the placement's picture shows on the ride screen. */
    @Test @Config(instrumentedPackages = ["fresh.ad_show"])
    fun adShownOnTheRideScreen() {
        rideScreen()
        val picture = phone.find("ivAd") as ImageView
        assertTrue(picture.isShown && picture.drawable != null)
    }

    /** 4: an impression and, when the rider taps the ad, a click (the sponsor's link opens in the browser) are queued. */
    @Test @Config(instrumentedPackages = ["fresh.ad_events"])
    fun impressionAndClickTracked() {
        rideScreen()
        phone.tap(phone.find("adView")!!, "ad")
        assertEquals("https://sponsor.example/requestingRide", phone.elsewhere.last { it.action == Intent.ACTION_VIEW }.dataString)
        phone.settle()
        // each event is in the queue, or flushed from it to the ad server already
        val events = queued().map { it.event } + phone.ads.events.map { it.getString("event") }
        assertTrue(events.toString(), events.containsAll(listOf("impression", "click")))
    }

    /** 5: the impression reaches the ad server when the events are flushed, and leaves the queue. */
    @Test @Config(instrumentedPackages = ["fresh.ad_flush"])
    fun eventsFlushedToTheAdServer() {
        rideScreen()
        phone.step("wait:16000")
        val impression = phone.ads.events.first { it.getString("event") == "impression" }
        assertEquals("ad-" + phone.ads.requests.first().getString("placementId"), impression.getString("adId"))
        assertEquals(rider.bookedRideId().toString(), impression.getJSONObject("metadata").getString("ride_id"))
        assertTrue(queued().isEmpty())
    }

    /** The ad events in the SDK's Room queue (read off the main thread, as Room wants). */
    private fun queued() = CompletableFuture.supplyAsync { EventDatabase.getInstance(phone.app).eventsDao().getEvents() }.get()

    /** A signed-in rider books a ride now, from the start, and is on the ride screen. */
    private fun rideScreen() {
        rider = Rider(phone, "rider@example.test").signUp().addCard().signIn()
        phone.openCoam()
        if (phone.current is CoamActivity) phone.tap("Black car")
        phone.step("click:tvBookNow")
        phone.step("click:btnConfirm")
        phone.step("wait:3000")
        assertTrue(phone.current is ActiveRideActivity)
    }
}
