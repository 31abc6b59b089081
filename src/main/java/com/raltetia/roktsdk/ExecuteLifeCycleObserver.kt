/*
 * Removes a view's event listener from ApplicationStateRepository when the observed lifecycle
 * reaches destroy. Nothing is watched until observe is called.
 */
package com.raltetia.roktsdk

import android.content.Context
import android.os.Handler
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import javax.inject.Inject

internal class ExecuteLifeCycleObserver @Inject constructor(
    val context: Context,
    val applicationStateRepository: ApplicationStateRepository,
    val partnerInfo: PartnerDataInfo,
    val processLifecycle: Lifecycle,
    val lifecycle: Lifecycle?,
) : DefaultLifecycleObserver {

    fun observe() {
        // observe on the main looper; falls back to the process lifecycle when no lifecycle was passed
        Handler(context.mainLooper).post {
            lifecycle?.addObserver(this) ?: processLifecycle.addObserver(this)
        }
    }

    override fun onDestroy(owner: LifecycleOwner) {
        super.onDestroy(owner)
        // A null timeStampedViewName becomes "", and removal is by exact key, so only a listener
        // stored under the empty key would be removed.
        applicationStateRepository.removeEventListeners(partnerInfo.timeStampedViewName.orEmpty())
    }
}
