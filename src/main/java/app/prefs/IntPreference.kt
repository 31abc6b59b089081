/*
 * Writes an Int under one key with apply, which commits asynchronously. This class offers no way
 * to read the value.
 */
package app.prefs

import android.content.SharedPreferences

/**
 * SharedPreferences wrapper for [Int] type
 */
internal class IntPreference(
    private val preferences: SharedPreferences,
    private val key: String,
    @Suppress("unused") private val defaultValue: Int = 0,
) {

    fun setValue(value: Int) {
        preferences.edit().putInt(key, value).apply()
    }
}
