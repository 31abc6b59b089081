/*
 * Shows challenge HTML in a WebView with scripts, network loads, images and caching turned off,
 * and sends certain URLs back to the host through callbacks. configure stores the logger and the
 * three callbacks. setupWebViewClient installs the client that uses them, and loadHtml keeps the
 * page so that a main-frame error can redraw it. Each intercepted request goes to handleRequest,
 * which picks a callback by URL prefix. shouldOverrideUrlLoading cancels navigation to any URL
 * outside the two prefixes. Until configure runs, the callbacks are null and handleRequest invokes
 * nothing.
 */
package com.garsatia.feature.utils.webView

import android.content.Context
import android.util.AttributeSet
import android.view.inputmethod.BaseInputConnection
import android.view.inputmethod.EditorInfo
import android.view.inputmethod.InputConnection
import android.webkit.WebResourceError
import android.webkit.WebResourceRequest
import android.webkit.WebResourceResponse
import android.webkit.WebSettings
import android.webkit.WebView
import android.webkit.WebViewClient
import java.util.Locale
import logging.Logger

class SDKWebView
@JvmOverloads
constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : WebView(context, attrs, defStyleAttr) {
    private var htmlContent: String = ""

    // This is assigned only in configure, so it must not be read before configure runs.
    lateinit var logger: Logger

    private var oobAppUrl = ""

    private var errorAction: (() -> Unit)? = null
    private var oobAuthCallback: ((String) -> Unit)? = null
    private var requestCallback: ((String) -> Unit)? = null

    /** Gives the keyboard a plain input connection with the Done action and no input type. */
    override fun onCreateInputConnection(
        outAttrs: EditorInfo?
    ): InputConnection? {
        // Set IME options
        outAttrs?.imeOptions = EditorInfo.IME_ACTION_DONE

        outAttrs?.inputType = EditorInfo.TYPE_NULL
        // Passing false for fullEditor gives a basic connection that does not act as a full text
        // editor.
        return BaseInputConnection(this, false)
    }

    /** Initializes the Challenge/OOB Flow View. */
    fun configure(
        logger: Logger,
        oobAuthentication: ((String) -> Unit),
        errorAction: () -> Unit,
        requestAction: (String) -> Unit
    ) {
        settings.apply {
            // The qualified this sets the view's own logger, not a property of settings.
            this@SDKWebView.logger = logger

            javaScriptEnabled = false
            allowContentAccess = false
            cacheMode = WebSettings.LOAD_NO_CACHE
            setDisplayZoomControls(false)
            setSupportMultipleWindows(false)
            blockNetworkImage = true
            // With network loads and images blocked, the page can show only what is inside the
            // supplied HTML string.
            blockNetworkLoads = true
            loadWithOverviewMode = true
        }

        // handleRequest reads these fields. Each is invoked with a safe call, so a call made
        // before configure does nothing.
        this.oobAuthCallback = oobAuthentication
        this.requestCallback = requestAction
        this.errorAction = errorAction

        this.isVerticalScrollBarEnabled = true
    }

    /** Sets up [WebViewClient] for loading and [URL] interception */
    fun setupWebViewClient() {
        // This replaces any client that was set before. Without this call, no request reaches
        // handleRequest.
        webViewClient = object : WebViewClient() {
            override fun onPageFinished(view: WebView?, url: String?) {
                super.onPageFinished(view, url)
            }

            override fun onReceivedError(view: WebView?, request: WebResourceRequest?, error: WebResourceError?) {
                // A main-frame load error redraws the stored HTML before the default handling runs.
                if (request?.isForMainFrame == true) {
                    loadDataWithBaseURL(
                        null,
                        this@SDKWebView.htmlContent,
                        "text/html; charset=utf-8",
                        "utf-8",
                        null
                    )
                }
                super.onReceivedError(view, request, error)
            }

            override fun shouldInterceptRequest(view: WebView?, request: WebResourceRequest?): WebResourceResponse? {
                this@SDKWebView.handleRequest(request)
                // The request is only inspected here. Returning the default response leaves the
                // load itself unchanged.
                return super.shouldInterceptRequest(view, request)
            }

            override fun shouldOverrideUrlLoading(
                view: WebView?,
                request: WebResourceRequest
            ): Boolean {
                val url = request.url?.toString()?.lowercase(Locale.ROOT)
                val validUrl =
                    url?.startsWith("https://emv3ds/openoobapp")
                        ?: false
                val validRedirect =
                    url?.contains("https://emv3ds/challenge")
                        ?: false
                // Returning true cancels navigation, so any link outside the two prefixes keeps
                // the current page.
                return if (validUrl || validRedirect) {
                    super.shouldOverrideUrlLoading(view, request)
                } else {
                    true
                }
            }
        }
    }

    /** Loads HTML Content into the [WebView]. */
    fun loadHtml(html: String) {
        // The stored copy is what onReceivedError reloads after a main-frame failure.
        htmlContent = html
        loadDataWithBaseURL(null, html, "text/html; charset=utf-8", "utf-8", null)
    }

    fun setOobAppUrl(url: String) {
        // This value, not the URL that was requested, is what the openoobapp branch passes to
        // oobAuthCallback.
        oobAppUrl = url
    }

    private fun handleRequest(request: WebResourceRequest?) {
        // A null request or URL skips all handling.
        request?.url?.toString()?.also { url ->
            val containsRedirect =
                url.lowercase(Locale.ROOT)
                    .contains("https://emv3ds/challenge")
            when {
                containsRedirect -> {
                    // Text after the last "?". Without a "?", this is empty. Example:
                    // ".../challenge?a=1" gives "a=1".
                    val parameter = url.substringAfterLast("?", "")
                    when {
                        // A blank query calls errorAction. For example, a URL ending in "?" or a
                        // plain ".../challenge" with no "?" both give an empty parameter.
                        parameter.isBlank() -> {
                            errorAction?.invoke()
                        }

                        else -> {
                            requestCallback?.invoke(parameter)
                        }
                    }
                }

                // Checked only when the redirect check fails, and against the URL as received,
                // ignoring case.
                url.startsWith("https://emv3ds/openoobApp", ignoreCase = true) -> {
                    oobAuthCallback?.invoke(oobAppUrl)
                }
            }
        }
    }

    companion object {
        /**
         * Falls back to the literal name when canonicalName returns null.
         */
        private val TAG = SDKWebView::class.java.canonicalName ?: "SDKWebView"
    }
}
