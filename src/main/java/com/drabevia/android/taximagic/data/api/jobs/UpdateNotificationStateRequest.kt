/*
 * Background work that reports a device token's push notification state to the client service,
 * along with the app's push mode resource string. The input values and push mode are read once
 * when the worker is built. fetchResponse then assembles the body and runs the call synchronously.
 */
package com.drabevia.android.taximagic.data.api.jobs

import android.content.Context
import androidx.work.WorkerParameters
import com.drabevia.android.taximagic.R
import com.drabevia.android.taximagic.TaxiMagicApplication
import com.drabevia.android.taximagic.AppDependencies
import com.drabevia.android.taximagic.data.api.worker.RCWorker
import com.drabevia.android.taximagic.data.model.network.UpdatePushBody
import com.drabevia.android.taximagic.data.model.network.UpdatePushResponse
import com.squareup.moshi.JsonAdapter
import retrofit2.Response

class UpdateNotificationStateRequest(context: Context, workerParameters: WorkerParameters) : RCWorker<UpdatePushResponse>(context, workerParameters) {
    companion object {
        const val EXTRA_PUSH_ENABLED = "pushEnabled"
        const val EXTRA_DEVICE_TOKEN = "deviceToken"
    }
    /**
     * True only when the input holds this key with a Boolean value; a key stored as another type,
     * such as a string, counts as absent.
     */
    private val hasExtraPushEnabled: Boolean = inputData.keyValueMap[EXTRA_PUSH_ENABLED]?.let { Boolean::class.javaObjectType.isAssignableFrom(it.javaClass) } ?: false
    private val deviceToken: String? = inputData.getString(EXTRA_DEVICE_TOKEN)
    private val pushMode: String = TaxiMagicApplication.instance.getString(R.string.push_mode)

    override fun fetchResponse(): Response<UpdatePushResponse>? {
        val pushEnabled = if (hasExtraPushEnabled) inputData.getBoolean(EXTRA_PUSH_ENABLED, false) else null
        // An absent flag yields null above and is sent as false, so a missing key reports push as
        // disabled.
        return AppDependencies.getCsService()?.updatePushState(UpdatePushBody(pushEnabled ?: false), pushMode, deviceToken)?.execute()
    }

    override fun responseAdapter(): JsonAdapter<UpdatePushResponse> {
        return moshi.adapter(UpdatePushResponse::class.java)
    }
}
