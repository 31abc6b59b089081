/*
 * Click handler bound to one promo code from the service types response. A click passes that promo
 * code to the onClick callback that PromoCodeAdapter's static accessor returns for this adapter.
 */
package com.drabevia.android.taximagic.view.adapters;

import android.view.View;

import com.drabevia.android.taximagic.data.model.network.ServiceTypesResponse;

public final class ServicePromoClickListener implements View.OnClickListener {
    public final PromoCodeAdapter adapter;
    public final ServiceTypesResponse.PromoCode promoCode;

    public ServicePromoClickListener(PromoCodeAdapter adapter, ServiceTypesResponse.PromoCode promoCode) {
        this.adapter = adapter;
        this.promoCode = promoCode;
    }

    @Override
    public final void onClick(View view) {
        int type = PromoCodeAdapter.PromoCodeViewHolder.DEFAULT_TYPE;
        PromoCodeAdapter.getOnClick(adapter).invoke(promoCode);
    }
}
