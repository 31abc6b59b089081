package jobs

import android.content.Intent
import android.provider.Settings
import com.drabevia.android.taximagic.AppDependencies
import com.drabevia.android.taximagic.R
import com.drabevia.android.taximagic.data.model.network.CurbLocation
import com.drabevia.android.taximagic.network.RequestResult
import com.drabevia.android.taximagic.usecase.impl.LoginUseCase
import com.drabevia.android.taximagic.util.CurbEndpoint
import android.widget.NumberPicker
import com.drabevia.android.taximagic.view.activity.AddDriverMessageActivity
import com.drabevia.android.taximagic.view.activity.CoamActivity
import com.drabevia.android.taximagic.view.activity.FareConfirmPickupActivity
import com.drabevia.android.taximagic.view.activity.MainActivity
import com.drabevia.android.taximagic.view.activity.PickupTimeActivity
import com.drabevia.android.taximagic.view.activity.RideInfoActivity
import com.drabevia.android.taximagic.view.activity.payment.SingleChoicePaymentMethodActivity
import kotlinx.serialization.json.int
import kotlinx.serialization.json.jsonArray
import kotlinx.serialization.json.jsonPrimitive
import kotlinx.coroutines.runBlocking
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.jsonObject
import kotlinx.serialization.json.JsonPrimitive
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import org.robolectric.annotation.experimental.LazyApplication
import org.robolectric.annotation.experimental.LazyApplication.LazyLoad
import start.Phone
import start.PhoneRunner
import java.io.ByteArrayOutputStream
import java.io.PrintStream

/**
 * Section B of the job list: a signed-in rider books from the service-type screen (Coam). Each test names its own
 * (empty) instrumented package so that it runs in a sandbox of its own: a fresh app process, as each launch of a phone
 * would be, with none of the app's singletons left from the test before.
 */
@RunWith(PhoneRunner::class)
@LazyApplication(LazyLoad.ON)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class BookingJobsTest {
    private val phone = Phone()

    @After
    fun close() = phone.close()

    @Test @Config(instrumentedPackages = ["fresh.ride_now"])
    fun bookRideNow() {
        openCoam()
        phone.step("click:tvBookNow")
        assertTrue(phone.current is FareConfirmPickupActivity)
        phone.step("click:btnConfirm")
        phone.step("wait:2000")
        val ride = bookedRide()
        assertEquals("233 S Wacker Dr", ride["pickup_description"]?.substringBefore(','))
        assertEquals("875 N Michigan Ave", ride["dropoff_description"]?.substringBefore(','))
        assertTrue(phone.current is MainActivity)
    }

    @Test @Config(instrumentedPackages = ["fresh.later"])
    fun bookForLaterWithAPastTimeKeepsTheEarliestSlot() {
        openCoam()
        phone.step("click:btnBookLater")
        assertTrue(phone.current is PickupTimeActivity)
        val earliest = (phone.find("pickerTime") as NumberPicker).let { it.displayedValues[it.value] }
        // the rider drags the time wheel back to early this morning: slots already past
        (phone.find("pickerTime") as NumberPicker).scrollBy(0, 20_000)
        phone.show("dragged back")
        assertTrue(phone.texts().toString(), earliest in phone.texts())
        phone.step("click:btnConfirm")
        // the booking's pickup time is the earliest slot to come, not one gone by
        val pickup = AppDependencies.bookingRepository.pickupTime!!.timeInMillis
        assertTrue("pickup time moved up to a slot to come", pickup > System.currentTimeMillis())
    }

    @Test @Config(instrumentedPackages = ["fresh.note"])
    fun noteForTheDriverGoesWithTheBooking() {
        openCoam()
        phone.step("click:tvDriverNote")
        assertTrue(phone.current is AddDriverMessageActivity)
        phone.step("type:messageDriverEditText=Gate B, blue door")
        phone.step("click:submitButton")
        assertTrue(phone.current is CoamActivity)
        phone.step("click:tvBookNow")
        phone.step("click:btnConfirm")
        phone.step("wait:2000")
        assertEquals("Gate B, blue door", bookedRide()["special_instructions"])
    }

    @Test @Config(instrumentedPackages = ["fresh.payment"])
    fun paymentMethodChosenForTheBooking() {
        openCoam()
        phone.step("click:tvPayment")
        assertTrue(phone.current is SingleChoicePaymentMethodActivity)
        tap("Cash payment method")
        phone.step("click:action_done")
        assertTrue(phone.current is CoamActivity)
        phone.step("click:tvBookNow")
        phone.step("click:btnConfirm")
        phone.step("wait:2000")
        assertEquals("cash", bookedRide()["payment_type"])
    }

    @Test @Config(instrumentedPackages = ["fresh.ride_info"])
    fun rideInfoFromTheConfirmScreen() {
        openCoam()
        phone.step("click:tvBookNow")
        phone.step("click:tvRideInfo")
        assertTrue(phone.current is RideInfoActivity)
        assertTrue(phone.texts().toString(), phone.texts().any { "Black car" in it })
    }

    /** A returning rider: an account made at the backend (phone verified, terms accepted), signed in through the app's login use case. */
    private fun signIn(email: String = "rider@example.test", password: String = "s3cret!") {
        // the hidden host switch, as HackModeActivity applies it: every host (CS, AUTH, VP) on the stand-in
        AppDependencies.endpointSettings.setSelectedEndpoint(CurbEndpoint(CurbEndpoint.CUSTOM_NAME, phone.backend.baseUrl))
        AppDependencies.resetEndpoints()
        // the device header the app sends, so that the account knows this phone
        val device = phone.app.getString(R.string.device_id_header, Settings.Secure.getString(phone.app.contentResolver, Settings.Secure.ANDROID_ID))
        call("POST", "v3/users/register", device, """{"first_name":"Rae","last_name":"Rider","email":"$email","main_phone":"+12125550123"}""", password)
        // the first sign-in texts a code to the unverified phone; the rider types it in
        val out = System.out
        val printed = ByteArrayOutputStream()
        System.setOut(PrintStream(printed, true))
        val first = try { call("POST", "v1/user/authenticate", device, """{"login":"$email","solution":""}""", password) } finally { System.setOut(out) }
        val code = printed.toString().lines().last { "SMS to" in it }.substringAfterLast(' ')
        val token = json(call("POST", "sms/verify?unblock=true", device, """{"token":"${json(first)["token"]}","solution":"$code"}"""))["token"]
        call("POST", "v1/users/accept_terms", device, "{}", bearer = token)
        // a card on file, as a returning rider has
        call("POST", "payment_methods", device, """{"payment_type":"credit_card","bin":"424242","custom_label":"Visa 4242","token":{"values":{"card_token":"tok_4242"}}}""", bearer = token)
        this.token = token
        val result = runBlocking { LoginUseCase(email, password).authenticate() }
        assertTrue("sign-in: ${result.code} ${result.message}", result is RequestResult.Success)
    }

    /** Signed in, the app started, then pickup and drop-off chosen as the address search hands them on, and Coam opened. */
    private fun openCoam() {
        signIn()
        phone.launch()
        AppDependencies.bookingRepository.pickupTime = null
        AppDependencies.bookingRepository.pickupLocation = place("233 S Wacker Dr", 41.8789, -87.6359)
        AppDependencies.bookingRepository.dropOffLocation = place("875 N Michigan Ave", 41.8988, -87.6229)
        phone.current.startActivity(Intent(phone.current, CoamActivity::class.java))
        phone.settle()
        phone.show("coam")
        // a service type that one fleet serves here, so no fleet has to be chosen (job 17)
        tap("Black car")
    }

    /** A tap on a text lands on the row that holds it (the nearest clickable view), as a finger's would. */
    private fun tap(text: String) {
        var view = phone.find(text) ?: error("no '$text' on screen")
        while (!view.isClickable) view = view.parent as? android.view.View ?: error("nothing clickable holds '$text'")
        check(view.performClick())
        phone.settle()
        phone.show("tap $text")
    }

    private fun place(line1: String, lat: Double, lng: Double) = CurbLocation().apply {
        this.line1 = line1; city = "Chicago"; state = "IL"; countryCode = "US"; postalCode = "60606"; latitude = lat; longitude = lng
    }

    private var token: String? = null

    /** The ride the rider booked, as the stand-in holds it (by now the app's polls may have moved it on to completed). */
    private fun bookedRide() = json(call("GET", "v1/users/active_ride?ride_id=" +
        listOf("active", "past").flatMap { rides(it) }.maxOf { it.jsonObject["ride_id"]!!.jsonPrimitive.int }, "", null, bearer = token))

    private fun rides(filter: String) = Json.parseToJsonElement(call("GET", "v2/rides?filter_by=$filter", "", null, bearer = token))
        .jsonObject[filter]!!.jsonArray

    private val http = OkHttpClient()
    private fun json(s: String) = Json.parseToJsonElement(s).jsonObject.mapValues { (it.value as? JsonPrimitive)?.content }
    private fun call(method: String, path: String, device: String, body: String?, password: String? = null, bearer: String? = null): String {
        val b = Request.Builder().url(phone.backend.baseUrl + path).header("X-device-identifier", device)
        password?.let { b.header("X-password", it) }
        bearer?.let { b.header("Authorization", "Bearer $it") }
        b.method(method, body?.toRequestBody("application/json".toMediaType()))
        return http.newCall(b.build()).execute().use { it.body!!.string() }
    }
}
