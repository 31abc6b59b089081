package app.prefs

import android.content.SharedPreferences

/**
 * SharedPreferences wrapper for a [Set] of [String]s
 */
internal class StringSetPreference(
    private val preferences: SharedPreferences,
    private val key: String,
    private val defaultValue: Set<String>? = null,
) {
    /**
     * Setting null removes the key, so later reads return defaultValue.
     */
    var value: Set<String>?
        get() = preferences.getStringSet(key, defaultValue)
        set(value) = preferences.edit().putStringSet(key, value).apply()
}
