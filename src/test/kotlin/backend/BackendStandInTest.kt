package backend

import kotlinx.serialization.json.Json
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.jsonArray
import kotlinx.serialization.json.jsonObject
import kotlinx.serialization.json.jsonPrimitive
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import java.util.Collections

class BackendStandInTest {
    private val logLines: MutableList<String> = Collections.synchronizedList(mutableListOf())
    private lateinit var backend: BackendStandIn
    private val client = OkHttpClient()

    @Before
    fun setUp() {
        backend = BackendStandIn(log = { logLines += it; println("[backend] $it") }).start()
    }

    @After
    fun tearDown() {
        backend.stop()
    }

    private fun call(method: String, path: String, device: String, body: String? = null, vararg headers: Pair<String, String>): Pair<Int, String> {
        val builder = Request.Builder().url(backend.baseUrl + path).header("X-device-identifier", device)
        headers.forEach { builder.header(it.first, it.second) }
        builder.method(method, body?.toRequestBody("application/json".toMediaType()))
        client.newCall(builder.build()).execute().use { return it.code to (it.body?.string() ?: "") }
    }

    private fun json(s: String): JsonObject = Json.parseToJsonElement(s).jsonObject

    @Test
    fun registersThenSignsInWithRightPasswordOnly() {
        val (knockCode, knock) = call("GET", "v1/knock", "phone-1")
        assertEquals(200, knockCode)
        assertEquals("", json(knock)["challenge"]!!.jsonPrimitive.content)

        val (regCode, reg) = call("POST", "v3/users/register", "phone-1",
            """{"first_name":"Ada","last_name":"Lee","email":"ada@example.test","main_phone":"+12125550100","latitude":"40.75","longitude":"-73.99","signup_channel":null}""",
            "X-password" to "s3cret!")
        assertEquals(200, regCode)
        val userId = json(reg)["id"]!!.jsonPrimitive.content
        assertEquals("ada@example.test", json(reg)["email"]!!.jsonPrimitive.content)

        // The same address cannot be registered twice.
        val (dupCode, dup) = call("POST", "v3/users/register", "phone-1",
            """{"first_name":"A","last_name":"L","email":"ADA@example.test","main_phone":"1","latitude":"0","longitude":"0"}""", "X-password" to "x")
        assertEquals(422, dupCode)
        assertEquals("email_taken", json(dup)["errors"]!!.jsonArray[0].jsonObject["code"]!!.jsonPrimitive.content)

        // The phone is not verified yet: sign-in answers 428 and a code goes to the phone (printed).
        val (firstCode, first) = call("POST", "v1/user/authenticate", "phone-1", """{"login":"ada@example.test","solution":""}""", "X-password" to "s3cret!")
        assertEquals(428, firstCode)
        assertEquals("true", json(first)["otp_phone_verification"]!!.jsonPrimitive.content)
        val phoneCode = logLines.last { "SMS to +12125550100" in it }.substringAfterLast(' ')
        val (phoneVerCode, _) = call("POST", "sms/verify?unblock=true", "phone-1",
            """{"token":"${json(first)["token"]!!.jsonPrimitive.content}","solution":"$phoneCode"}""")
        assertEquals(200, phoneVerCode)

        val (okCode, ok) = call("POST", "v1/user/authenticate", "phone-1", """{"login":"ada@example.test","solution":""}""", "X-password" to "s3cret!")
        assertEquals(200, okCode)
        assertEquals(userId, json(ok)["id"]!!.jsonPrimitive.content)
        val token = json(ok)["token"]!!.jsonPrimitive.content
        assertTrue(token.isNotEmpty())

        val (badCode, bad) = call("POST", "v1/user/authenticate", "phone-1", """{"login":"ada@example.test","solution":""}""", "X-password" to "wrong")
        assertEquals(401, badCode)
        val error = json(bad)["errors"]!!.jsonArray[0].jsonObject
        assertEquals("invalid_credentials", error["code"]!!.jsonPrimitive.content)
        assertNotNull(error["description"]!!.jsonPrimitive.content)

        // The token signs CS calls; the profile is the one registered.
        val (profCode, prof) = call("GET", "v2/users/profile", "phone-1", null, "Authorization" to "Bearer $token")
        assertEquals(200, profCode)
        assertEquals("Ada", json(prof)["user_profile"]!!.jsonObject["user_attributes"]!!.jsonObject["first_name"]!!.jsonPrimitive.content)

        // A new device needs the SMS code that the stand-in printed.
        val (newDevCode, _) = call("POST", "v1/user/authenticate", "phone-2", """{"login":"+1 212 555 0100","solution":""}""", "X-password" to "s3cret!")
        assertEquals(428, newDevCode)
        val (smsCode, sms) = call("GET", "v1/sms?solution=", "phone-2")
        assertEquals(200, smsCode)
        val code = logLines.last { "SMS to" in it }.substringAfterLast(' ')
        val (wrongCode, _) = call("POST", "sms/verify?unblock=true", "phone-2",
            """{"token":"${json(sms)["token"]!!.jsonPrimitive.content}","solution":"000000x"}""")
        assertEquals(422, wrongCode)
        val (verCode, ver) = call("POST", "sms/verify?unblock=true", "phone-2",
            """{"token":"${json(sms)["token"]!!.jsonPrimitive.content}","solution":"$code"}""")
        assertEquals(200, verCode)
        assertTrue(json(ver)["token"]!!.jsonPrimitive.content.isNotEmpty())
    }

    @Test
    fun estimatesAndRouteFollowThePickupAndDropoff() {
        call("POST", "v3/users/register", "phone-3",
            """{"first_name":"Bo","last_name":"Kim","email":"bo@example.test","main_phone":"+12125550111"}""", "X-password" to "pw")
        fun estimates(dLat: Double, passengers: Int) = json(call("GET", "v1/bookable/estimates?estimates_token=t&pickup_time=0&include_eta=true" +
            "&pickup_location[latitude]=40.75&pickup_location[longitude]=-73.99&dropoff_location[latitude]=$dLat&dropoff_location[longitude]=-73.95" +
            "&total_passengers=$passengers", "phone-3").second)
        fun taxiTotal(e: JsonObject) = e["estimates"]!!.jsonArray.map { it.jsonObject }.first { it["service_type"]!!.jsonPrimitive.content == "taxi" }
            .let { t -> t["fare_estimate"]!!.jsonArray.map { it.jsonObject }.first { it["key"]!!.jsonPrimitive.content == "total_fare" }["amount"]!!.jsonPrimitive.content.toInt() }

        val near = estimates(40.76, 1)
        assertTrue(taxiTotal(estimates(40.80, 1)) > taxiTotal(near))
        // The wheelchair-accessible car seats 3, so it is not offered for 4.
        assertEquals(3, near["estimates"]!!.jsonArray.size)
        assertEquals(2, estimates(40.76, 4)["estimates"]!!.jsonArray.size)

        // The route runs from the pickup to the drop-off sent.
        val routeId = near["route"]!!.jsonObject["id"]!!.jsonPrimitive.content
        val path = json(call("GET", "v1/routes/$routeId", "phone-3").second)["path"]!!.jsonArray
        assertEquals("[40.75,-73.99]", path.first().toString())
        assertEquals("[40.76,-73.95]", path.last().toString())
    }
}
