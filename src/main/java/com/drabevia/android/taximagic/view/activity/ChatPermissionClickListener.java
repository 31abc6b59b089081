package com.drabevia.android.taximagic.view.activity;

import android.view.View;

public final /* synthetic */ class ChatPermissionClickListener implements View.OnClickListener {
    public final /* synthetic */ ChatActivity f$0;
    public final /* synthetic */ String[] f$1;

    public /* synthetic */ ChatPermissionClickListener(ChatActivity chatActivity, String[] strArr) {
        this.f$0 = chatActivity;
        this.f$1 = strArr;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        // The activity, the array captured at construction and the constant 58 are passed on
        // unchanged. The array is not copied here.
        androidx.core.app.ActivityCompat.requestPermissions(this.f$0, this.f$1, 58);
    }
}
