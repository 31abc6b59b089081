package com.drabevia.android.taximagic.view.dialogs;

import android.view.View;

/**
 * Sends every click to the static dismissAndContinue of the owning ZoneMessageDialog2.
 */
public final class ProgressStaticDelegateClickListener implements View.OnClickListener{

    public final ZoneMessageDialog2 owner;

    public ProgressStaticDelegateClickListener(final ZoneMessageDialog2 owner) {
        super();

        this.owner = owner;
    }

    @Override
    public final void onClick(final View view) {
        ZoneMessageDialog2.dismissAndContinue(this.owner);
    }
}
