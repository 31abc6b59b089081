/*
 * Updates one of a user's business profiles by sending the body under the user id and profile id.
 * It returns the updated BusinessProfile, or null when AppDependencies supplies no client service.
 */
package app.api.request

import com.drabevia.android.taximagic.AppDependencies
import com.drabevia.android.taximagic.data.model.network.BusinessProfile
import com.drabevia.android.taximagic.data.model.network.UserBusinessProfileBody
import network.worker.ClientServiceRequestWorker
import retrofit2.Response

class UpdateBusinessProfileJob(private val body: UserBusinessProfileBody, private val userId: String, private val profileId: Int): ClientServiceRequestWorker<BusinessProfile>() {
    override fun performRequest(): Response<BusinessProfile>? {
        return AppDependencies.getCsService()?.updateBusinessProfile(userId, profileId, body)?.execute()
    }
}
