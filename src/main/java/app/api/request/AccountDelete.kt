/*
 * Deletes the given user's account through one synchronous service call; the Void body means the
 * Response carries only status and headers.
 */
package app.api.request

import com.drabevia.android.taximagic.AppDependencies
import network.worker.ClientServiceRequestWorker
import retrofit2.Response

class AccountDelete(private val userId : String) : ClientServiceRequestWorker<Void>() {

    override fun performRequest(): Response<Void>? {
        return AppDependencies.getCsService()?.deleteAccount(userId)?.execute()
    }
}
