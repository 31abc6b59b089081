/*
 * Deletes one manually added business profile of a user; both ids are Strings.
 */
package app.api.request

import com.drabevia.android.taximagic.AppDependencies
import network.worker.ClientServiceRequestWorker
import retrofit2.Response

class ManualBusinessProfileDelete(private val userId : String,
                                  private val profileId : String) : ClientServiceRequestWorker<Void>() {

    override fun performRequest(): Response<Void>? {
        // userId comes before profileId, as in the constructor; swapping them would still compile
        // because both are Strings.
        return AppDependencies.getCsService()?.deleteManualBusinessProfile(userId, profileId)?.execute()
    }
}
