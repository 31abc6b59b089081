/*
 * Sends the device's push settings (mode, token and enabled flag) with the user's credentials.
 * Only after success does it save the enabled flag locally and post a PushSettingsEvent. Failure
 * posts the event with the error and leaves the stored flag unchanged.
 */
package com.drabevia.android.taximagic.data.api.jobs

import android.content.Context
import androidx.work.WorkerParameters
import com.drabevia.android.taximagic.AppDependencies
import settings.SettingsStore
import events.PushSettingsEvent
import retrofit2.Response

class UpdatePushSettingsJob(context: Context, workerParams: WorkerParameters) : RCJob(context, workerParams) {

    companion object {
        const val EXTRA_PUSH_ENABLED = "pushEnabled"
        const val EXTRA_PUSH_MODE = "pushMode"
        const val EXTRA_DEVICE_TOKEN = "deviceToken"
    }

    /**
     * Read once at construction, so the value stored in onSuccess is the same value request sent.
     * An absent input counts as false.
     */
    private val pushEnabled = inputData.getBoolean(EXTRA_PUSH_ENABLED, false)

    override fun request(): Response<Void> {
        return AppDependencies.configService.pushState(
            userId = AppDependencies.session().userId(),
            userPassword = AppDependencies.preferences.getString("userPasswordKey", ""),
            pushMode = inputData.getString(EXTRA_PUSH_MODE),
            deviceToken = inputData.getString(EXTRA_DEVICE_TOKEN),
            pushEnabled = pushEnabled,
            body = Any()
        ).execute()
    }

    override fun onSuccess(response: Any?) {
        SettingsStore.instance().putBoolean("isPushEnabledKey", pushEnabled)
        eventBus.post(PushSettingsEvent())
    }

    override fun onError(serviceErrorCode: Int, errorMessage: String?) {
        eventBus.post(PushSettingsEvent(serviceErrorCode, errorMessage))
    }
}
