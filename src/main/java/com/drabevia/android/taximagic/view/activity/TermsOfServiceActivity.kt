package com.drabevia.android.taximagic.view.activity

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
import android.widget.CompoundButton
import androidx.activity.viewModels
import androidx.lifecycle.Observer
import androidx.lifecycle.lifecycleScope
import com.drabevia.android.taximagic.R
import com.drabevia.android.taximagic.databinding.ActivityTermsOfServiceBinding
import com.drabevia.android.taximagic.databinding.ToolbarWhiteBinding
import com.drabevia.android.taximagic.view.viewmodel.TOSIntent
import com.drabevia.android.taximagic.view.viewmodel.TOSState
import com.drabevia.android.taximagic.view.viewmodel.TOSViewModel
import kotlinx.coroutines.launch
import logging.Logger2

class TermsOfServiceActivity : TaxiMagicBaseFragmentActivity<ActivityTermsOfServiceBinding>() {
    companion object {
        const val TAG = "TermsOfServiceActivity"
    }

    val viewModel: TOSViewModel by viewModels()
    private lateinit var termsUrl: String
    private var isLoadingFailed: Boolean = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        val toolbarRoot = ToolbarWhiteBinding.bind(requireBinding().root)
        setupToolbar(toolbarRoot.toolbar, false, true)
        applyWindowInsets()

        // Dismissed by onPageFinished or by the first error callback, whichever comes first.
        showProgressDialog(null)
        termsUrl = configRepository.getTermsUrl(this)

        requireBinding().wvBody.webViewClient = object : WebViewClient() {
            override fun onPageFinished(view: WebView?, url: String?) {
                super.onPageFinished(view, url)
                dismissProgressDialog()
                Logger2.d(TAG, "onPageFinished isLoadingFailed: $isLoadingFailed")

                binding?.run {
                    progress.visibility = View.GONE
                    // Bottom bar and retry button are mutually exclusive: exactly one is visible
                    // after a load finishes.
                    bottomBar.visibility = if (isLoadingFailed) View.GONE else View.VISIBLE
                    btnRetry.visibility = if (isLoadingFailed) View.VISIBLE else View.GONE
                }

                // Reset after every finished load, so a retry counts as a success unless an error
                // callback fires again during that load.
                isLoadingFailed = false
            }

            override fun onReceivedHttpError(
                view: WebView?,
                request: WebResourceRequest?,
                errorResponse: WebResourceResponse?
            ) {
                super.onReceivedHttpError(view, request, errorResponse)
                dismissProgressDialog()
                Logger2.e(TAG, "onReceivedHttpError: ${errorResponse?.reasonPhrase}")

                // Only a failed request for a path of the terms URL counts as a loading failure
                val path = request?.url?.path
                // Substring match, so a failed request whose path is "/terms" fails the page when
                // termsUrl ends in "/terms", while a failed image under another path does not; a
                // path of "/" matches any URL containing a slash.
                if (path != null && termsUrl.contains(path)) {
                    isLoadingFailed = true
                }
            }

            override fun onReceivedSslError(view: WebView?, handler: SslErrorHandler?, error: SslError?) {
                super.onReceivedSslError(view, handler, error)
                dismissProgressDialog()
                Logger2.e(TAG, "onReceivedSslError: ${error?.primaryError}")
                // Any SSL error fails the page, whichever request raised it; the default handling
                // in super cancels that request.
                isLoadingFailed = true
            }
            override fun onReceivedError(view: WebView?, request: WebResourceRequest?, error: WebResourceError?) {
                super.onReceivedError(view, request, error)
                dismissProgressDialog()
                Logger2.e(TAG, "onReceivedError: ${error?.description}")

                // Only a failed main frame counts as a loading failure
                if (request?.isForMainFrame == true) {
                    isLoadingFailed = true
                }
            }
        }

        with(requireBinding()) {
            wvBody.settings.javaScriptEnabled = true
            // Each open and each retry fetches the terms from the network, never a stored copy.
            wvBody.settings.cacheMode = WebSettings.LOAD_NO_CACHE
            wvBody.loadUrl(termsUrl)

            cbHaveRead.setOnCheckedChangeListener(TermsOfServiceCheckListener())
            // Still false here because loadUrl only starts the load and its callbacks run after
            // onCreate returns, so Accept starts disabled.
            btnAccept.isEnabled = isLoadingFailed
            btnAccept.setOnClickListener(TermsOfServiceAcceptClickListener())
            btnDecline.setOnClickListener(TermsOfServiceDeclineClickListener())
            btnRetry.setOnClickListener(TermsOfServiceOpenClickListener())
        }
        viewModel.stateLiveData.observe(this, TermsOfServiceStateHandler())
    }

    override fun onBackPressed() {
        // The caller sees back as a decline, the same result as TOSState.Declined.
        setResult(RESULT_CANCELED)
        finish()
    }

    /**
     * Accept is enabled exactly while the box is checked.
     */
    private inner class TermsOfServiceCheckListener : CompoundButton.OnCheckedChangeListener {
        override fun onCheckedChanged(button: CompoundButton?, isChecked: Boolean) {
            requireBinding().btnAccept.isEnabled = isChecked
        }
    }

    private inner class TermsOfServiceAcceptClickListener : View.OnClickListener {
        override fun onClick(view: View?) {
            viewModel.onIntent(TOSIntent.OnAccept)
        }
    }

    private inner class TermsOfServiceDeclineClickListener : View.OnClickListener {
        override fun onClick(view: View?) {
            viewModel.onIntent(TOSIntent.OnDecline)
        }
    }

    private inner class TermsOfServiceOpenClickListener : View.OnClickListener {
        override fun onClick(view: View?) {
            loadTermsUrl()
        }
    }

    private inner class TermsOfServiceStateHandler : Observer<TOSState> {
        override fun onChanged(state: TOSState) {
            Logger2.d(TAG, "onChanged() called with: state = $state")
            state?.run {
                when (this) {
                    is TOSState.Accepted -> {
                        lifecycleScope.launch {
                            setResult(RESULT_OK)
                            finish()
                            Logger2.d(TAG, "Activity finished from TOSState.ΩAccepted")
                        }
                    }

                    is TOSState.Declined -> {
                        setResult(RESULT_CANCELED)
                        finish()
                        Logger2.d(TAG, "Activity finished from TOSState.ΩDeclined")
                    }

                    is TOSState.AcceptFailed -> {
                        dismissProgressDialog()
                        showAlert(title ?: getString(R.string.title_error), message)
                    }

                    //Leave visibility management to onPageFinished
                    TOSState.Read -> requireBinding().run {
                        // Read disables Accept regardless of the checkbox; the next checkbox
                        // change sets it again.
                        btnAccept.isEnabled = false
                    }
                }
            }
        }
    }

    /**
     * Retry shows the inline progress bar, not the dialog; onPageFinished hides it.
     */
    fun loadTermsUrl() {
        requireBinding().run {
            progress.visibility = View.VISIBLE
            wvBody.loadUrl(termsUrl)
        }
    }
}
