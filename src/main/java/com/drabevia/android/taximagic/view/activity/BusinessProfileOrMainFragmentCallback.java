package com.drabevia.android.taximagic.view.activity;

import com.drabevia.android.taximagic.view.fragments.main.BaseInStreetHailRideFragment;

import dialog.DialogDismissCallback;

/**
 * Dismiss callback shared by two screens. kind 0 casts target to BusinessProfileActivity and
 * dismisses through its view model. Any other value casts target to BaseInStreetHailRideFragment and
 * finishes the ride.
 */
public final class BusinessProfileOrMainFragmentCallback implements DialogDismissCallback {
    public final int kind;
    public final Object target;

    public BusinessProfileOrMainFragmentCallback(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void onDismiss() {
        Object target = this.target;
        switch (this.kind) {
            case 0:
                ((BusinessProfileActivity) target).getViewModel().deleteProfile();
                return;
            default:
                ((BaseInStreetHailRideFragment) target).finishRide();
                return;
        }
    }
}
