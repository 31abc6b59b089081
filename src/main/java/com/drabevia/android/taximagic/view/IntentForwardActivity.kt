package com.drabevia.android.taximagic.view

import analytics.Analytics
import com.drabevia.android.taximagic.util.AnalyticsLogger
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.text.TextUtils
import com.drabevia.android.taximagic.rc.state.AppState
import com.drabevia.android.taximagic.R
import io.branch.referral.BranchError
import io.branch.referral.Branch
import org.json.JSONException
import org.json.JSONObject

/**
 * This is the activity invoked in case of Branch links. The main functionality of this activity
 * is:
 * <ul>
 *     <li>Capture the traffic source from the Branch link</li>
 *     <li>Forward the intent to {@link LauncherActivity}</li>
 * </ul>
 *
 */
class IntentForwardActivity : TaxiMagicBaseFragmentActivity(), Branch.BranchReferralInitListener {

    override fun onInitFinished(referringParams: JSONObject?, error: BranchError?) {
        val forwardIntent = intent
        var uri = forwardIntent.data
        // The path comes from this activity's own intent, not from the Branch link parsed below.
        // Only the query-parameter lookup uses the Branch link.
        val path = uri?.path
        var source: String? = null
        if (referringParams != null) {
            // Clears any earlier source first, so a link that carries no source leaves none set in
            // AnalyticsLogger. AppState's traffic source is not reset here.
            AnalyticsLogger.setSource(null)
            uri = try {
                // First, let's see if referral link was supplied
                Uri.parse(referringParams.get("~referring_link") as String?)
            } catch (referringLinkError: JSONException) {
                referringLinkError.printStackTrace()
                try {
                    // Apparently this was not a referred link. Let's see whether a non referred link was supplied.
                    Uri.parse(referringParams.get("+non_branch_link") as String?)
                } catch (nonBranchLinkError: JSONException) {
                    referringLinkError.printStackTrace()
                    // Looks like neither a referred nor non-referred link was supplied
                    null
                }
            }

            if (uri != null) {
                val paramNames = uri.queryParameterNames
                if (!TextUtils.isEmpty(path)) {
                    if (path!!.startsWith("/book")) {
                        // Removes every "/book" and then trims spaces and control characters. For
                        // example, "/bookairport " becomes "airport".
                        source = path.replace("/book", "").trim { it <= ' ' }
                    }
                }
                // The query parameter is used only when the path gave no source, so the path wins.
                if (TextUtils.isEmpty(source) && paramNames.contains("source")) {
                    source = uri.getQueryParameter("source")
                }
                if (!TextUtils.isEmpty(source)) {

                    // Record the traffic source
                    AnalyticsLogger.setSource(source)
                    AppState.getInstance().setTrafficSource(source)

                    // Check whether this is the first session
                    try {
                        val firstSession: Boolean? = referringParams.get("+is_first_session") as Boolean?
                        Analytics.logFirstSession(firstSession, source)
                    } catch (e: JSONException) {
                        e.printStackTrace()
                    }
                }
            }
        }
        // Runs even when referringParams is null. In that case uri is still the intent's data. If
        // both lookups failed, uri is null here.
        AppState.getInstance().setDeepLinkUri(uri)
        forwardIntent.setClass(this, LauncherActivity::class.java)
        // If a LauncherActivity already exists in the task, it receives this intent and the
        // activities above it are closed.
        forwardIntent.addFlags(
            Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_SINGLE_TOP
        )
        startActivity(forwardIntent)
        // Only the incoming animation is set here. finish() below supplies the exit fade-out, so
        // the two calls together give a cross-fade.
        this.overridePendingTransition(R.anim.activity_fade_in, 0)
        finish()
    }

    override fun finish() {
        super.finish()
        // The transition is set after super.finish() so that it applies to this exit.
        this.overridePendingTransition(0, R.anim.activity_fade_out)
    }

    override fun onCreate(savedInstances: Bundle?) {
        super.onCreate(savedInstances)
        this.setContentView(R.layout.activity_launcher)
        val sessionBuilder = Branch.sessionBuilder(this)
        sessionBuilder.withCallback(this)
        sessionBuilder.reInit()
    }

    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        setIntent(intent)
        val sessionBuilder = Branch.sessionBuilder(this)
        sessionBuilder.withCallback(this)
        sessionBuilder.reInit()
    }

    /**
     * Starts the Branch session with the link data of the current intent.
     */
    override fun onStart() {
        super.onStart()
        val sessionBuilder = Branch.sessionBuilder(this)
        sessionBuilder.withCallback(this)
        sessionBuilder.withData(intent?.data)
        sessionBuilder.init()
    }
}/* end IntentForwardActivity */
