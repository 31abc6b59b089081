/*
 * Asks the client service for the current phone verification status, passing no arguments, and
 * returns the blocking Retrofit response, or null if the service getter gives none.
 */
package app.api.request

import com.drabevia.android.taximagic.AppDependencies
import com.drabevia.android.taximagic.data.model.network.PNVerification
import network.worker.NoRetryClientServiceWorker
import retrofit2.Response

class PhoneVerificationStatusRequest : NoRetryClientServiceWorker<PNVerification>() {

    override fun performRequest(): Response<PNVerification>? {
        return AppDependencies.getCsService()?.checkPhoneVerification()?.execute()
    }

}
