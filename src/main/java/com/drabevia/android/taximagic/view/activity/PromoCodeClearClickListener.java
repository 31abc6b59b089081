/*
 * Click listener that empties the promo code field and clears any error shown on its text input
 * layout.
 */
package com.drabevia.android.taximagic.view.activity;

import android.view.View;

public final class PromoCodeClearClickListener implements View.OnClickListener {

    public final PromoCodeActivity activity;

    public PromoCodeClearClickListener(PromoCodeActivity activity) {

        this.activity = activity;
    }

    @Override
    public void onClick(View v) {

        activity.requireBinding().etPromoCode.setText("");
        // Clearing the error as well keeps an old rejection message from lingering over the blank
        // field.
        activity.requireBinding().tilPromoCode.setError(null);
    }
}
