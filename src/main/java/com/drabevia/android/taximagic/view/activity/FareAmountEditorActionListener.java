/*
 * Lets the keyboard's Done action on the fare screen call the same proceedToPayment as
 * FareAmountSubmitClickListener.
 */
package com.drabevia.android.taximagic.view.activity;

import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

public final class FareAmountEditorActionListener implements TextView.OnEditorActionListener {
    public final FareAmountActivity activity;

    public FareAmountEditorActionListener(FareAmountActivity fareAmountActivity) {
        this.activity = fareAmountActivity;
    }

    @Override
    public final boolean onEditorAction(TextView textView, int actionId, KeyEvent keyEvent) {
        // Returning true consumes Done; other actions return false so the system handles them as
        // usual.
        if (actionId == EditorInfo.IME_ACTION_DONE) {
            this.activity.proceedToPayment();
            return true;
        }
        return false;
    }
}
