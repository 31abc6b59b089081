package start

import android.content.Intent
import android.os.Looper
import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import org.robolectric.Shadows.shadowOf
import java.time.Duration
import android.widget.AdapterView
import android.widget.ImageButton
import android.widget.ListView
import android.widget.TextView
import androidx.compose.ui.node.RootForTest
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getAllSemanticsNodes
import androidx.compose.ui.semantics.getOrNull
import androidx.appcompat.widget.Toolbar
import com.drabevia.android.taximagic.AppDependencies
import com.drabevia.android.taximagic.data.model.network.CurbLocation
import com.drabevia.android.taximagic.view.activity.ActiveRideActivity
import com.drabevia.android.taximagic.view.activity.CoamActivity
import com.drabevia.android.taximagic.view.activity.LauncherActivity
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.int
import kotlinx.serialization.json.jsonArray
import kotlinx.serialization.json.jsonObject
import kotlinx.serialization.json.jsonPrimitive
import org.junit.Assert.assertTrue

// The user's steps that the job tests share, beside Phone's own (type, click, back, wait).

/** A tap on the view that shows or is described as [text] (in a dialog in front, or the screen). */
fun Phone.tap(text: String) = tap(find(text) ?: current.window.decorView.let { root ->
    ArrayList<View>().also { root.findViewsWithText(it, text, View.FIND_VIEWS_WITH_CONTENT_DESCRIPTION) }.firstOrNull { it.isShown }
} ?: error("nothing shows '$text' in ${texts()}"), text)

/** A tap on [view] lands where a finger's would: on the nearest clickable view that holds it, or on the list's item. */
fun Phone.tap(view: View, label: String) {
    var v = view
    while (!v.isClickable) {
        val parent = v.parent as? View ?: error("nothing clickable under '$label'")
        if (parent is AdapterView<*>) {
            val position = parent.getPositionForView(v)
            check(parent.performItemClick(v, position, parent.getItemIdAtPosition(position)))
            settle(); show("tap $label")
            return
        }
        v = parent
    }
    check(v.performClick())
    settle(); show("tap $label")
}

/** Opens the drawer with the toolbar's button and taps the item that starts with [item]. */
fun Phone.drawer(item: String) {
    routed()
    val toolbar = find("toolbar") as Toolbar
    (0 until toolbar.childCount).map { toolbar.getChildAt(it) }.first { it is ImageButton }.performClick()
    settle(300)
    val list = find("drawerList") as ListView
    val position = (0 until list.adapter.count).first { p ->
        views(list.adapter.getView(p, null, list)).any { (it as? TextView)?.text?.toString()?.startsWith(item, true) == true }
    }
    list.performItemClick(list.adapter.getView(position, null, list), position, list.adapter.getItemId(position))
    step("wait:1000")
}

/** Waits for the launcher to route, which it does once its checks are back (later on a busy machine). */
fun Phone.routed() {
    val end = System.currentTimeMillis() + 20_000
    while (current is LauncherActivity && System.currentTimeMillis() < end) settle(500)
}

/** The app started for a signed-in rider, pickup and drop-off chosen as the address search hands them on, then Coam. */
fun Phone.openCoam(pickup: CurbLocation = place("233 S Wacker Dr", 41.8789, -87.6359),
                   dropOff: CurbLocation = place("875 N Michigan Ave", 41.8988, -87.6229)) {
    launch()
    // Coam is opened from where the launcher lands
    routed()
    AppDependencies.bookingRepository.pickupTime = null
    AppDependencies.bookingRepository.pickupLocation = pickup
    AppDependencies.bookingRepository.dropOffLocation = dropOff
    current.startActivity(Intent(current, CoamActivity::class.java))
    settle()
    show("coam")
}

/** A place as the address search hands it on. */
fun place(line1: String, lat: Double, lng: Double, city: String = "Chicago", state: String = "IL", zip: String = "60606") =
    CurbLocation().apply {
        this.line1 = line1; this.city = city; this.state = state; countryCode = "US"; postalCode = zip; latitude = lat; longitude = lng
    }

/** The ride the rider booked last, as the stand-in holds it (the app's polls may have moved it on to completed). */
fun Rider.bookedRideId(): Int = listOf("active", "past")
    .flatMap { json(call("GET", "v2/rides?filter_by=$it"))[it]!!.jsonArray }
    .maxOf { it.jsonObject["ride_id"]!!.jsonPrimitive.int }

/**
 * A card ride of [service] booked at the stand-in as the app books it, [booked] done next, its driver moving it on [moves]
 * times (manual dispatch); then the signed-in rider opens the app at its ride screen. Gives the ride's id.
 */
fun Phone.rideUnderWay(rider: Rider, moves: Int, service: String = "taxi", booked: Rider.() -> Unit = {}): Int {
    backend.manualDispatch = true
    coverScreens = true
    rider.signUp().addCard()
    val card = Json.parseToJsonElement(rider.call("GET", "v2/payment_methods")).jsonArray[0].jsonObject["id"]
    val ride = rider.json(rider.call("POST", "v1/rides", """{"service_type":"$service","payment_method_id":$card,
        |"pickup_location":{"line1":"233 S Wacker Dr","city":"Chicago","state":"IL","latitude":41.8789,"longitude":-87.6359},
        |"dropoff_location":{"line1":"875 N Michigan Ave","city":"Chicago","state":"IL","latitude":41.8988,"longitude":-87.6229}}""".trimMargin()))["id"]!!.jsonPrimitive.int
    rider.apply(booked).signIn()
    repeat(moves) { backend.advance(ride) }
    launch()
    step("wait:3000")
    assertTrue(current.toString(), current is ActiveRideActivity)
    return ride
}

/** A returning rider, signed in (see [Rider]), with a card on file where [card], opens the app from the launcher. */
fun Phone.returningRider(card: Boolean = false, email: String = "ada@example.test"): Rider =
    Rider(this, email).signUp().apply { if (card) addCard() }.signIn().also { launch(); step("wait:3000") }

/** Every window the phone shows (the activities', their dialogs and popups), as the window manager holds them. */
@Suppress("UNCHECKED_CAST")
fun windowViews(): List<View> = Class.forName("android.view.WindowManagerGlobal").getMethod("getInstance").invoke(null)
    .let { it.javaClass.getMethod("getWindowViews").invoke(it) as List<View> }

/** What the screen's Compose content shows: each node's text (a clickable group's merged from its parts). */
fun Phone.composed(): List<Pair<String, SemanticsNode>> = windowViews().flatMap { views(it) }.filterIsInstance<RootForTest>()
    .flatMap { it.semanticsOwner.getAllSemanticsNodes(true) }
    .map { node -> node.config.getOrNull(SemanticsProperties.Text).orEmpty().joinToString(" ") to node }.toList()

/** A tap on the Compose element that shows [text] and can be clicked: a finger's down and up at its centre. */
fun Phone.tapComposed(text: String) {
    val root = windowViews().flatMap { views(it) }.filterIsInstance<RootForTest>().firstOrNull { r ->
        r.semanticsOwner.getAllSemanticsNodes(true).any { text in it.config.getOrNull(SemanticsProperties.Text).orEmpty().joinToString(" ") }
    } ?: error("nothing shows '$text' in ${composed().map { it.first }}")
    val node = root.semanticsOwner.getAllSemanticsNodes(true).first { n ->
        text in n.config.getOrNull(SemanticsProperties.Text).orEmpty().joinToString(" ") && n.config.getOrNull(SemanticsActions.OnClick) != null
    }
    val at = node.boundsInRoot.center
    val time = SystemClock.uptimeMillis()
    listOf(MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP).forEach { action ->
        (root as View).dispatchTouchEvent(MotionEvent.obtain(time, SystemClock.uptimeMillis(), action, at.x, at.y, 0))
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
    }
    settle(); show("tap $text")
}

/**
 * The phone's clock set to a zone where it is about 10 a.m., so that a job picking a slot of today has slots to come
 * whenever the test runs (late in the day none of today's slots is bookable). Returns the zone that was in use.
 */
fun daytimeZone(): java.util.TimeZone = java.util.TimeZone.getDefault().also {
    val hours = (10 - java.time.LocalTime.now(java.time.ZoneOffset.UTC).hour).let { h -> if (h > 12) h - 24 else if (h < -11) h + 24 else h }
    java.util.TimeZone.setDefault(java.util.TimeZone.getTimeZone(String.format("GMT%+03d:00", hours)))
}
