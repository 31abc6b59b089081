package jobs

import com.drabevia.android.taximagic.AppDependencies
import com.drabevia.android.taximagic.util.RoktController
import org.junit.After
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.annotation.GraphicsMode
import org.robolectric.annotation.experimental.LazyApplication
import org.robolectric.annotation.experimental.LazyApplication.LazyLoad
import start.Phone
import start.PhoneRunner
import start.returningRider
import start.composed
import start.tapComposed
import com.raltetia.roktsdk.ui.overlay.RoktModalActivity
import org.junit.Assert.assertEquals

/** The offers SDK (issue 20) as the app starts and calls it, against its ad service's stand-in. */
@RunWith(PhoneRunner::class)
@LazyApplication(LazyLoad.ON)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class OffersJobsTest {
    private val phone = Phone()

    @After
    fun close() = phone.close()

    /** The app's start (MainViewModel.start -> RoktController.init) initialises the SDK against its ad service. */
    private fun started(): RoktController {
        phone.returningRider()
        phone.settle(3000)
        return AppDependencies.roktController as RoktController
    }

    /** 1, 10: init (v1/init: feature flags, a custom font downloaded; the icon font checked and fetched) */
    @Test
    fun startInitialisesTheSdk() {
        started()
        assertTrue(phone.offers.calls.toString(), phone.offers.calls.containsAll(listOf("GET v1/init", "GET fonts/open_sans.ttf", "HEAD icons/icons.otf", "GET icons/icons.otf")))
    }

    /** The ride screen's placement, as ActiveRideActivity executes it once the ride is dispatched (ride 42, cab 1234), with its onLoad and onUnload. */
    private fun RoktController.rideDispatched(onLoad: (() -> Unit)? = null, onUnload: ((Boolean) -> Unit)? = null) = apply {
        executeAd(null, 42, "1234", "RoktStagingEhail", null, onLoad, null, onUnload)
        phone.settle(3000)
    }

    /** 2, 6: the ride screen's placement (as ActiveRideActivity executes it once the ride is dispatched) asks v1/experiences with the rider's attributes and shows the offer in the overlay. */
    @Test
    fun ridePlacementShowsTheOfferOverlay() {
        started().rideDispatched()
        assertEquals("42", phone.offers.experienceRequests.single().getJSONObject("attributes").getString("confirmationref"))
        assertTrue(phone.current is RoktModalActivity)
        assertTrue(phone.composed().toString(), phone.composed().any { "Hi Ada, a ride credit" in it.first })
    }

    /** 5: a tap on the offer's Yes is reported to the ad service (v2/events: its load, impression and the response). */
    @Test
    fun tapOnTheOfferIsReported() {
        started().rideDispatched()
        phone.tapComposed("Yes please")
        val kinds = phone.offers.events.map { it.optString("parent") }
        assertTrue(kinds.toString(), kinds.containsAll(listOf("SignalLoadStart", "SignalImpression", "SignalResponse")))
    }

    /** 4: the app's callbacks hear the placement: onLoad once it is shown, onUnload (finished) once the response closes it. */
    @Test
    fun placementEventsReachTheApp() {
        val heard = mutableListOf<String>()
        started().rideDispatched({ heard += "load" }, { heard += "unload $it" })
        assertEquals(listOf("load"), heard)
        phone.tapComposed("Yes please")
        phone.settle(2000)
        assertEquals(listOf("load", "unload true"), heard)
        assertTrue(phone.current !is RoktModalActivity)
    }

    /** 8: the app's close while the offer still loads (as the ride screen leaves) waits for its onLoad, then closes the overlay (v2/events: the dismissal). */
    @Test
    fun closeWhileLoadingClosesTheOverlayOnceShown() {
        val rokt = started()
        rokt.executeAd(null, 42, "1234", "RoktStagingEhail", null, null, null, null)
        rokt.close()
        // the overlay closes once the offer has loaded: a busy machine takes longer than a quiet one
        phone.settle(3000)
        val end = System.currentTimeMillis() + 20_000
        while (phone.current is RoktModalActivity && System.currentTimeMillis() < end) phone.settle(500)
        assertTrue(phone.current !is RoktModalActivity)
        assertTrue(phone.offers.events.toString(), phone.offers.events.any { it.optString("parent") == "SignalDismissal" })
    }
}
