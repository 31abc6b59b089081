/*
 * Fetches the company metadata for the current user and, when a body arrives, merges it into
 * CompanyMetadataStore before returning the same Response.
 */
package app.api.request

import com.drabevia.android.taximagic.AppDependencies
import app.session.CompanyMetadataStore
import network.worker.NoRetryClientServiceWorker
import retrofit2.Response

class CompanyUserMetadataFetch : NoRetryClientServiceWorker<Map<String, String>>() {

    override fun performRequest(): Response<Map<String, String>>? {

        // The !! throws if the repository has no user id, and it does so before any request is
        // made.
        val metadataResponse = AppDependencies.getCsService()?.getCompanyUserMetadata(AppDependencies.userDataRepository.id!!)?.execute()
        // body() is null for an error reply, so the store is left untouched in that case. For
        // example, with stored keys a and b and a reply holding b, the stored b is removed and
        // saveMetadata then receives the reply map holding b.
        metadataResponse?.body()?.toMutableMap()?.let { metadataMap ->
            CompanyMetadataStore.metadata?.let { storedMetadata ->
                for(key in metadataMap.keys) {
                    storedMetadata.remove(key)
                }
            }
            CompanyMetadataStore.saveMetadata(metadataMap)
        }
        return metadataResponse
    }
}
