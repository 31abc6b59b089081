package com.raltetia.roktsdk.ui.overlay

import android.os.Build
import android.os.Bundle
import android.os.Parcelable

@Suppress("DEPRECATION")
inline fun <reified T : Parcelable> Bundle?.getParcelableCompat(key: String): T? {
    // The typed getParcelable overload exists only from API 33. Older releases use the deprecated
    // untyped call.
    if (Build.VERSION.SDK_INT >= 33) {
        this?.let {
            return it.getParcelable(key, T::class.java)
        }
    } else {
        this?.let {
            return it.getParcelable(key)
        }
    }
    // Reached only for a null bundle.
    return null
}
