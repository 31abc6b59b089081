/*
 * Handles a link WebView's page events. Page start and finish switch the view model's loading
 * flag, and each navigation URL is recorded before the view model decides whether to override it.
 * Main-frame load errors and SSL errors replace the page with a custom error page. Main-frame
 * errors are also reported through errorHandler with the last recorded URL, and may finish the
 * activity, which is held only weakly.
 */
package com.raltetia.roktsdk.internal.linkscreen

import android.app.Activity
import android.graphics.Bitmap
import android.net.http.SslError
import android.os.Build
import android.webkit.SslErrorHandler
import android.webkit.WebResourceError
import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.webkit.WebViewClient
import com.raltetia.roktsdk.internal.util.Constants
import com.raltetia.roktsdk.internal.viewmodel.LinkViewModel
import java.lang.ref.WeakReference

class LinkWebViewClient(
    private val activity: WeakReference<Activity>,
    private val linkViewModel: LinkViewModel,
    private val errorHandler: (Constants.DiagnosticsErrorType, Exception) -> Unit
) : WebViewClient() {

    /**
     * Last URL passed to shouldOverrideUrlLoading. It stays empty until then, so error reports
     * fall back to the WebView's own URL.
     */
    private var url: String = ""

    /**
     * Finishes the [Activity] only if it is still referenced.
     */
    private fun finishActivitySafely() {
        activity.get()?.finish()
    }

    override fun onPageFinished(view: WebView?, url: String?) {
        super.onPageFinished(view, url)
        linkViewModel.loadingStatusLiveData.setValue(false)
    }

    override fun onPageStarted(view: WebView?, url: String?, favicon: Bitmap?) {
        super.onPageStarted(view, url, favicon)
        linkViewModel.loadingStatusLiveData.setValue(true)
    }

    override fun onReceivedError(view: WebView?, request: WebResourceRequest?, error: WebResourceError?) {
        val brokenUrl = " ,brokenUrl: ${if (url.isNotEmpty()) url else view?.url}"
        val sdkVersion = Build.VERSION.SDK_INT
        // Only main-frame failures are handled; errors for subresources such as images leave the
        // page as it is.
        if (request == null || !request.isForMainFrame) return
        view?.showCustomError()
        // WebResourceError.description needs API 23 (M). Below that, only the error object is
        // reported and the activity is finished.
        if (sdkVersion >= Build.VERSION_CODES.M) {
            errorHandler.invoke(Constants.DiagnosticsErrorType.WEBVIEW, Exception("${linkViewModel.errorDetails} $brokenUrl ${error?.description}"))
            val errorDescription = error?.description ?: return finishActivitySafely()
            // Unknown URL schemes and unresolved host names close the screen; other errors keep
            // the custom error page on screen.
            if (errorShouldCloseBrowser(errorDescription.toString())) {
                finishActivitySafely()
            }
        } else {
            errorHandler.invoke(Constants.DiagnosticsErrorType.WEBVIEW, Exception("${linkViewModel.errorDetails} $brokenUrl error message is not eligible to be collected on version 23 or below: $error"))
            finishActivitySafely()
        }
    }

    override fun onReceivedSslError(view: WebView?, handler: SslErrorHandler?, error: SslError?) {
        view?.showCustomError()
    }

    /**
     * Remembers the requested URL and lets the ViewModel decide whether loading is overridden.
     */
    override fun shouldOverrideUrlLoading(view: WebView, url: String): Boolean {
        this.url = url
        return linkViewModel.shouldOverrideUrlLoading(url)
    }
}
