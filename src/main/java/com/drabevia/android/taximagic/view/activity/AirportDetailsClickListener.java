/*
 * Shared click handler whose int kind picks both the owner's type and the action: kind 0 finishes
 * an AirportDetailsActivity, and any other kind opens the sliding bounce tip on an
 * ActiveRideFragment.
 */
package com.drabevia.android.taximagic.view.activity;

import android.view.View;

import com.drabevia.android.taximagic.view.fragments.main.ActiveRideFragment;

public final class AirportDetailsClickListener implements View.OnClickListener {
    public final int kind;
    public final Object owner;

    public AirportDetailsClickListener(Object owner, int kind) {
        this.kind = kind;
        this.owner = owner;
    }

    @Override
    public final void onClick(View view) {
        // The owner's runtime type must match the kind, or the cast throws ClassCastException.
        switch (this.kind) {
            case 0:
                ((AirportDetailsActivity) this.owner).finish();
                return;
            default:
                ((ActiveRideFragment) this.owner).openSlidingBounceTip();
                return;
        }
    }
}
