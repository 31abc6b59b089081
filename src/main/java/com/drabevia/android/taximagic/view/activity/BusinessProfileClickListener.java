/*
 * Click listener that asks the BusinessProfileActivity's view model to request email verification;
 * the view model is fetched anew on each click, and the clicked view is unused.
 */
package com.drabevia.android.taximagic.view.activity;

import android.view.View;

public final class BusinessProfileClickListener implements View.OnClickListener {
    public final BusinessProfileActivity activity;

    public BusinessProfileClickListener(BusinessProfileActivity businessProfileActivity) {
        this.activity = businessProfileActivity;
    }

    @Override
    public final void onClick(View view) {
        this.activity.getViewModel().requestEmailVerification();
    }
}
