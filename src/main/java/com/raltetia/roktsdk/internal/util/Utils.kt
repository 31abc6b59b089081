package com.raltetia.roktsdk.internal.util

import android.os.Build

/**
 * Device and text helpers for the request headers.
 */
object Utils {
    /**
     * Model name, prefixed with the manufacturer unless the model already starts with it, e.g.
     * "Google Pixel 7"; null when the device reports no model.
     */
    val deviceName: String?
        get() {
            val manufacturer = Build.MANUFACTURER.orEmpty()
            val model = Build.MODEL ?: return null
            val name = if (model.startsWith(manufacturer, ignoreCase = true)) model else "$manufacturer $model"
            return name.replaceFirstChar { it.uppercaseChar() }
        }

    /**
     * Drops every character outside printable ASCII, which HTTP header values may not hold.
     */
    fun stripNonAscii(value: String): String = value.filter { it in ' '..'~' }
}
