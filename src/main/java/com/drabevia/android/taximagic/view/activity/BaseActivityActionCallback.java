package com.drabevia.android.taximagic.view.activity;

import dialog.DialogDismissCallback;

import kotlin.jvm.functions.Function0;

public final /* synthetic */ class BaseActivityActionCallback implements DialogDismissCallback {
    public final /* synthetic */ TaxiMagicBaseFragmentActivity f$0;
    public final /* synthetic */ Function0 f$1;

    public /* synthetic */ BaseActivityActionCallback(TaxiMagicBaseFragmentActivity taxiMagicBaseFragmentActivity, Function0 function0) {
        this.f$0 = taxiMagicBaseFragmentActivity;
        this.f$1 = function0;
    }

    @Override // dialog.DialogDismissCallback
    public final void onDismiss() {
        // The pending alert is cleared first, so it stays cleared even if the follow-up action
        // throws.
        this.f$0.setPendingAlert(null);
        this.f$1.invoke();
    }
}
