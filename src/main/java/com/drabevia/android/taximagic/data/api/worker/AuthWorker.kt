/*
 * Fixes BaseWorker's error decoding to AuthErrors, so every subclass parses failed response bodies
 * the same way.
 */
package com.drabevia.android.taximagic.data.api.worker

import android.content.Context
import androidx.work.WorkerParameters
import com.drabevia.android.taximagic.data.model.network.error.AuthErrors
import com.squareup.moshi.JsonAdapter

abstract class AuthWorker<T>(context: Context, workerParams: WorkerParameters) : BaseWorker<T, AuthErrors>(context, workerParams) {
    final override fun errorAdapter(): JsonAdapter<AuthErrors> = moshi.adapter(AuthErrors::class.java)
}
