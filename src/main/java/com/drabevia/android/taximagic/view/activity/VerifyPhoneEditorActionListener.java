/*
 * Editor-action listener for the phone verification screen that runs the activity's call-button
 * lambda for any IME action.
 */
package com.drabevia.android.taximagic.view.activity;

import android.view.KeyEvent;
import android.widget.TextView;

public final /* synthetic */ class VerifyPhoneEditorActionListener implements TextView.OnEditorActionListener {
    public final /* synthetic */ VerifyPhoneActivity f$0;

    public /* synthetic */ VerifyPhoneEditorActionListener(VerifyPhoneActivity verifyPhoneActivity) {
        this.f$0 = verifyPhoneActivity;
    }

    @Override // android.widget.TextView.OnEditorActionListener
    public final boolean onEditorAction(TextView textView, int i, KeyEvent keyEvent) {
        VerifyPhoneActivity.showCallButtonAfterDelay$lambda$1(this.f$0);
        // Returning true marks the action as handled, so the text view skips its default handling
        // for every action id.
        return true;
    }
}
