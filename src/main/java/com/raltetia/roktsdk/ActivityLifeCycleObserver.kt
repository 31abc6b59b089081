/*
 * Keeps ApplicationStateRepository.currentActivity pointing at the most recently resumed activity,
 * using an app-wide activity lifecycle callback in which only the resume hook does anything.
 * startObserving and stopObserving must be given the same Application for unregistering to take
 * effect.
 */
package com.raltetia.roktsdk

import android.app.Activity
import android.app.Application
import android.os.Bundle
import java.lang.ref.WeakReference
import javax.inject.Inject
import javax.inject.Singleton

@Singleton
internal class ActivityLifeCycleObserver @Inject constructor(
    private val applicationStateRepository: ApplicationStateRepository
) {
    /**
     * Held in one field so stopObserving unregisters the exact object that startObserving
     * registered.
     */
    private val lifecycleCallback = object : Application.ActivityLifecycleCallbacks {
        override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {}

        override fun onActivityStarted(activity: Activity) {}

        override fun onActivityResumed(activity: Activity) {
            // Wrapped weakly so the singleton repository does not keep a finished activity from
            // being collected; pausing or stopping leaves the reference unchanged.
            applicationStateRepository.currentActivity = WeakReference(activity)
        }

        override fun onActivityPaused(activity: Activity) {}

        override fun onActivityStopped(activity: Activity) {}

        override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {}

        override fun onActivityDestroyed(activity: Activity) {}
    }

    fun startObserving(application: Application) {
        application.registerActivityLifecycleCallbacks(lifecycleCallback)
    }

    fun stopObserving(application: Application) {
        application.unregisterActivityLifecycleCallbacks(lifecycleCallback)
    }
}
