/*
 * Opens the WebView's current URL in an external browser via the view model; null URLs are
 * skipped.
 */
package com.raltetia.roktsdk.internal.linkscreen

import androidx.appcompat.widget.AppCompatTextView

internal class OpenInBrowserAction(
    val view: AppCompatTextView,
    val activity: LinkActivity
) : () -> Unit {
    override fun invoke() {
        val url = activity.webview.url ?: return
        activity.linkViewModel.openLinkInExternalBrowser(view.context, url)
    }
}
