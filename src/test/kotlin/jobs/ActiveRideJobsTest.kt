package jobs

import android.app.Application
import android.content.ComponentName
import android.content.Intent
import android.content.IntentFilter
import android.content.pm.PackageManager
import android.location.Location
import android.widget.TextView
import androidx.drawerlayout.widget.DrawerLayout
import com.drabevia.android.taximagic.AppDependencies
import com.drabevia.android.taximagic.R
import com.drabevia.android.taximagic.service.ActiveRideForegroundService
import com.drabevia.android.taximagic.service.LocationReportingService
import com.drabevia.android.taximagic.view.activity.ActiveRideActivity
import com.drabevia.android.taximagic.view.activity.AddDriverMessageActivity
import com.drabevia.android.taximagic.view.activity.BeaconActivity
import com.drabevia.android.taximagic.view.activity.ChatActivity
import com.drabevia.android.taximagic.view.activity.ConfirmUpdatedFareActivity
import com.drabevia.android.taximagic.view.activity.FareAmountActivity
import com.drabevia.android.taximagic.view.activity.ShareRideStatusInfoActivity
import com.drabevia.android.taximagic.view.activity.payment.SingleChoicePaymentMethodActivity
import kotlinx.serialization.json.int
import kotlinx.serialization.json.jsonObject
import kotlinx.serialization.json.jsonPrimitive
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import org.robolectric.annotation.experimental.LazyApplication
import org.robolectric.annotation.experimental.LazyApplication.LazyLoad
import start.Phone
import start.PhoneRunner
import start.Rider
import start.bookedRideId
import start.openCoam
import start.rideUnderWay
import start.tap

/**
 * Section D of the job list, the active e-hail ride: a returning rider's black car is booked and the app started, which
 * opens the ride screen. Dispatch (the backend stand-in) moves the ride on as its driver does
 * ([backend.BackendStandIn.advance]) and announces each status on the rider's PubNub channel.
 */
@RunWith(PhoneRunner::class)
@LazyApplication(LazyLoad.ON)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class ActiveRideJobsTest {
    private val phone = Phone()
    private val rider = Rider(phone, "ada@example.test")
    private var ride = 0

    @After
    fun close() = phone.close()

    /** The driver, the car and its ETA once a cab is assigned; at the pickup, the taxi finder's hint. */
    @Test @Config(instrumentedPackages = ["fresh.follow"])
    fun followTheRide() {
        rideScreen(moves = 1)
        val eta = rider.json(rider.call("GET", "v1/rides/$ride/status"))["eta"]!!.jsonPrimitive.content.toDouble().toInt().toString()
        assertTrue(phone.texts().toString(), phone.texts().containsAll(listOf(phone.app.getString(R.string.ride_subtitle_on_its_way),
            car("driver_name"), car("vehicle_number"), "Yellow Toyota Camry", eta)))
        move()
        assertTrue(phone.texts().toString(), phone.app.getString(R.string.got_it) in phone.texts())
    }

    /** The cancel survey's choices, one picked; the ride is canceled and its reason kept. */
    @Test @Config(instrumentedPackages = ["fresh.cancel"])
    fun cancelAndAnswerTheSurvey() {
        rideScreen(moves = 1)
        shadowOf(phone.current).clickMenuItem(R.id.action_cancel)
        phone.settle()
        phone.tap("Found another ride")
        phone.step("wait:1000")
        assertTrue(phone.heard.toString(), "ride $ride cancel reason: Found another ride" in phone.heard)
        assertTrue(phone.heard.toString(), "ride $ride canceled by" in phone.heard)
        assertFalse(phone.current is ActiveRideActivity)
    }

    /** The chat with the driver: a message sent (an empty one is not), and the driver's answer arriving on the open screen. */
    @Test @Config(instrumentedPackages = ["fresh.chat"])
    fun chatWithTheDriver() {
        rideScreen(moves = 1)
        phone.step("click:ivChat")
        assertTrue(phone.current is ChatActivity)
        phone.step("click:btnSend")
        assertFalse(phone.heard.toString(), "message to driver" in phone.heard)
        phone.step("type:etInput=Blue coat, by the door")
        phone.step("click:btnSend")
        assertTrue(phone.heard.toString(), "ride $ride message to driver: Blue coat, by the door" in phone.heard)
        phone.backend.driverMessage(ride, "Two minutes away")
        phone.step("wait:1000")
        assertTrue(phone.texts().toString(), phone.texts().containsAll(listOf("Blue coat, by the door", "Two minutes away")))
    }

    /** The rider changes the drop-off and accepts the new fare the screen shows: the ride goes there at that fare. */
    @Test @Config(instrumentedPackages = ["fresh.dropoff"])
    fun changeTheDropoffAndAcceptTheFare() {
        rideScreen(moves = 1)
        phone.step("click:ivChangeDropoff")
        phone.step("type:etDropoff=Central")
        phone.tap("Central Station")
        phone.step("wait:2000")
        assertTrue(phone.current is ConfirmUpdatedFareActivity)
        val fare = phone.current.findViewById<TextView>(R.id.tvFareValue).text.toString()
        phone.step("click:btnOk")
        phone.step("wait:2000")
        val now = rider.json(rider.call("GET", "v1/users/active_ride?ride_id=$ride"))
        assertTrue(now.toString(), now["dropoff"]!!.jsonPrimitive.content.startsWith("Central Station"))
        assertEquals(fare, "$%.2f".format(now["fare_estimate"]!!.jsonObject["rider_fare"]!!.jsonPrimitive.int / 100.0))
    }

    /**
     * 35: on the ride screen the booking opens, the rider sends the driver a note (not while it is empty). That screen
     * starts the ride's foreground service, which the phone runs until the ride is over.
     */
    @Test @Config(instrumentedPackages = ["fresh.note"])
    fun noteToTheDriver() {
        phone.backend.manualDispatch = true
        phone.coverScreens = true
        rider.signUp().addCard().signIn()
        phone.openCoam()
        phone.tap("Black car")
        phone.step("click:tvBookNow")
        phone.step("click:btnConfirm")
        phone.step("wait:2000")
        ride = rider.bookedRideId()
        move()
        val started = generateSequence { shadowOf(phone.app as Application).nextStartedService }
            .first { it.component?.className == ActiveRideForegroundService::class.java.name }
        val service = Robolectric.buildService(ActiveRideForegroundService::class.java, started).create().startCommand(0, 1).get()
        phone.step("click:tvMessageDriver")
        assertTrue(phone.current.toString(), phone.current is AddDriverMessageActivity)
        assertFalse(phone.find("submitButton")!!.isEnabled)
        phone.step("type:messageDriverEditText=Blue coat, by the door")
        phone.step("click:submitButton")
        phone.step("wait:1000")
        assertTrue(phone.heard.toString(), "ride $ride message to driver: Blue coat, by the door" in phone.heard)
        // 38 and 43 from this screen too: a new drop-off's fare to confirm, the payment methods to switch to
        phone.step("click:ivChangeDropoff"); phone.step("type:etDropoff=Central"); phone.tap("Central Station"); phone.step("wait:2000")
        assertTrue(phone.current.toString(), phone.current is ConfirmUpdatedFareActivity)
        phone.step("back"); phone.step("click:ivSwitchPayment")
        assertTrue(phone.current.toString(), phone.current is SingleChoicePaymentMethodActivity)
        phone.step("back")
        assertFalse(shadowOf(service).isStoppedBySelf)
        repeat(2) { move() }
        phone.step("click:payNowButton") // 46: on the way, the meter fare to enter
        assertTrue(phone.current.toString(), phone.current is FareAmountActivity)
        phone.step("back"); move()
        assertTrue(shadowOf(service).isStoppedBySelf)
    }

    /** From the chat, the rider asks the driver to call back on the rider's phone. */
    @Test @Config(instrumentedPackages = ["fresh.callback"])
    fun askTheDriverToCallBack() {
        shadowOf(phone.app.packageManager).setSystemFeature(PackageManager.FEATURE_TELEPHONY, true)
        rideScreen(moves = 1)
        phone.step("click:ivChat")
        phone.step("click:btnCallDriver")
        phone.tap(phone.app.getString(R.string.connect))
        phone.step("wait:1000")
        assertTrue(phone.heard.toString(), "CALL from the driver of ride $ride" in phone.heard)
    }

    /** The ride's status link, after the consent screen, goes to the share sheet. */
    @Test @Config(instrumentedPackages = ["fresh.share"])
    fun shareTheRideStatus() {
        rideScreen(moves = 1)
        // the phone's share sheet
        val chooser = ComponentName("android", "com.android.internal.app.ChooserActivity")
        shadowOf(phone.app.packageManager).addActivityIfNotPresent(chooser)
        shadowOf(phone.app.packageManager).addIntentFilterForActivity(chooser, IntentFilter(Intent.ACTION_CHOOSER).apply { addCategory(Intent.CATEGORY_DEFAULT) })
        phone.step("click:ivShareRideStatus")
        assertTrue(phone.current is ShareRideStatusInfoActivity)
        phone.step("click:btnContinue")
        val shared = phone.elsewhere.last().getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!.getStringExtra(Intent.EXTRA_TEXT)
        assertTrue(shared, "track/$ride" in shared!!)
    }

    /** At the pickup, the rider closes the finder's hint and taps the cab number for the flash screen. */
    @Test @Config(instrumentedPackages = ["fresh.finder"])
    fun findMyTaxi() {
        rideScreen(moves = 2)
        phone.tap(phone.app.getString(R.string.got_it))
        phone.tap(car("vehicle_number"))
        assertTrue(phone.current is BeaconActivity)
    }

    /** The ride under way in a cab without GPS, the screen has the rider's location reported for the ride. */
    @Test @Config(instrumentedPackages = ["fresh.gps"])
    fun shareMyLocation() {
        phone.backend.cabsHaveGps = false
        rideScreen(moves = 3)
        assertTrue(shadowOf(phone.app as Application).boundServiceConnections.isNotEmpty())
        AppDependencies.locationManager.locationFlow.value = Location("fused").apply { latitude = 41.889; longitude = -87.63 }
        phone.step("wait:1000")
        assertTrue(phone.heard.toString(), "ride $ride rider at (41.889, -87.63)" in phone.heard)
    }

    /** Once in the cab, the rider marks the ride over: the screen drops it and the app starts over (which reopens a ride the server still runs). */
    @Test @Config(instrumentedPackages = ["fresh.over"])
    fun markTheRideOver() {
        rideScreen(moves = 3)
        val screen = phone.current
        shadowOf(screen).clickMenuItem(R.id.action_ride_over)
        phone.settle()
        assertTrue(phone.current.toString(), phone.current !== screen)
    }

    /** During the ride the rider switches it to another card on file. */
    @Test @Config(instrumentedPackages = ["fresh.switch"])
    fun switchThePaymentMethod() {
        rideScreen(moves = 1)
        val card = rider.json(rider.call("POST", "payment_methods", """{"payment_type":"credit_card","bin":"555555","custom_label":"Mastercard 4444",
            |"token":{"values":{"card_token":"tok_4444"}}}""".trimMargin()))["id"]!!.jsonPrimitive.content
        phone.step("click:ivSwitchPayment")
        phone.tap(phone.app.getString(R.string.masked_card_number, "4444"))
        shadowOf(phone.current).clickMenuItem(R.id.action_done)
        phone.settle()
        assertEquals(card, rider.json(rider.call("GET", "v1/users/active_ride?ride_id=$ride"))["payment_method_id"]!!.jsonPrimitive.content)
    }

    /** With the drawer open, back closes the drawer and the ride screen stays. */
    @Test @Config(instrumentedPackages = ["fresh.drawerback"])
    fun backClosesTheOpenDrawer() {
        rideScreen(moves = 1)
        val screen = phone.current
        (phone.find("drawer") as DrawerLayout).openDrawer(phone.find("drawerList")!!, false)
        phone.step("back")
        assertFalse(screen.isFinishing)
        assertTrue(phone.current.toString(), phone.current === screen)
    }

    /** The rider's black car under way (see [rideUnderWay]), moved on [moves] times by dispatch, on its ride screen. */
    private fun rideScreen(moves: Int) {
        ride = phone.rideUnderWay(rider, moves, "limo") {
            // as the phone's system does, a bind to the location service creates it and hands its binder over
            val service = ComponentName(phone.app, LocationReportingService::class.java)
            shadowOf(phone.app as Application).setComponentNameAndServiceForBindService(service,
                Robolectric.setupService(LocationReportingService::class.java).onBind(Intent().setComponent(service)))
        }
    }

    private fun move() {
        phone.backend.advance(ride)
        phone.step("wait:1500")
    }

    /** A field of the ride's car as the stand-in holds it. */
    private fun car(field: String) = rider.json(rider.call("GET", "v1/rides/$ride/vehicle"))[field]!!.jsonPrimitive.content
}
