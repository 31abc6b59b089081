package start

import android.Manifest
import android.app.Application
import android.os.Looper
import com.drabevia.android.taximagic.R
import com.drabevia.android.taximagic.TaxiMagicApplication
import com.drabevia.android.taximagic.network.RequestResult
import com.drabevia.android.taximagic.usecase.impl.LoginUseCase
import kotlinx.coroutines.DelicateCoroutinesApi
import kotlinx.coroutines.ExperimentalCoroutinesApi
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.async
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.jsonObject
import kotlinx.serialization.json.jsonPrimitive
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody
import org.junit.Assert.assertTrue
import org.robolectric.Shadows.shadowOf
import java.time.Duration

/**
 * A rider's account at the backend stand-in, made over HTTP as the app's sign-up leaves it (registered, phone verified by
 * the texted code, terms accepted), and the rider signed in through the app's own LoginUseCase. [device] is the header
 * the account knows the phone by: this phone's unless another is named.
 */
class Rider(
    private val phone: Phone,
    val email: String,
    val password: String = "s3cret!",
    val mobile: String = "+12125550100",
    val device: String = phone.app.getString(R.string.device_id_header, TaxiMagicApplication.application.getAndroidId()),
) {
    private val http = OkHttpClient()
    /** The account's token once its phone is verified. */
    var token: String? = null
        private set

    fun signUp(first: String = "Ada", last: String = "Lee"): Rider {
        call("POST", "v3/users/register", """{"first_name":"$first","last_name":"$last","email":"$email","main_phone":"$mobile"}""", password)
        // the first sign-in texts a code to the unverified phone; the rider types it in
        val challenge = json(call("POST", "v1/user/authenticate", """{"login":"$email","solution":""}""", password))["token"]!!.jsonPrimitive.content
        val code = Regex("SMS to \\S+ your verification code is (\\d+)").findAll(phone.heard).last().groupValues[1]
        token = json(call("POST", "sms/verify?unblock=true", """{"token":"$challenge","solution":"$code"}"""))["token"]!!.jsonPrimitive.content
        call("POST", "v1/users/accept_terms", "{}")
        return this
    }

    /** A card on file, as a returning rider has. */
    fun addCard(): Rider = apply {
        call("POST", "payment_methods", """{"payment_type":"credit_card","bin":"424242","custom_label":"Visa 4242","token":{"values":{"card_token":"tok_4242"}}}""")
    }

    /** Signs in through the app's LoginUseCase, the main looper running meanwhile; then the phone is a returning rider's. */
    @OptIn(DelicateCoroutinesApi::class, ExperimentalCoroutinesApi::class)
    fun signIn(): Rider {
        val login = GlobalScope.async { LoginUseCase(email, password).authenticate() }
        val end = System.currentTimeMillis() + 20_000
        while (!login.isCompleted && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50)); Thread.sleep(20)
        }
        assertTrue("sign-in: " + login.getCompleted().let { "${it.title} ${it.message} ${it.code}" }, login.getCompleted() is RequestResult.Success)
        // the permissions were answered on an earlier run
        shadowOf(phone.app as Application).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION,
            Manifest.permission.READ_PHONE_STATE, Manifest.permission.POST_NOTIFICATIONS)
        return this
    }

    /** A call to the stand-in as this rider's phone makes it: with the password where given, else the token once there is one. */
    fun call(method: String, path: String, body: String? = null, password: String? = null): String {
        val request = Request.Builder().url(phone.backend.baseUrl + path).header("X-device-identifier", device)
            .apply { password?.let { header("X-password", it) } ?: token?.let { header("Authorization", "Bearer $it") } }
            .method(method, body?.toRequestBody("application/json".toMediaType())).build()
        return http.newCall(request).execute().use { it.body?.string().orEmpty() }
    }

    fun json(s: String): JsonObject = Json.parseToJsonElement(s).jsonObject
}
