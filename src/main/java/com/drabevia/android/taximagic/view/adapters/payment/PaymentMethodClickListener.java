/*
 * Click handler that selects the payment method at a fixed adapter position, captured when the
 * listener was created, by calling the adapter's selectPaymentMethod.
 */
package com.drabevia.android.taximagic.view.adapters.payment;

import android.view.View;

public final class PaymentMethodClickListener implements View.OnClickListener {
    public final PaymentMethodAdapter adapter;
    public final int position;

    public PaymentMethodClickListener(PaymentMethodAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public final void onClick(View view) {
        adapter.selectPaymentMethod(position);
    }
}
