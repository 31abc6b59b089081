package com.drabevia.android.taximagic.view.activity;

import android.view.KeyEvent;
import android.widget.TextView;

public final class FareAmountEditorActionListener implements TextView.OnEditorActionListener {
    public final FareAmountActivity activity;

    public FareAmountEditorActionListener(FareAmountActivity fareAmountActivity) {
        this.activity = fareAmountActivity;
    }

    @Override
    public final boolean onEditorAction(TextView textView, int actionId, KeyEvent keyEvent) {
        // 6 is the "done" IME action
        if (actionId == 6) {
            this.activity.proceedToPayment();
            // Returning true consumes the done action; other actions return false so default
            // handling still applies.
            return true;
        }
        return false;
    }
}
