package com.drabevia.android.taximagic.view.activity;

import android.content.Intent;

import com.drabevia.android.taximagic.view.activity.payment.SingleChoicePaymentMethodActivity;

import dialog.DialogDismissCallback;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

/**
 * Builds the payment-method intent when the dialog closes and passes it on.
 */
public final class PaymentMethodChooser implements DialogDismissCallback {

    public final boolean singleChoice;
    public final TaxiMagicBaseFragmentActivity activity;
    public final Function1<Intent, Unit> onIntentReady;

    public PaymentMethodChooser(boolean singleChoice, TaxiMagicBaseFragmentActivity activity, Function1<Intent, Unit> onIntentReady) {

        this.singleChoice = singleChoice;
        this.activity = activity;
        this.onIntentReady = onIntentReady;
    }

    @Override
    public void onDismiss() {

        final Intent intent;
        // Single-choice mode ignores the payment config and booking-flow flags.
        if (singleChoice) {
            intent = SingleChoicePaymentMethodActivity.Companion.newSingleChoiceIntent(activity);
        } else {
            final boolean cashEnabled = activity.getPaymentConfig().isCashEnabled();
            final boolean businessEnabled = activity.getPaymentConfig().isBusinessEnabled();
            final boolean bookingFlow = activity.isBookingFlow();
            // Otherwise the picker gets the cash and business switches from the payment config and
            // whether this is a booking flow.
            intent = SingleChoicePaymentMethodActivity.Companion.newIntent(activity, cashEnabled, businessEnabled, bookingFlow);
        }
        // The intent is handed to the callback rather than started here, so the caller chooses how
        // to launch it.
        onIntentReady.invoke(intent);
    }
}
