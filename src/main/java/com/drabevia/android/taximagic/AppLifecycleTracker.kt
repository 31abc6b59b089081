package com.drabevia.android.taximagic

import android.app.Activity
import android.app.Application
import android.os.Bundle
import com.drabevia.android.taximagic.repository.UserDataRepository
import com.drabevia.android.taximagic.view.activity.TaxiMagicBaseFragmentActivity
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

/**
 * Tracks app foreground/background through [numStarted] and refreshes the
 * user's token if needed in [onActivityStarted] after the app was backgrounded.
 */
object AppLifecycleTracker : Application.ActivityLifecycleCallbacks {

    private const val TAG = "AppLifecycleTracker"
    /**
     * Started activities not yet stopped; zero means no activity is visible.
     */
    private var numStarted = 0
    private var appBackgrounded = false
    private val userDataRepository: UserDataRepository by lazy {
        AppDependencies.userDataRepository
    }

    /**
     * Duplicate names are allowed, and remove drops only the first match, so each instance of a
     * class keeps its own entry.
     */
    private val runningActivityNamesStack = mutableListOf<String>()

    // Zero while the app is in the foreground, the time it went to the background otherwise;
    // null until the first activity has started.
    private var appBackgroundedTimestamp: Long? = null

    override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {
        activity::class.simpleName?.let { initActivityName ->
            runningActivityNamesStack.add(initActivityName)
        }
    }

    override fun onActivityDestroyed(activity: Activity) {
        activity::class.simpleName?.let { removedActivityName ->
            runningActivityNamesStack.remove(removedActivityName)
        }
    }

    // Activity was started
    override fun onActivityStarted(activity: Activity) {
        // Checked before the reset below, so the refresh runs only on the first start after
        // backgrounding. Activities that are not TaxiMagicBaseFragmentActivity pass true.
        if (appBackgrounded) {
            CoroutineScope(rr.b1_2.a).launch {
                userDataRepository.refreshTokenIfNeeded(
                    (activity as? TaxiMagicBaseFragmentActivity)?.isNotPhoneVerifyScreen()
                        ?: true,
                )
            }
        }

        if (numStarted == 0) {
            appBackgrounded = false
            AppDependencies.metricsRecorder.onAppForeground()
        }
        numStarted++
        appBackgroundedTimestamp = 0
    }

    override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {}

    override fun onActivityStopped(activity: Activity) {
        numStarted--
        if (numStarted == 0) {
            appBackgrounded = true
            AppDependencies.metricsRecorder.onAppBackground()
        }
        // Only the stop that brings the count to zero sets the timestamp, recording when the last
        // activity stopped.
        if (appBackgrounded) {
            appBackgroundedTimestamp = System.currentTimeMillis()
        }
    }

    override fun onActivityResumed(activity: Activity) {}
    override fun onActivityPaused(activity: Activity) {}
}
