/*
 * Screen that loads the URL passed in its intent extra. It injects a LinkViewModel built for that
 * URL and wires the progress bar, the three action buttons and the WebView client to that view
 * model. The view model's loading LiveData drives the progress bar. The client receives the view
 * model and a weak reference to the activity, and reports its errors through a callback that logs
 * them. Start the screen through intent(), which stores the URL under the key that onCreate reads.
 */
package com.raltetia.roktsdk.internal.linkscreen

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.webkit.WebView
import android.widget.ProgressBar
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.AppCompatTextView
import com.drabevia.android.taximagic.R
import com.raltetia.roktsdk.internal.util.Logger
import com.raltetia.roktsdk.internal.viewmodel.LinkViewModel
import java.lang.ref.WeakReference
import javax.inject.Provider

/**
 * The SDK's link screen: shows an offer's link in a WebView, with copy, share and open-in-browser
 * actions.
 */
class LinkActivity : AppCompatActivity() {
    lateinit var linkViewModel: LinkViewModel
    lateinit var webview: WebView

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // A missing extra becomes an empty string, which the view model and loadUrl then receive.
        val url = intent.getStringExtra(EXTRA_URL).orEmpty()
        // Injection must come before the observer and click wiring below, because they read
        // linkViewModel, and reading a lateinit property before it is set throws.
        LinkActivity_MembersInjector.create(Provider { LinkViewModel(applicationContext, url) }).injectMembers(this)
        setContentView(R.layout.rokt_activity_link)
        webview = findViewById(R.id.link_webview)
        val progress = findViewById<ProgressBar>(R.id.link_progress)
        // The observer is bound to this activity's lifecycle; true shows the progress bar and
        // false hides it.
        linkViewModel.loadingStatusLiveData.observe(this) { progress.visibility = if (it) View.VISIBLE else View.GONE }
        // Each click builds a new action from the clicked view and this activity and invokes it at
        // once.
        findViewById<AppCompatTextView>(R.id.link_copy).let { view -> view.setOnClickListener { CopyLinkAction(view, this)() } }
        findViewById<AppCompatTextView>(R.id.link_share).let { view -> view.setOnClickListener { ShareLinkAction(view, this)() } }
        findViewById<AppCompatTextView>(R.id.link_open).let { view -> view.setOnClickListener { OpenInBrowserAction(view, this)() } }
        // The activity is passed only as a weak reference. Client errors go to Logger, which
        // writes only while logging is enabled.
        webview.webViewClient = LinkWebViewClient(WeakReference(this), linkViewModel) { type, e ->
            Logger().log(type.name, e.message.orEmpty())
        }
        // The page is loaded last, after the client is set, so the first navigation already goes
        // through that client.
        webview.loadUrl(url)
    }

    companion object {
        private const val EXTRA_URL = "link_url"

        fun intent(context: Context, url: String): Intent =
            Intent(context, LinkActivity::class.java).putExtra(EXTRA_URL, url)
    }
}
