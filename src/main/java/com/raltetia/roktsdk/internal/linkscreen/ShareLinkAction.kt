/*
 * Shares the WebView's current URL through the view model's share call; null URLs are skipped.
 */
package com.raltetia.roktsdk.internal.linkscreen

import androidx.appcompat.widget.AppCompatTextView

internal class ShareLinkAction(private val view: AppCompatTextView, private val activity: LinkActivity) : () -> Unit {
    override fun invoke() {
        val url = activity.webview.url ?: return
        activity.linkViewModel.share(view.context, url)
    }
}
