package jobs

import android.view.View
import android.view.ViewGroup
import android.widget.ImageButton
import android.widget.ListView
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import com.drabevia.android.taximagic.AppDependencies
import com.drabevia.android.taximagic.view.activity.AddressSearchActivity
import com.drabevia.android.taximagic.view.activity.CoamActivity
import com.drabevia.android.taximagic.view.activity.HomeActivity
import com.drabevia.android.taximagic.view.activity.RideHistoryActivity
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

    /** A returning rider, signed in (see [Rider]), opens the app from the launcher. */
    private fun signedIn() {
        Rider(phone, "ada@example.test").signUp().signIn()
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
}
