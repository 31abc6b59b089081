/*
 * Fetches a JWT from the CS service as a CSWorker: fetchResponse runs getJWTToken synchronously
 * and responseAdapter supplies the Moshi adapter for JWTToken. It reads no input data, and it
 * returns null when getCsService yields null.
 */
package com.drabevia.android.taximagic.data.api.jobs

import android.content.Context
import androidx.work.WorkerParameters
import com.drabevia.android.taximagic.AppDependencies
import com.drabevia.android.taximagic.data.api.worker.CSWorker
import com.drabevia.android.taximagic.data.model.network.JWTToken
import com.squareup.moshi.JsonAdapter
import retrofit2.Response

class GetJWTTokenRequest(context: Context, workerParams: WorkerParameters) : CSWorker<JWTToken>(context, workerParams) {
    override val responseAdapter: JsonAdapter<JWTToken>
        get() = moshi.adapter(JWTToken::class.java)

    override fun fetchResponse(): Response<JWTToken>? {
        return AppDependencies.getCsService()?.getJWTToken()?.execute()
    }
}
