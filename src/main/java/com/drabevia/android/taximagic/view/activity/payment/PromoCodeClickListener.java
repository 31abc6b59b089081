/*
 * Click handler that opens PromoCodeActivity from the payment methods screen, using the activity
 * as the Intent's context; the clicked view is not used.
 */
package com.drabevia.android.taximagic.view.activity.payment;

import android.content.Intent;
import android.view.View;

import com.drabevia.android.taximagic.view.activity.PromoCodeActivity;

public final class PromoCodeClickListener implements View.OnClickListener {
    public final BasePaymentMethodsActivity activity;

    public PromoCodeClickListener(BasePaymentMethodsActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        activity.startActivity(new Intent(activity, PromoCodeActivity.class));
    }
}
