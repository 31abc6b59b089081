/*
 * Fixes the error adapter to ClientServiceErrors, so BaseWorker takes its message and title from
 * the first error via applyClientServiceError.
 */
package com.drabevia.android.taximagic.data.api.worker

import android.content.Context
import androidx.work.WorkerParameters
import com.drabevia.android.taximagic.data.model.network.error.ClientServiceErrors
import com.squareup.moshi.JsonAdapter

abstract class CSWorker<T>(context: Context, workerParams: WorkerParameters) :
     BaseWorker<T, ClientServiceErrors>(context, workerParams) {
    final override fun errorAdapter(): JsonAdapter<ClientServiceErrors> = moshi.adapter(ClientServiceErrors::class.java)
}
