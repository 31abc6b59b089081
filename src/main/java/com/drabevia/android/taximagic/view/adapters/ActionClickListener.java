/*
 * Click handler that forwards any click to the ride info adapter's edit-click handling, ignoring
 * the clicked view.
 */
package com.drabevia.android.taximagic.view.adapters;

import android.view.View;

public final class ActionClickListener implements View.OnClickListener {
    public final RideInfoAdapter adapter;

    public ActionClickListener(RideInfoAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public final void onClick(View view) {
        RideInfoAdapter.invokeEditClick(adapter);
    }
}
