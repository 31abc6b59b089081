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

    /** 2, 6: the ride screen's placement (as ActiveRideActivity executes it once the ride is dispatched) asks v1/experiences with the rider's attributes and shows the offer in the overlay. */
    @Test
    fun ridePlacementShowsTheOfferOverlay() {
        started().executeAd(null, 42, "1234", "RoktStagingEhail", null, null, null, null)
        phone.settle(3000)
        assertEquals("42", phone.offers.experienceRequests.single().getJSONObject("attributes").getString("confirmationref"))
        assertTrue(phone.current is RoktModalActivity)
        assertTrue(phone.composed().toString(), phone.composed().any { "Hi Ada, a ride credit" in it.first })
    }
}
