package com.drabevia.android.taximagic.view.activity;

import android.view.View;

public final /* synthetic */ class DeleteAccountClickListener implements View.OnClickListener {
    public final /* synthetic */ DeleteAccountConfirmationActivity f$0;

    public /* synthetic */ DeleteAccountClickListener(DeleteAccountConfirmationActivity deleteAccountConfirmationActivity) {
        this.f$0 = deleteAccountConfirmationActivity;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        // Deletion starts straight from the tap. This activity is itself the confirmation step, so
        // there is no further prompt.
        this.f$0.getViewModel().deleteAccount();
    }
}
