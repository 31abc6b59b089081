/*
 * Click handler for the receipt screen's done action that calls the static
 * ReceiptActivity.onDoneClicked with the held activity, ignoring the clicked view.
 */
package com.drabevia.android.taximagic.view.activity;

import android.view.View;

public final class ReceiptDoneClickListener implements View.OnClickListener {
    public final ReceiptActivity activity;

    public ReceiptDoneClickListener(ReceiptActivity receiptActivity) {
        this.activity = receiptActivity;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        ReceiptActivity.onDoneClicked(this.activity);
    }
}
