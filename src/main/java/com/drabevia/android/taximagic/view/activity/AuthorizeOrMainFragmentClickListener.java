package com.drabevia.android.taximagic.view.activity;

import android.view.View;

import com.drabevia.android.taximagic.view.fragments.main.ActiveRideFragment;

/**
 * Shared by two screens. kind 0 expects target to be an AuthorizeActivity, and any other value
 * expects an ActiveRideFragment. A mismatch throws ClassCastException on click.
 */
public final class AuthorizeOrMainFragmentClickListener implements View.OnClickListener {
    public final int kind;
    public final Object target;

    public AuthorizeOrMainFragmentClickListener(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void onClick(View view) {
        Object target = this.target;
        switch (this.kind) {
            case 0:
                ((AuthorizeActivity) target).advanceHackScreenOrOpenHackMode();
                return;
            default:
                ((ActiveRideFragment) target).openBeacon();
                return;
        }
    }
}
