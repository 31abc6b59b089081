package com.drabevia.android.taximagic.view.activity

import com.drabevia.android.taximagic.data.model.network.ServiceTypesResponse
import java.net.URLDecoder
import kotlin.jvm.functions.Function1

class PromoCodeHandler(
    private val activity: AddressSearchActivity
) : Function1<ServiceTypesResponse.PromoCode, Unit> {

    public override fun invoke(promoCode: ServiceTypesResponse.PromoCode) {
        val activity: TaxiMagicBaseFragmentActivity = this.activity
        // The view is logged even when there is no text and no alert appears.
        activity.getMetricsRecorder().logPromoInfoViewed()
        val aboutPromoText: String? = promoCode.getAboutPromoText()
        if (!aboutPromoText.isNullOrEmpty()) {
            activity.showAlert(
                promoCode.getAboutPromoTitle(),
                URLDecoder.decode(promoCode.getAboutPromoText(), "UTF-8")
            )
        }
    }
}
