package com.drabevia.android.taximagic.view.activity;

import android.view.View;

public final class AddDriverMessageClickListener implements View.OnClickListener {
    public final AddDriverMessageActivity activity;

    public AddDriverMessageClickListener(AddDriverMessageActivity addDriverMessageActivity) {
        this.activity = addDriverMessageActivity;
    }

    @Override
    public final void onClick(View view) {
        // A click sends the driver message through the activity's helper.
        this.activity.sendMessage();
    }
}
