/*
 * Sealed set of promo-code screen outcomes: loading credits succeeded or failed, and adding a code
 * succeeded or failed.
 */
package com.drabevia.android.taximagic.view.state

import com.drabevia.android.taximagic.data.model.network.CurbCreditInfo

sealed class PromoCodeViewState {
    /**
     * The credit info may be null here, while PromoCodeAdded always carries it.
     */
    class GetCurbCreditsSuccess(val creditInfo: CurbCreditInfo?) : PromoCodeViewState()
    class GetCurbCreditsFailed : PromoCodeViewState()
    class PromoCodeAdded(val creditInfo: CurbCreditInfo) : PromoCodeViewState()
    class PromoCodeAddingFailed(val message: String?) : PromoCodeViewState()
}
