/*
 * Click listener that hides the arr views of the held CoamActivity; it keeps no state and ignores
 * the clicked view.
 */
package com.drabevia.android.taximagic.view.activity;

import android.view.View;

public final class CoamClickListener implements View.OnClickListener {
    public final CoamActivity activity;

    public CoamClickListener(CoamActivity coamActivity) {
        this.activity = coamActivity;
    }

    @Override
    public final void onClick(View view) {
        this.activity.hideArrViews();
    }
}
