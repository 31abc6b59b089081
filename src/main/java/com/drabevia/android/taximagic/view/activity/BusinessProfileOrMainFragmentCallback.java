package com.drabevia.android.taximagic.view.activity;

import com.drabevia.android.taximagic.view.fragments.main.BaseInStreetHailRideFragment;

import dialog.DialogDismissCallback;

/**
 * Dismiss callback shared by two screens. classId 0 casts target to BusinessProfileActivity and
 * dismisses through its view model. Any other value casts target to BaseInStreetHailRideFragment and
 * finishes the ride.
 */
public final class BusinessProfileOrMainFragmentCallback implements DialogDismissCallback {
    public final int classId;
    public final Object target;

    public BusinessProfileOrMainFragmentCallback(Object target, int classId) {
        this.classId = classId;
        this.target = target;
    }

    @Override
    public final void onDismiss() {
        Object target = this.target;
        switch (this.classId) {
            case 0:
                ((BusinessProfileActivity) target).getViewModel().deleteProfile();
                return;
            default:
                ((BaseInStreetHailRideFragment) target).finishRide();
                return;
        }
    }
}
