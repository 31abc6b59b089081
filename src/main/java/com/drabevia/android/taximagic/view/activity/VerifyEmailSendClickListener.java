/*
 * Click listener that passes the activity to VerifyBusinessProfileEmailActivity's static
 * handleSend on every click, ignoring which view fired it.
 */
package com.drabevia.android.taximagic.view.activity;

import android.view.View;

public final class VerifyEmailSendClickListener implements View.OnClickListener {

    public final VerifyBusinessProfileEmailActivity activity;

    public VerifyEmailSendClickListener(VerifyBusinessProfileEmailActivity activity) {

        this.activity = activity;
    }

    @Override
    public void onClick(View v) {

        VerifyBusinessProfileEmailActivity.handleSend(activity);
    }
}
