package jobs

import challenge.ChallengeFlow
import com.garsatia.core.transaction.model.AcsSignedContentPayload
import com.garsatia.core.transaction.model.EphemeralKey
import com.garsatia.core.transaction.model.repositories.remote.ChallengeFlowClient
import com.garsatia.sharedtemp.model.CustomEncoderDecoder
import com.garsatia.threeDS2.main.common.di.modules.CommonModule
import com.garsatia.threeDS2.main.common.di.modules.NetworkModule
import com.garsatia.threeDS2.main.common.model.ChallengeRequestMessage
import com.garsatia.threeDS2.main.common.model.ChallengeResponseMessage
import com.garsatia.threeDS2.main.common.utils.callbacks.Callback
import com.nimbusds.jose.JWSObject
import jose.jwe.JoseCipher
import jose.jwe.JoseCipherImpl
import kotlinx.coroutines.runBlocking
import org.bouncycastle.crypto.params.ECPublicKeyParameters
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.annotation.experimental.LazyApplication
import org.robolectric.annotation.experimental.LazyApplication.LazyLoad
import start.Phone
import start.PhoneRunner
import java.math.BigInteger
import java.util.UUID

/**
 * 3-D Secure SDK 9, the challenge protocol, with the SDK's transport (ChallengeFlowClient on its modules' retrofits)
 * and JOSE engine (JoseCipherImpl) against the issuer's ACS stand-in: the SDK's ephemeral key to the ACS (as the backend's
 * AReq carries it), the ACS's signed content checked and its key taken, the session key derived, CReq/CRes as JWEs with their counters.
 */
@RunWith(PhoneRunner::class)
@LazyApplication(LazyLoad.ON)
class ThreeDSProtocolJobsTest {
    private val phone = Phone()
    private val common = CommonModule()
    private val logger = common.provideLogWrapper()
    private val network = NetworkModule()
    /**
     * One OkHttp client backs both retrofits, so plain and JOSE calls share its interceptors and
     * timeout wrapper.
     */
    private val http = network.providesKotlinOkHttpClient(null, null, network.providesHandshakeInterceptor(), logger,
        common.provideTimeOutCoroutineWrapper(logger, common.providesContextCoroutineProvider()))
    private val client = ChallengeFlowClient(network.providesKotlinRetrofit(http), network.providesKotlinRetrofitJose(http), logger)
    private val encoder = CustomEncoderDecoder()
    private val jose = JoseCipherImpl(encoder, common.providesRandomNumbersGeneraotr())
    /**
     * Messages and keys go through the encoder's own format, as the SDK (de)serializes them.
     */
    private val json = encoder.format

    @After
    fun close() = phone.close()

    /** The code the ACS texted authenticates the cardholder (transStatus Y). */
    @Test
    fun theTextedCodeAuthenticates() = assertEquals("Y", challenge { it })

    /** A wrong code ends the challenge unauthenticated (N). */
    @Test
    fun aWrongCodeFails() = assertEquals("N", challenge { it.reversed() + "0" })

    /** One challenge: the text challenge's CRes, then the CReq with [answer] to the texted code; the final transStatus. */
    private fun challenge(answer: (String) -> String): String? = runBlocking {
        // keys is read just after generateKeyPair; if the callback has not run by then, keys!!
        // throws, and onFailure rethrows so a failed generation ends the test.
        var keys: Pair<BigInteger, ECPublicKeyParameters>? = null
        jose.generateKeyPair(object : Callback<Pair<BigInteger, ECPublicKeyParameters>, Exception> {
            override fun onSuccess(t: Pair<BigInteger, ECPublicKeyParameters>) { keys = t }
            override fun onFailure(r: Exception) = throw r
        })
        val (d, q) = keys!!
        val reference = "3DS_LOA_SDK_TEST_020200_00001"
        val sdkTransId = UUID.randomUUID().toString()
        val sdkKey = json.encodeToString(EphemeralKey.serializer(), EphemeralKey(x = b64(q.q.affineXCoord.encoded), y = b64(q.q.affineYCoord.encoded)))
        val (acsTransId, _, signed) = phone.acs.authenticate("3ds-server-1", sdkTransId, reference, sdkKey) { }
        // The payload is trusted only after the JWS verifies; its second dot-separated segment is
        // the base64url content.
        assertTrue(jose.verifyJws(JWSObject.parse(signed), phone.acs.rootCertificate))
        val content = json.decodeFromString(AcsSignedContentPayload.serializer(), JoseCipher.decodeBase64ToString(signed.split(".")[1]))
        val acsKey = content.acsEphemPubKey!!
        // BigInteger(1, bytes) reads each coordinate as an unsigned magnitude, so a leading byte
        // with its high bit set does not turn it negative.
        val key = jose.deriveKey(reference, d, jose.createEcPublicKey(BigInteger(1, JoseCipher.decodeBase64(acsKey.x)),
            BigInteger(1, JoseCipher.decodeBase64(acsKey.y)))!!)
        // counter++ inside format gives "000" to the first CReq and "001" to the second, which the
        // ACS's acsCounterAtoS values asserted below mirror.
        var counter = 0
        suspend fun send(entry: String?): ChallengeResponseMessage {
            val creq = ChallengeRequestMessage(threeDSServerTransID = "3ds-server-1", acsTransID = acsTransId, challengeDataEntry = entry,
                challengeWindowSize = "05", messageType = "CReq", messageVersion = "2.2.0", sdkTransID = sdkTransId, sdkCounterStoA = "%03d".format(counter++))
            val jwe = jose.encryptSymmetric(json.encodeToString(ChallengeRequestMessage.serializer(), creq), acsTransId, key)
            // A null response or body fails the test at !!.
            val body = client.makeChallengeFlowRequest(ChallengeFlow.request(content.acsURL, jwe))!!.body()!!
            return json.decodeFromString(ChallengeResponseMessage.serializer(), jose.decryptJwe(body, key))
        }
        // A CReq with no entry starts the challenge: a text UI (01), not complete (N), ACS counter
        // 000.
        val text = send(null)
        assertEquals(listOf("01", "N", "000"), listOf(text.acsUiType, text.challengeCompletionInd, text.acsCounterAtoS))
        // The code is the first ">>> OTP" match in the log; with no match, !! fails.
        val code = Regex(">>> OTP (\\d+)").find(phone.heard)!!.groupValues[1]
        val last = send(answer(code))
        // The challenge completes (Y) for right and wrong answers alike; only transStatus tells
        // them apart.
        assertEquals(listOf("Y", "001", sdkTransId), listOf(last.challengeCompletionInd, last.acsCounterAtoS, last.sdkTransID))
        last.transStatus
    }

    /**
     * Coordinates go out base64url-encoded without padding.
     */
    private fun b64(bytes: ByteArray) = java.util.Base64.getUrlEncoder().withoutPadding().encodeToString(bytes)
}
