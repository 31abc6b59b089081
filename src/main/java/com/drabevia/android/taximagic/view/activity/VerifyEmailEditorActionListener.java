/*
 * Editor action listener that tries to submit the verification form on any editor action.
 */
package com.drabevia.android.taximagic.view.activity;

import android.view.KeyEvent;
import android.widget.TextView;

public final class VerifyEmailEditorActionListener implements TextView.OnEditorActionListener {

    public final VerifyBusinessProfileEmailActivity activity;

    public VerifyEmailEditorActionListener(VerifyBusinessProfileEmailActivity activity) {

        this.activity = activity;
    }

    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {

        VerifyBusinessProfileEmailActivity.submitIfComplete(activity);

        // Returning true consumes the action for every actionId, including when the key event is
        // null.
        return true;
    }
}
