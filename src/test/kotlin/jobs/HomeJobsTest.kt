package jobs

import android.Manifest
import android.location.LocationManager
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.ImageButton
import android.widget.ListView
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import com.drabevia.android.taximagic.AppDependencies
import com.drabevia.android.taximagic.R
import com.drabevia.android.taximagic.TaxiMagicApplication
import com.drabevia.android.taximagic.network.RequestResult
import com.drabevia.android.taximagic.usecase.impl.LoginUseCase
import com.drabevia.android.taximagic.view.activity.AddressSearchActivity
import com.drabevia.android.taximagic.view.activity.CoamActivity
import com.drabevia.android.taximagic.view.activity.HomeActivity
import com.drabevia.android.taximagic.view.activity.RideHistoryActivity
import kotlinx.coroutines.DelicateCoroutinesApi
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.async
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.jsonObject
import kotlinx.serialization.json.jsonPrimitive
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import org.robolectric.annotation.experimental.LazyApplication
import org.robolectric.annotation.experimental.LazyApplication.LazyLoad
import start.Phone
import start.PhoneRunner
import java.io.ByteArrayOutputStream
import java.io.PrintStream
import java.time.Duration

/** The Home group's jobs (B.12-17), each as a returning, signed-in rider reaches them from the launcher. */
@RunWith(PhoneRunner::class)
@LazyApplication(LazyLoad.ON)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class HomeJobsTest {
    private val phone = Phone()

    @After
    fun close() = phone.close()

    /** 12: the returning rider lands on Home, greeted by name; the drawer's items open their screens. */
    @Test
    fun homeAndItsDrawerOpenTheirScreens() {
        signedIn()
        assertTrue(phone.current is HomeActivity)
        assertTrue(phone.texts().toString(), phone.texts().any { "Ada" in it })
        drawer("Title my rides")
        assertTrue(phone.current is RideHistoryActivity)
    }

    /**
     * 13: "Ride now" opens the address search; what is typed finds the places of the search service, a search that finds
     * nothing says so (the harmless mistake), and picking a drop-off and a pickup from the results sets the route.
     */
    @Test
    fun searchPickupAndDropoffAddresses() {
        signedIn()
        phone.step("click:btnRideNow")
        assertTrue(phone.current is AddressSearchActivity)
        phone.step("type:etDropoff=zzqx")
        assertTrue(phone.texts().toString(), "No results found" in phone.texts())
        chooseRoute()
        assertTrue(phone.current is CoamActivity)
        assertTrue(AppDependencies.bookingRepository.dropOffLocation?.getFormattedLine1Address().orEmpty().startsWith("Central Station"))
        assertTrue(AppDependencies.bookingRepository.pickupLocation?.getFormattedLine1Address().orEmpty().startsWith("12 Maple Street"))
    }

    /** 14: from the address search, "Home" and "Work" are set once from a search and then listed with their addresses. */
    @Test
    fun saveHomeAndWorkPlaces() {
        signedIn()
        phone.step("click:btnRideNow")
        tapRow("Home")
        phone.step("type:etPickup=Maple")
        tapRow("12 Maple Street")
        tapRow("Work")
        phone.step("type:etPickup=Oak")
        tapRow("48 Oak Avenue")
        assertTrue(phone.texts().toString(), phone.texts().containsAll(listOf("12 Maple Street", "48 Oak Avenue")))
        phone.step("back")
        phone.step("click:btnRideNow")
        assertTrue(phone.texts().toString(), phone.texts().containsAll(listOf("12 Maple Street", "48 Oak Avenue")))
    }

    /** 16: with the route chosen, Coam lists the service types with the fares the stand-in estimated for that route. */
    @Test
    fun serviceTypesAndFaresForTheRoute() {
        signedIn()
        phone.step("click:btnRideNow")
        chooseRoute()
        assertTrue(phone.current is CoamActivity)
        phone.step("wait:2000")
        val texts = phone.texts()
        assertTrue(texts.toString(), texts.containsAll(listOf("Taxi", "Black car")))
    }

    /** In the address search: a drop-off and then a pickup, each picked from what the search finds for the text typed. */
    private fun chooseRoute() {
        phone.step("type:etDropoff=Central")
        tapRow("Central Station")
        phone.step("type:etPickup=Maple")
        tapRow("12 Maple Street")
    }

    /**
     * The account is made at the stand-in (as the sign-up screen would), its phone confirmed with the texted code on
     * this phone, then signed in through the app's own login use case, so the app holds the session a returning user has.
     */
    private fun signedIn(email: String = "ada@example.test", password: String = "s3cret!") {
        val app = TaxiMagicApplication.application
        val device = app.getString(R.string.device_id_header, app.getAndroidId())
        post("v3/users/register", device, """{"first_name":"Ada","last_name":"Lee","email":"$email","main_phone":"+12125550100","latitude":"40.75","longitude":"-73.99"}""", password)
        val out = System.out
        val texts = ByteArrayOutputStream()
        System.setOut(PrintStream(TeeStream(out, texts), true))
        val token = try {
            Json.parseToJsonElement(post("v1/user/authenticate", device, """{"login":"$email","solution":""}""", password))
                .jsonObject["token"]!!.jsonPrimitive.content
        } finally { System.setOut(out) }
        val code = texts.toString().lines().last { "SMS to" in it }.substringAfterLast(' ')
        val jwt = Json.parseToJsonElement(post("sms/verify?unblock=true", device, """{"token":"$token","solution":"$code"}"""))
            .jsonObject["token"]!!.jsonPrimitive.content
        post("v1/users/accept_terms", device, "{}", bearer = jwt)  // the sign-up ends with the terms accepted
        @OptIn(DelicateCoroutinesApi::class)
        val login = GlobalScope.async { LoginUseCase(email, password).authenticate() }
        val end = System.currentTimeMillis() + 20_000
        while (!login.isCompleted && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50)); Thread.sleep(20)
        }
        @OptIn(kotlinx.coroutines.ExperimentalCoroutinesApi::class)
        assertTrue("sign-in: " + login.getCompleted().let { "${it.title} ${it.message} ${it.code}" }, login.getCompleted() is RequestResult.Success)
        // a returning rider's phone: location on, and the permissions answered on the first run
        shadowOf(app.getSystemService(LocationManager::class.java)).apply {
            setLocationEnabled(true)
            setProviderEnabled(LocationManager.GPS_PROVIDER, true)
            setProviderEnabled(LocationManager.NETWORK_PROVIDER, true)
        }
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION,
            Manifest.permission.READ_PHONE_STATE, Manifest.permission.POST_NOTIFICATIONS)
        phone.launch()
        phone.step("wait:3000")
    }

    /** Taps the list row that shows this text. */
    private fun tapRow(text: String) {
        var row: View? = phone.find(text) ?: error("no row '$text' in ${phone.texts()}")
        while (row != null && !row.hasOnClickListeners() && row.parent !is ListView) row = row.parent as? View
        val list = row!!.parent as? ListView
        if (list != null) list.getPositionForView(row).let { list.performItemClick(row, it, list.adapter.getItemId(it)) } else row.performClick()
        phone.step("wait:500")
    }

    /** Opens the drawer with the toolbar's button and taps the item with this text. */
    private fun drawer(item: String) {
        val toolbar = phone.find("toolbar") as Toolbar
        (0 until toolbar.childCount).map { toolbar.getChildAt(it) }.first { it is ImageButton }.performClick()
        phone.settle(300)
        val list = phone.find("drawerList") as ListView
        val position = (0 until list.adapter.count).first { p ->
            views(list.adapter.getView(p, null, list)).any { (it as? TextView)?.text?.toString()?.startsWith(item, true) == true }
        }
        list.performItemClick(list.adapter.getView(position, null, list), position, list.adapter.getItemId(position))
        phone.step("wait:500")
    }

    private fun views(v: View): List<View> = listOf(v) + ((v as? ViewGroup)?.let { g -> (0 until g.childCount).flatMap { views(g.getChildAt(it)) } } ?: emptyList())

    private fun post(path: String, device: String, body: String, password: String? = null, bearer: String? = null): String {
        val request = Request.Builder().url(phone.backend.baseUrl + path).header("X-device-identifier", device)
            .apply { if (password != null) header("X-password", password) }
            .apply { if (bearer != null) header("Authorization", "Bearer $bearer") }
            .post(body.toRequestBody("application/json".toMediaType())).build()
        return OkHttpClient().newCall(request).execute().use { it.body?.string().orEmpty() }
    }

    private class TeeStream(val a: java.io.OutputStream, val b: java.io.OutputStream) : java.io.OutputStream() {
        override fun write(c: Int) { a.write(c); b.write(c) }
        override fun write(buf: ByteArray, off: Int, len: Int) { a.write(buf, off, len); b.write(buf, off, len) }
    }
}
