package start

import android.app.Activity
import android.app.Application
import android.content.Context
import android.content.ComponentName
import android.content.ContextWrapper
import android.content.Intent
import android.content.IntentFilter
import android.content.pm.PackageManager
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Rect
import android.location.LocationManager
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.os.Looper
import android.provider.Settings
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.EditText
import android.widget.TextView
import backend.BackendStandIn
import knowledgebase.KnowledgeBaseStandIn
import adserver.AdServerStandIn
import offers.OffersAdServiceStandIn
import acs.AcsStandIn
import com.raltetia.roktsdk.Rokt
import com.drabevia.android.taximagic.AppDependencies
import com.drabevia.android.taximagic.util.CurbEndpoint
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowActivity
import org.robolectric.shadows.ShadowChoreographer
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowNetworkCapabilities
import java.io.File
import java.security.Security
import java.time.Duration

/**
 * Boots the app as a phone would: the Application that the manifest names (Robolectric made it), the backend
 * stand-in on loopback with the app's host setting pointed at it, then the activity that the launcher intent
 * resolves to. Steps drive it: `type:<view id>=<text>`, `click:<view id or visible text>`, `back`, `home`, `wait:<ms>`.
 * After each step it follows the activities the app started, writes a PNG of the window (with the dialogs that are up drawn
 * over it) and prints the visible texts.
 */
class Phone(private val shots: File = File("target/screens")) {
    // a phone has its Android ID before any app starts; the test class asks for a lazy Application so this comes first
    val app: Context = Settings.Secure.putString(null, Settings.Secure.ANDROID_ID, "5eed0a11d0c1d00d")
        .let { RuntimeEnvironment.getApplication() }
    /** What the backend stand-in logged, the codes it texts and mails among it. */
    val heard = StringBuffer()
    val backend = BackendStandIn(log = { heard.appendLine(it); println("[backend] $it") }).start()
    /** The help centre's knowledge base, which the app's community setting points at. */
    val knowledge = KnowledgeBaseStandIn().start()
    /** The in-ride ad SDK's ad server, which the SDK's environment setting (its DEV host) points at. */
    val ads = AdServerStandIn().start()
    /** The offers SDK's ad service, which the SDK's custom environment points at. */
    val offers = OffersAdServiceStandIn().start()
    /** The card issuer's ACS, which runs the 3-D Secure challenges the backend asks for (its one-time codes in [heard]). */
    val acs = AcsStandIn(log = { heard.appendLine(it); println("[acs] $it") }).start().also { backend.acs = it::authenticate }
    private val stack = ArrayList<ActivityController<out Activity>>()
    private val covered = HashSet<ActivityController<out Activity>>()
    /**
     * As the system does, the screen a new one covers goes to the background (paused, stopped) until it shows again.
     * Off unless set: with it, Home no longer reopens the ride screen from under a booking, which BookingJobsTest's ride checks expect.
     */
    var coverScreens = false
    /** For each activity on the stack that was started for a result: the intent its caller used. */
    private val requests = HashMap<Activity, Intent>()
    /** Starts the app made that are not followed yet, oldest first. */
    private val pending = ArrayDeque<ShadowActivity.IntentForResult>()
    private var shot = 0
    val current: Activity get() = stack.last().get()

    init {
        // a phone's crypto is Android's: after Conscrypt comes Bouncy Castle (the JVM's SunJCE is not there, and it
        // refuses what BC takes, e.g. PBEWithMD5AndDES with the 16-character ANDROID_ID as salt)
        Security.getProvider("BC")?.let { Security.removeProvider("BC"); Security.insertProviderAt(it, 2) }
        // a phone's network reaches the internet, and the system tells the callbacks registered for it that it is there
        val connectivity = app.getSystemService(ConnectivityManager::class.java)!!
        val network = connectivity.activeNetwork!!
        shadowOf(connectivity).setNetworkCapabilities(network, ShadowNetworkCapabilities.newInstance()
            .also { shadowOf(it).addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET) })
        shadowOf(connectivity).networkCallbacks.forEach { it.onAvailable(network) }
        // a browser answers web links, as on most phones
        val browser = ComponentName("com.android.browser", "com.android.browser.Browser")
        shadowOf(app.packageManager).apply { addActivityIfNotPresent(browser) }.addIntentFilterForActivity(browser,
            IntentFilter(Intent.ACTION_VIEW).apply { addCategory(Intent.CATEGORY_DEFAULT); addDataScheme("http"); addDataScheme("https") })
        // location services are on, as on most phones
        shadowOf(app.getSystemService(LocationManager::class.java)).apply {
            setLocationEnabled(true)
            setProviderEnabled(LocationManager.GPS_PROVIDER, true)
            setProviderEnabled(LocationManager.NETWORK_PROVIDER, true)
        }
        // the app's own custom-host setting (what the hidden host switch writes) points it at the stand-in
        app.getSharedPreferences("curb", Context.MODE_PRIVATE).edit()
            .putString("serverName", "custom").putString("csServerURL", backend.baseUrl)
            .putString("communityURL", knowledge.baseUrl).putString("communityToken", knowledge.token).commit()
        app.getSharedPreferences("curb_ad_sdk", Context.MODE_PRIVATE).edit().putString("devHost", ads.baseUrl).commit()
        // as the switch's Save does, the app takes up the custom endpoint (the login host follows it)
        AppDependencies.endpointSettings.setSelectedEndpoint(CurbEndpoint(CurbEndpoint.CUSTOM_NAME, backend.baseUrl))
        AppDependencies.resetEndpoints()
        // a phone's display draws a frame each 16 ms (animations move on as the clock does)
        ShadowChoreographer.setFrameDelay(Duration.ofMillis(16)); ShadowChoreographer.setPostFrameCallbackDelay(16)
        // the offers SDK's own host setting (its custom environment, read at its init) points it at its stand-in
        Rokt.setEnvironment(Rokt.Environment.Custom(offers.baseUrl))
    }

    fun launch(): Phone {
        val intent = app.packageManager.getLaunchIntentForPackage(app.packageName)
            ?: error("no activity answers MAIN/LAUNCHER in the manifest")
        open(intent)
        return this
    }

    /** What the app handed to other apps on the phone (the browser, the share sheet), oldest first. */
    val elsewhere = ArrayList<Intent>()

    @Suppress("UNCHECKED_CAST")
    private fun open(intent: Intent, forResult: Boolean = false) {
        val info = if (intent.component == null) app.packageManager.resolveActivity(intent, 0)?.activityInfo else null
        // the system's share sheet, or another app's screen: the phone shows it, this app's stack stays as it is
        if (intent.action == Intent.ACTION_CHOOSER || info != null && info.packageName != app.packageName) {
            elsewhere += intent
            return
        }
        val name = intent.component?.className ?: info?.name ?: error("nothing answers $intent")
        val type = Class.forName(name) as Class<out Activity>
        val controller = Robolectric.buildActivity(type, intent)
        if (forResult) requests[controller.get()] = intent
        stack.lastOrNull()?.takeIf { coverScreens && !it.get().isFinishing && covered.add(it) }?.pause()?.stop()
        stack.add(controller.setup())
        settle()
    }

    /** Lets the main looper and the app's background work run, then follows any activity the app started. */
    fun settle(millis: Long = 1500) {
        val end = System.currentTimeMillis() + millis
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
            Thread.sleep(20)
        }
        // Robolectric logs each start in two lists (with and without its request code), newest last, for all activities:
        // both are drained and the starts are followed oldest first
        stack.firstOrNull()?.let { c ->
            pending.addAll(generateSequence { shadowOf(c.get()).nextStartedActivityForResult }.toList().asReversed())
        }
        while (shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity != null) continue
        val started = pending.removeFirstOrNull()
        val forResult = started?.takeIf { it.requestCode >= 0 }
        val next = started?.intent
        var delivered = false
        for (controller in stack.filter { it.get().isFinishing }) {
            val done = controller.get()
            (if (covered.remove(controller)) controller else controller.pause().stop()).destroy()
            stack.remove(controller)
            // as the system does: a finished activity's result goes to the one that started it for a result (the top one that stays)
            requests.remove(done)?.let { request ->
                stack.lastOrNull { !it.get().isFinishing }?.let { shadowOf(it.get()).receiveResult(request, shadowOf(done).resultCode, shadowOf(done).resultIntent) }
                delivered = true
            }
        }
        stack.lastOrNull()?.takeIf { covered.remove(it) }?.restart()?.resume()
        if (next?.action == PERMISSIONS) {
            // the activity that asked is the one waiting for the answer
            val asking = Activity::class.java.getDeclaredField("mHasCurrentPermissionsRequest").apply { isAccessible = true }
            allow(stack.map { it.get() }.lastOrNull { asking.getBoolean(it) } ?: current, next)
            settle(500)
        } else if (next != null) open(next, forResult != null) else if (delivered) settle(500)
    }

    /** The system's permission dialog, answered as a user who taps Allow: granted, and the answer goes back. */
    private fun allow(requester: Activity, request: Intent) {
        val names = request.getStringArrayExtra(PERMISSION_NAMES).orEmpty()
        shadowOf(app as Application).grantPermissions(*names)
        val answer = Intent().putExtra(PERMISSION_NAMES, names)
            .putExtra(PERMISSION_RESULTS, IntArray(names.size) { PackageManager.PERMISSION_GRANTED })
        shadowOf(requester).receiveResult(request, Activity.RESULT_OK, answer)
    }

    fun step(step: String) {
        val (verb, arg) = step.trim().split(":", limit = 2).let { it[0] to it.getOrElse(1) { "" } }
        when (verb) {
            "type" -> {
                val (id, text) = arg.split("=", limit = 2)
                (find(id) as? EditText ?: error("no text field '$id'")).setText(text)
            }
            // a text that takes no click itself (a list row's) is clicked where a finger lands: on the row that holds it
            "click" -> check((find(arg) ?: error("nothing to click named '$arg'")).let { v ->
                v.performClick() || generateSequence(v.parent as? View) { it.parent as? View }.firstOrNull { it.isClickable }?.performClick() == true })
            // as the back key does: the activity's own onBackPressed (a ComponentActivity's runs its dispatcher)
            "back" -> current.onBackPressed()
            "wait" -> settle(arg.toLong())
            // the Home key, then the app's icon: the app goes to the background, then comes back to the screen it showed
            "home" -> stack.last().run { pause().stop(); settle(500); restart().resume() }
            // the app's icon tapped after the app was closed: its launcher activity starts again and routes
            "launch" -> launch()
            else -> error("unknown step '$step'")
        }
        settle()
        show(step)
    }

    fun find(name: String): View? {
        val id = app.resources.getIdentifier(name, "id", app.packageName)
        for (root in windows()) {
            if (id != 0) root.findViewById<View>(id)?.let { return it }
            // a text that stands twice (a dialog's title and its button) is the one a finger can click
            views(root).filter { it is TextView && it.isShown && it.text.toString().equals(name, true) }
                .let { found -> found.firstOrNull { it.isClickable } ?: found.firstOrNull() }?.let { return it }
        }
        return null
    }

    fun texts(): List<String> = windows().flatMap { views(it) }
        .filter { it is TextView && it.isShown }
        .map { (it as TextView).let { t -> t.text.ifEmpty { t.hint ?: "" }.toString() } }
        .filter { it.isNotBlank() }.toList()

    /** What the user sees of the current activity: its dialogs that are up (newest first), then its own window. */
    private fun windows(): List<View> = dialogs().asReversed().mapNotNull { it.window?.decorView } + current.window.decorView

    /** The current activity's dialogs that are up, oldest first. */
    private fun dialogs() = ShadowDialog.getShownDialogs().filter { it.isShowing && owner(it.context) === current }

    private fun owner(context: Context): Context = if (context is ContextWrapper && context !is Activity) owner(context.baseContext) else context

    fun show(label: String) {
        val decor = current.window.decorView
        shots.mkdirs()
        val file = File(shots, "%02d-%s.png".format(++shot, label.replace(Regex("[^A-Za-z0-9]+"), "_").take(40)))
        if (decor.width > 0 && decor.height > 0) {
            val bitmap = Bitmap.createBitmap(decor.width, decor.height, Bitmap.Config.ARGB_8888)
            val canvas = Canvas(bitmap)
            decor.draw(canvas)
            // as the phone shows them: each dialog that is up, oldest first, over the dimmed window below it
            dialogs().forEach { dialog ->
                val window = dialog.window ?: return@forEach
                val attrs = window.attributes
                if (attrs.flags and WindowManager.LayoutParams.FLAG_DIM_BEHIND != 0) canvas.drawColor(Color.argb((attrs.dimAmount * 255).toInt(), 0, 0, 0))
                val at = Rect().also { Gravity.apply(attrs.gravity, window.decorView.width, window.decorView.height, Rect(0, 0, decor.width, decor.height), attrs.x, attrs.y, it) }
                canvas.save()
                canvas.translate(at.left.toFloat(), at.top.toFloat())
                window.decorView.draw(canvas)
                canvas.restore()
            }
            file.outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
        }
        println("== screen ${current.javaClass.simpleName} after '$label' ($file)")
        texts().forEach { println("   | $it") }
    }

    fun close() { backend.stop(); knowledge.stop(); ads.stop(); offers.stop(); acs.stop() }

    private companion object {
        const val PERMISSIONS = "android.content.pm.action.REQUEST_PERMISSIONS"
        const val PERMISSION_NAMES = "android.content.pm.extra.REQUEST_PERMISSIONS_NAMES"
        const val PERMISSION_RESULTS = "android.content.pm.extra.REQUEST_PERMISSIONS_RESULTS"
    }

    fun views(v: View): Sequence<View> = sequence {
        yield(v)
        if (v is ViewGroup) for (i in 0 until v.childCount) yieldAll(views(v.getChildAt(i)))
    }
}
