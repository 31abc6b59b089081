/*
 * A pass-through activity for deep links. It converts an incoming deep-link intent into a pending
 * URI and a source value stored in DeepLinkManager, then sends the same intent on to
 * LauncherActivity and finishes with fade animations. A first launch and a re-delivered intent
 * take the same path.
 */
package com.drabevia.android.taximagic.view.activity

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import com.drabevia.android.taximagic.R
import com.drabevia.android.taximagic.databinding.ActivityLauncherBinding
import com.drabevia.android.taximagic.util.AnalyticsLogger
import deeplink.DeepLinkManager

class IntentForwardActivity : TaxiMagicBaseFragmentActivity<ActivityLauncherBinding>() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        handleDeepLinkIntent()
    }

    /**
     * setIntent is needed so that handleDeepLinkIntent reads the new intent and not the one the
     * activity was created with.
     */
    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        setIntent(intent)
        handleDeepLinkIntent()
    }

    override fun finish() {
        super.finish()
        overridePendingTransition(0, R.anim.activity_fade_out)
    }

    /**
     * The analytics source is reset first, so a link without a source does not keep an older
     * value. With no data, the pending URI is an empty one.
     */
    fun handleDeepLinkIntent() {
        val intent = intent
        val data = intent.data
        val deepLinkManager = DeepLinkManager.getInstance()
        AnalyticsLogger.setSource(null)
        val remoteUriBuilder = Uri.Builder()
        data?.let { dataForReference ->
            // The target path may come in the "_dl" query parameter instead of the URI path
            val singularParam = if (intent.data?.queryParameterNames?.contains(SINGULAR_PATH_PARAM) == true)
                "/${data.getQueryParameter(SINGULAR_PATH_PARAM)}"
            else data.path

            // Only the path and the query parameters are copied, including _dl itself; the scheme
            // and host are not.
            remoteUriBuilder.path(singularParam)
            data.queryParameterNames.forEach { name ->
                remoteUriBuilder.appendQueryParameter(name, data.getQueryParameter(name))
            }

            // Example: "?_dl=book123&source=ad" gives the path "/book123" and the source "123".
            // The path "/book" alone trims to empty, so the "source" parameter ("ad") is used
            // instead.
            var referenceValue = singularParam?.takeIf { it.startsWith("/book") }?.replace("/book", "")?.trim { it <= ' ' }
            if (referenceValue.isNullOrEmpty() && data.queryParameterNames.contains("source")) {
                referenceValue = data.getQueryParameter("source")
            }

            AnalyticsLogger.setSource(referenceValue)
            deepLinkManager.setSource(referenceValue)
        }

        deepLinkManager.setPendingUri(remoteUriBuilder.build())

        // The original intent is retargeted to LauncherActivity. CLEAR_TOP and SINGLE_TOP reuse an
        // existing launcher instance rather than stacking a new one.
        intent.setClass(this, LauncherActivity::class.java)
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_SINGLE_TOP)
        startActivity(intent)
        overridePendingTransition(R.anim.activity_fade_in, 0)
        finish()
    }

    companion object {
        private const val SINGULAR_PATH_PARAM = "_dl"
    }
}
