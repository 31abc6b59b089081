package ad.sdk

import ad.placement.AdDownloader
import ad.placement.AdManager
import ad.placement.EventSendTimer
import ad.remote.AdRemoteRepository
import ad.remote.EventRepository
import adsdk.AdConfig
import adsdk.AdSdkLogger
import adsdk.AnalyticsRecorder
import android.content.Context
import device.DeviceInfo
import filemanager.AdFileSaver
import storage.ConfigStorage

/**
 * Shared objects of the in-ride ad SDK. com.quarera.ad.initializer.DependencyInitializer (run by
 * androidx.startup) fills the parts; the host app sets [logger], [curbAdDelegate] and
 * [analyticsRecorder] and then starts the [engine].
 */
object AdSdk {

    lateinit var context: Context
    val applicationContext: Context
        get() = context

    internal lateinit var remoteRepository: AdRemoteRepository
    internal val networkRepository: AdRemoteRepository
        get() = remoteRepository

    lateinit var eventRepository: EventRepository

    lateinit var adManager: AdManager
    val engine: AdManager
        get() = adManager

    lateinit var adDownloader: AdDownloader
    val downloadQueue: AdDownloader
        get() = adDownloader

    lateinit var configStorage: ConfigStorage
    val storage: ConfigStorage
        get() = configStorage

    /** Ad asset files; made on first use. */
    val fileManager: AdFileSaver by lazy { AdFileSaver() }

    lateinit var deviceInfo: DeviceInfo
    val deviceInfoProvider: DeviceInfo
        get() = deviceInfo

    lateinit var eventSendTimer: EventSendTimer
    val sendEventsTimer: EventSendTimer
        get() = eventSendTimer

    var logger: AdSdkLogger? = null

    var analyticsRecorder: AnalyticsRecorder? = null

    private var delegate: AdConfig? = null

    /** The host's configuration; reading it before the host has set it throws. */
    var curbAdDelegate: AdConfig
        get() = delegate ?: throw IllegalStateException("AdSdk.curbAdDelegate is not set")
        set(value) {
            delegate = value
        }
}
