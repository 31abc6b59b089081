package com.drabevia.android.taximagic.view.activity;

import android.view.View;

public final /* synthetic */ class ConfirmPickupBackClickListener implements View.OnClickListener {
    public final /* synthetic */ BaseConfirmPickupActivity f$0;

    public /* synthetic */ ConfirmPickupBackClickListener(BaseConfirmPickupActivity baseConfirmPickupActivity) {
        this.f$0 = baseConfirmPickupActivity;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        // The on-screen back button takes the same path as a system back press, including any
        // override.
        this.f$0.onBackPressed();
    }
}
