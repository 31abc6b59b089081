package jobs

import android.net.ConnectivityManager
import com.drabevia.android.taximagic.R
import com.drabevia.android.taximagic.service.FcmListenerService
import com.drabevia.android.taximagic.view.activity.ProfileActivity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowLog
import org.robolectric.shadows.ShadowPowerManager
import org.robolectric.annotation.experimental.LazyApplication
import org.robolectric.annotation.experimental.LazyApplication.LazyLoad
import start.Phone
import start.PhoneRunner
import start.drawer
import start.returningRider
import start.tap

/** The app's background work for a signed-in rider: the data load, the token refresh, the push token, the offline retry. */
@RunWith(PhoneRunner::class)
@LazyApplication(LazyLoad.ON)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class BackgroundJobsTest {
    private val phone = Phone()

    @After
    fun close() = phone.close()

    /** The logged-in data load: configs, the publishable keys, the PubNub authorization, then PubNub connects. */
    @Test
    fun theSignedInDataLoads() {
        phone.returningRider()
        for (call in listOf("GET /v1/client_configs", "GET /setup/publishable_keys", "GET /setup/authorize"))
            assertTrue(call, phone.heard.contains("$call -> 200"))
        assertTrue(ShadowLog.getLogsForTag("CurbPubnub").any { it.msg.startsWith("Connect to [user_") })
    }

    /** PubNub's connect holds the app's wake lock; signing out disconnects PubNub and lets the lock go. */
    @Test
    fun signingOutReleasesTheWakeLock() {
        phone.returningRider()
        val lock = ShadowPowerManager.getLatestWakeLock()!!
        assertTrue(shadowOf(lock).tag == "RIDEHAIL" && lock.isHeld)
        phone.drawer(phone.app.getString(R.string.logout))
        phone.tap("OK")
        phone.settle(1000)
        assertFalse(lock.isHeld)
    }

    /** Coming back to the app renews the session token; a new push token goes to the server. */
    @Test
    fun foregroundRenewsTheTokenAndANewPushTokenIsSent() {
        phone.returningRider()
        val renewals = { Regex("POST /v1/user/renew -> 200").findAll(phone.heard).count() }
        val before = renewals()
        phone.step("home")
        assertEquals(before + 1, renewals())
        Robolectric.setupService(FcmListenerService::class.java).onNewToken("fcm-token-7")
        phone.settle(1000)
        assertTrue(phone.heard.contains("device_token=fcm-token-7"))
    }

    /** A request made while offline waits, and runs when the network comes back. */
    @Test
    fun anOfflineRequestRunsWhenTheNetworkReturns() {
        phone.returningRider()
        val connectivity = phone.app.getSystemService(ConnectivityManager::class.java)
        val network = connectivity.activeNetwork!!
        val info = connectivity.activeNetworkInfo
        shadowOf(connectivity).setActiveNetworkInfo(null)
        shadowOf(connectivity).networkCallbacks.forEach { it.onLost(network) }
        phone.drawer(phone.app.getString(R.string.profile))
        assertTrue(phone.current is ProfileActivity)
        assertFalse(phone.texts().contains("ada@example.test"))
        shadowOf(connectivity).setActiveNetworkInfo(info)
        shadowOf(connectivity).networkCallbacks.forEach { it.onAvailable(network) }
        phone.step("wait:2000")
        assertTrue(phone.texts().toString(), phone.texts().contains("ada@example.test"))
    }
}
