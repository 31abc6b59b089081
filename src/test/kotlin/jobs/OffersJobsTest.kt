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
}
