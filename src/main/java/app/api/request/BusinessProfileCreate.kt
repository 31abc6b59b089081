/*
 * Creates a business profile for a user by sending the given body in one synchronous call, and
 * returns the created BusinessProfile inside the Response.
 */
package app.api.request

import com.drabevia.android.taximagic.AppDependencies
import com.drabevia.android.taximagic.data.model.network.BusinessProfile
import com.drabevia.android.taximagic.data.model.network.UserBusinessProfileBody
import network.worker.ClientServiceRequestWorker
import retrofit2.Response

class BusinessProfileCreate(private val body: UserBusinessProfileBody,
                            private val userId : String) : ClientServiceRequestWorker<BusinessProfile>() {

    override fun performRequest(): Response<BusinessProfile>? {
        // userId goes first and body second, which follows createBusinessProfile's parameter order
        // rather than the constructor's.
        return AppDependencies.getCsService()?.createBusinessProfile(userId, body)?.execute()
    }
}
