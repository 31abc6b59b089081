/*
 * Click listener that forwards to the static BusinessProfileActivity.onRemoveClicked with the held
 * activity; the clicked view is ignored, so one instance could serve any button.
 */
package com.drabevia.android.taximagic.view.activity;

import android.view.View;

public final class BusinessProfileSecondClickListener implements View.OnClickListener {
    public final BusinessProfileActivity activity;

    public BusinessProfileSecondClickListener(BusinessProfileActivity businessProfileActivity) {
        this.activity = businessProfileActivity;
    }

    @Override
    public final void onClick(View view) {
        BusinessProfileActivity.onRemoveClicked(this.activity);
    }
}
