/*
 * Builds the device info JSON on an IO coroutine scope and publishes it as a Success or Failure
 * string through a replaying shared flow. init must run before getEncodedDeviceInfo, because it
 * creates both the scope and the flow; without them the launch is skipped and nothing is emitted.
 * cleanup cancels the scope and drops the flow, so a later request needs another init. getWarnings
 * reads an encoded result back and turns its SW codes into Warning objects, and the synchronous
 * empty variant reuses the same version and placeholder fields.
 */
package com.garsatia.core.deviceinfo

import android.Manifest
import android.content.SharedPreferences
import android.location.Location
import android.os.Build
import android.provider.Settings
import app.support.Failure
import app.support.Result2
import app.support.Success
import com.garsatia.core.security.SecurityCheckContract
import com.garsatia.core.utils.permissions.PermissionsManagerContract
import com.garsatia.sharedtemp.model.EncoderDecoderContract
import com.garsatia.threeDS2.main.common.utils.adid.AdIdContract
import com.garsatia.threeDS2.main.common.utils.applicationProvider.ApplicationProvider
import com.garsatia.threeDS2.main.common.utils.connectivity.ConnectivityManagerContract
import com.garsatia.threeDS2.main.common.utils.coroutines.BaseCoroutineContext
import com.garsatia.threeDS2.main.common.utils.locations.LocationsContract
import com.garsatia.threeDS2.main.common.utils.logging.LogWrapperContract
import com.ul.emvco3ds.sdk.spec.SDKRuntimeException
import com.ul.emvco3ds.sdk.spec.Warning
import java.net.Inet4Address
import java.net.NetworkInterface
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.TimeZone
import javax.inject.Inject
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.launch
import org.json.JSONArray
import org.json.JSONObject

/**
 * Collects the device data items (C001-C018), the items that could not be read (DPNA, with their
 * reason code) and the security warnings (SW) into the device info JSON. C014, C015, C016 and C018
 * keep their placeholders, which the transactions manager fills in per transaction.
 */
class DeviceinfoManager @Inject constructor(
    private val appProvider: ApplicationProvider,
    private val logger: LogWrapperContract,
    private val adIdManager: AdIdContract,
    private val encoderDecoder: EncoderDecoderContract,
    private val locationsManager: LocationsContract,
    private val securityManager: SecurityCheckContract,
    private val preferences: SharedPreferences,
    private val coroutineContext: BaseCoroutineContext,
    private val connectivityManager: ConnectivityManagerContract,
    private val permissionsManager: PermissionsManagerContract,
) : DeviceInfoProvider {

    /**
     * Null until init and again after cleanup; while it is null, getEncodedDeviceInfo does
     * nothing.
     */
    private var coroutineScope: CoroutineScope? = null

    // No initial value: a collector only ever sees a Success or a Failure.
    private var deviceInfoController: MutableSharedFlow<Result2?>? = null

    override fun init() {
        // The SupervisorJob keeps one failed child from cancelling the scope, so later requests
        // can still launch.
        coroutineScope = CoroutineScope(coroutineContext.io + SupervisorJob())
        // With replay of one, a collector that subscribes after the emit still gets the latest
        // result, and each new emit replaces it.
        deviceInfoController = MutableSharedFlow(replay = 1)
    }

    override fun cleanup() {
        // A collection still running is cancelled, and its result is never emitted.
        coroutineScope?.cancel()
        coroutineScope = null
        deviceInfoController = null
    }

    override fun getSafeDeviceInfoController(): Flow<Result2?>? = deviceInfoController

    override fun getEncodedDeviceInfo() {
        // The flow is captured before launching, so the result goes to the flow that existed at
        // call time even if init replaces the field meanwhile.
        val controller = deviceInfoController
        coroutineScope?.launch {
            try {
                controller?.emit(Success(collectDeviceInfo().toString()))
            } catch (e: Exception) {
                // Any exception during collection, including one from the security check, becomes
                // a Failure that carries its message.
                logger.e(TAG, "failed to fetch device info", e)
                controller?.emit(
                    Failure(SDKRuntimeException(RuntimeException("failed to fetch device info cause: " + e.message)))
                )
            }
        }
    }

    /**
     * Holds only the version and the four placeholder fields, with no DPNA or SW, and does no I/O.
     */
    override fun getAnEmptyEncodedDeviceInfoSynchronously(): String =
        JSONObject()
            .put("DV", DEVICE_INFO_VERSION)
            .put("DD", placeholders(JSONObject()))
            .toString()

    override fun getWarnings(encodedDeviceInfo: String): List<Warning> {
        // Malformed JSON and a missing SW array both give an empty list.
        val codes = try {
            JSONObject(encodedDeviceInfo).optJSONArray("SW")
        } catch (e: Exception) {
            null
        } ?: return emptyList()
        return (0 until codes.length()).map { index ->
            val code = codes.optString(index)
            // A code not found in WARNINGS becomes its own message at MEDIUM severity. For
            // example, "SW09" yields a warning whose code and message are both "SW09".
            val (message, severity) = WARNINGS[code] ?: (code to Warning.Severity.MEDIUM)
            WarningMessage(code, message, severity)
        }
    }

    private suspend fun collectDeviceInfo(): JSONObject {
        val context = appProvider.applicationContext
        val dd = JSONObject()
        val dpna = JSONObject()

        dd.put("C001", "Android")
        dd.put("C002", Build.MODEL)
        dd.put("C003", "Android")
        dd.put("C004", Build.VERSION.RELEASE)
        dd.put("C005", Locale.getDefault().toLanguageTag())
        dd.put("C006", TimeZone.getDefault().id)
        // A failure while reading the ad id is treated like an empty id and reported as RE04.
        val adId = try { adIdManager.getAdId(context) } catch (e: Exception) { null }
        if (adId.isNullOrEmpty()) dpna.put("C007", RE04) else dd.put("C007", adId)
        val metrics = context.resources.displayMetrics
        // Height comes first, so a screen 1080 pixels wide and 2400 high gives "2400x1080".
        dd.put("C008", "${metrics.heightPixels}x${metrics.widthPixels}")
        val deviceName = Settings.Global.getString(context.contentResolver, Settings.Global.DEVICE_NAME)
        if (deviceName.isNullOrEmpty()) dpna.put("C009", RE04) else dd.put("C009", deviceName)
        val ipAddress = ipAddress()
        if (ipAddress == null) dpna.put("C010", RE04) else dd.put("C010", ipAddress)

        // Either the fine or the coarse permission is enough to try the last location.
        val locationGranted = permissionsManager.checkSelfPermission(context, Manifest.permission.ACCESS_FINE_LOCATION) ||
            permissionsManager.checkSelfPermission(context, Manifest.permission.ACCESS_COARSE_LOCATION)
        val location = if (locationGranted) lastLocation() else null
        if (location != null) {
            dd.put("C011", location.latitude.toString())
            dd.put("C012", location.longitude.toString())
        } else {
            // RE03 marks a missing permission, and RE04 marks a granted permission that returned
            // no location.
            val reason = if (locationGranted) RE04 else RE03
            dpna.put("C011", reason)
            dpna.put("C012", reason)
        }
        dd.put("C013", context.packageName)
        // placeholders changes dd in place, so its return value is not needed here.
        placeholders(dd)
        // C017 is the collection time in UTC to the second: 14 digits with no separators.
        dd.put("C017", SimpleDateFormat("yyyyMMddHHmmss", Locale.US).apply { timeZone = TimeZone.getTimeZone("UTC") }.format(Date()))

        val info = JSONObject().put("DV", DEVICE_INFO_VERSION).put("DD", dd)
        // DPNA is left out entirely when every item was read.
        if (dpna.length() > 0) info.put("DPNA", dpna)
        // A null result from the security check counts as no warnings, and SW is then omitted.
        val warnings = securityManager.securityCheck().orEmpty()
        if (warnings.isNotEmpty()) info.put("SW", JSONArray(warnings.toList()))
        return info
    }

    /**
     * Overwrites any values already under these keys and returns the same object for chaining.
     */
    private fun placeholders(dd: JSONObject): JSONObject =
        dd.put("C014", "xxx").put("C015", "x.x.x.x").put("C016", "xxx").put("C018", "xxx")

    private suspend fun lastLocation(): Location? = try {
        locationsManager.getLastLocation()
    } catch (e: Exception) {
        logger.e(TAG, "failed to read the last location", e)
        null
    }

    /**
     * Takes the first IPv4 address on an interface that is up and not loopback. When several
     * qualify, the enumeration order decides which one is used, and any error gives null.
     */
    private fun ipAddress(): String? = try {
        NetworkInterface.getNetworkInterfaces()?.toList().orEmpty()
            .filter { it.isUp && !it.isLoopback }
            .flatMap { it.inetAddresses.toList() }
            .firstOrNull { it is Inet4Address }
            ?.hostAddress
    } catch (e: Exception) {
        null
    }

    private companion object {
        const val TAG = "DeviceinfoManager"
        /**
         * Sent as DV in both the full and the empty device info.
         */
        const val DEVICE_INFO_VERSION = "1.5"

        // Parameter not available: permission not granted / value not available.
        const val RE03 = "RE03"
        const val RE04 = "RE04"

        /**
         * getWarnings looks up each SW string here by exact match.
         */
        val WARNINGS = mapOf(
            "SW01" to ("The device is jailbroken." to Warning.Severity.HIGH),
            "SW02" to ("The integrity of the SDK has been tampered." to Warning.Severity.HIGH),
            "SW03" to ("An emulator is being used to run the App." to Warning.Severity.HIGH),
            "SW04" to ("A debugger is attached to the App." to Warning.Severity.MEDIUM),
            "SW05" to ("The OS or the OS version is not supported." to Warning.Severity.HIGH),
        )
    }
}
