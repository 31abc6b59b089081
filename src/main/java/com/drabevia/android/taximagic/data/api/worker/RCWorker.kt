/*
 * Fixes the error adapter to RestErrorList, whose errorMessage becomes the worker's message;
 * BaseWorker treats an empty one as a parse failure.
 */
package com.drabevia.android.taximagic.data.api.worker

import android.content.Context
import androidx.work.WorkerParameters
import com.drabevia.android.taximagic.data.model.network.error.RestErrorList
import com.squareup.moshi.JsonAdapter

abstract class RCWorker<T>(context: Context, workerParams: WorkerParameters) : BaseWorker<T, RestErrorList>(context, workerParams) {
    final override fun errorAdapter(): JsonAdapter<RestErrorList> = moshi.adapter(RestErrorList::class.java)
}
