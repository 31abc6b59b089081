/*
 * Obtains a PayPal client token from the VeriPay token service, authorizing with the supplied JWT.
 */
package app.api.request

import com.drabevia.android.taximagic.AppDependencies
import com.drabevia.android.taximagic.data.model.network.PaypalClientToken
import network.worker.NoRetryClientServiceWorker
import retrofit2.Response

class PaypalClientTokenRequest(private val jwtToken: String): NoRetryClientServiceWorker<PaypalClientToken>() {

    /**
     * The JWT is prefixed with "Bearer " in the Authorization header; for example, "xyz" becomes
     * "Bearer xyz".
     */
    override fun performRequest(): Response<PaypalClientToken>? = AppDependencies.getVeriPayTokenService()?.getPayPalClientToken(
            mapOf(
                "Authorization" to String.format("Bearer %s", jwtToken),
                "Content-Type" to "application/x-protobuf"
            )
        )?.execute()
}
