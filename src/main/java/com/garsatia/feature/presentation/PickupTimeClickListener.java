/*
 * Sends a click to one of two handlers chosen by type: type 0 calls
 * ChallengeFragment2.onBrandingZoneClick, and any other type confirms through
 * PickupTimeActivity.onConfirm.
 */
package com.garsatia.feature.presentation;

import android.view.View;

import com.drabevia.android.taximagic.view.activity.PickupTimeActivity;

public final class PickupTimeClickListener implements View.OnClickListener {

    public final int type;
    /**
     * The owner is cast on each click to match the type, a ChallengeFragment2 for 0 and a
     * PickupTimeActivity otherwise, so a mismatch throws ClassCastException only when the view is
     * clicked.
     */
    public final Object owner;

    public PickupTimeClickListener(Object owner, int type) {
        super();
        this.type = type;
        this.owner = owner;
    }

    @Override
    public final void onClick(View view) {
        switch (type) {
            case 0:
                ChallengeFragment2.onBrandingZoneClick((ChallengeFragment2) owner, view);
                break;
            default:
                PickupTimeActivity.onConfirm((PickupTimeActivity) owner);
                break;
        }
    }
}
