package com.drabevia.android.taximagic.view.activity;

import android.view.View;

import com.drabevia.android.taximagic.view.fragments.main.ActiveRideFragment;

/**
 * Shared by two screens. classId 0 expects target to be an AuthorizeActivity, and any other value
 * expects an ActiveRideFragment. A mismatch throws ClassCastException on click.
 */
public final class AuthorizeOrMainFragmentClickListener implements View.OnClickListener {
    public final int classId;
    public final Object target;

    public AuthorizeOrMainFragmentClickListener(Object obj, int i) {
        this.classId = i;
        this.target = obj;
    }

    @Override
    public final void onClick(View view) {
        Object obj = this.target;
        switch (this.classId) {
            case 0:
                ((AuthorizeActivity) obj).advanceHackScreenOrOpenHackMode();
                return;
            default:
                ActiveRideFragment.Companion companion = ActiveRideFragment.Companion;
                ((ActiveRideFragment) obj).openBeacon();
                return;
        }
    }
}
