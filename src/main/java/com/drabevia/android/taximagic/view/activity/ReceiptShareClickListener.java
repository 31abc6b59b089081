/*
 * Click handler for the receipt screen's share action that calls the static
 * ReceiptActivity.onShareClicked with the held activity, ignoring the clicked view.
 */
package com.drabevia.android.taximagic.view.activity;

import android.view.View;

public final class ReceiptShareClickListener implements View.OnClickListener {
    public final ReceiptActivity activity;

    public ReceiptShareClickListener(ReceiptActivity receiptActivity) {
        this.activity = receiptActivity;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        ReceiptActivity.onShareClicked(this.activity);
    }
}
