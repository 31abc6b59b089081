// Stand-in for the app's own backend (the client-services "CS", login "AUTH" and VeriPay "VP" hosts), on loopback.
package backend

import com.google.gson.JsonParser
import com.google.zxing.BarcodeFormat
import com.pubnub.api.PNConfiguration
import com.pubnub.api.PubNub
import com.pubnub.api.UserId
import com.google.zxing.qrcode.QRCodeWriter
import com.sun.net.httpserver.HttpExchange
import com.sun.net.httpserver.HttpServer
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.JsonArray
import kotlinx.serialization.json.JsonElement
import kotlinx.serialization.json.JsonNull
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.JsonPrimitive
import kotlinx.serialization.json.booleanOrNull
import kotlinx.serialization.json.contentOrNull
import kotlinx.serialization.json.doubleOrNull
import kotlinx.serialization.json.longOrNull
import java.net.InetAddress
import java.net.InetSocketAddress
import java.net.URLDecoder
import java.security.MessageDigest
import java.security.SecureRandom
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.TimeZone
import java.util.concurrent.Executors
import kotlin.math.asin
import kotlin.math.ceil
import kotlin.math.cos
import kotlin.math.roundToInt
import kotlin.math.sin
import kotlin.math.sqrt

/**
 * One HTTP server answers the paths of all three hosts (they do not overlap), so CS, AUTH and VP can
 * all be pointed at [baseUrl]. Everything is kept in memory for the life of the instance: accounts,
 * sign-in tokens, verification codes (printed to [log] as the phone or mail would get them), payment
 * methods and rides. A ride moves dispatch_pending -> dispatched -> on_site -> enroute -> completed,
 * one step per poll of its status or per [stepMillis] of time, whichever is further.
 * Sign-in answers 428 while the account's phone is unverified (a code is texted at once) or, with
 * [verifyNewDevices], from a device the account has not verified; sms/verify or email/verify with the
 * printed code returns the JWT. Callers are told apart by their Bearer token, else by X-device-identifier.
 */
class BackendStandIn @JvmOverloads constructor(
    private val port: Int = 0,
    /** Length of the proof-of-work secret behind GET v1/knock; 0 issues an empty challenge (none to solve). */
    private val challengeLength: Int = 0,
    /** A sign-in from a device the account has not used yet answers 428 and needs a code. */
    private val verifyNewDevices: Boolean = true,
    private val stepMillis: Long = 20_000,
    private val log: (String) -> Unit = { println("[backend] $it") },
) {
    private class User(
        val id: String, var firstName: String, var lastName: String, var email: String, var phone: String,
        var password: String, val devices: MutableSet<String> = mutableSetOf(),
    ) {
        var phoneVerified = false
        var everVerified = false
        var tosAccepted = false
        var pushEnabled = false
        var defaultTip = -1
        var defaultTipType: String? = "percent"
        var defaultServiceType = "taxi"
        val retries = mutableMapOf("sms" to 5, "email" to 5)
        val zoneMessagesViewed = mutableSetOf<String>()
        val credits = mutableListOf<Pair<String, Int>>()                // promo code -> cents
        var deletionVerified = false
        val profiles = mutableListOf<Profile>()
        val metadata = linkedMapOf<String, String>()                    // what the rider last gave the company's fields
        /** The company ("b2b" profile, made by the company) the rider rides for. */
        val company get() = profiles.firstOrNull { it.type == "b2b" }
    }

    /** A business profile; its type names the default payment method kind ("user" for one the rider made). */
    private class Profile(val id: Int, var name: String, var email: String, val type: String) {
        var verified = false
    }

    /** A street-hail pairing: the code shown in the cab, then the ride made once the cab confirms (on the next poll). */
    private class Pairing(val id: Int, val userId: String, val code: String, val lat: Double, val lng: Double, val paymentMethodId: Int, val createdAt: Long) {
        var rideId: Int? = null
    }

    private class Code(val token: String, val userId: String, val device: String, val channel: String, val code: String, val to: String = "")

    private class Payment(val id: Int, val userId: String, val type: String, val label: String, val brand: String?, val last4: String?) {
        val defaultTypes = mutableSetOf<String>()
    }

    private class Ride(
        val id: Int, val userId: String, var pickup: JsonObject, var dropoff: JsonObject?, val serviceType: String,
        val providerId: String, var paymentMethodId: Int?, var pickupAt: Long, val bookedAt: Long, var fareCents: Int,
    ) {
        var polls = 0
        var canceledAt: Long? = null
        var providerCanceled = false
        var tipAmount: String? = null
        var tipType: String? = null
        var specialInstructions: String? = null
        var passengers = 1
        var streethail = false
        var vehicleNumber: String? = null
        var rating = 0
        var paidCents: Int? = null
        var tipCents = 0
        var riderAt: Pair<Double, Double>? = null
        var metadata: Map<String, String> = emptyMap()
        val chat = mutableListOf<Map<String, Any?>>()
        var announced: String? = null
    }

    private val users = mutableListOf<User>()
    private val tokens = mutableMapOf<String, String>()          // JWT -> user id
    private val deviceUser = mutableMapOf<String, String>()      // device id -> user last seen on it
    private val pendingUser = mutableMapOf<String, String>()     // device id -> user waiting for a code
    private val challenges = mutableMapOf<String, String>()      // device id -> challenge hash
    private val codes = mutableMapOf<String, Code>()             // verification token -> code
    private val payments = mutableListOf<Payment>()
    private val rides = mutableListOf<Ride>()
    private val estimates = mutableMapOf<Long, Int>()            // estimate id -> fare in cents
    private val routes = mutableMapOf<Int, List<List<Double>>>()  // route id -> [latitude, longitude] points
    private val cards = mutableMapOf<String, Pair<String, String>>()  // VeriPay card token -> user id, card number
    private val threeDs = mutableMapOf<String, ThreeDs>()        // 3-D Secure server transaction id -> its card and outcome
    private val pairings = mutableListOf<Pairing>()
    private var nextId = 1000
    private val random = SecureRandom()
    private var server: HttpServer? = null

    /** Feature codes switched on for every account (GET v1/users/{id}/features?code=...). */
    val features: MutableSet<String> = mutableSetOf()

    /** The fields a company asks its riders to fill in for a business ride (GET v1/company/metadata), as key to label. */
    val companyFields: MutableMap<String, String> = linkedMapOf()

    /** Subsidised rides each account may take with its company's payment method (GET v1/users/subsidies). */
    var subsidizedRides = 0

    /** Area notices (GET v1/user/zone_messages): each is shown to riders within radiusKm of its centre. */
    val zoneNotices: MutableList<ZoneNotice> = mutableListOf()
    data class ZoneNotice(val id: String, val lat: Double, val lng: Double, val radiusKm: Double, val title: String, val message: String,
        val blocksBooking: Boolean = false, val dismissible: Boolean = true)

    /** Card BINs whose issuer asks for a 3-D Secure challenge when the card is added (VeriPay .../3ds/authentications). */
    val challengeBins: MutableSet<String> = mutableSetOf("400000")

    /**
     * The issuer's ACS that runs the challenges (stubs/acs, `AcsStandIn.authenticate`): given the transaction id and the SDK's
     * transaction id, reference number and ephemeral public key (a JWK) it answers the ACS transaction id, reference number and
     * signed content (holding the ACS URL), and it calls back with the challenge's outcome.
     */
    var acs: ((String, String, String, String, (Boolean) -> Unit) -> Triple<String, String, String>)? = null
    private class ThreeDs(val cardToken: String, var authenticated: Boolean? = null)

    /** Promo codes that POST v2/user/promo_codes accepts, as code to credit in cents (once per account). */
    val promoCodes: MutableMap<String, Int> = linkedMapOf()

    /** The pairing codes that the street-hail cabs on the road show (7 digits each); POST rides/pair_requests takes only these. */
    val cabs: MutableSet<String> = linkedSetOf()

    /**
     * Companies that pay for their riders' rides, by the riders' email domain: the company's name and the co-pay in cents the
     * rider pays in the cab (null: none). A rider registered with such an email has the company's account as a payment method.
     */
    val companies: MutableMap<String, Pair<String, Int?>> = linkedMapOf()
    private fun company(u: User) = companies[u.email.substringAfter('@').lowercase()]

    /** When set, rides move on only by [advance] (as their drivers do), not by polls or time. */
    var manualDispatch = false
    /** When set, rides move on by time alone (a status each stepMillis, as a fleet's dispatch does), not by polls. */
    var timedDispatch = false

    /** Whether the cabs report their own position; when not, the rider's app reports the rider's (user_gps). */
    var cabsHaveGps = true

    /** Whether the riders' profiles carry their referral details (referral_data); when not, it is null. */
    var referrals = true

    /** Options answered by GET v1/client_configs, as name to value. */
    val configs: MutableMap<String, Any?> = linkedMapOf(
        "phone_verification_enabled" to true, "paypal_enabled" to false, "position_polling_enabled" to 10,
        "advanced_booking_alert_minutes" to 30, "advanced_booking_visibility_minutes" to 120,
        "advanced_booking_start_book_minutes" to (ADVANCE_MS / 60_000).toInt(),
    )

    val baseUrl: String
        get() = "http://127.0.0.1:${server?.address?.port ?: error("not started")}/"

    @Synchronized
    fun start(): BackendStandIn {
        if (server != null) return this
        server = HttpServer.create(InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0).apply {
            createContext("/") { ex -> handle(ex) }
            executor = Executors.newCachedThreadPool { r -> Thread(r, "backend-stand-in").apply { isDaemon = true } }
            start()
        }
        log("listening on $baseUrl")
        return this
    }

    /** Dispatch's realtime feed: what it publishes on a rider's channel reaches the app through PubNub (stubs/com/pubnub). */
    private val dispatch = PubNub(PNConfiguration(UserId("dispatch")).apply { subscribeKey = "sub-loopback" })

    /** A ride's new status goes out on its rider's channel, as dispatch sends it. */
    private fun announce(r: Ride) {
        if (upcoming(r) || code(r) == r.announced) return
        r.announced = code(r)
        publish(r.userId, "active_ride_status_events", mapOf("ride_id" to r.id, "ride_status" to status(r)))
    }

    private fun publish(userId: String, type: String, payload: Map<String, Any?>) {
        dispatch.publish("user_$userId", JsonParser.parseString(toJson(mapOf("type" to type, "payload" to payload)).toString())).sync()
    }

    /** The ride's driver writes to the rider: the message is kept in the ride's chat history and sent to the rider's app. */
    @Synchronized
    fun driverMessage(rideId: Int, text: String) {
        val r = rides.first { it.id == rideId }
        r.chat += mapOf("id" to nextId++, "text" to text, "incoming" to true, "created_at" to now() / 1000)
        log("ride ${r.id} message from the driver: $text")
        publish(r.userId, "active_ride_chat", mapOf("ride_id" to r.id, "message" to text))
    }

    /** Every sign-in session expires, as at the end of their lifetime: a call with one of their tokens answers 401. */
    @Synchronized
    fun expireSessions() = tokens.clear()

    @Synchronized
    fun stop() {
        server?.stop(0)
        (server?.executor as? java.util.concurrent.ExecutorService)?.shutdownNow()
        server = null
    }

    // ---- HTTP plumbing ----

    private class Call(
        val method: String, val path: String, val query: Map<String, String>, val body: JsonObject,
        val bytes: ByteArray, val header: (String) -> String?,
    ) {
        val device get() = header("X-device-identifier") ?: ""
        val bearer get() = header("Authorization")?.removePrefix("Bearer ")?.trim()
        fun q(name: String) = query[name]
        fun qd(name: String) = query[name]?.toDoubleOrNull()
    }

    private class Reply(val code: Int, val body: Any?)

    private fun handle(ex: HttpExchange) {
        val reply = try {
            val bytes = ex.requestBody.readBytes()
            val raw = bytes.toString(Charsets.UTF_8)
            val body = if (raw.isBlank()) JsonObject(emptyMap()) else
                (runCatching { Json.parseToJsonElement(raw) }.getOrNull() as? JsonObject) ?: JsonObject(emptyMap())
            val call = Call(ex.requestMethod.uppercase(), ex.requestURI.rawPath.trim('/'), parseQuery(ex.requestURI.rawQuery), body, bytes) {
                ex.requestHeaders.getFirst(it)
            }
            synchronized(this) { route(call) }
        } catch (e: Exception) {
            log("error: $e")
            Reply(500, mapOf("errors" to listOf(csError("server_error", e.toString()))))
        }
        log("${ex.requestMethod} ${ex.requestURI} -> ${reply.code}")
        val bytes = if (reply.code == 204) ByteArray(0) else reply.body as? ByteArray ?: toJson(reply.body).toString().toByteArray()
        ex.responseHeaders.add("Content-Type", if (reply.body is ByteArray) "application/x-protobuf" else "application/json")
        ex.sendResponseHeaders(reply.code, if (bytes.isEmpty()) -1 else bytes.size.toLong())
        ex.responseBody.use { it.write(bytes) }
    }

    private fun parseQuery(raw: String?): Map<String, String> =
        raw?.split('&')?.filter { it.isNotEmpty() }?.associate {
            val k = it.substringBefore('=')
            URLDecoder.decode(k, "UTF-8") to URLDecoder.decode(it.substringAfter('=', ""), "UTF-8")
        } ?: emptyMap()

    private fun toJson(v: Any?): JsonElement = when (v) {
        null -> JsonNull
        is JsonElement -> v
        is String -> JsonPrimitive(v)
        is Number -> JsonPrimitive(v)
        is Boolean -> JsonPrimitive(v)
        is Map<*, *> -> JsonObject(v.entries.associate { it.key.toString() to toJson(it.value) })
        is Iterable<*> -> JsonArray(v.map { toJson(it) })
        else -> JsonPrimitive(v.toString())
    }

    private fun JsonObject.s(k: String) = (this[k] as? JsonPrimitive)?.contentOrNull
    private fun JsonObject.d(k: String) = (this[k] as? JsonPrimitive)?.doubleOrNull
    private fun JsonObject.l(k: String) = (this[k] as? JsonPrimitive)?.longOrNull
    private fun JsonObject.b(k: String) = (this[k] as? JsonPrimitive)?.booleanOrNull
    private fun JsonObject.o(k: String) = this[k] as? JsonObject

    private fun ok(body: Any?) = Reply(200, body)
    private fun csError(code: String, description: String, title: String? = null) =
        mapOf("code" to code, "title" to title, "description" to description)
    /** The error shape the CS workers read: {"errors":[{code,title,description}]}. */
    private fun csFail(status: Int, code: String, description: String, title: String? = null) =
        Reply(status, mapOf("errors" to listOf(csError(code, description, title))))
    /** The error shape the AUTH workers read: {"errors":"text"}. */
    private fun authFail(status: Int, text: String, extra: Map<String, Any?> = emptyMap()) =
        Reply(status, mapOf("errors" to text) + extra)
    private fun unauthorized() = Reply(401, mapOf(
        "error" to "Please sign in again", "renewal_token_expired" to true,
        "errors" to listOf(csError("not_authorized", "Please sign in again"))))

    // ---- routing ----

    private fun route(c: Call): Reply {
        val p = c.path
        val seg = p.split('/')
        return when {
            // AUTH host
            c.method == "GET" && p == "v1/knock" -> knock(c)
            c.method == "POST" && p == "v1/user/authenticate" -> authenticate(c)
            c.method == "POST" && p == "v1/user/renew" -> renew(c)
            c.method == "GET" && p == "v1/sms" -> issueCode(c, "sms")
            c.method == "GET" && p == "email" -> issueCode(c, "email")
            c.method == "POST" && (p == "sms/verify" || p == "email/verify") -> verifyCode(c)
            // CS host: account
            c.method == "POST" && p == "v3/users/register" -> register(c)
            c.method == "POST" && p == "v1/users/reset_password" -> resetPassword(c)
            c.method == "GET" && seg.size == 2 && seg[0] == "track" -> rides.firstOrNull { it.id.toString() == seg[1] }?.let { ok(status(it)) }
                ?: csFail(404, "ride_not_found", "No such ride")
            c.method == "GET" && p == "v1/client_configs" -> ok(configs.filterValues { it != null }.map { mapOf("name" to it.key, "value" to it.value) })
            else -> {
                val user = currentUser(c) ?: return unauthorized()
                routeUser(c, user, p, seg)
            }
        }
    }

    private fun routeUser(c: Call, u: User, p: String, seg: List<String>): Reply = when {
        c.method == "GET" && p == "setup/publishable_keys" ->
            ok(mapOf("pubnub" to mapOf("subscribe_key" to "sub-loopback", "publish_key" to "pub-loopback")))
        c.method == "GET" && p == "setup/authorize" ->
            ok(mapOf("auth_token" to newToken(u), "pubnub" to mapOf("channels" to listOf("user_${u.id}") + rides.filter { it.userId == u.id && !terminal(it) }.map { "ride_${it.id}" })))
        c.method == "POST" && p == "v1/users/accept_terms" -> { u.tosAccepted = true; ok(emptyMap<String, Any>()) }
        c.method == "GET" && p == "v2/users/profile" -> ok(mapOf("user_profile" to profile(u)))
        c.method == "PUT" && p == "v3/users/profile" -> updateProfile(c, u)
        c.method == "GET" && p == "v2/users/token" -> ok(mapOf("id" to u.id, "token" to newToken(u)))
        c.method == "GET" && p == "v1/users/token" -> ok(mapOf("token" to newToken(u)))
        c.method == "GET" && p == "users/blocks" -> ok(mapOf("unresolved_blocks" to unpaid(u).map { r -> mapOf("id" to r.id, "block_type_name" to "billing",
            "msg" to "Your ride of ${time(r.pickupAt)} is not paid yet", "blocker" to mapOf("ride_id" to r.id, "payment_method_id" to r.paymentMethodId,
            "formatted_amount" to "$${money(r.fareCents + r.tipCents)}")) }))
        // notices of the areas around the point sent; a dismissible one the rider has seen is not shown again
        c.method == "GET" && p == "v1/user/zone_messages" -> ok(mapOf("zone_messages" to zoneNotices.filter { z ->
            km(c.qd("latitude") ?: 0.0, c.qd("longitude") ?: 0.0, z.lat, z.lng) <= z.radiusKm && !(z.dismissible && z.id in u.zoneMessagesViewed) }
            .map { z -> mapOf("zone_message" to mapOf("id" to z.id, "title" to z.title, "message" to z.message, "dismissible" to z.dismissible, "blocks_booking" to z.blocksBooking)) }))
        c.method == "POST" && p == "v1/users/record_zone_message_view" -> { c.q("zone_message_id")?.let { u.zoneMessagesViewed += it }; Reply(204, null) }
        c.method == "GET" && p == "users/phone_verification/check" -> ok(mapOf("verified" to u.phoneVerified))
        c.method == "GET" && p == "v1/users/referral_qr_code" -> ok(mapOf("qr_code" to qrSvg(referralCode(u))))
        seg.size in 3..4 && seg[0] == "v1" && seg[1] == "users" && seg[2] == u.id && (seg.size == 3 || seg[3].endsWith("deletion_verification")) ->
            deletion(c, u, seg.getOrNull(3))
        seg.size in 4..5 && seg[0] == "v1" && seg[1] == "users" && seg[2] == u.id && seg[3] == "profiles" -> businessProfile(c, u, seg.getOrNull(4))
        c.method == "GET" && p == "v1/user/locations/recent" -> recentLocations(c, u)
        c.method == "GET" && p == "locations/places/airports" -> airports(c)
        // booking
        c.method == "GET" && p == "v2/rides/bookable" -> ok(mapOf(
            "service_types" to SERVICE_TYPES.map { (name, display, cap) ->
                mapOf("name" to name, "display_name" to display, "capacity" to cap, "description" to "$display, up to $cap passengers",
                    "availability" to mapOf("available" to true)) },
            "payment_types" to listOf("cash", "credit_card"), "others" to listOf("flat_fare"),
            "estimates_token" to "est-${u.id}-${System.currentTimeMillis()}"))
        c.method == "GET" && p == "v2/providers" -> ok(FLEETS.filter { c.q("service_type") == null || it.second == c.q("service_type") }.map { (id, type, name) ->
            mapOf("id" to id, "name" to name, "bookable" to true, "dropoff_required" to false,
                "phone_number_formatted" to "(555) 010-${id.takeLast(4)}", "booking_fee" to mapOf("booking_fee" to 0.0, "booking_fee_waived" to false)) })
        c.method == "GET" && p == "v2/estimates/fare" -> estimate(c)
        c.method == "GET" && p == "v1/bookable/estimates" -> bookableEstimates(c, u)
        c.method == "GET" && seg.size == 3 && p.startsWith("v1/routes/") ->
            routes[seg[2].toIntOrNull()]?.let { ok(mapOf("id" to seg[2].toInt(), "path" to it)) } ?: csFail(404, "route_not_found", "No such route")
        c.method == "GET" && seg.size == 4 && p.startsWith("v2/estimates/fares/") ->
            estimates[seg[3].toLongOrNull()]?.let { ok(breakdown(u, it)) } ?: csFail(404, "estimate_not_found", "No such fare estimate")
        c.method == "GET" && p == "v1/cancel_surveys" ->
            ok(mapOf("cancel_choices" to CANCEL_CHOICES.mapIndexed { i, t -> mapOf("cancel_choice" to mapOf("id" to i + 1, "text" to t)) }))
        c.method == "POST" && p == "v1/cancel_surveys" -> rideOf(u, c.q("ride_id").orEmpty())?.let { r ->
            log("ride ${r.id} cancel reason: ${CANCEL_CHOICES.getOrNull((c.q("id")?.toIntOrNull() ?: 0) - 1) ?: c.q("id")} ${c.q("comment").orEmpty()}")
            Reply(204, null)
        } ?: csFail(404, "ride_not_found", "No such ride")
        c.method == "POST" && p == "v1/rides/prebook" ->
            ok(mapOf("pickup_location" to prebookSide(c.body.o("pickup_location"), "pickups"), "dropoff_location" to prebookSide(c.body.o("dropoff_location"), "dropoffs")))
        c.method == "POST" && p == "v1/rides" -> book(c, u)
        c.method == "POST" && p == "rides/pair_requests" -> pair(c, u)
        c.method == "GET" && seg.size == 3 && p.startsWith("rides/pair_requests/") ->
            pairings.firstOrNull { it.id.toString() == seg[2] && it.userId == u.id }?.let { confirmPairing(it, u) } ?: csFail(404, "pairing_not_found", "No such pairing")
        c.method == "GET" && p == "v2/rides" -> listRides(c, u)
        c.method == "GET" && p == "v1/users/active_ride" -> activeRide(c, u)
        c.method == "PUT" && p == "v1/users/active_ride" -> changeRide(c, u)
        c.method == "DELETE" && seg.size == 2 && seg[0] == "rides" -> cancel(c, u, seg[1])
        c.method == "GET" && seg.size == 3 && seg[0] == "rides" -> rideOf(u, seg[1])?.let { r ->
            when (seg[2]) {
                "calc_new_fare" -> newFare(c, r)
                "tracker_link" -> ok(mapOf("link" to "${baseUrl}track/${r.id}"))
                else -> csFail(404, "not_found", "Unknown ride resource ${seg[2]}")
            }
        } ?: csFail(404, "ride_not_found", "No such ride")
        seg.size >= 4 && seg[0] == "v1" && seg[1] == "rides" -> rideOf(u, seg[2])?.let { r -> rideResource(c, u, r, seg[3]) }
            ?: csFail(404, "ride_not_found", "No such ride")
        c.method == "GET" && seg.size == 5 && p.startsWith("v2/estimates/rides/") && seg[4] == "fare" -> rideOf(u, seg[3])?.let { r ->
            ok(mapOf("id" to r.id, "rider_fare" to r.fareCents, "curb_credits" to 0, "airport_fee" to 0, "service_fee" to SERVICE_FEE))
        } ?: csFail(404, "ride_not_found", "No such ride")
        c.method == "GET" && seg.size == 5 && p.startsWith("v2/estimates/rides/") && seg[4] == "route" -> rideOf(u, seg[3])?.let { r ->
            ok(listOfNotNull(r.dropoff?.let { d -> mapOf("id" to r.id, "path" to path(r.pickup.d("latitude")!!, r.pickup.d("longitude")!!, d.d("latitude")!!, d.d("longitude")!!)) }))
        } ?: csFail(404, "ride_not_found", "No such ride")
        // payments (CS) and VeriPay
        c.method == "GET" && p == "v2/payment_methods" -> ok(payments.filter { it.userId == u.id }.map { paymentJson(it) })
        c.method == "POST" && p == "payment_methods" -> addPayment(c, u)
        seg.size >= 2 && seg[0] == "payment_methods" -> changePayment(c, u, seg)
        // account extras the booking steps read: no company, no subsidy, no promo credits unless added
        c.method == "GET" && (seg.size == 4 && seg[3] == "features" || seg.size == 3 && seg[0] == "users" && seg[2] == "features") ->
            ok(mapOf("id" to FEATURES.indexOf(c.q("code")) + 1, "code" to c.q("code"), "enabled" to (c.q("code") in features)))
        // a company's riders: its fields (text, all active), what this rider last gave them, and its subsidised rides left
        c.method == "GET" && p == "v1/company/metadata" -> ok(if (u.company == null) emptyMap() else companyFields.entries.withIndex().associate { (i, f) ->
            f.key to mapOf("active" to true, "order" to i, "label" to f.value, "datatype" to "string") })
        c.method == "GET" && p == "v1/company/users/${u.id}/metadata" -> ok(u.metadata)
        c.method == "GET" && p == "v1/users/subsidies" -> ok(mapOf("amount_remaining" to 0, "copay" to 0, "rides_taken" to rides.count { it.userId == u.id && code(it) == "completed" },
            "rides_remaining" to if (u.company == null) 0 else maxOf(0, subsidizedRides - rides.count { r -> r.userId == u.id && r.canceledAt == null && payments.any { it.id == r.paymentMethodId && it.type == "corporate" } })))
        c.method == "GET" && p == "v2/user/promo_codes" -> ok(creditInfo(u))
        c.method == "POST" && p == "v2/user/promo_codes" -> addPromoCode(c, u)
        c.method == "POST" && p == "v2/paymentInstrument/tokens" -> tokenizeCard(c, u)
        c.method == "POST" && seg.size == 5 && seg[0] == "v2" && seg[1] == "paymentInstrument" && p.endsWith("/3ds/authentications") -> authenticate3ds(c, u, seg[2])
        c.method == "POST" && seg.size == 5 && seg[0] == "v2" && seg[1] == "paymentInstrument" && p.endsWith("/3ds/validations") -> validate3ds(c, u, seg[2])
        c.method == "POST" && p == "paypal/token" -> (protoFields(c.bytes)[1] as? ByteArray)?.takeIf { it.isNotEmpty() }
            ?.let { Reply(200, proto(1 to "vp_pp_${randomDigits(16)}")) } ?: Reply(422, proto())
        c.method == "GET" && p == "paypal/client-token" -> ok(mapOf("token" to "paypal-client-${u.id}-${randomDigits(8)}"))
        else -> csFail(404, "not_found", "No route for ${c.method} /$p")
    }

    // ---- accounts and sign-in ----

    private fun currentUser(c: Call): User? =
        c.bearer?.let { tokens[it] }?.let { userById(it) }
            ?: if (c.bearer == null) deviceUser[c.device]?.let { userById(it) } else null

    private fun userById(id: String) = users.firstOrNull { it.id == id }
    private fun digits(s: String) = s.filter { it.isDigit() }.takeLast(10)
    private fun findLogin(login: String) = users.firstOrNull {
        it.email.equals(login.trim(), ignoreCase = true) || (digits(login).length >= 7 && digits(it.phone) == digits(login))
    }

    // Tokens here are "jwt.", the user id and 16 random digits, looked up in [tokens]. A JWT is
    // three base64url parts carrying signed claims such as an expiry, but this token holds no
    // claims. It lasts until expireSessions clears the map or the account's deletion removes it,
    // since renewing adds a new token without dropping the old one.
    private fun newToken(u: User): String {
        val t = "jwt." + u.id + "." + randomDigits(16)
        tokens[t] = u.id
        return t
    }

    private fun randomDigits(n: Int) = (1..n).map { '0' + random.nextInt(10) }.joinToString("")

    private fun sha256(s: String) = MessageDigest.getInstance("SHA-256").digest(s.toByteArray()).joinToString("") { "%02x".format(it) }

    private fun knock(c: Call): Reply {
        val secret = (1..challengeLength).map { ALPHABET[random.nextInt(ALPHABET.length)] }.joinToString("")
        val challenge = if (challengeLength == 0) "" else sha256(secret)
        challenges[c.device] = challenge
        return ok(mapOf("challenge" to challenge))
    }

    /** A challenge issued to this device must be answered; an empty one needs no answer. */
    private fun solved(c: Call, solution: String?): Boolean {
        val challenge = challenges[c.device] ?: return challengeLength == 0
        return challenge.isEmpty() || sha256(solution ?: "") == challenge
    }

    private fun register(c: Call): Reply {
        val b = c.body
        val email = b.s("email")?.trim().orEmpty()
        val password = c.header("X-password").orEmpty()
        if (!email.contains('@')) return csFail(422, "invalid_email", "Please enter a valid email address")
        if (password.isEmpty()) return csFail(422, "invalid_password", "Please enter a password")
        if (users.any { it.email.equals(email, ignoreCase = true) })
            return csFail(422, "email_taken", "An account with $email already exists", "Email already registered")
        val u = User((nextId++).toString(), b.s("first_name").orEmpty(), b.s("last_name").orEmpty(), email, b.s("main_phone").orEmpty(), password)
        u.devices += c.device
        users += u
        company(u)?.let { payments += Payment(nextId++, u.id, "corporate", it.first, null, null).apply { defaultTypes += "personal" } }
        deviceUser[c.device] = u.id
        pendingUser[c.device] = u.id
        log("registered user ${u.id} <${u.email}> phone ${u.phone}")
        return ok(mapOf("id" to u.id, "first_name" to u.firstName, "last_name" to u.lastName, "email" to u.email,
            "phone_number" to u.phone, "read_only" to false, "country_id" to 1, "default_service_type" to u.defaultServiceType))
    }

    private fun authenticate(c: Call): Reply {
        val login = c.body.s("login").orEmpty()
        if (!solved(c, c.body.s("solution"))) return csFail(403, "not_solved_challenge", "The sign-in challenge was not solved")
        val u = findLogin(login)
        if (u == null || u.password != c.header("X-password")) {
            log("sign-in refused for '$login'")
            return csFail(401, "invalid_credentials", "The email/phone or password is not correct", "Sign in failed")
        }
        if (!u.phoneVerified && configs["phone_verification_enabled"] == true) {
            // The phone was never confirmed: a code goes to it at once, and its token comes back.
            pendingUser[c.device] = u.id
            log("sign-in of ${u.id}: phone not verified yet")
            return Reply(428, mapOf("id" to u.id, "email" to u.email, "phone" to u.phone, "otp_phone_verification" to true,
                "token" to sendCode(u, c.device, "sms", u.phone).token, "meta" to retriesJson(u)))
        }
        if (verifyNewDevices && c.device !in u.devices) {
            // A new device: the app lets the user choose SMS or mail (GET v1/sms / GET email) for the code.
            pendingUser[c.device] = u.id
            log("sign-in of ${u.id} from new device '${c.device}': verification required")
            return Reply(428, mapOf("id" to u.id, "email" to u.email, "phone" to u.phone, "otp_phone_verification" to false,
                "token" to null, "meta" to retriesJson(u)))
        }
        deviceUser[c.device] = u.id
        return ok(mapOf("id" to u.id, "token" to newToken(u)))
    }

    private fun renew(c: Call): Reply {
        val old = c.bearer
        // the old token stays good until it runs out, as a signed JWT does: calls already under way with it go through
        val id = old?.let { tokens[it] } ?: return authFail(401, "Session expired", mapOf("error" to "Session expired", "renewal_token_expired" to true))
        return ok(mapOf("token" to newToken(userById(id)!!)))
    }

    private fun retriesJson(u: User) = mapOf("remaining_retries" to mapOf("sms" to u.retries["sms"], "email" to u.retries["email"]))

    /** GET v1/sms and GET email: issue a code for the user waiting on this device and "send" it (print it). */
    private fun issueCode(c: Call, channel: String): Reply {
        if (channel == "sms" && !solved(c, c.q("solution"))) return authFail(403, "The verification challenge was not solved")
        val u = (pendingUser[c.device] ?: deviceUser[c.device])?.let { userById(it) }
            ?: c.bearer?.let { tokens[it] }?.let { userById(it) }
            ?: return authFail(401, "No account is waiting for a code on this device")
        if (u.retries.getValue(channel) <= 0)
            return authFail(429, "Too many codes were requested", mapOf("exhausted_retries_error" to "Too many codes were requested"))
        val code = sendCode(u, c.device, channel, if (channel == "sms") u.phone else c.q("email") ?: u.email)
        return ok(mapOf("token" to code.token, "meta" to retriesJson(u)))
    }

    private fun sendCode(u: User, device: String, channel: String, to: String): Code {
        u.retries[channel] = u.retries.getValue(channel) - 1
        val code = Code("vt.${randomDigits(20)}", u.id, device, channel, randomDigits(6), to)
        codes[code.token] = code
        log(">>> ${if (channel == "sms") "SMS" else "MAIL"} to $to: your verification code is ${code.code}")
        return code
    }

    private fun verifyCode(c: Call): Reply {
        val code = codes[c.body.s("token")] ?: return authFail(422, "This code has expired, please ask for a new one")
        if (code.code != c.body.s("solution")?.trim()) return authFail(422, "The code is not correct")
        codes.remove(code.token)
        val u = userById(code.userId)!!
        val newUser = !u.everVerified && u.devices.size <= 1
        if (code.channel == "sms") u.phoneVerified = true
        if (code.channel == "email") u.profiles.filter { it.email.equals(code.to, ignoreCase = true) }.forEach { it.verified = true }
        u.everVerified = true
        u.devices += code.device
        deviceUser[code.device] = u.id
        pendingUser.remove(code.device)
        return ok(mapOf("new_user" to newUser, "token" to newToken(u)))
    }

    private fun resetPassword(c: Call): Reply {
        val email = c.header("X-login-email").orEmpty()
        val u = findLogin(email) ?: return csFail(404, "user_not_found", "No account uses $email")
        log(">>> MAIL to ${u.email}: reset your password at ${baseUrl}password_reset?user=${u.id}&t=${randomDigits(12)}")
        return ok(mapOf("message" to "We sent password reset instructions to ${u.email}"))
    }

    private fun attributes(u: User) = mapOf(
        "id" to u.id, "first_name" to u.firstName, "last_name" to u.lastName, "email" to u.email, "phone_number" to u.phone,
        "country_id" to 1, "read_only" to false, "default_service_type" to u.defaultServiceType,
        "default_tip" to u.defaultTip, "default_tip_type" to u.defaultTipType,
        "unresolved_blocks" to if (u.phoneVerified) emptyList() else listOf(mapOf("block_type_name" to "phone_verification")))

    private fun profile(u: User) = mapOf(
        "default_tip" to (if (u.defaultTip < 0) 0.0 else u.defaultTip.toDouble()), "default_tip_type" to u.defaultTipType,
        "is_booking_blocked" to false, "user_attributes" to attributes(u), "send_terms_of_service" to !u.tosAccepted,
        "referral_data" to if (!referrals) null else mapOf("referral_code" to referralCode(u), "referral_value" to 10.0,
            "reward_value" to 10.0, "referral_url" to "${baseUrl}r/${referralCode(u)}"),
        "default_service_type" to u.defaultServiceType, "profiles" to u.profiles.map { profileJson(u, it) }.ifEmpty { null },
        "company" to (u.company?.let { mapOf("name" to it.name, "copay_enabled" to false) }
            ?: company(u)?.let { mapOf("name" to it.first, "copay_enabled" to (it.second != null)) }))

    private fun referralCode(u: User) = "REF${u.id}"

    /** The QR code of [text] as an SVG document: a square per dark module, within the white quiet zone. */
    private fun qrSvg(text: String): String {
        val m = QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, 0, 0)
        val dark = (0 until m.height).flatMap { y -> (0 until m.width).filter { m[it, y] }.map { x -> "M$x ${y}h1v1h-1z" } }
        return "<svg xmlns=\"http://www.w3.org/2000/svg\" width=\"${m.width * 8}\" height=\"${m.height * 8}\" viewBox=\"0 0 ${m.width} ${m.height}\">" +
            "<rect width=\"${m.width}\" height=\"${m.height}\" fill=\"#fff\"/><path fill=\"#000\" d=\"${dark.joinToString("")}\"/></svg>"
    }

    private fun updateProfile(c: Call, u: User): Reply {
        val b = c.body
        if (b.containsKey("push_enabled")) {
            u.pushEnabled = b.b("push_enabled") == true
            return ok(mapOf("push_enabled" to u.pushEnabled))
        }
        b.s("first_name")?.let { u.firstName = it }
        b.s("last_name")?.let { u.lastName = it }
        b.s("email")?.let { u.email = it }
        b.s("phone_number")?.let { if (digits(it) != digits(u.phone)) { u.phone = it; u.phoneVerified = false } }
        b.l("default_tip")?.let { if (it >= 0) u.defaultTip = it.toInt() }
        b.s("default_tip_type")?.let { u.defaultTipType = it }
        b.s("default_service_type")?.let { u.defaultServiceType = it }
        return ok(attributes(u))
    }

    /** Deleting the account takes the code mailed by send_deletion_verification first. */
    private fun deletion(c: Call, u: User, step: String?): Reply = when {
        c.method == "POST" && step == "send_deletion_verification" -> {
            val code = Code("del.${randomDigits(20)}", u.id, c.device, "deletion", randomDigits(6))
            codes[code.token] = code
            log(">>> MAIL to ${u.email}: your account deletion code is ${code.code}")
            Reply(204, null)
        }
        c.method == "POST" && step == "verify_deletion_verification" -> {
            val code = codes.values.firstOrNull { it.userId == u.id && it.channel == "deletion" && it.code == c.q("verification_code")?.trim() }
            if (code == null) csFail(422, "invalid_verification_code", "The code is not correct")
            else { codes.remove(code.token); u.deletionVerified = true; Reply(204, null) }
        }
        c.method == "DELETE" && step == null -> if (!u.deletionVerified) csFail(403, "verification_required", "Please confirm the code we mailed you first") else {
            users.remove(u)
            tokens.values.removeAll { it == u.id }
            deviceUser.values.removeAll { it == u.id }
            payments.removeAll { it.userId == u.id }
            rides.removeAll { it.userId == u.id }
            log("account ${u.id} <${u.email}> deleted")
            Reply(204, null)
        }
        else -> csFail(404, "not_found", "No route for ${c.method} /${c.path}")
    }

    private fun profileJson(u: User, pr: Profile) = mapOf("id" to pr.id, "name" to pr.name,
        "email" to mapOf("address" to pr.email, "verified" to pr.verified, "active" to true), "profile_type_id" to pr.id, "profile_type" to pr.type,
        "default_payment" to payments.firstOrNull { it.userId == u.id && pr.type in it.defaultTypes }?.let { paymentJson(it) })

    private fun businessProfile(c: Call, u: User, id: String?): Reply {
        val pr = id?.let { i -> u.profiles.firstOrNull { it.id.toString() == i } ?: return csFail(404, "profile_not_found", "No such profile") }
        val b = c.body
        val email = b.s("email")?.trim()
        if (email != null && !email.contains('@')) return csFail(422, "invalid_email", "Please enter a valid email address")
        return when {
            c.method == "POST" && pr == null -> {
                val type = b.s("profile_type") ?: "user"
                if (email == null) return csFail(422, "invalid_email", "Please enter a valid email address")
                if (u.profiles.any { it.type == type }) return csFail(422, "profile_exists", "You already have a business profile")
                val created = Profile(nextId++, b.s("name").orEmpty(), email, type)
                u.profiles += created
                // a company's profile brings the company's payment method
                if (type == "b2b") payments += Payment(nextId++, u.id, "corporate", created.name, null, null).apply { defaultTypes += type }
                ok(profileJson(u, created))
            }
            c.method == "PUT" && pr != null -> {
                b.s("name")?.let { pr.name = it }
                if (email != null && !email.equals(pr.email, ignoreCase = true)) { pr.email = email; pr.verified = false }
                ok(profileJson(u, pr))
            }
            c.method == "DELETE" && pr != null -> {
                u.profiles.remove(pr)
                if (pr.type == "b2b") payments.removeAll { it.userId == u.id && it.type == "corporate" }
                payments.filter { it.userId == u.id }.forEach { it.defaultTypes -= pr.type }
                Reply(204, null)
            }
            else -> csFail(404, "not_found", "No route for ${c.method} /${c.path}")
        }
    }

    /** The cab's pairing code is one of [cabs] (its number shows as T<code>); the cab confirms by the next poll. */
    private fun pair(c: Call, u: User): Reply {
        val b = c.body
        val code = b.s("code")?.trim().orEmpty()
        val pm = b.l("payments_service_payment_method_id")?.toInt() ?: 0
        val error = when {
            code !in cabs -> csError("invalid_pairing_code", "No cab shows the code $code", "Code not found")
            payments.none { it.id == pm && it.userId == u.id } -> csError("invalid_payment_method", "Please choose a payment method", "Payment method")
            rides.any { it.userId == u.id && !terminal(it) && !upcoming(it) } -> csError("active_ride_exists", "You already have a ride in progress", "Ride in progress")
            else -> null
        }
        if (error != null) return ok(mapOf("code" to code, "status" to "f", "errors" to listOf(error)))
        val pr = Pairing(nextId++, u.id, code, b.d("latitude") ?: 0.0, b.d("longitude") ?: 0.0, pm, now())
        pairings += pr
        return ok(pairingJson(pr, u))
    }

    private fun pairingJson(pr: Pairing, u: User): Map<String, Any?> {
        val r = rides.firstOrNull { it.id == pr.rideId }
        return mapOf("id" to pr.id, "code" to pr.code, "status" to if (r == null) "n" else "p", "user_id" to u.id.toIntOrNull(), "ride_id" to r?.id,
            "created_at" to time(pr.createdAt), "updated_at" to time(r?.bookedAt ?: pr.createdAt), "ride" to r?.let { activeRideJson(it) })
    }

    /** The cab has confirmed by the first poll: the ride starts where the rider paired, already en route. */
    private fun confirmPairing(pr: Pairing, u: User): Reply {
        if (pr.rideId == null) {
            val pickup = JsonObject(mapOf("latitude" to JsonPrimitive(pr.lat), "longitude" to JsonPrimitive(pr.lng)))
            val r = Ride(nextId++, u.id, pickup, null, "taxi", FLEETS.first { it.second == "taxi" }.first, pr.paymentMethodId, now(), now(),
                fareCents(pr.lat, pr.lng, null, null, "taxi"))
            r.streethail = true
            r.vehicleNumber = "T${pr.code}"
            r.polls = STATUSES.indexOf("enroute")
            rides += r
            pr.rideId = r.id
            log("ride ${r.id} paired by ${u.id} with cab T${pr.code} at ${describe(pickup)}")
        }
        return ok(pairingJson(pr, u))
    }

    private fun money(cents: Int) = "%.2f".format(Locale.US, cents / 100.0)
    private fun credit(u: User) = u.credits.sumOf { it.second }

    private fun creditInfo(u: User) = mapOf("success" to true, "total_credits" to money(credit(u)),
        "magic_credits" to u.credits.map { (code, cents) -> mapOf("description" to "Promo code $code", "amount_type" to "fixed", "expiration_date" to null, "value" to money(cents)) },
        "valid_cards_available" to payments.any { it.userId == u.id && it.type == "credit_card" })

    /** A code from [promoCodes] adds its credit once per account. */
    private fun addPromoCode(c: Call, u: User): Reply {
        val code = c.q("promo_code")?.trim().orEmpty()
        val cents = promoCodes.entries.firstOrNull { it.key.equals(code, ignoreCase = true) }?.value
            ?: return csFail(422, "invalid_promo_code", "The promo code $code is not valid")
        if (u.credits.any { it.first.equals(code, ignoreCase = true) }) return csFail(422, "promo_code_used", "The promo code $code was already used")
        u.credits += code.uppercase() to cents
        log("promo code $code added ${money(cents)} for ${u.id}")
        return ok(creditInfo(u) + ("message" to "$${money(cents)} credit added"))
    }

    // ---- places ----

    private fun recentLocations(c: Call, u: User): Reply {
        val lat = c.qd("latitude") ?: 0.0
        val lng = c.qd("longitude") ?: 0.0
        val seen = mutableSetOf<String>()
        val list = rides.filter { it.userId == u.id }.sortedByDescending { it.bookedAt }
            .flatMap { listOfNotNull(it.pickup, it.dropoff) }
            .filter { seen.add(describe(it)) }
            .sortedBy { km(lat, lng, it.d("latitude") ?: 0.0, it.d("longitude") ?: 0.0) }
            .take(10)
            .map { l -> mapOf("location" to mapOf("id" to "loc-${describe(l).hashCode().toUInt()}", "name" to (l.s("line1") ?: describe(l)),
                "line1" to l.s("line1"), "city" to l.s("city"), "state" to l.s("state"), "postal_code" to l.s("postal_code"),
                "country" to "US", "formatted_short" to describe(l), "latitude" to l.d("latitude"), "longitude" to l.d("longitude"))) }
        return ok(mapOf("locations" to list))
    }

    private fun airports(c: Call): Reply {
        val lat = c.qd("latitude") ?: return csFail(422, "invalid_location", "latitude is required")
        val lng = c.qd("longitude") ?: return csFail(422, "invalid_location", "longitude is required")
        val radiusKm = (c.q("radius")?.toDoubleOrNull() ?: 55.0) * 1.609344
        return ok(AIRPORTS.withIndex().filter { km(lat, lng, it.value.lat, it.value.lng) <= radiusKm }
            .sortedBy { km(lat, lng, it.value.lat, it.value.lng) }
            .map { (i, a) -> mapOf("id" to i + 1, "name" to a.name, "iata_code" to a.iata, "location" to mapOf(
                "name" to a.name, "line1" to a.name, "city" to a.city, "state" to a.state, "country" to "US",
                "formatted_short" to "${a.name}, ${a.city}", "latitude" to a.lat, "longitude" to a.lng, "type" to "airport")) })
    }

    /** A pre-book side: no zone messages; at an airport (within 3 km) that airport, its area and a curb point per terminal. */
    private fun prebookSide(l: JsonObject?, points: String): Map<String, Any?> {
        val lat = l?.d("latitude"); val lng = l?.d("longitude")
        val a = if (lat == null || lng == null) null else AIRPORTS.firstOrNull { km(lat, lng, it.lat, it.lng) <= 3.0 }
        return mapOf("zone_messages" to emptyList<Any>(), "airport" to a?.let { ap -> mapOf("iata_code" to ap.iata, "name" to ap.name,
            "polygon" to listOf(listOf(ap.lat - 0.01, ap.lng - 0.01), listOf(ap.lat - 0.01, ap.lng + 0.01), listOf(ap.lat + 0.01, ap.lng + 0.01), listOf(ap.lat + 0.01, ap.lng - 0.01)),
            points to listOf("A", "B").mapIndexed { i, t -> mapOf("name" to "Terminal $t", "locations" to listOf(mapOf("name" to "Terminal $t curb",
                "instructions" to "Door ${i + 1}, arrivals level", "location" to listOf(ap.lat + 0.002 * i, ap.lng + 0.002 * i)))) }) })
    }

    // ---- fares and rides ----

    private fun km(lat1: Double, lng1: Double, lat2: Double, lng2: Double): Double {
        val r = Math.PI / 180
        val a = sin((lat2 - lat1) * r / 2).let { it * it } + cos(lat1 * r) * cos(lat2 * r) * sin((lng2 - lng1) * r / 2).let { it * it }
        return 2 * 6371.0 * asin(sqrt(a))
    }

    /** Cents: flag fall plus a rate per road kilometre (straight line x 1.3); pickup-only trips are quoted as 3 km. */
    private fun fareCents(pLat: Double, pLng: Double, dLat: Double?, dLng: Double?, serviceType: String?): Int {
        val dist = if (dLat == null || dLng == null) 3.0 else km(pLat, pLng, dLat, dLng) * 1.3
        val mult = SERVICE_TYPES.firstOrNull { it.first == serviceType }?.let { 1.0 + 0.25 * SERVICE_TYPES.indexOf(it) } ?: 1.0
        return ((FLAG_FALL + RATE_PER_KM * dist) * mult).roundToInt() + SERVICE_FEE
    }

    private fun estimate(c: Call): Reply {
        val pLat = c.qd("pickup_location[latitude]") ?: return csFail(422, "invalid_location", "pickup_location is required")
        val pLng = c.qd("pickup_location[longitude]") ?: return csFail(422, "invalid_location", "pickup_location is required")
        val cents = fareCents(pLat, pLng, c.qd("dropoff_location[latitude]"), c.qd("dropoff_location[longitude]"), c.q("service_type"))
        val id = (nextId++).toLong()
        estimates[id] = cents
        return ok(mapOf("estimate_id" to id, "total_amount" to cents, "curb_credits" to 0))
    }

    /** The route runs along the street grid: north or south first, then east or west. */
    private fun path(pLat: Double, pLng: Double, dLat: Double, dLng: Double) = listOf(listOf(pLat, pLng), listOf(dLat, pLng), listOf(dLat, dLng))

    /** Total fare, service fee, promo credit (up to the fare) and what the rider pays, in cents. */
    private fun breakdown(u: User, cents: Int): List<Map<String, Any?>> {
        val credit = minOf(credit(u), cents)
        fun item(key: String, description: String, amount: Int) = mapOf("key" to key, "description" to description, "amount" to amount)
        return listOfNotNull(item("total_fare", "Total fare", cents), item("service_fee", "Service fee", SERVICE_FEE),
            if (credit > 0) item("curb_credits", "Promo credit", credit) else null, item("rider_fare", "Your fare", cents - credit))
    }

    /** One estimate per service type that seats the passengers (and of the provider asked for); a route when there is a drop-off. */
    private fun bookableEstimates(c: Call, u: User): Reply {
        val pLat = c.qd("pickup_location[latitude]") ?: return csFail(422, "invalid_location", "pickup_location is required")
        val pLng = c.qd("pickup_location[longitude]") ?: return csFail(422, "invalid_location", "pickup_location is required")
        val dLat = c.qd("dropoff_location[latitude]")
        val dLng = c.qd("dropoff_location[longitude]")
        val passengers = c.q("total_passengers")?.toIntOrNull() ?: 1
        val provider = c.q("provider_id")
        val now = (c.q("pickup_time")?.toLongOrNull() ?: 0) * 1000 <= now() + ADVANCE_MS
        val routeId = if (dLat != null && dLng != null) nextId++.also { routes[it] = path(pLat, pLng, dLat, dLng) } else null
        val list = SERVICE_TYPES.withIndex().filter { it.value.third >= passengers }.mapNotNull { (i, t) ->
            val f = FLEETS.firstOrNull { it.second == t.first && (provider == null || provider == it.first || provider == it.first.filter { d -> d.isDigit() }) }
                ?: return@mapNotNull null
            val cents = fareCents(pLat, pLng, dLat, dLng, t.first)
            val id = (nextId++).toLong().also { estimates[it] = cents }
            // The nearest free car of the type is DISPATCH_KM away per place in SERVICE_TYPES (fewer of the rarer types).
            val eta = if (now && c.q("include_eta") == "true") (DISPATCH_KM * (i + 1) / CITY_KMH * 3600).roundToInt() else null
            mapOf("id" to id, "service_type" to t.first, "provider_id" to f.first.filter { it.isDigit() }.toIntOrNull(),
                "fare_type" to if (routeId == null) "meter" else "flat", "eta" to eta, "eta_string" to eta?.let { "${(it + 59) / 60} min" },
                "fare_estimate" to breakdown(u, cents) + listOfNotNull(company(u)?.second?.takeIf { c.q("payment_type") == "corporate" }
                    ?.let { mapOf("key" to "rider_in_vehicle_copay", "description" to "Co-pay in the cab", "amount" to it) }))
        }
        return ok(mapOf("estimates" to list, "route" to routeId?.let { mapOf("id" to it) },
            "applied_promo_desc" to if (credit(u) > 0) "$${money(credit(u))} promo credit applied" else null,
            "error_message" to if (list.isEmpty()) "No car for $passengers passengers here" else null))
    }

    private fun describe(l: JsonObject?): String = l?.let {
        listOfNotNull(it.s("line1"), it.s("city"), it.s("state")).filter { s -> s.isNotBlank() }.joinToString(", ")
            .ifEmpty { "%.5f, %.5f".format(Locale.US, it.d("latitude") ?: 0.0, it.d("longitude") ?: 0.0) }
    } ?: ""

    private fun book(c: Call, u: User): Reply {
        val b = c.body
        val pickup = b.o("pickup_location")?.takeIf { it.d("latitude") != null && it.d("longitude") != null }
            ?: return csFail(422, "invalid_pickup", "Please choose a pickup location")
        val dropoff = b.o("dropoff_location")?.takeIf { it.d("latitude") != null && it.d("longitude") != null }
        val pm = b.l("payment_method_id")?.toInt()
        if (pm != null && pm != 0 && payments.none { it.id == pm && it.userId == u.id })
            return csFail(422, "invalid_payment_method", "The payment method is not on this account")
        val pickupAt = maxOf(now(), (b.l("pickup_time") ?: 0L) * 1000)
        if (pickupAt <= now() + ADVANCE_MS && rides.any { it.userId == u.id && !terminal(it) && !upcoming(it) })
            return csFail(422, "active_ride_exists", "You already have a ride in progress")
        val serviceType = b.s("service_type") ?: u.defaultServiceType
        val cents = b.l("fare_estimate_id")?.let { estimates[it] }
            ?: fareCents(pickup.d("latitude")!!, pickup.d("longitude")!!, dropoff?.d("latitude"), dropoff?.d("longitude"), serviceType)
        val r = Ride(nextId++, u.id, pickup, dropoff, serviceType, b.s("provider_id") ?: (FLEETS.firstOrNull { it.second == serviceType } ?: FLEETS[0]).first,
            pm, pickupAt, now(), cents)
        r.specialInstructions = b.s("special_instructions")
        r.metadata = b.o("metadata")?.mapValues { (it.value as? JsonPrimitive)?.contentOrNull.orEmpty() }.orEmpty()
        if (payments.any { it.id == pm && it.type == "corporate" }) u.metadata.putAll(r.metadata)
        r.passengers = b.l("number_of_passengers")?.toInt() ?: 1
        rides += r
        log("ride ${r.id} booked by ${u.id}: ${describe(pickup)} -> ${describe(dropoff)}, ${cents / 100.0}${if (r.metadata.isEmpty()) "" else ", ${r.metadata}"}")
        return ok(mapOf("id" to r.id))
    }

    private fun now() = System.currentTimeMillis()
    private fun rideOf(u: User, id: String) = rides.firstOrNull { it.userId == u.id && it.id.toString() == id }

    /** Index into STATUSES: one step per poll or per stepMillis since pickup time, whichever is further. */
    private fun step(r: Ride): Int {
        // a street-hail cab drives on with the meter running until the rider pays in the cab
        if (r.streethail) return STATUSES.indexOf(if (r.paidCents == null) "enroute" else "completed")
        if (now() < r.pickupAt) return 0
        val byTime = if (manualDispatch) 0 else ((now() - r.pickupAt) / stepMillis).toInt()
        return minOf(STATUSES.size - 1, maxOf(r.polls, byTime))
    }

    /** A poll after the pickup time moves the ride one status on (the reply shows the status before the move). */
    private fun poll(r: Ride) {
        if (now() < r.pickupAt || r.canceledAt != null) return
        // no fleet car reaches a pickup this far from the cities served (their airports): the fleet drops the ride at its first dispatch
        if (!r.streethail && AIRPORTS.none { km(it.lat, it.lng, r.pickup.d("latitude")!!, r.pickup.d("longitude")!!) <= REACH_KM }) {
            r.canceledAt = now()
            r.providerCanceled = true
            log("ride ${r.id} dropped by ${fleet(r).third}: no driver within reach of ${describe(r.pickup)}")
        } else if (!manualDispatch && !timedDispatch) r.polls = step(r) + 1
    }

    /** With [manualDispatch], the ride's driver moves it one status on (assigned, at the pickup, on the way, done); dispatch announces it. */
    @Synchronized
    fun advance(rideId: Int) = rides.first { it.id == rideId }.let { r -> r.polls = step(r) + 1; announce(r) }

    private fun code(r: Ride) = if (r.canceledAt != null) "canceled" else STATUSES[step(r)]
    private fun terminal(r: Ride) = code(r) == "canceled" || code(r) == "completed"
    private fun upcoming(r: Ride) = r.canceledAt == null && r.pickupAt > now() + ADVANCE_MS

    private fun time(ms: Long) = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss'Z'", Locale.US).apply { timeZone = TimeZone.getTimeZone("UTC") }.format(Date(ms))

    private fun status(r: Ride) = mapOf(
        "ride_status_code" to code(r), "cancel_code" to if (r.providerCanceled) "provider_canceled" else if (r.canceledAt != null) "user_canceled" else null,
        "provider_canceled" to r.providerCanceled, "driver_not_available_message" to if (r.providerCanceled) "${fleet(r).third} has no driver near ${describe(r.pickup)}" else null,
        "latitude" to carPosition(r).first, "longitude" to carPosition(r).second, "driver_available" to (step(r) >= 1 && r.canceledAt == null),
        "tip_amount" to r.tipAmount, "tip_type" to r.tipType, "esigned" to (code(r) == "completed"),
        "status_code_changed_at" to time(maxOf(r.pickupAt, r.bookedAt) + step(r) * stepMillis),
        "is_payment_method_change_allowed" to !terminal(r), "is_dropoff_change_allowed" to !terminal(r),
        "eta" to if (step(r) < 2 && r.canceledAt == null) ceil(km(carPosition(r).first, carPosition(r).second, r.pickup.d("latitude")!!, r.pickup.d("longitude")!!) / (CITY_KMH / 60)) else null)

    /** The car drives from 2 km away to the pickup, waits there, then drives to the drop-off. */
    private fun carPosition(r: Ride): Pair<Double, Double> {
        val pLat = r.pickup.d("latitude")!!
        val pLng = r.pickup.d("longitude")!!
        return when (code(r)) {
            "dispatched" -> pLat + 0.018 to pLng
            "enroute" -> r.dropoff?.let { (pLat + it.d("latitude")!!) / 2 to (pLng + it.d("longitude")!!) / 2 } ?: (pLat to pLng)
            "completed" -> r.dropoff?.let { it.d("latitude")!! to it.d("longitude")!! } ?: (pLat to pLng)
            else -> pLat to pLng
        }
    }

    private fun fleet(r: Ride) = FLEETS.firstOrNull { it.first == r.providerId } ?: FLEETS.firstOrNull { it.second == r.serviceType } ?: FLEETS[0]

    private fun vehicle(r: Ride): Map<String, Any?>? = if (step(r) < 1) null else fleet(r).let { f ->
        mapOf("driver_name" to DRIVERS[r.id % DRIVERS.size], "vehicle_number" to (r.vehicleNumber ?: "T${1000 + r.id % 9000}"), "can_message_driver" to true,
            "rider_app_chat_enabled" to true, "can_call_driver" to false, "enable_driver_callback" to true, "should_set_tip" to (paymentType(r) != "cash"), "driver_photo_enabled" to false, "refresh_rate" to 10,
            "provider_id" to f.first.filter { it.isDigit() }.toIntOrNull(), "provider_name" to f.third, "gps_available" to cabsHaveGps,
            "dispatched_time" to time(r.pickupAt), "service_type" to r.serviceType, "estimated_fare" to "%.2f".format(Locale.US, r.fareCents / 100.0),
            "booking_fee" to mapOf("booking_fee" to 0.0, "booking_fee_waived" to false, "description" to "No booking fee"),
            "assigned_vehicle_detail" to mapOf("color" to "Yellow", "make" to "Toyota", "model" to "Camry"))
    }

    private fun activeRideJson(r: Ride) = mapOf(
        "ride_id" to r.id, "pickup" to describe(r.pickup), "pickup_description" to describe(r.pickup),
        "pickup_latitude" to r.pickup.d("latitude"), "pickup_longitude" to r.pickup.d("longitude"),
        "dropoff" to r.dropoff?.let { describe(it) }, "dropoff_description" to r.dropoff?.let { describe(it) },
        "dropoff_latitude" to (r.dropoff?.d("latitude") ?: 0.0), "dropoff_longitude" to (r.dropoff?.d("longitude") ?: 0.0),
        "pickup_time" to time(r.pickupAt), "payment_type" to paymentName(r), "payment_method_id" to r.paymentMethodId,
        "ride_vehicle" to vehicle(r), "ride_status" to status(r), "streethail" to r.streethail, "pair_status" to if (r.streethail) "c" else null,
        "pair_request_id" to (pairings.firstOrNull { it.rideId == r.id }?.id ?: 0), "special_instructions" to r.specialInstructions,
        "number_of_passengers" to r.passengers,
        "fare_estimate" to mapOf("id" to r.id, "total_fare" to r.fareCents, "rider_fare" to r.fareCents, "rider_in_vehicle_copay" to -1))

    /** Card rides over and paid neither in the app (make_payment) nor by reconcile since: each blocks booking until paid. */
    private fun unpaid(u: User) = rides.filter { it.userId == u.id && code(it) == "completed" && paymentType(it) != "cash" && it.paidCents == null }

    private fun paymentType(r: Ride) = payments.firstOrNull { it.id == r.paymentMethodId }?.type ?: "cash"
    /** The ride's payment as the rider reads it: a card's name ("Visa 4242"), else its type (cash, corporate, ...). */
    private fun paymentName(r: Ride) = payments.firstOrNull { it.id == r.paymentMethodId }?.takeIf { it.type == "credit_card" }?.label ?: paymentType(r)

    private fun summary(r: Ride) = mapOf(
        "ride_id" to r.id, "pickup_time" to time(r.pickupAt), "pickup_time_utc" to time(r.pickupAt),
        "pickup_location" to describe(r.pickup), "pickup_latitude" to r.pickup.d("latitude"), "pickup_longitude" to r.pickup.d("longitude"),
        "dropoff_location" to r.dropoff?.let { describe(it) }, "dropoff_latitude" to r.dropoff?.d("latitude"), "dropoff_longitude" to r.dropoff?.d("longitude"),
        "dropoff_time" to if (code(r) == "completed") time(r.pickupAt + (STATUSES.size - 1) * stepMillis) else null,
        "ride_status_code" to code(r), "total" to if (code(r) == "completed") (r.fareCents + r.tipCents) / 100.0 else null,
        "bill_state" to if (code(r) == "completed") "PAID" else null, "confirmation_number" to "C${r.id}",
        "driver_name" to (vehicle(r)?.get("driver_name")), "vehicle_number" to (vehicle(r)?.get("vehicle_number")),
        "service_type" to r.serviceType, "streethail" to r.streethail, "rating" to r.rating, "rideType" to if (r.streethail) "streethail" else "ehail")

    private fun listRides(c: Call, u: User): Reply {
        val mine = rides.filter { it.userId == u.id }.sortedByDescending { it.pickupAt }
        val per = c.q("per")?.toIntOrNull()?.takeIf { it > 0 } ?: 20
        val page = c.q("page")?.toIntOrNull()?.coerceAtLeast(1) ?: 1
        fun List<Ride>.page() = drop((page - 1) * per).take(per).map { summary(it) }
        val lists = mapOf(
            "upcoming" to mine.filter { upcoming(it) }.reversed(),   // soonest first
            "active" to mine.filter { !terminal(it) && !upcoming(it) },
            "past" to mine.filter { terminal(it) })
        val filter = c.q("filter_by")
        return ok(lists.filterKeys { filter == null || it == filter }.mapValues { it.value.page() })
    }

    private fun activeRide(c: Call, u: User): Reply {
        val id = c.q("ride_id")?.toIntOrNull() ?: 0
        val r = (if (id != 0) rideOf(u, id.toString()) else rides.lastOrNull { it.userId == u.id && !terminal(it) && !upcoming(it) })
            ?: return Reply(204, null)
        return ok(activeRideJson(r)).also { poll(r) }
    }

    private fun changeRide(c: Call, u: User): Reply {
        val r = rideOf(u, c.q("ride_id").orEmpty()) ?: return csFail(404, "ride_not_found", "No such ride")
        if (terminal(r)) return csFail(422, "ride_over", "This ride is over")
        val b = c.body
        b.s("tip_amount")?.let { r.tipAmount = it; r.tipType = "amount" }
        b.s("tip_percent")?.let { r.tipAmount = it; r.tipType = "percent" }
        b.l("payment_method_id")?.toInt()?.let { pm ->
            if (pm != 0 && payments.none { it.id == pm && it.userId == u.id }) return csFail(422, "invalid_payment_method", "The payment method is not on this account")
            r.paymentMethodId = pm
        }
        b.s("pickup_time")?.let { t ->
            val ms = t.toLongOrNull()?.let { it * 1000 } ?: runCatching {
                SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss", Locale.US).apply { timeZone = TimeZone.getTimeZone("UTC") }.parse(t)!!.time
            }.getOrNull() ?: return csFail(422, "invalid_pickup_time", "Cannot read pickup time $t")
            if (step(r) > 0) return csFail(422, "already_dispatched", "The driver is already on the way")
            r.pickupAt = maxOf(now(), ms)
        }
        b.o("dropoff_location")?.takeIf { it.d("latitude") != null }?.let { d ->
            r.dropoff = d
            r.fareCents = b.l("fare_estimate_id")?.let { estimates[it] }
                ?: fareCents(r.pickup.d("latitude")!!, r.pickup.d("longitude")!!, d.d("latitude"), d.d("longitude"), r.serviceType)
        }
        return ok(activeRideJson(r))
    }

    private fun cancel(c: Call, u: User, id: String): Reply {
        val r = rideOf(u, id) ?: return csFail(404, "ride_not_found", "No such ride")
        if (terminal(r)) return csFail(422, "ride_over", "This ride can no longer be canceled")
        val fee = if (step(r) >= 2) "5.00" else null
        if (c.q("supports_confirmation") == "true" && c.q("confirmation") != "true")
            return ok(mapOf("action" to mapOf("factor" to (if (fee != null) "late_cancel" else "free_cancel"),
                "message" to (fee?.let { "Your driver has arrived. A $$it cancellation fee applies." } ?: "Cancel this ride?"))))
        r.canceledAt = now()
        log("ride ${r.id} canceled by ${u.id}")
        return ok(mapOf("action" to mapOf("factor" to c.q("factor"), "message" to "Your ride was canceled")))
    }

    private fun newFare(c: Call, r: Ride): Reply {
        val lat = c.qd("dropoff_location[latitude]") ?: return csFail(422, "invalid_location", "dropoff_location is required")
        val lng = c.qd("dropoff_location[longitude]") ?: return csFail(422, "invalid_location", "dropoff_location is required")
        val cents = fareCents(r.pickup.d("latitude")!!, r.pickup.d("longitude")!!, lat, lng, r.serviceType)
        val id = (nextId++).toLong().also { estimates[it] = cents }
        return ok(mapOf("original_fare" to r.fareCents, "new_fare" to cents, "fare_estimate_id" to id))
    }

    private fun rideResource(c: Call, u: User, r: Ride, name: String): Reply = when ("${c.method} $name") {
        "GET status" -> ok(status(r)).also { poll(r) }
        "GET vehicle" -> ok(vehicle(r))
        "GET ride_history_detail" -> ok(mapOf<String, Any?>("fleet_name" to fleet(r).third, "payment_type" to paymentName(r),
            "payment_details" to mapOf<String, Any?>("paid_to_driver" to money(if (paymentType(r) == "cash" && code(r) == "completed") r.fareCents + r.tipCents else 0),
                "ride_charges" to if (r.canceledAt != null) emptyList() else listOfNotNull(
                    mapOf("charge_label" to "Fare", "charge_amount" to money(r.fareCents - SERVICE_FEE)),
                    mapOf("charge_label" to "Service fee", "charge_amount" to money(SERVICE_FEE)),
                    if (r.tipCents > 0) mapOf("charge_label" to "Tip", "charge_amount" to money(r.tipCents)) else null)),
            "ride_summary" to summary(r), "vehicle_number" to vehicle(r)?.get("vehicle_number"), "driver_name" to vehicle(r)?.get("driver_name"),
            "company_metadata" to r.metadata))
        "GET chat_history" -> ok(mapOf("chat_history" to r.chat, "quick_replies" to QUICK_REPLIES))
        "POST message_to_vehicle" -> {
            val text = c.body.s("message")?.trim().orEmpty()
            when {
                text.isEmpty() -> csFail(422, "invalid_message", "The message is empty")
                vehicle(r) == null || terminal(r) -> csFail(422, "no_driver", "No driver is on this ride")
                else -> {
                    r.chat += mapOf("id" to nextId++, "text" to text, "incoming" to false, "created_at" to now() / 1000)
                    log("ride ${r.id} message to driver: $text")
                    Reply(204, null)
                }
            }
        }
        "POST driver_callback" -> (vehicle(r) != null && !terminal(r)).let { can ->
            if (can) log(">>> CALL from the driver of ride ${r.id} to ${u.phone}")
            ok(mapOf("request_successful?" to can))
        }
        "POST user_gps" -> { r.riderAt = (c.qd("latitude") ?: 0.0) to (c.qd("longitude") ?: 0.0); log("ride ${r.id} rider at ${r.riderAt}"); Reply(204, null) }
        "POST rate_driver" -> when {
            code(r) != "completed" -> csFail(422, "ride_not_completed", "Only a completed ride can be rated")
            c.q("stars")?.toIntOrNull() !in 1..5 -> csFail(422, "invalid_rating", "Please give 1 to 5 stars")
            else -> { r.rating = c.q("stars")!!.toInt(); log("ride ${r.id} rated ${r.rating}: ${c.q("comments").orEmpty()}"); Reply(204, null) }
        }
        "POST make_payment" -> pay(r, r.paymentMethodId, c.q("amount"), u)
        "PUT reconcile" -> pay(r, c.q("payments_service_payment_method_id")?.toIntOrNull(), null, u).let { rep ->
            if (rep.code != 200) rep else ok(mapOf("esignature" to rep.body))
        }
        "PUT send_ereceipt" -> if (code(r) != "completed") csFail(422, "ride_not_completed", "The receipt is sent once the ride is over") else {
            log(">>> MAIL to ${u.email}: receipt for ride ${r.id} (C${r.id}), ${describe(r.pickup)} -> ${describe(r.dropoff)}, $${money(r.fareCents + r.tipCents)}")
            Reply(204, null)
        }
        else -> csFail(404, "not_found", "Unknown ride resource ${c.method} $name")
    }

    /**
     * Pays the ride with one of the account's payment methods, once the driver is there: the amount sent (dollars, the
     * meter fare plus the tip, as the rider pays in the cab; none: the ride's fare and tip). The account's credits pay first.
     */
    private fun pay(r: Ride, paymentMethodId: Int?, amount: String?, u: User): Reply {
        if (step(r) < 2 && !r.streethail || r.canceledAt != null) return csFail(422, "not_payable", "The ride can be paid once the driver has arrived")
        if (r.paidCents != null) return csFail(422, "already_paid", "This ride is already paid")
        if (payments.none { it.id == paymentMethodId && it.userId == u.id }) return csFail(422, "invalid_payment_method", "Please choose a payment method")
        val cents = if (amount.isNullOrBlank()) r.fareCents + r.tipCents else amount.toDoubleOrNull()?.let { (it * 100).roundToInt() }
            ?: return csFail(422, "invalid_amount", "Cannot read amount $amount")
        if (cents < 0) return csFail(422, "invalid_amount", "The fare cannot be below zero")
        var fromCredits = 0
        while (fromCredits < cents && u.credits.isNotEmpty()) {
            val (code, left) = u.credits.removeAt(0)
            val used = minOf(left, cents - fromCredits)
            fromCredits += used
            if (left > used) u.credits.add(0, code to left - used)
        }
        r.paymentMethodId = paymentMethodId
        if (!amount.isNullOrBlank()) r.fareCents = cents - r.tipCents
        r.paidCents = cents
        log("ride ${r.id} paid $${money(cents)} ($${money(fromCredits)} from credits) with payment method $paymentMethodId")
        return ok(mapOf("confirmation_number" to "C${r.id}", "formatted_amount" to "$${money(cents)}"))
    }

    // ---- payment methods ----

    private fun paymentJson(p: Payment) = mapOf("id" to p.id, "label" to p.label, "type" to p.type,
        "description" to listOfNotNull(p.brand, p.last4?.let { "ending in $it" }).joinToString(" ").ifEmpty { p.label },
        "brand" to p.brand, "last4" to p.last4, "default" to ("personal" in p.defaultTypes), "default_types" to p.defaultTypes.toList())

    private fun addPayment(c: Call, u: User): Reply {
        val b = c.body
        val type = b.s("payment_type") ?: return csFail(422, "invalid_payment_type", "payment_type is required")
        val token = b.o("token") ?: (b["tokens"] as? JsonArray)?.firstOrNull() as? JsonObject
        if (token?.o("values")?.s("card_token").isNullOrEmpty()) return csFail(422, "invalid_token", "The payment token is missing")
        val pan = ((b["tokens"] as? JsonArray).orEmpty() + listOfNotNull(token))
            .firstNotNullOfOrNull { (it as? JsonObject)?.o("values")?.s("card_token")?.let { t -> cards[t]?.takeIf { it.first == u.id }?.second } }
        val bin = b.s("bin").orEmpty().ifEmpty { pan?.take(6).orEmpty() }
        val brand = when {
            type == "paypal" -> "PayPal"
            bin.startsWith("4") -> "VISA"
            bin.startsWith("5") || bin.startsWith("2") -> "MC"
            bin.startsWith("34") || bin.startsWith("37") -> "AMEX"
            bin.startsWith("6") -> "DISC"
            else -> null
        }
        val label = b.s("custom_label").orEmpty().ifEmpty { brand ?: type }
        val p = Payment(nextId++, u.id, type, label, brand, pan?.takeLast(4) ?: label.filter { it.isDigit() }.takeLast(4).takeIf { it.length == 4 })
        if (payments.none { it.userId == u.id && "personal" in it.defaultTypes }) p.defaultTypes += "personal"
        payments += p
        log("payment method ${p.id} ($type $label) added for ${u.id}")
        return ok(paymentJson(p))
    }

    private fun changePayment(c: Call, u: User, seg: List<String>): Reply {
        val p = payments.firstOrNull { it.id.toString() == seg[1] && it.userId == u.id } ?: return csFail(404, "payment_method_not_found", "No such payment method")
        val kind = c.body.s("type") ?: "personal"
        return when {
            c.method == "DELETE" && seg.size == 2 -> {
                if (rides.any { it.paymentMethodId == p.id && !terminal(it) }) return csFail(422, "payment_method_in_use", "This payment method pays a ride in progress")
                payments.remove(p)
                if (kind in p.defaultTypes) payments.firstOrNull { it.userId == u.id }?.defaultTypes?.add("personal")
                Reply(204, null)
            }
            c.method == "PUT" && seg.getOrNull(2) == "set_as_default" -> {
                payments.filter { it.userId == u.id }.forEach { it.defaultTypes -= kind }
                p.defaultTypes += kind
                Reply(204, null)
            }
            c.method == "PUT" && seg.getOrNull(2) == "unset_default" -> { p.defaultTypes -= kind; Reply(204, null) }
            else -> csFail(404, "not_found", "No route for ${c.method} /${c.path}")
        }
    }

    // ---- VeriPay (protobuf bodies) ----

    /** Fields of a protobuf message, by number: varints as Long, length-delimited ones as bytes. */
    private fun protoFields(b: ByteArray): Map<Int, Any> {
        val out = mutableMapOf<Int, Any>()
        var i = 0
        fun varint(): Long {
            var r = 0L
            var shift = 0
            while (true) {
                val x = b[i++].toInt()
                r = r or ((x and 0x7f).toLong() shl shift)
                if (x and 0x80 == 0) return r
                shift += 7
            }
        }
        while (i < b.size) {
            val key = varint()
            // Only wire types 0 and 2 are kept here, though the protobuf format defines all of
            // them: fixed64 and fixed32 fields (1 and 5) are skipped and never reach the map, and
            // groups (3 and 4) end in the error below. A field number seen twice keeps only its
            // last value, where a protobuf parser keeps every element of a repeated field and
            // merges a message field that appears twice.
            when ((key and 7).toInt()) {
                0 -> out[(key shr 3).toInt()] = varint()
                2 -> { val len = varint().toInt(); out[(key shr 3).toInt()] = b.copyOfRange(i, i + len); i += len }
                1 -> i += 8
                5 -> i += 4
                else -> error("unreadable protobuf body")
            }
        }
        return out
    }

    /** A protobuf message of the given fields (strings, nested messages as bytes, numbers); null fields are left out. */
    private fun proto(vararg fields: Pair<Int, Any?>): ByteArray {
        val o = java.io.ByteArrayOutputStream()
        fun varint(v: Long) {
            var x = v
            while (x and 0x7fL.inv() != 0L) { o.write(((x and 0x7f) or 0x80).toInt()); x = x ushr 7 }
            o.write(x.toInt())
        }
        // Every Number goes out as a varint of its toLong(), so a Double or Float loses its
        // fraction instead of being written as protobuf's fixed64 or fixed32. A Boolean, not being
        // a Number, goes out as the length-delimited text "true" or "false" rather than the varint
        // 1 or 0 the format uses for bool.
        for ((n, v) in fields) when (v) {
            null -> {}
            is Number -> { varint((n shl 3).toLong()); varint(v.toLong()) }
            else -> { val bytes = v as? ByteArray ?: v.toString().toByteArray(); varint((n shl 3 or 2).toLong()); varint(bytes.size.toLong()); o.write(bytes) }
        }
        return o.toByteArray()
    }

    private fun luhn(pan: String) = pan.reversed().mapIndexed { i, ch -> (ch - '0').let { if (i % 2 == 1) (it * 2).let { d -> if (d > 9) d - 9 else d } else it } }.sum() % 10 == 0

    /**
     * POST v2/paymentInstrument/tokens: checks the card number (Luhn), expiry and CVV of the RegisterAndTokenizeCreditCard
     * request and keeps the card under a new token; a refusal names its reason in response.error.error_message.
     * A card of [challengeBins] gets a 3-D Secure transaction; the others are added without a challenge.
     */
    private fun tokenizeCard(c: Call, u: User): Reply {
        val f = protoFields(c.bytes)
        fun str(n: Int) = (f[n] as? ByteArray)?.toString(Charsets.UTF_8).orEmpty()
        val pan = str(3).filter { it.isDigit() }
        val month = (f[4] as? Long ?: 0L).toInt()
        val year = (f[5] as? Long ?: 0L).toInt().let { if (it < 100) it + 2000 else it }
        val today = java.util.Calendar.getInstance(TimeZone.getTimeZone("UTC"))
        val error = when {
            pan.length !in 12..19 || !luhn(pan) -> "INVALID_PAN"
            month !in 1..12 || year * 12 + month < today.get(java.util.Calendar.YEAR) * 12 + today.get(java.util.Calendar.MONTH) + 1 -> "INVALID_EXP_DATE"
            str(6).isNotEmpty() && (str(6).length != (if (pan.startsWith("34") || pan.startsWith("37")) 4 else 3) || str(6).any { !it.isDigit() }) -> "INVALID_CVV"
            cards.values.any { it.second == pan && it.first != u.id } -> "CARD_ALREADY_ASSIGNED"
            else -> null
        }
        if (error != null) {
            log("card ending ${pan.takeLast(4)} refused for ${u.id}: $error")
            return Reply(200, proto(1 to proto(1 to proto(1 to error))))
        }
        val token = "vp_${randomDigits(16)}"
        cards[token] = u.id to pan
        log("card ending ${pan.takeLast(4)} tokenized for ${u.id}")
        // a card of a BIN that asks for 3-D Secure gets a server transaction, protocol version and directory server (Visa's)
        val tx = if (pan.take(6) in challengeBins) java.util.UUID.randomUUID().toString().also { threeDs[it] = ThreeDs(token) } else null
        return Reply(200, proto(1 to ByteArray(0), 2 to token, 3 to "tok_${randomDigits(16)}",
            4 to tx, 5 to tx?.let { "2.2.0" }, 6 to tx?.let { "A000000003" }))
    }

    /**
     * POST v2/paymentInstrument/{token}/3ds/authentications (a ThreeDsAuthRequest): the AReq of a card's transaction. The
     * issuer asks for a challenge (run by [acs], with the SDK's ephemeral key of the request); without an ACS, or for a
     * transaction it does not know, the card is refused.
     */
    private fun authenticate3ds(c: Call, u: User, token: String): Reply {
        val f = protoFields(c.bytes)
        val tx = (f[2] as? ByteArray)?.toString(Charsets.UTF_8).orEmpty()
        val t = threeDs[tx]?.takeIf { it.cardToken == token && cards[token]?.first == u.id }
        val sdk = (f[5] as? ByteArray)?.let { protoFields(it) }
        val sdkKey = (sdk?.get(4) as? ByteArray)?.let { String(java.util.Base64.getDecoder().decode(it)) }
        val acs = acs
        if (t == null || sdkKey == null || acs == null) {
            log("3-D Secure authentication of $tx refused")
            return Reply(200, proto(1 to proto(1 to proto(1 to "REJECTED_3DS_AUTHENTICATION"))))
        }
        val (acsTransId, acsRef, signed) = acs(tx, (sdk?.get(2) as? ByteArray)?.toString(Charsets.UTF_8).orEmpty(),
            (sdk?.get(5) as? ByteArray)?.toString(Charsets.UTF_8).orEmpty(), sdkKey) { ok -> t.authenticated = ok }
        log("3-D Secure challenge asked for $tx")
        return Reply(200, proto(1 to ByteArray(0), 2 to 1, 3 to acsTransId, 4 to acsRef, 5 to signed))
    }

    /** POST v2/paymentInstrument/{token}/3ds/validations: the card passes once its transaction's challenge succeeded at the ACS. */
    private fun validate3ds(c: Call, u: User, token: String): Reply {
        val tx = (protoFields(c.bytes)[1] as? ByteArray)?.toString(Charsets.UTF_8).orEmpty()
        val ok = threeDs[tx]?.takeIf { it.cardToken == token && cards[token]?.first == u.id }?.authenticated == true
        log("3-D Secure validation of $tx: ${if (ok) "authenticated" else "rejected"}")
        return Reply(200, if (ok) proto() else proto(1 to proto(1 to "REJECTED_3DS_AUTHENTICATION")))
    }

    private data class Airport(val iata: String, val name: String, val city: String, val state: String, val lat: Double, val lng: Double)

    companion object {
        private const val ALPHABET = "abcdefghijklmnopqrstuvwxyz0123456789"
        private const val FLAG_FALL = 300.0
        private const val RATE_PER_KM = 175.0
        private const val SERVICE_FEE = 100
        private const val ADVANCE_MS = 30 * 60_000L
        private const val DISPATCH_KM = 2.0
        private const val REACH_KM = 100.0
        private const val CITY_KMH = 30.0
        private val CANCEL_CHOICES = listOf("Driver took too long", "Booked by mistake", "Found another ride", "Plans changed")
        private val QUICK_REPLIES = listOf("I'm on my way", "I'm here", "Running a few minutes late")
        private val STATUSES = listOf("dispatch_pending", "dispatched", "on_site", "enroute", "completed")
        private val SERVICE_TYPES = listOf(Triple("taxi", "Taxi", 4), Triple("wav", "Wheelchair accessible", 3), Triple("limo", "Black car", 4))
        private val FLEETS = listOf(Triple("fleet-1001", "taxi", "Loopback Cabs"), Triple("fleet-1002", "taxi", "Harbor Taxi"),
            Triple("fleet-2001", "wav", "Access Rides"), Triple("fleet-3001", "limo", "Midnight Cars"))
        private val FEATURES = listOf("subsidized_ride", "company_streethail_require_dropoff")
        private val DRIVERS = listOf("Ana", "Ben", "Chen", "Dmitri", "Elif", "Femi")
        private val AIRPORTS = listOf(
            Airport("JFK", "John F. Kennedy International Airport", "New York", "NY", 40.6413, -73.7781),
            Airport("LGA", "LaGuardia Airport", "New York", "NY", 40.7769, -73.8740),
            Airport("EWR", "Newark Liberty International Airport", "Newark", "NJ", 40.6895, -74.1745),
            Airport("BOS", "Boston Logan International Airport", "Boston", "MA", 42.3656, -71.0096),
            Airport("DCA", "Ronald Reagan Washington National Airport", "Arlington", "VA", 38.8512, -77.0402),
            Airport("IAD", "Washington Dulles International Airport", "Dulles", "VA", 38.9531, -77.4565),
            Airport("ORD", "O'Hare International Airport", "Chicago", "IL", 41.9742, -87.9073),
            Airport("SFO", "San Francisco International Airport", "San Francisco", "CA", 37.6213, -122.3790),
            Airport("LAX", "Los Angeles International Airport", "Los Angeles", "CA", 33.9416, -118.4085),
        )

        /** Runs it from a command: `java -cp ... backend.BackendStandIn [port]`; stops on Ctrl-C. */
        @JvmStatic
        fun main(args: Array<String>) {
            val b = BackendStandIn(args.firstOrNull()?.toIntOrNull() ?: 0).start()
            Runtime.getRuntime().addShutdownHook(Thread { b.stop() })
            Thread.currentThread().join()
        }
    }
}
