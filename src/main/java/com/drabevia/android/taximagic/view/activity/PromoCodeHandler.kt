/*
 * Handles a tap on a fare promo from the address search screen: the metric is always recorded,
 * then an alert shows the promo title and its URL-decoded about text.
 */
package com.drabevia.android.taximagic.view.activity

import com.drabevia.android.taximagic.data.model.network.ServiceTypesResponse
import java.net.URLDecoder

class PromoCodeHandler(
    private val activity: AddressSearchActivity
) : Function1<ServiceTypesResponse.PromoCode, Unit> {

    public override fun invoke(promoCode: ServiceTypesResponse.PromoCode) {
        val activity: TaxiMagicBaseFragmentActivity<*> = this.activity
        activity.metricsRecorder.onFarePromoAddressSearchTapped()
        val aboutPromoText: String? = promoCode.aboutPromoText
        // Null or empty about text skips the alert; decoding turns each plus sign into a space and
        // percent escapes into UTF-8 characters.
        if (!aboutPromoText.isNullOrEmpty()) {
            activity.showAlert(
                promoCode.aboutPromoTitle,
                URLDecoder.decode(promoCode.aboutPromoText, "UTF-8")
            )
        }
    }
}
