@file:JvmName("LinkWebViewClientKt")

package com.raltetia.roktsdk.internal.linkscreen

import android.webkit.WebView
import com.raltetia.roktsdk.internal.util.Constants

/**
 * This is a substring match, so "net::ERR_NAME_NOT_RESOLVED" also returns true. Any other error
 * keeps the screen open.
 */
internal fun errorShouldCloseBrowser(error: String): Boolean {
    return error.contains("ERR_UNKNOWN_URL_SCHEME") || error.contains("ERR_NAME_NOT_RESOLVED")
}

/**
 * Loads a generic custom error page in the [WebView] to avoid the system default.
 */
internal fun WebView.showCustomError() {
    loadData(Constants.ERROR_HTML, "text/html; charset=utf-8", "UTF-8")
}
