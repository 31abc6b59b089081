/*
 * Reads and writes one Boolean key, returning defaultValue when the key is absent. Writes use
 * apply, so they reach storage asynchronously.
 */
package app.prefs

import android.content.SharedPreferences

/**
 * SharedPreferences wrapper for [Boolean] type
 */
internal class BooleanPreference(
    private val preferences: SharedPreferences,
    private val key: String,
    private val defaultValue: Boolean = false,
) {
    var value: Boolean
        get() = preferences.getBoolean(key, defaultValue)
        set(value) = preferences.edit().putBoolean(key, value).apply()
}
