/*
 * Click handler that passes each tap to VerifyPhoneActivity's initView lambda with the held
 * activity; the tapped view is not used.
 */
package com.drabevia.android.taximagic.view.activity;

import android.view.View;

public final /* synthetic */ class VerifyPhoneSubmitClickListener implements View.OnClickListener {
    public final /* synthetic */ VerifyPhoneActivity f$0;

    public /* synthetic */ VerifyPhoneSubmitClickListener(VerifyPhoneActivity verifyPhoneActivity) {
        this.f$0 = verifyPhoneActivity;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        VerifyPhoneActivity.initView$lambda$0(this.f$0);
    }
}
