/*
 * Opens the engine's private shared preferences file once, at construction, and reads long values
 * from it; a missing key yields the caller's default.
 */
package com.raltetia.roktsdk.internal.util

import android.content.Context
import android.content.SharedPreferences

/** Settings the engine keeps in the application's shared preferences. */
class PreferenceUtil(context: Context) {
    private val preferences: SharedPreferences =
        context.getSharedPreferences(PREFERENCES_NAME, Context.MODE_PRIVATE)

    /**
     * SharedPreferences.getLong throws ClassCastException if the key holds a value that is not a
     * long.
     */
    fun getLong(key: String, defaultValue: Long): Long = preferences.getLong(key, defaultValue)

    private companion object {
        const val PREFERENCES_NAME = "roktsdk_legacy"
    }
}
