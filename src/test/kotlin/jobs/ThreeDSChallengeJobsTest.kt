package jobs

import com.drabevia.android.taximagic.AppDependencies
import com.drabevia.android.taximagic.R
import com.drabevia.android.taximagic.view.activity.AddCreditCardActivity
import com.drabevia.android.taximagic.view.activity.payment.MenuPaymentsMethodActivity
import app.keys.CertificateRepository
import app.timer.CoroutineContextProvider
import app.challenge2.WindowSize
import android.os.Looper
import java.time.Duration
import challenge.ChallengeFlow
import challenge.ChallengeSession
import com.garsatia.core.initialization.model.SdkVersionResponse
import com.garsatia.core.transaction.challenge.ChallengeParameters
import com.garsatia.core.transaction.model.repositories.MessageType
import com.garsatia.core.transaction.model.repositories.remote.ChallengeFlowClient
import com.garsatia.threeDS2.main.common.di.modules.CommonModule
import com.garsatia.threeDS2.main.common.di.modules.NetworkModule
import com.ul.emvco3ds.sdk.spec.ChallengeStatusReceiver
import com.ul.emvco3ds.sdk.spec.CompletionEvent
import com.ul.emvco3ds.sdk.spec.ProtocolErrorEvent
import com.ul.emvco3ds.sdk.spec.RuntimeErrorEvent
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import com.garsatia.core.transaction.TransactionsManager
import com.garsatia.core.transaction.errors.RuntimeErrorEventImpl
import com.garsatia.sharedtemp.model.CustomEncoderDecoder
import com.garsatia.threeDS2.main.common.utils.rng.RandomNumbersGenerator
import com.garsatia.threeDS2Service.ThreeDS2Service
import com.nimbusds.jose.JWEObject
import com.nimbusds.jose.jwk.Curve
import com.nimbusds.jose.jwk.ECKey
import com.ul.emvco3ds.sdk.spec.SDKNotInitializedException
import com.ul.emvco3ds.sdk.spec.SDKRuntimeException
import intents.ChallengeIntentStore
import keystore.KeyStorage
import com.garsatia.feature.presentation.ChallengeActivity
import jose.jwe.JoseCipherImpl
import logging.Logger2
import org.json.JSONObject
import app.root.RootCheckerNative
import valdabex.SdkVersionMetadataStorage
import java.lang.reflect.Proxy
import java.security.KeyPairGenerator
import java.security.interfaces.ECPrivateKey
import java.security.spec.ECGenParameterSpec
import java.util.concurrent.TimeUnit
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertThrows
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.annotation.GraphicsMode
import org.robolectric.annotation.experimental.LazyApplication
import org.robolectric.annotation.experimental.LazyApplication.LazyLoad
import start.Phone
import start.PhoneRunner
import start.drawer
import start.returningRider
import start.tap
import utils.SDKStates

/** Adding a card, with the 3-D Secure SDK's part in it. */
@RunWith(PhoneRunner::class)
@LazyApplication(LazyLoad.ON)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class ThreeDSChallengeJobsTest {
    private val phone = Phone()

    @After
    fun close() = phone.close()

    /** The rider fills in the add-card screen (from the drawer's Credit cards) and taps Add. */
    private fun addCard(number: String, cvv: String = "123", settle: Boolean = true) {
        phone.returningRider(card = true)
        phone.drawer(phone.app.getString(R.string.credit_cards))
        phone.tap("Add payment method")
        phone.step("click:btnAddCard")
        assertTrue(phone.current is AddCreditCardActivity)
        for (s in listOf("etCardNumber=$number", "expirationEditText=12/30", "cvvEditText=$cvv", "zipCodeEditText=60606",
                "etAddress=233 S Wacker Dr", "etCity=Chicago", "etState=IL")) phone.step("type:$s")
        if (!settle) return check(phone.find("btnAddCreditCard")!!.performClick())
        phone.step("click:btnAddCreditCard")
        phone.settle(3000)
    }

    /** Runs the app until the SDK starts its challenge screen (not followed); its intent. */
    private fun challengeScreen() = (1..100).firstNotNullOfOrNull {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100)); Thread.sleep(20); shadowOf(phone.current).nextStartedActivityForResult }?.intent

    /** From the app's start: the SDK stopped at its start (ThreeDSJobsTest); asking it for its versions throws, uncaught (a crash). */
    @Test
    fun addingACardEndsWhereTheSdkIsNotInitialised() {
        val crash = arrayOfNulls<Throwable>(1)
        val main = Thread.currentThread().uncaughtExceptionHandler
        Thread.currentThread().setUncaughtExceptionHandler { _, e -> crash[0] = e }
        try { addCard("4242 4242 4242 4242") } finally { Thread.currentThread().uncaughtExceptionHandler = main }
        assertTrue("${crash[0]}", crash[0] is SDKNotInitializedException)
        assertFalse(phone.heard.toString(), "tokenized" in phone.heard)
    }

    /** Behind the SDK's licence gate: a card that needs no 3-D Secure is tokenized and saved; a short CVV is caught first. */
    @Test
    fun aFrictionlessCardIsTokenizedAndSaved() {
        pastTheGate()
        addCard("4242 4242 4242 4242", cvv = "12")
        assertTrue(phone.texts().toString(), phone.current.getString(R.string.cvv_invalid) in phone.texts())
        phone.step("type:cvvEditText=123")
        phone.step("click:btnAddCreditCard")
        phone.settle(3000)
        assertTrue(phone.heard.toString(), "card ending 4242 tokenized" in phone.heard)
        assertTrue(phone.current is MenuPaymentsMethodActivity)
    }

    /**
     * 57 behind the gate, a card its issuer wants checked: the SDK's component gives the app a transaction, the backend asks for a
     * challenge and the app runs it (doChallenge); the texted code, typed and submitted on the SDK's challenge screen, completes it, and the card is validated and saved.
     */
    @Test
    fun aChallengedCardIsValidatedAndSaved() {
        answerTheChallenge()
        assertTrue(phone.heard.toString(), Regex("3-D Secure validation of \\S+: authenticated").containsMatchIn(phone.heard))
        assertTrue(phone.current is MenuPaymentsMethodActivity)
    }

    /** A challenge the rider cancels ends there: the card is not validated and the add-card screen stays. */
    @Test
    fun aCancelledChallengeAddsNoCard() {
        answerTheChallenge(cancel = true)
        assertFalse(phone.heard.toString(), "3-D Secure validation" in phone.heard)
        assertTrue(phone.current is AddCreditCardActivity)
    }

    /** A challenge the SDK times out ends there: the add-card screen says the verification time expired and stays; no card is validated. */
    @Test
    fun aTimedOutChallengeAddsNoCard() {
        answerTheChallenge(end = ChallengeSession.ChallengeResult.TimedOut())
        assertTrue(phone.texts().toString(), phone.current.getString(R.string.verification_time_expired) in phone.texts())
        assertFalse(phone.heard.toString(), "3-D Secure validation" in phone.heard)
        assertTrue(phone.current is AddCreditCardActivity)
    }

    /** A challenge that ends in an error (the screen cannot process the ACS's CRes) shows the card error; no card is validated and the screen stays. */
    @Test
    fun aChallengeErrorAddsNoCard() {
        answerTheChallenge(end = ChallengeSession.ChallengeResult.RuntimeError(RuntimeErrorEventImpl("209", "Processing error. Ending challenge process.")))
        assertTrue(phone.texts().toString(), phone.current.getString(R.string.way2i_card_error_generic) in phone.texts())
        assertFalse(phone.heard.toString(), "3-D Secure validation" in phone.heard)
        assertTrue(phone.current is AddCreditCardActivity)
    }

    /**
     * Adds the challenge card past the gate; on the SDK's challenge screen the rider types the texted code and submits (or
     * cancels), or the session is handed the challenge's end: a timeout, as its timeout job hands it on after doChallenge's minutes
     * (a delay on Dispatchers.Default, the real clock, which the test cannot advance), or an error the screen reports.
     */
    private fun answerTheChallenge(cancel: Boolean = false, end: ChallengeSession.ChallengeResult? = null) {
        pastTheGate()
        addCard("4000 0000 0000 3220")
        assertTrue(phone.texts().toString(), phone.current is ChallengeActivity && "Verify it's you" in phone.texts())
        when {
            end != null -> (part("challengeManager") as ChallengeFlow).emitResult(end)
            cancel -> phone.step("click:cancelButton")
            else -> {
                phone.step("type:dataEntry=" + Regex(">>> OTP (\\d+)").find(phone.heard)!!.groupValues[1])
                phone.step("click:submitBtn")
            }
        }
        phone.settle(3000)
    }

    /** Behind the gate: the directory server and version the backend sends for that card, as the app asks the SDK for them, get a transaction from the SDK's transactions manager; a version it does not speak is turned away. */
    @Test
    fun aTransactionForTheBackendsDirectoryServer() {
        val asked = StringBuffer()
        val sink = Logger2.Sink { _, _, m, _ -> if (m?.startsWith("createTransaction directoryServerId") == true) asked.append(m) }
        Logger2.sinks.add(sink)
        pastTheGate()
        addCard("4000 0000 0000 3220", settle = false)
        challengeScreen()
        Logger2.sinks.remove(sink)
        val (ds, version) = Regex("directoryServerId: (\\S+), messageVersion: (\\S+),").find(asked)!!.destructured
        val manager = transactionsManager()
        assertFalse(manager.validateMessageVersion("2.1.0"))
        assertTrue(asked.toString(), manager.validateDirectoryServerId(ds) && manager.validateMessageVersion(version))
        val transaction = manager.prepareTransaction(scheme.public, "", "{}", "app-id", version, ds, "kid", null)
        assertEquals(version, transaction.getAuthenticationRequestParameters().messageVersion)
    }

    /** The authentication request parameters: the device data, with the SDK's ids filled in, decrypts with the scheme's key; the SDK's ephemeral key is a P-256 key; a closed transaction gives none. */
    @Test
    fun authenticationRequestParameters() {
        phone.returningRider()
        val deviceInfo = (AppDependencies.garsatiaWrapper.threeDS2Service as ThreeDS2Service).deviceInfoManager.getAnEmptyEncodedDeviceInfoSynchronously()
        val transaction = transactionsManager().prepareTransaction(scheme.public, "", deviceInfo, "app-id", "2.2.0", "A000000003", "kid", null)
        val p = transaction.getAuthenticationRequestParameters()
        val epk = (JWEObject.parse(p.deviceData).header.ephemeralPublicKey as ECKey).toECPublicKey()
        val key = cipher.deriveKey("A000000003", (scheme.private as ECPrivateKey).s, cipher.createEcPublicKey(epk.w.affineX, epk.w.affineY)!!)
        val dd = JSONObject(cipher.decryptPayload(p.deviceData, key)).getJSONObject("DD")
        assertEquals(listOf("app-id", "3DS_LOA_SDK_TEST", p.sdkTransactionID), listOf("C014", "C016", "C018").map(dd::getString))
        assertEquals(Curve.P_256, ECKey.parse(p.sdkEphemeralPublicKey).curve)
        transaction.close()
        assertThrows(SDKRuntimeException::class.java) { transaction.getAuthenticationRequestParameters() }
    }

    /** The processing screen: the transaction's progress view shows over the app's screen with its spinner, and hides; a closed transaction has none. */
    @Test
    fun processingScreen() {
        phone.returningRider()
        val transaction = transactionsManager().prepareTransaction(scheme.public, "", "{}", "app-id", "2.2.0", "A000000003", "kid", null)
        val screen = transaction.getProgressView(phone.current)!!.apply { show() }
        assertTrue(screen.isShowing && screen.findViewById<android.view.View>(R.id.progress).isShown)
        screen.hide()
        assertFalse(screen.findViewById<android.view.View>(R.id.progress).isShown)
        transaction.close()
        assertThrows(SDKRuntimeException::class.java) { transaction.getProgressView(phone.current) }
    }

    /**
     * 9 through the SDK: doChallenge checks the ACS's signed content, sends the first CReq and opens its challenge screen
     * for the ACS's text challenge; the texted code, sent as that screen sends it, completes the challenge (Y). A scheme root
     * the content does not chain to fails the start (the receiver hears a runtime error).
     */
    @Test
    fun aChallengeThroughTheSdk() {
        phone.returningRider()
        val ended = java.util.concurrent.LinkedBlockingQueue<String>()
        val receiver = object : ChallengeStatusReceiver {
            override fun completed(e: CompletionEvent?) { ended.add("completed ${e?.getTransactionStatus()}") }
            override fun cancelled() { ended.add("cancelled") }
            override fun timedout() { ended.add("timedout") }
            override fun protocolError(e: ProtocolErrorEvent?) { ended.add("protocolError") }
            override fun runtimeError(e: RuntimeErrorEvent?) { ended.add("runtimeError ${e?.errorCode}") }
        }
        val flow = ChallengeFlow(Logger2, cipher, CustomEncoderDecoder(), CoroutineContextProvider(), client)
        fun challenge(root: String) = transactionsManager(flow).prepareTransaction(scheme.public, root, "{}", "app-id", "2.2.0", "A000000003", "kid", null).run {
            val p = getAuthenticationRequestParameters()
            val (acsTransId, ref, signed) = phone.acs.authenticate("3ds-server-1", p.sdkTransactionID, p.sdkReferenceNumber, p.sdkEphemeralPublicKey) { }
            doChallenge(phone.current, ChallengeParameters("3ds-server-1", acsTransId, ref, signed), receiver, 5)
        }
        challenge("")
        assertTrue(ended.poll(10, TimeUnit.SECONDS)!!.startsWith("runtimeError"))
        challenge(phone.acs.rootCertificate)
        val screen = (1..50).firstNotNullOfOrNull { Thread.sleep(200); shadowOf(phone.current).nextStartedActivity }
        assertEquals("com.garsatia.feature.presentation.ChallengeActivity", screen?.component?.className)
        val code = Regex(">>> OTP (\\d+)").find(phone.heard)!!.groupValues[1]
        flow.sendChallengeRequest(null, code, null, null, null, WindowSize.FULL_SCREEN, null, MessageType.CREQ, null, null, null, null, null, null, null)
        assertEquals("completed Y", ended.poll(10, TimeUnit.SECONDS))
    }

    private val scheme = KeyPairGenerator.getInstance("EC").apply { initialize(ECGenParameterSpec("secp256r1")) }.generateKeyPair()
    private val sdkVersion = CustomEncoderDecoder().getFormat().decodeFromString(SdkVersionResponse.serializer(),
        """{"version":{"codeVersion":"2.4.0","sdkReferenceNumber":"3DS_LOA_SDK_TEST"},"rIds":["A000000003"]}""")
    private val cipher = JoseCipherImpl(CustomEncoderDecoder(), RandomNumbersGenerator())
    /** The SDK's challenge transport, on its modules' retrofits. */
    private val client = CommonModule().let { common -> NetworkModule().run {
        val http = providesKotlinOkHttpClient(null, null, providesHandshakeInterceptor(), common.provideLogWrapper(),
            common.provideTimeOutCoroutineWrapper(common.provideLogWrapper(), common.providesContextCoroutineProvider()))
        ChallengeFlowClient(providesKotlinRetrofit(http), providesKotlinRetrofitJose(http), common.provideLogWrapper()) } }

    /**
     * The SDK's transactions manager past the licence gate: the SDK-version metadata (version, reference number, directory
     * servers) is the test's, as no start can fetch it; the challenge parts it holds (not in the build yet) are not reached here.
     */
    private fun transactionsManager(challenge: ChallengeSession = none()) = TransactionsManager(Logger2, cipher, cipher, challenge, CoroutineContextProvider(), CustomEncoderDecoder(),
        ChallengeIntentStore().apply { open(RuntimeEnvironment.getApplication(), "A000000003") }, none(), none(), SdkVersionMetadataStorage(none(), CustomEncoderDecoder(), none(), RootCheckerNative(), none()).apply {
            storeSdkVersion(sdkVersion, CertificateRepository.Environment.EuLive(token = ""))
        }, none()).apply { init(CertificateRepository.Environment.EuLive(token = ""), false) }

    /** A part the test does not reach; the card-scheme storage holds no processing images (an empty one). */
    private inline fun <reified T> none(): T = Proxy.newProxyInstance(T::class.java.classLoader, arrayOf(T::class.java)) { _, m, _ ->
        if (m.returnType == ByteArray::class.java) ByteArray(0) else null } as T

    /**
     * The facade as its initialize leaves it once the licence check has passed: its component attached, and what the steps after the
     * check would give, which no start can: the state, the card scheme's keys (the test's, the ACS stand-in's root), the challenge
     * screen recorded for the scheme, SDK-version metadata, and the manager set to its environment. The challenge data store encrypts
     * with the SDK's key store, whose aliases come from its native library, absent here: the store keeps the challenge in the clear.
     */
    private fun pastTheGate() {
        val service = AppDependencies.garsatiaWrapper.threeDS2Service as ThreeDS2Service
        service.initializeComponents(RuntimeEnvironment.getApplication())
        service.injectDependencies()
        val delegate = service.javaClass.getDeclaredField("sdkState\$delegate").apply { isAccessible = true }.get(service)
        kotlin.properties.ObservableProperty::class.java.getDeclaredField("value").apply { isAccessible = true }
            .set(delegate, SDKStates.Initialized)
        service.initializerHelper = Proxy.newProxyInstance(javaClass.classLoader, arrayOf(CertificateRepository::class.java)) { _, m, _ ->
            when (m.name) { "getPublicKey" -> scheme.public; "getCertificate" -> phone.acs.rootCertificate; "getKeyIdentifier" -> "kid"; else -> null } } as CertificateRepository
        service.intentManager.open(RuntimeEnvironment.getApplication(), "A000000003")
        part("sdkVersionMetadataStorage").let { it.javaClass.getDeclaredField("sdkVersionResponse").apply { isAccessible = true }.set(it, sdkVersion) }
        part("dataStoreManager").let { it.javaClass.getDeclaredField("keyStoreManager").apply { isAccessible = true }.set(it, Proxy.newProxyInstance(javaClass.classLoader,
            arrayOf(KeyStorage::class.java)) { _, m, a -> if (m.name == "encrypt" || m.name == "decrypt") a[1] else null }) }
        service.transactionsManager.init(CertificateRepository.Environment.EuLive(token = ""), false)
    }

    /** A part of the transactions manager the facade's component built. */
    private fun part(name: String): Any = TransactionsManager::class.java.getDeclaredField(name).apply { isAccessible = true }
        .get((AppDependencies.garsatiaWrapper.threeDS2Service as ThreeDS2Service).transactionsManager)
}
