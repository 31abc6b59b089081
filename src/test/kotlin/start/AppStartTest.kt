package start

import com.drabevia.android.taximagic.view.activity.WelcomeActivity
import org.junit.After
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.annotation.GraphicsMode
import org.robolectric.annotation.experimental.LazyApplication
import org.robolectric.annotation.experimental.LazyApplication.LazyLoad

/**
 * The README's start command: boots the app from its manifest against the backend stand-in, then runs the steps
 * given in -Dstart.steps (separated by ';'). With no account stored, the launcher routes to the welcome screen.
 * -Dstart.account=<e-mail> makes that account at the stand-in first (password s3cret!, a card on file), for the steps to sign in;
 * -Dstart.cab=<7 digits> puts a street-hail cab showing that code on the road.
 * As on a phone, a ride booked moves on as time passes (a status each 20 s), and a screen covered by another is stopped.
 */
@RunWith(PhoneRunner::class)
@LazyApplication(LazyLoad.ON)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class AppStartTest {
    private val phone = Phone()

    @After
    fun close() = phone.close()

    @Test
    fun firstRunRoutesToWelcome() {
        System.getProperty("start.account")?.let { Rider(phone, it).signUp().addCard() }
        phone.backend.timedDispatch = true
        phone.coverScreens = true
        System.getProperty("start.cab")?.let { phone.backend.cabs += it }
        phone.launch()
        phone.show("start")
        val steps = System.getProperty("start.steps").orEmpty().split(';').filter { it.isNotBlank() }
        if (steps.isEmpty()) assertTrue(phone.current is WelcomeActivity)
        steps.forEach(phone::step)
    }
}
