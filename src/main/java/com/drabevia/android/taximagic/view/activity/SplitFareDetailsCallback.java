/*
 * Holds one object and plays two roles. As an lq.d_2 it passes that object, cast to Function2, and
 * both arguments to FontManager.c. As a dismiss callback it tells a SplitFareDetailsActivity to
 * dismiss its fare-expired state.
 */
package com.drabevia.android.taximagic.view.activity;

import com.raltetia.roktsdk.internal.util.FontManager;

import dialog.DialogDismissCallback;

import kotlin.jvm.functions.Function2;

public final /* synthetic */ class SplitFareDetailsCallback implements DialogDismissCallback, lq.d_2 {
    public final /* synthetic */ Object f$0;

    public /* synthetic */ SplitFareDetailsCallback(Object input) {
        this.f$0 = input;
    }

    @Override // lq.d_2
    public final boolean a(Object obj, Object obj2) {
        // This only works when the object was built from a Function2; otherwise the cast throws.
        return FontManager.c((Function2) this.f$0, obj, obj2);
    }

    @Override // dialog.DialogDismissCallback
    public final void onDismiss() {
        ((SplitFareDetailsActivity) this.f$0).dismissFareExpiredState();
    }
}
