/*
 * Fetches the user's referral QR code data from the client service with a synchronous call,
 * returning null without a request when the service getter yields null.
 */
package app.api.request

import com.drabevia.android.taximagic.AppDependencies
import com.drabevia.android.taximagic.data.model.network.ReferralQrCodeResponse
import network.worker.NoRetryClientServiceWorker
import retrofit2.Response

class ReferralQrCodeRequest : NoRetryClientServiceWorker<ReferralQrCodeResponse>() {

    override fun performRequest(): Response<ReferralQrCodeResponse>? {
        return AppDependencies.getCsService()?.getReferralQrCode()?.execute()
    }

}
