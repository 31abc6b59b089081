/*
 * Click listener that opens the reconciliation screen for a trip's unresolved booking blocks. It
 * reads the blocker and builds a ReconciliationActivity intent from the blocks id and the
 * blocker's ride id, payment method id and formatted amount. The intent is launched through the
 * TripDetailsActivity's reconcile launcher, so any result comes back to that launcher.
 */
package com.drabevia.android.taximagic.view.activity;

import android.content.Intent;
import android.view.View;

import com.drabevia.android.taximagic.data.model.network.BookingBlocks;

public final class TripDetailsReconciliationClickListener implements View.OnClickListener {
    public final BookingBlocks.UnresolvedBlocks blocks;
    public final TripDetailsActivity activity;

    public TripDetailsReconciliationClickListener(BookingBlocks.UnresolvedBlocks unresolvedBlocks, TripDetailsActivity tripDetailsActivity) {
        this.blocks = unresolvedBlocks;
        this.activity = tripDetailsActivity;
    }

    @Override
    public final void onClick(View view) {
        BookingBlocks.UnresolvedBlocks unresolvedBlocks = this.blocks;
        // Null blocks or a null blocker make the click do nothing, so no screen opens.
        if (unresolvedBlocks != null) {
            BookingBlocks.UnresolvedBlocks.Blocker blocker = unresolvedBlocks.getBlocker();
            if (blocker != null) {
                ReconciliationActivity.IntentFactory intentFactory = ReconciliationActivity.Companion;
                int id = this.blocks.getId();
                int rideId = blocker.getRideId();
                String formattedAmount = blocker.getFormattedAmount();
                // A missing formatted amount becomes an empty string, so the intent factory always
                // receives a non-null String.
                if (formattedAmount == null) {
                    formattedAmount = "";
                }
                int paymentMethodId = blocker.getPaymentMethodId();
                intentFactory.getClass();
                TripDetailsActivity host = this.activity;
                // Argument order differs from the order the values were read: the three ids come
                // first, then the host activity, then the amount.
                Intent intent = ReconciliationActivity.IntentFactory.createIntent(id, rideId, paymentMethodId, host, formattedAmount);
                TripDetailsActivity.getReconcileActivityLauncher(this.activity).launch(intent);
            }
        }
    }
}
