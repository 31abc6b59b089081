package jobs

import com.drabevia.android.taximagic.view.activity.HomeActivity
import logging.Logger2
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

/** The 3-D Secure SDK as the app starts it (issue 15). */
@RunWith(PhoneRunner::class)
@LazyApplication(LazyLoad.ON)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class ThreeDSJobsTest {
    private val phone = Phone()
    private val failures = StringBuffer()
    private val sink = Logger2.Sink { _, tag, message, error ->
        if (tag == "GarsatiaWrapper" && error != null) failures.appendLine("$message: $error")
    }

    @After
    fun close() { Logger2.sinks.remove(sink); phone.close() }

    /** 1: the start runs the SDK's initialize through its own code until it stops where it needs its native library (absent); the app goes on home. */
    @Test
    fun startRunsTheSdkToItsRefusal() {
        Logger2.sinks.add(sink)
        phone.returningRider()
        if (failures.isEmpty()) phone.settle(5000)
        assertTrue(failures.toString(), "3ds have been initialized with an error: java.lang.UnsatisfiedLinkError" in failures)
        assertTrue(phone.current is HomeActivity)
    }
}
