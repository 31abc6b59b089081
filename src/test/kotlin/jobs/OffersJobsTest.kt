package jobs

import android.os.Looper
import com.drabevia.android.taximagic.view.activity.ActiveRideActivity
import com.quarera.ad.AdBehavior
import com.raltetia.roktsdk.ui.overlay.RoktModalActivity
import logging.Logger2
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import org.robolectric.annotation.experimental.LazyApplication
import org.robolectric.annotation.experimental.LazyApplication.LazyLoad
import start.Phone
import start.PhoneRunner
import start.Rider
import start.composed
import start.returningRider
import start.rideUnderWay
import start.tapComposed
import java.time.Duration

/**
 * The offers SDK as the app starts it and its ride screen calls it, against its ad service's stand-in: the
 * in-ride ad server (`Phone.ads`) gives the ride screen's placement to the offers SDK (ROKT).
 */
@RunWith(PhoneRunner::class)
@LazyApplication(LazyLoad.ON)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class OffersJobsTest {
    private val phone = Phone()
    /** What the ride screen's callbacks log as they run: its onLoad, and the unload that calls its slider update. */
    private val heard = mutableListOf<String>()
    private val sink = Logger2.Sink { _, tag, message, _ ->
        if (tag == "ActiveRideActivity" && message == "onLoad" || tag == "RoktController " && message?.startsWith("onUnload") == true) heard += message!!
    }

    @After
    fun close() { Logger2.sinks.remove(sink); phone.close() }

    /** Init (v1/init: feature flags, a custom font downloaded; the icon font checked and fetched) */
    @Test
    fun startInitialisesTheSdk() {
        phone.returningRider()
        phone.settle(3000)
        assertTrue(phone.offers.calls.toString(), phone.offers.calls.containsAll(listOf("GET v1/init", "GET fonts/open_sans.ttf", "HEAD icons/icons.otf", "GET icons/icons.otf")))
    }

    /** A ride asked for on its screen, whose placement the ad server gives to ROKT; then its driver is assigned. Gives the ride's id. */
    private fun driverAssigned(): Int {
        phone.ads.behaviors["requestingRide"] = AdBehavior.ROKT.code
        val ride = phone.rideUnderWay(Rider(phone, "ada@example.test"), 0)
        Logger2.sinks.add(sink)
        phone.backend.advance(ride)
        return ride
    }

    /** The offer the ride screen asked for shows over it (later on a busy machine). */
    private fun offerShown() {
        val end = System.currentTimeMillis() + 20_000
        while (phone.current !is RoktModalActivity && System.currentTimeMillis() < end) phone.settle(500)
        assertTrue(phone.current.toString(), phone.current is RoktModalActivity)
    }

    /** Once the driver is assigned, the ride screen's placement asks v1/experiences with the rider's attributes and shows the offer in the overlay. */
    @Test
    fun ridePlacementShowsTheOfferOverlay() {
        val ride = driverAssigned()
        offerShown()
        assertEquals(ride.toString(), phone.offers.experienceRequests.single().getJSONObject("attributes").getString("confirmationref"))
        assertTrue(phone.composed().toString(), phone.composed().any { "Hi Ada, a ride credit" in it.first })
    }

    /**
     * 5, 4: the rider taps the offer's Yes: the tap is reported to the ad service (v2/events: its load, impression and the
     * response); the ride screen's callbacks ran, its onLoad once the offer showed, its onUnload (finished: its slider update)
     * as the response closed it.
     */
    @Test
    fun yesOnTheOfferIsReportedAndReachesTheScreen() {
        driverAssigned()
        offerShown()
        assertEquals(listOf("onLoad"), heard)
        phone.tapComposed("Yes please")
        phone.settle(2000)
        val kinds = phone.offers.events.map { it.optString("parent") }
        assertTrue(kinds.toString(), kinds.containsAll(listOf("SignalLoadStart", "SignalImpression", "SignalResponse")))
        assertEquals(listOf("onLoad", "onUnload reason: FINISHED"), heard)
        assertTrue(phone.current is ActiveRideActivity)
    }

    /** The rider leaves the ride screen while its offer loads: its onDestroy's close waits for the offer's onLoad, then closes the overlay (v2/events: the dismissal). */
    @Test
    fun leavingTheRideScreenWhileTheOfferLoadsClosesIt() {
        driverAssigned()
        // the main thread runs until the screen has asked for its offer; no screen the app starts opens before the phone settles
        var end = System.currentTimeMillis() + 20_000
        while (phone.offers.experienceRequests.isEmpty() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
            Thread.sleep(20)
        }
        assertTrue(phone.current is ActiveRideActivity)
        phone.current.onBackPressed()
        end = System.currentTimeMillis() + 20_000
        while (phone.offers.events.none { it.optString("parent") == "SignalDismissal" } && System.currentTimeMillis() < end) phone.settle(500)
        assertEquals("onLoad", heard.first())
        assertTrue(phone.offers.events.toString(), phone.offers.events.any { it.optString("parent") == "SignalDismissal" })
    }
}
