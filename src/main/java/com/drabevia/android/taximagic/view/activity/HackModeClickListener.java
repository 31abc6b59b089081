/*
 * Click listener that passes the activity to HackModeActivity's static openLogs on every click,
 * ignoring the clicked view.
 */
package com.drabevia.android.taximagic.view.activity;

import android.view.View;

public final class HackModeClickListener implements View.OnClickListener {

    public final HackModeActivity activity;

    public HackModeClickListener(HackModeActivity activity) {

        this.activity = activity;
    }

    @Override
    public void onClick(View v) {

        HackModeActivity.openLogs(activity);
    }
}
