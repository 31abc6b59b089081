/*
 * Fetches the company metadata map from the client service, keeps only entries whose isActive flag
 * is true, logs them and hands them to CompanyMetadataStore.
 */
package app.api.request

import com.drabevia.android.taximagic.AppDependencies
import com.drabevia.android.taximagic.data.model.network.MetadataItemJson
import app.session.CompanyMetadataStore
import logging.Logger2
import network.worker.NoRetryClientServiceWorker
import retrofit2.Response

class GetCompanyMetadataJob : NoRetryClientServiceWorker<Map<String, MetadataItemJson>>() {
    private val TAG = "GetCompanyMetadataJob"
    override fun performRequest(): Response<Map<String, MetadataItemJson>>? {
        val response = AppDependencies.getCsService()?.getCompanyMetadata()?.execute()
        // Only a response with a body updates the store; an error response or a missing service
        // leaves the stored metadata as it was.
        response?.body()?.let { metadata ->
            val metadataCopy = metadata.toMutableMap()

            // iterate over a snapshot of the keys so entries can be removed
            metadataCopy.keys.toTypedArray().forEach {
                if (!metadataCopy[it]!!.isActive) {
                    metadataCopy.remove(it)
                }
            }

            Logger2.debug(TAG, "Company metadata: $metadataCopy")
            CompanyMetadataStore.setMetadata(metadataCopy)
        }

        // The caller still gets the unfiltered body, because only the copy was filtered.
        return response
    }
}
