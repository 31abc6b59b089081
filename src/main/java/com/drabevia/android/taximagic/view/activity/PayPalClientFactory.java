package com.drabevia.android.taximagic.view.activity;

import android.net.Uri;

import kotlin.jvm.functions.Function0;

/**
 * Function that builds a new Braintree PayPalClient on each call from the activity, the view
 * model's client token and a fixed return URI.
 */
public final class PayPalClientFactory implements Function0 {
    public final AddPaymentMethodActivity activity;

    public PayPalClientFactory(AddPaymentMethodActivity addPaymentMethodActivity) {
        this.activity = addPaymentMethodActivity;
    }

    @Override
    public final Object invoke() {
        try {
            AddPaymentMethodActivity activity;
            String token;
            // A null client token is replaced with "", so the client is still built when no token
            // has been loaded.
            return new com.braintreepayments.api.paypal.PayPalClient(activity = this.activity, (token = activity.getViewModel().getClientToken()) == null ? "" : token,
                    Uri.parse("https://paypal-rider.example"));
        } catch (Throwable thrown) {
            // Passing the throwable to sneakyThrow lets a checked exception from the constructor
            // leave invoke, which declares none.
            throw sneakyThrow(thrown);
        }
    }

    // Rethrows any exception unchanged, checked ones included.
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
