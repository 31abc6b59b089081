package com.drabevia.android.taximagic.view.activity.payment;

/**
 * The delete confirmation's button. target must be an EditPaymentMethodActivity, or the cast throws.
 */
public final class EditPaymentMethodCallback implements dialog.DialogClickListener {
    public final Object target;

    public EditPaymentMethodCallback(Object target) {
        this.target = target;
    }

    @Override
    public void onClick() {
        ((EditPaymentMethodActivity) target).deletePaymentMethod();
    }
}
