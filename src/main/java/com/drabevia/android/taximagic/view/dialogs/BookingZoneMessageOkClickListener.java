package com.drabevia.android.taximagic.view.dialogs;

import android.view.View;

/**
 * Sends every click to the static dismissAndContinue of the owning BookingZoneMessageDialog.
 */
public final class BookingZoneMessageOkClickListener implements View.OnClickListener{

    public final BookingZoneMessageDialog owner;

    public BookingZoneMessageOkClickListener(final BookingZoneMessageDialog owner) {
        super();

        this.owner = owner;
    }

    @Override
    public final void onClick(final View view) {
        BookingZoneMessageDialog.dismissAndContinue(this.owner);
    }
}
