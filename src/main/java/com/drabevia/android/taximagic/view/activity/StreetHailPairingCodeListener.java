/*
 * Editor action listener that checks the pairing code text before pairing. An empty code shows one
 * toast, fewer than seven characters shows another, and seven or more characters are passed to
 * pairWithCode.
 */
package com.drabevia.android.taximagic.view.activity;

import android.view.KeyEvent;
import android.widget.TextView;
import android.widget.Toast;

import com.drabevia.android.taximagic.R;
import com.drabevia.android.taximagic.databinding.ActivityStreetHailBinding;

public final class StreetHailPairingCodeListener implements TextView.OnEditorActionListener {
    public final StreetHailActivity activity;

    public StreetHailPairingCodeListener(StreetHailActivity streetHailActivity) {
        this.activity = streetHailActivity;
    }

    @Override
    public final boolean onEditorAction(TextView textView, int i, KeyEvent keyEvent) {
        StreetHailActivity activity = this.activity;
        // String.valueOf turns a null text into the string "null", which then counts as four
        // characters.
        String code = String.valueOf(((ActivityStreetHailBinding) activity.getBinding()).etPairingCode.getText());
        if (code.length() == 0) {
            // A duration of 1 is Toast.LENGTH_LONG.
            Toast.makeText(activity, activity.getString(R.string.error_pairing_code_is_empty), 1).show();
        } else if (code.length() < 7) {
            Toast.makeText(activity, activity.getString(R.string.error_pairing_code_invalid_length), 1).show();
        } else {
            activity.pairWithCode(code);
        }
        // Returning true consumes every editor action, whatever the action id and whether or not
        // the code was accepted.
        return true;
    }
}
