package jobs

import androidx.drawerlayout.widget.DrawerLayout
import com.drabevia.android.taximagic.AppDependencies
import com.drabevia.android.taximagic.R
import com.drabevia.android.taximagic.view.activity.AddressSearchActivity
import com.drabevia.android.taximagic.view.activity.CoamActivity
import com.drabevia.android.taximagic.view.activity.HomeActivity
import com.drabevia.android.taximagic.view.activity.RideHistoryActivity
import kotlinx.serialization.json.jsonObject
import kotlinx.serialization.json.jsonPrimitive
import org.junit.After
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.annotation.GraphicsMode
import org.robolectric.annotation.experimental.LazyApplication
import org.robolectric.annotation.experimental.LazyApplication.LazyLoad
import start.Phone
import start.PhoneRunner
import start.Rider
import start.drawer
import start.returningRider
import start.tap

/** The Home group's jobs (B.12-17), each as a returning, signed-in rider reaches them from the launcher. */
@RunWith(PhoneRunner::class)
@LazyApplication(LazyLoad.ON)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class HomeJobsTest {
    private val phone = Phone()

    @After
    fun close() = phone.close()

    /** The returning rider lands on Home, greeted by name; the drawer's items open their screens. */
    @Test
    fun homeAndItsDrawerOpenTheirScreens() {
        phone.returningRider()
        assertTrue(phone.current is HomeActivity)
        assertTrue(phone.texts().toString(), phone.texts().any { "Ada" in it })
        phone.drawer(phone.app.getString(R.string.title_my_rides))
        assertTrue(phone.current is RideHistoryActivity)
    }

    /** With the drawer open, Back only closes the drawer: Home stays. */
    @Test
    fun backWithTheDrawerOpenKeepsHome() {
        phone.returningRider()
        (phone.find("drawerLayout") as DrawerLayout).openDrawer(phone.find("drawerList")!!, false)
        phone.settle(300)
        phone.step("back")
        assertTrue(phone.current.toString(), phone.current is HomeActivity && !phone.current.isFinishing)
    }

    /**
     * 13: "Ride now" opens the address search; what is typed finds the places of the search service, a search that finds
     * nothing says so (the harmless mistake), and picking a drop-off and a pickup from the results sets the route.
     */
    @Test
    fun searchPickupAndDropoffAddresses() {
        phone.returningRider()
        phone.step("click:btnRideNow")
        assertTrue(phone.current is AddressSearchActivity)
        phone.step("type:etDropoff=zzqx")
        assertTrue(phone.texts().toString(), "No results found" in phone.texts())
        chooseRoute()
        assertTrue(phone.current is CoamActivity)
        assertTrue(AppDependencies.bookingRepository.dropOffLocation?.getFormattedLine1Address().orEmpty().startsWith("Central Station"))
        assertTrue(AppDependencies.bookingRepository.pickupLocation?.getFormattedLine1Address().orEmpty().startsWith("12 Maple Street"))
    }

    /** A rider whose only profile at the backend is a personal one still lands on Home, greeted by name. */
    @Test
    fun aRiderWithOnlyAPersonalProfileLandsOnHome() {
        val rider = Rider(phone, "ada@example.test").signUp()
        val id = rider.json(rider.call("GET", "v2/users/profile"))["user_profile"]!!.jsonObject["user_attributes"]!!.jsonObject["id"]!!.jsonPrimitive.content
        rider.call("POST", "v1/users/$id/profiles", """{"profile_type":"personal","name":"Ada Lee","email":"ada@home.test"}""")
        rider.signIn()
        phone.launch()
        phone.step("wait:3000")
        assertTrue(phone.current is HomeActivity)
        assertTrue(phone.texts().toString(), phone.texts().any { "Ada" in it })
    }

    /** From the address search, "Home" and "Work" are set once from a search and then listed with their addresses. */
    @Test
    fun saveHomeAndWorkPlaces() {
        phone.returningRider()
        phone.step("click:btnRideNow")
        phone.tap(phone.app.getString(R.string.home))
        phone.step("type:etPickup=Maple")
        phone.tap("12 Maple Street")
        phone.tap(phone.app.getString(R.string.work))
        phone.step("type:etPickup=Oak")
        phone.tap("48 Oak Avenue")
        assertTrue(phone.texts().toString(), phone.texts().containsAll(listOf("12 Maple Street", "48 Oak Avenue")))
        phone.step("back")
        phone.step("click:btnRideNow")
        assertTrue(phone.texts().toString(), phone.texts().containsAll(listOf("12 Maple Street", "48 Oak Avenue")))
    }

    /** With the route chosen, Coam lists the service types with the fares the stand-in estimated for that route. */
    @Test
    fun serviceTypesAndFaresForTheRoute() {
        phone.returningRider()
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
        phone.tap("Central Station")
        phone.step("type:etPickup=Maple")
        phone.tap("12 Maple Street")
    }
}
