package com.drabevia.android.taximagic.view.activity;

import android.net.Uri;

import kotlin.jvm.functions.Function0;

public final /* synthetic */ class PayPalWebViewFactory implements Function0 {
    public final /* synthetic */ AddPaymentMethodActivity f$0;

    public /* synthetic */ PayPalWebViewFactory(AddPaymentMethodActivity addPaymentMethodActivity) {
        this.f$0 = addPaymentMethodActivity;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        try {
            AddPaymentMethodActivity activity;
            String token;
            // A missing client token becomes an empty string, so construction does not fail on
            // null.
            return new com.braintreepayments.api.paypal.PayPalClient(activity = this.f$0, (token = activity.getViewModel().getClientToken()) == null ? "" : token,
                    Uri.parse("https://paypal-rider.example"));
        } catch (Throwable thrown) {
            // Any Throwable, checked ones included, is rethrown as is without wrapping, because
            // invoke declares no checked exceptions.
            throw sneakyThrow(thrown);
        }
    }

    // Rethrows any exception unchanged, checked ones included.
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
