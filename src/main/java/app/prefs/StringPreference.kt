/*
 * Reads and writes one String key. Reads return defaultValue when the key is absent, and assigning
 * null removes the key.
 */
package app.prefs

import android.content.SharedPreferences

/**
 * SharedPreferences wrapper for [String] type
 */
internal class StringPreference(
    private val preferences: SharedPreferences,
    private val key: String,
    private val defaultValue: String = "",
) {
    var value: String?
        get() = preferences.getString(key, defaultValue)
        set(value) = preferences.edit().putString(key, value).apply()
}
