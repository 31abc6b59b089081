/*
 * Fetches credit information for the current user through a blocking client service call.
 */
package app.api.request

import com.drabevia.android.taximagic.AppDependencies
import com.drabevia.android.taximagic.data.model.network.CurbCreditInfo
import network.worker.NoRetryClientServiceWorker
import retrofit2.Response

class GetSpecificCreditsJob: NoRetryClientServiceWorker<CurbCreditInfo>() {
    override fun performRequest(): Response<CurbCreditInfo>? {
        // The repository id must be set, because !! throws on null before any request starts.
        return AppDependencies.getCsService()?.getSpecificCredits(AppDependencies.userDataRepository.id!!)?.execute()
    }
}
