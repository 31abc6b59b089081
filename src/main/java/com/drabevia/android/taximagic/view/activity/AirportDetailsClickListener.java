package com.drabevia.android.taximagic.view.activity;

import android.view.View;

import com.drabevia.android.taximagic.view.fragments.main.ActiveRideFragment;

public final /* synthetic */ class AirportDetailsClickListener implements View.OnClickListener {
    public final /* synthetic */ int $kind;
    public final /* synthetic */ Object f$0;

    public /* synthetic */ AirportDetailsClickListener(Object input, int i) {
        this.$kind = i;
        this.f$0 = input;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        // Kind 0 expects an AirportDetailsActivity and closes it. Any other kind expects an
        // ActiveRideFragment. A mismatched owner throws ClassCastException.
        switch (this.$kind) {
            case 0:
                ((AirportDetailsActivity) this.f$0).finish();
                return;
            default:
                ((ActiveRideFragment) this.f$0).openSlidingBounceTip();
                return;
        }
    }
}
