package com.raltetia.roktsdk.internal.viewmodel

import android.content.ActivityNotFoundException
import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.content.Intent
import android.net.Uri
import androidx.lifecycle.MutableLiveData

/**
 * The link screen's state and actions: whether the page is loading, and copying, sharing or opening
 * the page's address outside the SDK.
 */
class LinkViewModel(private val context: Context, val url: String) {
    val loadingStatusLiveData = MutableLiveData<Boolean>()

    /** Put before the reports of the screen's errors. */
    val errorDetails: String get() = "link: $url"

    /** Web pages load in the screen; any other scheme (tel:, mailto:, market:...) opens outside it. */
    fun shouldOverrideUrlLoading(url: String): Boolean {
        val scheme = Uri.parse(url).scheme
        if (scheme == "http" || scheme == "https") return false
        try { openLinkInExternalBrowser(context, url) } catch (e: ActivityNotFoundException) { }
        return true
    }

    fun copyToClipboard(context: Context, url: String) {
        val clipboard = context.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
        clipboard.setPrimaryClip(ClipData.newPlainText(url, url))
    }

    fun openLinkInExternalBrowser(context: Context, url: String) {
        context.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(url)).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK))
    }

    fun share(context: Context, url: String) {
        val send = Intent(Intent.ACTION_SEND).setType("text/plain").putExtra(Intent.EXTRA_TEXT, url)
        context.startActivity(Intent.createChooser(send, null).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK))
    }
}
