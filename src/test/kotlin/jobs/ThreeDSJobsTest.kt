package jobs

import app.support.Success
import com.drabevia.android.taximagic.AppDependencies
import com.drabevia.android.taximagic.view.activity.HomeActivity
import com.garsatia.threeDS2Service.ThreeDS2Service
import com.ul.emvco3ds.sdk.spec.SDKNotInitializedException
import android.app.Application
import android.util.Base64
import com.garsatia.core.domain.MetadataUseCase
import com.garsatia.core.initialization.ThreeDSInitializerContract.SdkEnvironment
import com.garsatia.core.initialization.ThreeDSInitializerHelper
import com.garsatia.core.utils.keys.ValdaBexMetadataStorage
import com.garsatia.sharedtemp.model.CustomEncoderDecoder
import com.garsatia.threeDS2.main.common.utils.coroutines.CoroutineContextProvider
import com.garsatia.threeDS2.main.common.utils.files.AssetsFilesLoader
import com.garsatia.threeDS2.main.common.utils.logging.LogWrapper
import com.garsatia.threeDS2.main.common.utils.metadata.KeysLoader
import com.garsatia.threeDS2.main.common.utils.root.RootCheckerNative
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.cancel
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.runBlocking
import threeds.VendorMetadataStandIn
import app.keys.CertificateRepository
import app.events.MobileEventsManager
import sdk.request.ThreeDsEventsHolder
import com.garsatia.threeDS2.main.common.utils.reports.CreateTransactionKeyMissing
import com.garsatia.core.initialization.model.SdkVersionResponse
import valdabex.SdkVersionMetadataStorage
import org.json.JSONObject
import logging.Logger2
import android.graphics.drawable.ColorDrawable
import com.drabevia.android.taximagic.R
import com.drabevia.android.taximagic.TaxiMagicApplication
import com.drabevia.android.taximagic.util.TransactionManager
import com.garsatia.core.customization.ToolbarCustomization
import com.garsatia.feature.databinding.GarsatiaLayoutCustomToolbarBinding
import com.garsatia.feature.di.modules.FeatureModule
import com.ul.emvco3ds.sdk.spec.UiCustomization
import com.ul.emvco3ds.sdk.spec.UiCustomization.ButtonType
import com.ul.emvco3ds.sdk.spec.UiCustomization.UiCustomizationType
import java.lang.reflect.Proxy
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertThrows
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import org.robolectric.annotation.experimental.LazyApplication
import org.robolectric.annotation.experimental.LazyApplication.LazyLoad
import start.Phone
import start.PhoneRunner
import start.returningRider

/** The 3-D Secure SDK as the app starts it. */
@RunWith(PhoneRunner::class)
@LazyApplication(LazyLoad.ON)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class ThreeDSJobsTest {
    private val phone = Phone()
    private val failures = StringBuffer()
    private val sink = Logger2.Sink { _, tag, message, error ->
        if (tag == "GarsatiaWrapper" && error != null) failures.appendLine("$message: $error")
    }

    @After
    fun close() { Logger2.sinks.remove(sink); phone.close() }

    /** The start runs the SDK's initialize through its own code until it stops where it needs its native library (absent); the app goes on home. */
    @Test
    fun startRunsTheSdkToItsRefusal() {
        startRefused()
        assertTrue(failures.toString(), "3ds have been initialized with an error: java.lang.UnsatisfiedLinkError" in failures)
        assertTrue(phone.current is HomeActivity)
    }

    /** Past the gate, the initializer helper turns the card-scheme certificate the test gives it into the scheme's key; an empty one stays a placeholder with no key. */
    @Test
    fun cardSchemeCertificates() {
        startRefused()
        val log = LogWrapper()
        val helper = ThreeDSInitializerHelper(log, AssetsFilesLoader(phone.app as Application, log), KeysLoader(log), CoroutineContextProvider(),
            CustomEncoderDecoder(), MetadataUseCase(log, VendorMetadataStandIn()), RootCheckerNative(log),
            ValdaBexMetadataStorage(log, CustomEncoderDecoder(), phone.app.getSharedPreferences("threeds", 0)))
        val env = SdkEnvironment.EuLive()
        val scope = CoroutineScope(Dispatchers.Default)
        helper.init(scope, env)
        val cert = Base64.encodeToString(javaClass.getResource("/threeds/ds-cert.pem")!!.readBytes(), Base64.NO_WRAP)
        runBlocking { helper.fetchKey(cert, "A000000003", "encryption key", env); helper.fetchKey("", "A000000003", "root key", env) }
        repeat(50) { if (helper.findKey("A000000003", "encryption key") == null) Thread.sleep(100) }
        scope.cancel()
        assertEquals("EC", helper.findKey("A000000003", "encryption key")?.algorithm)
        assertNull(helper.findKey("A000000003", "root key"))
        assertEquals("self signed", helper.findCertificate("A000000003", "root key"))
    }

    /** Past the gate, the device-info part the start gave the SDK collects the EMVCo data and the integrity checks' warnings (installed by an unlisted installer: SW02); the refused SDK itself gives none. */
    @Test
    fun deviceDataAndWarnings() {
        val sdk = startRefused()
        shadowOf(phone.app.packageManager).setInstallSourceInfo(phone.app.packageName, null, "com.android.shell")
        val devices = sdk.deviceInfoManager.apply { init(); getEncodedDeviceInfo() }
        val controller = devices.getSafeDeviceInfoController() as SharedFlow<*>
        repeat(30) { if (controller.replayCache.isEmpty()) phone.settle(500) }
        val info = controller.replayCache.single()
        assertTrue("$info", info is Success)
        info as Success
        val json = JSONObject(info.data as String)
        assertEquals(phone.app.packageName, json.getJSONObject("DD").getString("C013"))
        val warnings = devices.getWarnings(info.data as String)
        assertEquals(json.getJSONArray("SW").length(), warnings.size)
        assertTrue(warnings.map { it.ID }.toString(), warnings.any { it.ID == "SW02" })
        assertThrows(SDKNotInitializedException::class.java) { sdk.getWarnings() }
    }

    /** Cleanup drops the collected device data; the refused SDK's own cleanup is turned away as not initialised. */
    @Test
    fun cleanupAndClose() {
        val sdk = startRefused()
        val devices = sdk.deviceInfoManager.apply { init() }
        devices.cleanup()
        assertNull(devices.getSafeDeviceInfoController())
        assertThrows(SDKNotInitializedException::class.java) { sdk.cleanup(phone.app) }
    }

    /**
     * 13: the customisation the app's TransactionManager.initialize builds, handed (as the app calls it) to an SDK past the gate
     * that keeps it, styles the SDK's challenge toolbar and its cancel button through the SDK's customizer (FeatureModule's),
     * as its challenge screen applies them; a colour the customisation refuses (no '#') leaves the toolbar's colour as it was.
     */
    @Test
    fun uiCustomisation() {
        startRefused()
        val handed = arrayOfNulls<Map<*, *>>(1)
        val sdk = Proxy.newProxyInstance(javaClass.classLoader, arrayOf(com.ul.emvco3ds.sdk.spec.ThreeDS2Service::class.java)) { _, m, a ->
            if (m.name == "initialize") handed[0] = a[3] as Map<*, *>; Unit }
        val wrapper = AppDependencies.garsatiaWrapper
        TransactionManager::class.java.getDeclaredField("threeDS2Service\$delegate").apply { isAccessible = true }.set(wrapper, lazyOf(sdk))
        wrapper.initialize(phone.app as TaxiMagicApplication)
        repeat(30) { if (handed[0] == null) phone.settle(200) }
        val ui = handed[0]!![UiCustomizationType.DEFAULT] as UiCustomization
        val bar = GarsatiaLayoutCustomToolbarBinding.inflate(phone.current.layoutInflater)
        val customizer = FeatureModule().provideLayoutCustomization()
        customizer.setToolbarCustomization(phone.current, bar.toolbar, ui.getToolbarCustomization()!!)
        customizer.setButtonCustomization(phone.current, bar.cancelButton, ui.getButtonCustomization(ButtonType.CANCEL)!!, ButtonType.CANCEL)
        assertEquals(phone.current.getString(R.string.app_name), bar.headerTitle.text.toString())
        assertEquals(listOf(0xff6E74BE.toInt(), 0xffffffff.toInt(), 0xff6E74BE.toInt()),
            listOf((bar.toolbar.background as ColorDrawable).color, bar.headerTitle.currentTextColor, bar.cancelButton.currentTextColor))
        customizer.setToolbarCustomization(phone.current, bar.toolbar, ToolbarCustomization().apply { setHeaderText("Pay"); setBackgroundColor("ff000000") })
        assertEquals(0xff6E74BE.toInt(), (bar.toolbar.background as ColorDrawable).color)
    }

    /**
     * 3: the SDK-version check on metadata the test gives (the vendor's fetch needs the native library for its address):
     * the SDK's own store encrypts it with a key alias from the native library (absent), so it stops there; past the gate
     * (the test's store) the check stops at the code signature, which only the native library computes; an empty SDK
     * version is refused before it.
     */
    @Test
    fun sdkVersionCheck() {
        val sdk = startRefused()
        val env = CertificateRepository.Environment.EuLive(token = "t")
        val metadata = { version: String -> CustomEncoderDecoder().getFormat().decodeFromString(SdkVersionResponse.serializer(),
            """{"version":{"codeVersion":"$version","sdkReferenceNumber":"3DS_LOA_SDK_TEST","expirationDate":"20991231"},"rIds":["A000000003"]}""") }
        assertThrows(UnsatisfiedLinkError::class.java) {
            SdkVersionMetadataStorage(none(), CustomEncoderDecoder(), sdk.preferences, app.root.RootCheckerNative(), none()).storeSdkVersion(metadata("2.4.0"), env)
        }
        val storage = SdkVersionMetadataStorage(none(), CustomEncoderDecoder(), none(), app.root.RootCheckerNative(), none())
        storage.storeSdkVersion(metadata(""), env)
        assertFalse(storage.isMetadataValid(env))
        storage.storeSdkVersion(metadata("2.4.0"), env)
        assertEquals(listOf("A000000003"), storage.getSupportedValdaBex())
        assertThrows(UnsatisfiedLinkError::class.java) { storage.isMetadataExpired(env) }
    }

    /** An event sent before the SDK's mobile events start is dropped; their start takes the events server's address from the native library (absent) and stops there. */
    @Test
    fun mobileEvents() {
        startRefused()
        var sent = false
        val events = MobileEventsManager(Logger2, ThreeDsEventsHolder(none()), app.timer.CoroutineContextProvider(), app.root.RootCheckerNative())
        events.sendMobileEvent(CreateTransactionKeyMissing()) { sent = true }
        assertThrows(UnsatisfiedLinkError::class.java) { events.init(CertificateRepository.Environment.EuLive(token = "Bearer t")) }
        assertFalse(sent)
    }

    private fun startRefused(): ThreeDS2Service {
        Logger2.sinks.add(sink)
        phone.returningRider()
        if (failures.isEmpty()) phone.settle(5000)
        return AppDependencies.garsatiaWrapper.threeDS2Service as ThreeDS2Service
    }

    /** A part the test does not reach (the SDK's logger and mobile events' sender, out of the build). */
    private inline fun <reified T> none(): T = Proxy.newProxyInstance(T::class.java.classLoader, arrayOf(T::class.java)) { _, _, _ -> null } as T
}
