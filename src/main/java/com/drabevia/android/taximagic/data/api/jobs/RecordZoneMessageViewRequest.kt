/*
 * Records that a zone message was viewed, sending its id from the work input with the stored login
 * and password through the rc service. The call runs synchronously, and there is no response
 * adapter.
 */
package com.drabevia.android.taximagic.data.api.jobs

import android.content.Context
import androidx.work.WorkerParameters
import com.drabevia.android.taximagic.AppDependencies
import com.drabevia.android.taximagic.data.api.worker.RCWorker
import com.squareup.moshi.JsonAdapter
import retrofit2.Response

class RecordZoneMessageViewRequest(context: Context, workerParams: WorkerParameters) : RCWorker<Void>(context, workerParams) {

    override val responseAdapter: JsonAdapter<Void>? get() = null;

    override fun fetchResponse(): Response<Void>? {
        // getString gives null for a missing key, and that null is passed to the service as is.
        val messageId = inputData.getString(EXTRA_ZONE_MESSAGE_ID);

        val api = AppDependencies.rcService;

        return api?.recordZoneMessageViewed(AppDependencies.user.login, AppDependencies.preferences.getString("userPasswordKey", ""), messageId, Any() )?.execute()
    }

    companion object {
        const val EXTRA_ZONE_MESSAGE_ID = "zoneMessageId";
    }
}
