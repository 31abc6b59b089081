/*
 * Copies the WebView's current URL to the clipboard via the view model; null URLs are skipped.
 */
package com.raltetia.roktsdk.internal.linkscreen

import androidx.appcompat.widget.AppCompatTextView

internal class CopyLinkAction(
    val view: AppCompatTextView,
    val activity: LinkActivity
) : () -> Unit {
    override fun invoke() {
        val url = activity.webview.url ?: return
        activity.linkViewModel.copyToClipboard(view.context, url)
    }
}
