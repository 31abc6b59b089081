package utils

import android.content.Context
import android.content.SharedPreferences

/**
 * The SDK's own preferences file, kept apart from the host app's.
 */
class PreferencesModule(val context: Context) {
    val sharedPreferences: SharedPreferences by lazy {
        context.getSharedPreferences(PREFERENCES_NAME, Context.MODE_PRIVATE)
    }

    companion object {
        const val PREFERENCES_NAME = "threeds2_sdk_preferences"
    }
}
