package jobs

import android.content.ComponentName
import android.content.Intent
import android.content.IntentFilter
import android.widget.RatingBar
import com.drabevia.android.taximagic.AppDependencies
import com.drabevia.android.taximagic.R
import com.drabevia.android.taximagic.support.activity.SupportArticleActivity
import com.drabevia.android.taximagic.view.activity.RateYourExperienceActivity
import com.drabevia.android.taximagic.view.activity.ReceiptActivity
import com.drabevia.android.taximagic.view.activity.RideHistoryActivity
import com.drabevia.android.taximagic.view.activity.TripDetailsActivity
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.int
import kotlinx.serialization.json.jsonArray
import kotlinx.serialization.json.jsonObject
import kotlinx.serialization.json.jsonPrimitive
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import org.robolectric.annotation.experimental.LazyApplication
import org.robolectric.annotation.experimental.LazyApplication.LazyLoad
import start.Phone
import start.PhoneRunner
import start.Rider
import start.openCoam
import start.drawer
import start.tap

/**
 * Section F of the job list, after the ride: a returning rider's card ride, booked at the backend stand-in as the app
 * books it and moved on there by polls of its status, is rated as it ends (50), then found in the ride history (53),
 * opened (54) with its lost-item and help links (55), and its receipt seen (51) and e-mailed (52).
 */
@RunWith(PhoneRunner::class)
@LazyApplication(LazyLoad.ON)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class RideAfterJobsTest {
    private val phone = Phone()
    private val rider = Rider(phone, "rae@example.test")
    private var ride = 0

    @After
    fun close() = phone.close()

    /** The cab is on its way to the drop-off when the app starts; at the ride's end the rider gives 4 stars. */
    @Test @Config(instrumentedPackages = ["fresh.rate"])
    fun rateTheDriverAsTheRideEnds() {
        bookRide(polls = 3)
        phone.launch()
        // the ride screen's polls move the ride to its end (later on a busy machine)
        val end = System.currentTimeMillis() + 20_000
        while (phone.current !is RateYourExperienceActivity && System.currentTimeMillis() < end) phone.settle(500)
        assertTrue(phone.current.toString(), phone.current is RateYourExperienceActivity)
        (phone.find("ratingBar") as RatingBar).rating = 4f
        // Done closes the rating and the finished ride with it: the app has no screen left to show
        check(phone.find("btnDone")!!.performClick())
        phone.settle()
        assertEquals("4", held("rating"))
        // 75: the ride paid (an unpaid one blocks booking, and Coam then asks for nothing), the app's next start checks
        // the good rating (TaxiMagicApplication.onCreate), and Coam asks for a store rating; "later" keeps the reminder
        rider.call("POST", "v1/rides/$ride/make_payment", "{}")
        AppDependencies.rateAppHelper.checkShouldShowRateDialog()
        phone.openCoam()
        assertTrue(phone.texts().toString(), phone.app.getString(R.string.rate_title) in phone.texts())
        phone.tap(phone.find("btn_later")!!, "later")
        assertTrue(AppDependencies.privatePrefs.getLong("date_reminder_pressed", 0) > 0)
    }

    /** The ride over, the history lists it and its details show its confirmation number, driver and help articles (one opens). */
    @Test @Config(instrumentedPackages = ["fresh.history"])
    fun rideHistoryAndTripDetails() {
        phone.knowledge.category("Rides", "Your rides").article("Rides", "Get a refund", "Ask for a refund from the ride's receipt.", "<p>Refunds</p>")
        openTrip()
        assertTrue(phone.current is TripDetailsActivity)
        assertTrue(phone.texts().toString(), phone.texts().containsAll(listOf("C$ride", held("driver_name"))))
        phone.tap("Get a refund")
        assertTrue(phone.texts().toString(), phone.current is SupportArticleActivity && "Ask for a refund from the ride's receipt." in phone.texts())
    }

    /** The lost-item and help links open in the phone's browser. */
    @Test @Config(instrumentedPackages = ["fresh.links"])
    fun lostItemAndHelpLinksOpenTheBrowser() {
        openTrip()
        val browser = ComponentName("org.example.browser", "org.example.browser.Browser")
        shadowOf(phone.app.packageManager).addActivityIfNotPresent(browser)
        shadowOf(phone.app.packageManager).addIntentFilterForActivity(browser, IntentFilter(Intent.ACTION_VIEW)
            .apply { addCategory(Intent.CATEGORY_DEFAULT); addDataScheme("http"); addDataScheme("https") })
        // the browser is another app: the taps are made here and what they open is read, not followed
        check(phone.find("tvLostAndFound")!!.performClick())
        assertEquals(phone.app.getString(R.string.lost_and_found_url), shadowOf(phone.current).nextStartedActivity.dataString)
        check(phone.find("tvSupport")!!.performClick())
        assertEquals(phone.app.getString(R.string.support_url_ride_history), shadowOf(phone.current).nextStartedActivity.dataString)
    }

    /** The receipt shows the total; a rating of no stars cannot be sent, five can. */
    @Test @Config(instrumentedPackages = ["fresh.receipt"])
    fun receiptAndARatingOfNoStars() {
        openTrip()
        phone.step("click:tvSeeReceipt")
        assertTrue(phone.current is ReceiptActivity)
        assertTrue(phone.texts().toString(), "$%.2f".format(held("total").toDouble()) in phone.texts())
        assertFalse(phone.find("btnSubmitRating")!!.isEnabled)
        (phone.find("ratingBar") as RatingBar).rating = 5f
        phone.step("click:btnSubmitRating")
        assertEquals("5", held("rating"))
    }

    /** The receipt e-mailed to the rider. */
    @Test @Config(instrumentedPackages = ["fresh.ereceipt"])
    fun emailTheReceipt() {
        openTrip()
        phone.step("click:tvSeeReceipt")
        phone.step("click:btnSendReceipt")
        assertTrue(phone.heard.toString(), ">>> MAIL to rae@example.test: receipt for ride $ride" in phone.heard)
        assertTrue(phone.texts().toString(), phone.app.getString(R.string.resend_receipt) in phone.texts())
    }

    /** The rider's card ride, booked as the app books it, moved on by [polls] polls of its status; then signed in. */
    private fun bookRide(polls: Int) {
        rider.signUp("Rae", "Kim").addCard()
        val card = Json.parseToJsonElement(rider.call("GET", "v2/payment_methods")).jsonArray[0].jsonObject["id"]
        ride = rider.json(rider.call("POST", "v1/rides", """{"service_type":"taxi","payment_method_id":$card,
            |"pickup_location":{"line1":"233 S Wacker Dr","city":"Chicago","state":"IL","latitude":41.8789,"longitude":-87.6359},
            |"dropoff_location":{"line1":"875 N Michigan Ave","city":"Chicago","state":"IL","latitude":41.8988,"longitude":-87.6229}}""".trimMargin()))["id"]!!.jsonPrimitive.int
        repeat(polls) { rider.call("GET", "v1/users/active_ride?ride_id=$ride") }
        rider.signIn()
    }

    /** The ride over, the rider opens the history from the drawer and taps the ride. */
    private fun openTrip() {
        bookRide(polls = 4)
        phone.launch()
        phone.drawer(phone.app.getString(R.string.title_my_rides))
        assertTrue(phone.current is RideHistoryActivity)
        phone.tap("233 S Wacker Dr, Chicago, IL")
    }

    /** A field of the ride's summary as the stand-in holds it. */
    private fun held(field: String) = rider.json(rider.call("GET", "v1/rides/$ride/ride_history_detail"))["ride_summary"]!!
        .jsonObject[field]!!.jsonPrimitive.content
}
