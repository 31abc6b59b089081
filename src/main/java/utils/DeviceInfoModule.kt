/*
 * Keeps the application context and, on first read, assembles the device-info provider from its
 * collaborators. Everything is built inside one lazy block, so each part exists once per module
 * and only after deviceInfoProvider is first used.
 */
package utils

import android.app.Application
import android.content.Context
import com.garsatia.core.deviceinfo.DeviceInfoProvider
import com.garsatia.core.deviceinfo.DeviceinfoManager
import com.garsatia.core.security.SecurityManager
import com.garsatia.core.utils.permissions.PermissionsManager
import com.garsatia.sharedtemp.model.CustomEncoderDecoder
import com.garsatia.threeDS2.main.common.utils.adid.AdIDManager
import com.garsatia.threeDS2.main.common.utils.applicationProvider.ApplicationProviderImpl
import com.garsatia.threeDS2.main.common.utils.connectivity.ConnectivityManager
import com.garsatia.threeDS2.main.common.utils.coroutines.CoroutineContextProvider
import com.garsatia.threeDS2.main.common.utils.intentmanager.IntentManager
import com.garsatia.threeDS2.main.common.utils.locations.LocationManager
import com.garsatia.threeDS2.main.common.utils.logging.LogWrapper
import com.garsatia.threeDS2.main.common.utils.root.RootChecker
import com.garsatia.threeDS2.main.common.utils.root.RootCheckerNative
import prefs.PreferenceHolder

/**
 * The application context the device-info collection reads the device from.
 */
class DeviceInfoModule(context: Context) {
    /**
     * Falls back to the given context when applicationContext is null.
     */
    val context: Context = context.applicationContext ?: context

    /** The SDK's device-info collection, with its security checks, on the SDK's own preferences. */
    val deviceInfoProvider: DeviceInfoProvider by lazy {
        // The cast succeeds only if that context is an Application, as an app's application
        // context is.
        val appProvider = ApplicationProviderImpl(this.context as Application)
        val logger = LogWrapper()
        // One preferences instance is shared by the security manager and the device-info manager
        // below.
        val preferences = PreferenceHolder.instance.get().sharedPreferences
        // The root checker is handed only to the security manager.
        val rootChecker = RootChecker(logger, appProvider, IntentManager(), RootCheckerNative(logger))
        DeviceinfoManager(
            appProvider, logger, AdIDManager(logger, appProvider), CustomEncoderDecoder(),
            LocationManager(appProvider, logger), SecurityManager(appProvider, logger, preferences, rootChecker),
            preferences, CoroutineContextProvider(), ConnectivityManager(appProvider, logger), PermissionsManager(),
        )
    }
}
