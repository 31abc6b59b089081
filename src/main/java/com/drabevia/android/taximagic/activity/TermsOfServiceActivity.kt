package com.drabevia.android.taximagic.activity

import android.net.http.SslError
import android.os.Bundle
import android.view.View
import android.webkit.SslErrorHandler
import android.webkit.WebResourceError
import android.webkit.WebResourceRequest
import android.webkit.WebResourceResponse
import android.webkit.WebSettings
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.Button
import android.widget.CheckBox
import android.widget.ProgressBar
import android.widget.Toast

import androidx.appcompat.widget.Toolbar
import androidx.constraintlayout.widget.Group

import com.drabevia.android.taximagic.AppDependencies
import com.drabevia.android.taximagic.R
import com.drabevia.android.taximagic.view.TaxiMagicBaseFragmentActivity

import g8.AcceptClickListener
import g8.BookButtonListener
import g8.ConfirmFareOkListener
import g8.ReadCheckListener

import q8.PromoFeatureFlags

class TermsOfServiceActivity : TaxiMagicBaseFragmentActivity() {
    /**
     * Set by the error callbacks and read in onPageFinished, which also runs after a failed load;
     * cleared there so each load starts unflagged.
     */
    private var isLoadingFailed = false
    private lateinit var termsUrl: String

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Paired with the unregister in onDestroy.
        AppDependencies.eventBus.register(this)

        setContentView(R.layout.activity_terms_of_service)

        val toolbar = findViewById<Toolbar>(R.id.toolbar)
        setupToolbar(toolbar, false)

        termsUrl = PromoFeatureFlags.getTermsUrl(this)
        findViewById<WebView>(R.id.wvBody).webViewClient = object : WebViewClient() {
            override fun onPageFinished(view: WebView, url: String) {
                super.onPageFinished(view, url)

                val isFailed = isLoadingFailed
                findViewById<ProgressBar>(R.id.progress).visibility = View.GONE
                findViewById<Group>(R.id.bottomBar).visibility = if (isFailed) View.GONE else View.VISIBLE
                findViewById<Button>(R.id.btnRetry).visibility = if (isFailed) View.VISIBLE else View.GONE
                // Reset after use so a retry that succeeds shows the bottom bar instead of the
                // retry button.
                isLoadingFailed = false
            }

            override fun onReceivedError(view: WebView, request: WebResourceRequest, error: WebResourceError) {
                super.onReceivedError(view, request, error)
                isLoadingFailed = true
            }

            override fun onReceivedHttpError(
                view: WebView,
                request: WebResourceRequest,
                errorResponse: WebResourceResponse
            ) {
                super.onReceivedHttpError(view, request, errorResponse)
                // Only an error on a path contained in termsUrl marks the load failed, so a
                // failing image, script or other subresource never hides the bottom bar.
                if (termsUrl.contains(request.url.path!!))
                    isLoadingFailed = true
            }

            override fun onReceivedSslError(view: WebView, handler: SslErrorHandler, error: SslError) {
                // The default handler cancels the load, so the page finishes and is shown as
                // failed.
                super.onReceivedSslError(view, handler, error)
                Toast.makeText(this@TermsOfServiceActivity, getString(R.string.error_mitm_attack), Toast.LENGTH_LONG)
                    .show()
                isLoadingFailed = true
            }
        }

        // Bypasses the cache so the current terms are always fetched from the network.
        findViewById<WebView>(R.id.wvBody).settings.cacheMode = WebSettings.LOAD_NO_CACHE
        findViewById<WebView>(R.id.wvBody).loadUrl(termsUrl)

        findViewById<CheckBox>(R.id.cbHaveRead).setOnCheckedChangeListener(
            ReadCheckListener(
                this
            )
        );
        findViewById<Button>(R.id.btnAccept).setOnClickListener(
            AcceptClickListener(
                this
            )
        )
        findViewById<Button>(R.id.btnDecline).setOnClickListener(
            ConfirmFareOkListener(
                this
            )
        )
        findViewById<Button>(R.id.btnRetry).setOnClickListener(
            BookButtonListener(
                this
            )
        )
    }

    override fun onBackPressed() {
        // Finishes every activity in the task, so going back leaves the app rather than reaching
        // an earlier screen.
        finishAffinity()
    }

    public override fun onDestroy() {
        super.onDestroy()

        AppDependencies.eventBus.unregister(this)
    }

    companion object {
        val INITIAL_STATE = 0;

        @Suppress("UNUSED_PARAMETER")
        fun retryLoad(activity: TermsOfServiceActivity, view: View) {
            // Shown again for the retry; onPageFinished hides it once the new load ends.
            activity.findViewById<ProgressBar>(R.id.progress).visibility =
                View.VISIBLE
            activity.findViewById<WebView>(R.id.wvBody).loadUrl(activity.termsUrl)
        }
    }
}
