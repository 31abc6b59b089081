package jobs

import android.app.ActivityManager
import android.app.NotificationManager
import android.content.Intent
import android.net.Uri
import com.drabevia.android.taximagic.AppDependencies
import com.drabevia.android.taximagic.R
import com.drabevia.android.taximagic.service.FcmListenerService
import com.drabevia.android.taximagic.view.activity.AddressSearchActivity
import com.drabevia.android.taximagic.view.activity.HomeActivity
import com.drabevia.android.taximagic.view.activity.MainActivity
import com.drabevia.android.taximagic.view.activity.ProfileActivity
import com.drabevia.android.taximagic.view.activity.PromoCodeActivity
import com.drabevia.android.taximagic.view.activity.RideHistoryActivity
import com.drabevia.android.taximagic.view.activity.payment.MenuPaymentsMethodActivity
import com.google.firebase.messaging.RemoteMessage
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import org.robolectric.annotation.experimental.LazyApplication
import org.robolectric.annotation.experimental.LazyApplication.LazyLoad
import java.io.File
import java.util.zip.ZipFile
import start.Phone
import start.PhoneRunner
import start.drawer
import start.returningRider
import start.tap

/** The drawer's account items (71-74), links from outside the app (76) and push notifications (77), for a signed-in rider. */
@RunWith(PhoneRunner::class)
@LazyApplication(LazyLoad.ON)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class LinksAndPushJobsTest {
    private val phone = Phone()

    @After
    fun close() = phone.close()

    /** Sign out, confirmed, ends the session and shows the welcome screen. */
    @Test
    fun signOutEndsTheSession() {
        phone.returningRider()
        phone.drawer(phone.app.getString(R.string.logout))
        phone.tap("OK")
        assertSignedOutAtWelcome()
    }

    /** The session expires at the server; the next call is refused and the app signs the rider out by itself. */
    @Test
    fun anExpiredSessionSignsOut() {
        phone.returningRider()
        phone.backend.expireSessions()
        phone.drawer(phone.app.getString(R.string.profile))
        assertSignedOutAtWelcome()
    }

    /** Support and Legal open the support site and the terms that the client config names, in the browser. */
    @Test
    fun supportAndLegalOpenInTheBrowser() {
        phone.backend.configs["nyc_terms_url"] = "https://legal.example.test/terms"
        phone.returningRider()
        phone.drawer(phone.app.getString(R.string.support))
        phone.drawer(phone.app.getString(R.string.legal))
        assertEquals(listOf(phone.app.getString(com.drabevia.android.taximagic.R.string.support_url), "https://legal.example.test/terms"),
            phone.elsewhere.map { it.dataString })
    }

    /** Send logs (not a production host) zips the app's log files and offers them to share. */
    @Test
    fun sendLogsSharesTheZippedLogs() {
        phone.returningRider()
        phone.drawer(phone.app.getString(R.string.send_logs))
        val share = phone.elsewhere.single().getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!
        val zip = File(phone.app.externalCacheDir, "logs/" + share.getParcelableExtra<Uri>(Intent.EXTRA_STREAM)!!.lastPathSegment)
        assertTrue(zip.toString(), zip.name.endsWith(".zip") && ZipFile(zip).use { it.size() > 0 })
    }

    /** Each app link opens its screen through the launcher; an unknown path opens home. */
    @Test
    fun appLinksOpenTheirScreens() {
        phone.returningRider()
        for ((path, screen) in listOf("/profile" to ProfileActivity::class, "/payments" to MenuPaymentsMethodActivity::class,
            "/rides" to RideHistoryActivity::class, "/promos" to PromoCodeActivity::class,
            "/nowhere" to HomeActivity::class)) {
            phone.current.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse("taximagic://open$path")))
            phone.step("wait:2000")
            assertEquals(path, screen, phone.current::class)
        }
        phone.current.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse("taximagic://open/legal")))
        phone.step("wait:2000")
        assertEquals(AppDependencies.configRepository.getTermsUrl(phone.app), phone.elsewhere.last().dataString)
    }

    /** A marketing push (CleverTap) shows a notification whose tap opens the screen its link names. */
    @Test
    fun aMarketingPushOpensItsScreen() {
        phone.returningRider()
        push("wzrk_cid" to phone.app.getString(com.drabevia.android.taximagic.R.string.clevertap_channel_id), "nt" to "Ride for less",
            "nm" to "See your profile", "wzrk_dl" to "taximagic://push/profile")
        tapNotification("See your profile")
        assertTrue(phone.current is ProfileActivity)
        // a route that only the main screen's links have
        push("wzrk_cid" to phone.app.getString(com.drabevia.android.taximagic.R.string.clevertap_channel_id), "nm" to "Where to next?",
            "wzrk_dl" to "taximagic://push/addresssearch")
        tapNotification("Where to next?")
        assertTrue(phone.current is AddressSearchActivity)
    }

    /** With the app in the background, ride alerts, a driver's chat message and marketing pushes become notifications that open the app. */
    @Test
    fun rideAlertAndChatPushesNotifyInTheBackground() {
        phone.returningRider()
        push("data[message_type]" to "ride_status", "data[alert]" to "Your cab is here")
        assertTrue(notifications().isEmpty())  // in front, the app shows the ride itself
        shadowOf(phone.app.getSystemService(ActivityManager::class.java)).setProcesses(listOf(ActivityManager.RunningAppProcessInfo().apply {
            processName = phone.app.packageName; pkgList = arrayOf(phone.app.packageName); importance = ActivityManager.RunningAppProcessInfo.IMPORTANCE_CACHED
        }))
        push("data[message_type]" to "chat", "data[alert]" to "Coming around the block", "data[ride_id]" to "41")
        push("data[message_type]" to "ride_status", "data[alert]" to "Your cab is here")
        val chat = shadowOf(notifications().first { it.extras.getString("android.text") == "Coming around the block" }.contentIntent).savedIntent
        assertEquals(listOf(41, "/chat"), listOf(chat.getIntExtra("rideId", 0), chat.data?.path))
        tapNotification("Your cab is here")
        assertTrue(phone.current is HomeActivity)
        // a marketing push of the other kind (Leanplum), with its link to the screen
        push("lp_version" to "1", "lp_message" to "A card for your next ride", "branch" to "taximagic://open/payments")
        tapNotification("A card for your next ride")
        assertTrue(phone.current is MenuPaymentsMethodActivity)
    }

    /** No session left, and the welcome screen shown. */
    private fun assertSignedOutAtWelcome() {
        assertFalse(AppDependencies.userDataRepository.hasJwtToken())
        assertTrue(phone.current is MainActivity)
        assertTrue(phone.texts().toString(), phone.texts().contains("Sign in"))
    }

    private fun push(vararg data: Pair<String, String>) {
        Robolectric.setupService(FcmListenerService::class.java).onMessageReceived(RemoteMessage.Builder("000000000000@fcm.googleapis.com").setData(mapOf(*data)).build())
        phone.settle(500)
    }

    private fun notifications() = shadowOf(phone.app.getSystemService(NotificationManager::class.java)).allNotifications

    private fun tapNotification(text: String) {
        // the system starts what the notification holds
        phone.current.startActivity(shadowOf(notifications().first { it.extras.getCharSequence("android.text")?.toString() == text }.contentIntent).savedIntent)
        phone.step("wait:2000")
    }
}
