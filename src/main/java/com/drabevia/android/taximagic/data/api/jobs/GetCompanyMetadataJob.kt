/*
 * Background job that downloads company metadata, removes entries whose isActive() is false, logs
 * the rest and saves them to MetadataStore. fetchResponse does the saving itself. It then returns
 * a successful Response with a null body, so no map is passed back through the response.
 */
package com.drabevia.android.taximagic.data.api.jobs

import android.content.Context
import androidx.work.WorkerParameters
import com.drabevia.android.taximagic.AppDependencies
import com.drabevia.android.taximagic.data.api.worker.CSWorker
import com.drabevia.android.taximagic.data.model.network.MetadataItemJson
import logging.Logger2
import com.squareup.moshi.Types
import com.squareup.moshi.JsonAdapter
import retrofit2.Response
import storage.MetadataStore

class GetCompanyMetadataJob(context: Context, workerParams: WorkerParameters) : CSWorker<Map<String, MetadataItemJson>>(context, workerParams) {

    private val TAG = GetCompanyMetadataJob::class.java.simpleName

    override fun fetchResponse(): Response<Map<String, MetadataItemJson>>? {
        val companyMetadata = AppDependencies.getCsService()?.getCompanyMetadata()
        val response = if (companyMetadata != null) {
            companyMetadata.execute()
        } else null

        // A null service, a null response or isSuccessful not true returns null before anything is saved.
        if(response?.isSuccessful != true) {
            return null
        }

        // A successful response with a null body makes the !! throw. toMutableMap yields a map
        // that can be filtered in place.
        val metadata = response.body()!!.toMutableMap()
        // Iterate over a copy of the keys so inactive entries can be removed
        metadata.keys.toTypedArray().forEach { key ->
            val metadataItem = metadata[key]!!
            if (!metadataItem.isActive()) {
                metadata.remove(key)
            }
        }

        Logger2.d(TAG, "Company metadata: $metadata")
        // Only active entries reach the store; an empty map is saved as well.
        MetadataStore.save(metadata)

        // The body is null even though the declared type is a map; success only signals that the
        // save ran.
        return Response.success(null)
    }

    override fun responseAdapter(): JsonAdapter<Map<String, MetadataItemJson>> =
        moshi.adapter(Types.newParameterizedType(Map::class.java, String::class.java, MetadataItemJson::class.java))
}
