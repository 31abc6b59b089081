/*
 * Downloads the company's user metadata from the CS service and writes the fetched map into
 * MetadataStore. The result type is Void, so fetchResponse builds its own success response after
 * saving. responseAdapter returns null because there is no body for the base class to parse.
 */
package com.drabevia.android.taximagic.data.api.jobs

import android.content.Context
import androidx.work.WorkerParameters
import com.drabevia.android.taximagic.AppDependencies
import com.drabevia.android.taximagic.data.api.worker.CSWorker
import com.squareup.moshi.JsonAdapter
import metadata.MetadataStore
import retrofit2.Response

class GetUserMetadataJob(context: Context, workerParams: WorkerParameters) : CSWorker<Void>(context, workerParams) {

    override fun fetchResponse(): Response<Void>? {
        val response = AppDependencies.getCsService()
                ?.getCompanyUserMetadata(AppDependencies.getSessionStore().companyId!!)
                ?.execute()

        // A missing service and a status outside 2xx both end as null, and in either case nothing
        // is saved to MetadataStore.
        if (response == null || !response.isSuccessful) {
            return null
        }

        val newItems = response.body()!!.toMutableMap()
        val oldItems = MetadataStore.getItems()

        // Drop stored items for every key in the fetched metadata
        for (key in newItems.keys) {
            oldItems?.remove(key)
        }

        MetadataStore.saveItems(newItems)
        return Response.success(null)
    }

    override fun responseAdapter(): JsonAdapter<Void>? = null

}
