/*
 * Dialog dismiss callback that builds the payment method picker intent and hands it to
 * onIntentReady instead of starting it, so the caller decides how to launch it.
 */
package com.drabevia.android.taximagic.view.activity;

import android.content.Intent;

import com.drabevia.android.taximagic.view.activity.payment.SingleChoicePaymentMethodActivity;

import dialog.DialogDismissCallback;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public final class PaymentMethodChooser implements DialogDismissCallback {

    /**
     * True selects the primary single-choice intent and skips the availability lookups.
     */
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
        if (singleChoice) {
            // Only the activity is passed here; the cash, card and booking flags are never read on
            // this path.
            intent = SingleChoicePaymentMethodActivity.Companion.createPrimaryIntent(activity);
        } else {
            final boolean cashEnabled = activity.getServiceTypesRepository().isCashAvailable();
            final boolean cardEnabled = activity.getServiceTypesRepository().isCreditAvailable();
            final boolean bookingAllowed = activity.isBookingAllowed();
            // Otherwise the picker gets cash and card availability from the service types, and the
            // business choice when booking is allowed.
            intent = SingleChoicePaymentMethodActivity.Companion.createBookingIntent(activity, cashEnabled, cardEnabled, bookingAllowed);
        }
        // Called exactly once on either path with the intent just built.
        onIntentReady.invoke(intent);
    }
}
