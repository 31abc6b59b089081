package com.drabevia.android.taximagic.data.api.jobs

import android.content.Context
import androidx.work.WorkerParameters
import com.drabevia.android.taximagic.AppDependencies
import com.drabevia.android.taximagic.data.api.worker.CSWorker
import com.drabevia.android.taximagic.data.model.network.MetadataItemJson
import logging.Logger2
import mf.i0_2
import mf.r_2
import nn.y_2
import storage.MetadataStore

class GetCompanyMetadataJob(context: Context, workerParams: WorkerParameters) : CSWorker<Map<String, MetadataItemJson>>(context, workerParams) {

    private val TAG = GetCompanyMetadataJob::class.java.simpleName

    override fun fetchResponse(): y_2<Map<String, MetadataItemJson>>? {
        val companyMetadata = AppDependencies.getCsService()?.getCompanyMetadata()
        val response = if (companyMetadata != null) {
            companyMetadata.execute()
        } else null

        // A null service, a null response or d() not true returns null before anything is saved.
        if(response?.d() != true) {
            return null
        }

        val metadata = response.b!!.toMutableMap()
        // Iterate over a copy of the keys so inactive entries can be removed
        metadata.keys.toTypedArray().forEach { key ->
            val metadataItem = metadata[key]!!
            // Only active items are kept, so inactive entries never reach the store.
            if (!metadataItem.isActive()) {
                metadata.remove(key)
            }
        }

        Logger2.d(TAG, "Company metadata: $metadata")
        // Saved only after filtering, so MetadataStore receives just the active entries.
        MetadataStore.save(metadata)

        return y_2.f()
    }

    override fun responseAdapter(): r_2<Map<String, MetadataItemJson>> =
        moshi.b(i0_2.e(Map::class.java, String::class.java, MetadataItemJson::class.java))
}
