/*
 * Forwards each click to the static ContinueBookingZoneMessageDialog.dismissAndContinue, passing
 * the owner dialog given at construction; the clicked view itself is not used.
 */
package com.drabevia.android.taximagic.view.dialogs;

import android.view.View;

public final class StaticDelegateClickListener implements View.OnClickListener{

    public final ContinueBookingZoneMessageDialog owner;

    public StaticDelegateClickListener(final ContinueBookingZoneMessageDialog owner) {
        super();

        this.owner = owner;
    }

    @Override
    public final void onClick(final View view) {
        ContinueBookingZoneMessageDialog.dismissAndContinue(this.owner);
    }
}
