package utils

import android.content.Context
import android.content.SharedPreferences
import app.secure.prefs.KeyValueStore
import app.secure.prefs.SecurePreferences
import com.garsatia.threeDS2.main.common.utils.keystoremanager.KeyStoreManager
import com.garsatia.threeDS2.main.common.utils.logging.LogWrapper
import com.garsatia.threeDS2.main.common.utils.rng.RandomNumbersGenerator
import com.garsatia.threeDS2.main.common.utils.root.RootCheckerNative

/**
 * The SDK's own preferences file, kept apart from the host app's.
 */
class PreferencesModule(val context: Context) {
    val sharedPreferences: SharedPreferences by lazy {
        context.getSharedPreferences(PREFERENCES_NAME, Context.MODE_PRIVATE)
    }

    /** The SDK's values kept encrypted in that file, under keys of the SDK's key store. */
    val keyValueStore: KeyValueStore by lazy {
        val logger = LogWrapper()
        SecurePreferences(sharedPreferences, KeyStoreManager(logger, RootCheckerNative(logger), RandomNumbersGenerator()))
    }

    companion object {
        const val PREFERENCES_NAME = "threeds2_sdk_preferences"
    }
}
