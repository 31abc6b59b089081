/*
 * Fetches the user's subsidies and, for one known error code, replaces the error message with the
 * server's technical description.
 */
package app.api.request

import com.drabevia.android.taximagic.AppDependencies
import com.drabevia.android.taximagic.data.model.network.UserSubsidy
import com.drabevia.android.taximagic.data.model.network.error.ClientServiceErrors
import network.worker.NoRetryClientServiceWorker
import retrofit2.Response

class UserSubsidiesFetch : NoRetryClientServiceWorker<UserSubsidy>() {

    override fun performRequest(): Response<UserSubsidy>? {
        return AppDependencies.getCsService()?.getUserSubsidies()?.execute()
    }

    /**
     * super runs first, and then only the first error is checked. When its code matches,
     * technicalDetails must be present, since the !! throws otherwise.
     */
    override fun onErrorParsed(errors: ClientServiceErrors?) {
        super.onErrorParsed(errors)
        errors?.errors?.firstOrNull()?.let { error ->
            if("UNABLE_TO_VALIDATE_SUBSIDIES" == error.code) {
                setErrorMessage(error.technicalDetails!!.description)
            }
        }
    }

}
