/*
 * Function1 callback for the add-card screen. When passed true, it dismisses the progress dialog,
 * reports RESULT_OK to the caller and closes the activity. When passed false, it does nothing but
 * still returns Unit.
 */
package com.drabevia.android.taximagic.view.activity;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public final class AddCreditCardBooleanListener implements Function1 {
    public final AddCreditCardActivity activity;

    public AddCreditCardBooleanListener(AddCreditCardActivity addCreditCardActivity) {
        this.activity = addCreditCardActivity;
    }

    @Override
    public final Object invoke(Object p1) {
        // The unboxing cast throws ClassCastException for a non-Boolean argument and
        // NullPointerException for null.
        boolean acknowledged = (Boolean) p1;
        if (acknowledged) {
            TaxiMagicBaseFragmentActivity activity = this.activity;
            activity.dismissProgressDialog();
            activity.setResult(android.app.Activity.RESULT_OK);
            activity.finish();
        }
        return Unit.INSTANCE;
    }
}
