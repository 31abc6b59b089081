/*
 * Submits a promo code to the client service and returns the resulting CurbCreditInfo. The call is
 * labelled with the app prefix string resource.
 */
package app.api.request

import com.drabevia.android.taximagic.AppDependencies
import com.drabevia.android.taximagic.R
import com.drabevia.android.taximagic.TaxiMagicApplication
import com.drabevia.android.taximagic.booking.usecase.UseCaseHelper.getStringResource
import com.drabevia.android.taximagic.data.model.network.CurbCreditInfo
import network.worker.ClientServiceRequestWorker
import retrofit2.Response

class AddPromoCodeRequest(private val promoCode: String): ClientServiceRequestWorker<CurbCreditInfo>() {

    override fun performRequest(): Response<CurbCreditInfo>? {
        // The app argument is read from R.string.app_prefix through the application object each
        // time the request runs. tag gets a new Any(), so no two calls share a tag object.
        return AppDependencies.getCsService()?.addPromoCode(
            body = promoCode,
            app = getStringResource(
                TaxiMagicApplication,
                R.string.app_prefix
            ),
            tag = Any()
        )?.execute()
    }
}
