/*
 * Click listener that asks the promo code activity to submit its promo on every click, whatever
 * view fired it.
 */
package com.drabevia.android.taximagic.view.activity;

import android.view.View;

public final class PromoCodeSubmitClickListener implements View.OnClickListener {

    public final PromoCodeActivity activity;

    public PromoCodeSubmitClickListener(PromoCodeActivity activity) {

        this.activity = activity;
    }

    @Override
    public void onClick(View v) {

        activity.submitPromo();
    }
}
