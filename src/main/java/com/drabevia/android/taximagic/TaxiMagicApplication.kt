/*
 * Sets up app-wide services when the process starts and tears down all session data on logout.
 * onCreate publishes the instance first, then runs the startup initializer and caches the version.
 * After that it detects upgrades, initialises Realm and registers the lifecycle tracker. It then
 * creates the notification channel, updates the security provider, starts file logging, configures
 * the ad SDK and starts the connectivity watcher. clearAllData resets each repository, state
 * holder and preference file that a session fills, and logout adds only a log line before calling
 * it.
 */
package com.drabevia.android.taximagic

import ad.sdk.AdSdk
import android.annotation.SuppressLint
import android.app.NotificationChannel
import android.app.NotificationManager
import android.content.Context
import android.content.SharedPreferences
import android.content.pm.PackageManager
import android.provider.Settings
import androidx.core.content.edit
import androidx.multidex.MultiDexApplication
import androidx.preference.PreferenceManager
import applog.AppLogger
import app.session.CompanyMetadataStore
import ch.qos.logback.classic.Level
import com.google.android.gms.common.GooglePlayServicesNotAvailableException
import com.google.android.gms.common.GooglePlayServicesRepairableException
import com.google.android.gms.security.ProviderInstaller
import com.drabevia.android.taximagic.ads.AdConfigProvider
import com.drabevia.android.taximagic.ads.AdEventListener
import com.drabevia.android.taximagic.ads.AdLogger
import com.drabevia.android.taximagic.data.logic.FeatureLogic
import com.drabevia.android.taximagic.data.logic.FleetState
import com.drabevia.android.taximagic.data.logic.MessageFlow
import com.drabevia.android.taximagic.network.TaxiApiService
import com.drabevia.android.taximagic.rc.EncryptedPrefs
import com.drabevia.android.taximagic.repository.CurrencyFormatter
import com.drabevia.android.taximagic.repository.RideSummaryRepository
import filelogging.FileLogConfig
import filelogging.FileLogging
import io.realm.Realm
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import startup.StartupInitializer
import timber.log.Timber

class TaxiMagicApplication : MultiDexApplication() {
    /**
     * Stays empty until getAndroidId first reads the secure setting, and is cached after that.
     */
    private var deviceId = ""
    /**
     * Empty until onCreate sets it; it falls back to "0.0" when the version name is missing or the
     * package lookup fails.
     */
    private var appVersion = ""

    /**
     * Built on first use and wraps the private "secure_prefs" preferences file.
     */
    private val encryptedPrefs: EncryptedPrefs by lazy {
        EncryptedPrefs(this, getSharedPreferences("secure_prefs", Context.MODE_PRIVATE))
    }

    private val rideSummaryRepository: RideSummaryRepository by lazy {
        AppDependencies.rideSummaryRepository
    }
    private val networkApi: TaxiApiService by lazy {
        AppDependencies.networkApi
    }

    @SuppressLint("HardwareIds")
    fun getAndroidId(): String {
        // The content resolver is queried only while the cache is empty, so later calls return the
        // stored value.
        if (deviceId.isEmpty()) {
            deviceId = Settings.Secure.getString(contentResolver, Settings.Secure.ANDROID_ID)
        }
        return deviceId
    }

    private val prefs: SharedPreferences by lazy {
        PreferenceManager.getDefaultSharedPreferences(this)
    }

    fun clearAllData() {
        AppLogger.logMessage("Clear data")
        networkApi.logoutLocal()
        AppDependencies.userDataRepository.clearSession()

        with(encryptedPrefs.EncryptedEditor()) {
            clearAll()
            apply()
        }

        rideSummaryRepository.clear()
        MessageFlow.clearMessage()

        AppDependencies.ehailRideRepository.clearActiveRide()
        FleetState.clearFleets()
        FeatureLogic.resetSubsidyUser()
        AppDependencies.tipsRepository.resetDefaultTips()
        AppDependencies.businessProfileRepository.clearProfile()

        // This clear runs on an IO coroutine that is not awaited, so clearAllData can return
        // before booking data is gone.
        CoroutineScope(Dispatchers.IO).launch {
            AppDependencies.bookingRepository.clear()
        }

        AppDependencies.paymentsRepository.clearPayments()
        AppDependencies.userSubsidyRepository.reset()
        AppDependencies.streethailRepository.clear(true)
        CurrencyFormatter.resetFareState()
        AppDependencies.serviceTypesRepository.clear()
        AppDependencies.addressSearchRepository.clearCache()

        // The "referral" file is cleared with apply, so the disk write finishes asynchronously.
        getSharedPreferences("referral", Context.MODE_PRIVATE)
            .edit()
            .clear()
            .apply()
        // The disconnect is given the default preferences.
        AppDependencies.pubnubUtils.disconnect(prefs)
        CompanyMetadataStore.clear()
        AppDependencies.singularWrapper.clear()
    }

    fun getAppVersion(): String {
        return appVersion
    }

    fun logout() {
        AppLogger.logMessage("Perform logout")
        clearAllData()
    }

    override fun onCreate() {
        // Assigned before anything else so that instance, application and getAppContext already
        // work in code called from the metrics recorder and StartupInitializer; reading the
        // lateinit earlier throws UninitializedPropertyAccessException.
        instance = this
        AppDependencies.metricsRecorder.onApplicationCreated(this)

        // Runs before super.onCreate.
        StartupInitializer.init(this)

        super.onCreate()

        /*
         * Resolve current app version and cache it.
         */
        try {
            val packageInfo = packageManager.getPackageInfo(packageName, 0)
            val version = packageInfo.versionName
            appVersion = version ?: "0.0"
            val versionCode = packageInfo.versionCode
            // The version code goes into privatePrefs, while the version name goes into the
            // default preferences below.
            AppDependencies.privatePrefs.edit {
                putInt(appVersionCodeKey, versionCode)
            }
        } catch (e: PackageManager.NameNotFoundException) {
            AppLogger.logError(TAG, "An error occurred: ", e)

            // The same fallbacks apply when the package is not found: version "0.0" and code 0.
            appVersion = "0.0"
            AppDependencies.privatePrefs.edit {
                putInt(appVersionCodeKey, 0)
            }
        }

        // This is to check if one has updated (or reinstalled)
        val previous = prefs.getString(PREF_VERSION_NAME, null)
        // A first launch (null) or any change counts as a new version. For example, stored "1.2"
        // and current "1.3" reports a new-version launch and stores "1.3".
        if (previous == null || previous != appVersion) {
            AppDependencies.metricsRecorder.onNewVersionLaunch()
            prefs.edit().putString(PREF_VERSION_NAME, appVersion).apply()
        }

        Realm.init(this)

        // Registered after super.onCreate; only activities started after this point change the
        // tracker's count.
        registerActivityLifecycleCallbacks(AppLifecycleTracker)

        val channelId = getString(R.string.default_notification_channel_id)
        // The channel id is also used as its user-visible name, with high importance.
        val channel = NotificationChannel(
            channelId,
            channelId,
            NotificationManager.IMPORTANCE_HIGH,
        )
        val manager = getSystemService(NOTIFICATION_SERVICE) as NotificationManager
        manager.createNotificationChannel(channel)

        // Google Play services failures are logged, and startup continues with the existing
        // provider.
        try {
            ProviderInstaller.installIfNeeded(this)
        } catch (e: GooglePlayServicesRepairableException) {
            e.printStackTrace()
            LogUtils.log("GooglePlayServicesRepairableException: ", e.message, TAG)
        } catch (e: GooglePlayServicesNotAvailableException) {
            e.printStackTrace()
            LogUtils.log("GooglePlayServicesNotAvailableException: ", e.message, TAG)
        }

        // The count is incremented before the rate-dialog check, so that check sees this launch.
        AppDependencies.rateAppHelper.incrementLaunchCount()
        // after a good rating (or a "remind me later" that has come due) Coam asks for a store rating
        AppDependencies.rateAppHelper.checkShouldShowRateDialog()

        // File logging
        FileLogging.init(
            Timber.DebugTree(),
            FileLogConfig(
                DEFAULT_LOG_FILE_NAME,
                AppDependencies.logsController.name,
                DEFAULT_FILE_SIZE_MB * 1024 * 1024,
                DEFAULT_HISTORY_LENGTH,
                Level.ALL,
            ),
        )
        // Tagged with the fully qualified class name rather than TAG.
        Timber.tag(TaxiMagicApplication::class.java.name).i("start app!")

        // Ad SDK
        val adController = AppDependencies.adController
        val configProvider = AdConfigProvider(adController, this)
        AdSdk.logger = AdLogger()
        val analyticsRecorder = AdEventListener(adController)
        AdSdk.curbAdDelegate = configProvider
        AdSdk.analyticsRecorder = analyticsRecorder
        // The delegate, logger and analytics recorder are assigned on AdSdk before the engine
        // starts.
        AdSdk.engine.start()

        AppDependencies.connectivityWatcher.start()
    }

    companion object {
        // 1MB
        private const val DEFAULT_FILE_SIZE_MB = 1

        // how many logs to keep
        private const val DEFAULT_HISTORY_LENGTH = 6
        /**
         * Public, unlike the other constants. Log files are capped at DEFAULT_FILE_SIZE_MB * 1024
         * * 1024 = 1,048,576 bytes, with a history length of 6.
         */
        const val DEFAULT_LOG_FILE_NAME = "passenger_app"
        private const val TAG = "TaxiMagicApplication"
        /**
         * Key in the default preferences that holds the last launched version name.
         */
        private const val PREF_VERSION_NAME = "version_name"
        private const val appVersionCodeKey = "appVersionCodeKey"

        /**
         * Set only in onCreate through the private setter.
         */
        @JvmStatic
        lateinit var instance: TaxiMagicApplication
            private set

        /** The same object as [instance], under the name most callers use. */
        @JvmStatic
        val application: TaxiMagicApplication
            get() = instance

        /** The rc commands' numbered events go out through this. */
        @JvmStatic
        val eventDispatcher: com.drabevia.android.taximagic.rc.util.EventDispatcher by lazy { com.drabevia.android.taximagic.rc.util.EventDispatcher() }

        /**
         * Has the same precondition as instance: it throws if called before onCreate has run.
         */
        @JvmStatic
        fun getAppContext(): Context = instance.applicationContext
    }
}
