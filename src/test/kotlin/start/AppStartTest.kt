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
        phone.launch()
        phone.show("start")
        val steps = System.getProperty("start.steps").orEmpty().split(';').filter { it.isNotBlank() }
        if (steps.isEmpty()) assertTrue(phone.current is WelcomeActivity)
        steps.forEach(phone::step)
    }
}
