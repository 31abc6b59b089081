/*
 * Runnable that finishes ResetPasswordActivity; it is passed to the dialog shown for message code
 * 80.
 */
package com.drabevia.android.taximagic.view;

class ResetPasswordActivity$1 implements Runnable {
    final ResetPasswordActivity activity;

    ResetPasswordActivity$1(ResetPasswordActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public void run()
    {
        activity.finish();
    }
}
