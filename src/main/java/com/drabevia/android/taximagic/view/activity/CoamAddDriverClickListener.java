package com.drabevia.android.taximagic.view.activity;

import android.content.Intent;
import android.view.View;

public final /* synthetic */ class CoamAddDriverClickListener implements View.OnClickListener {
    public final /* synthetic */ CoamActivity f$0;

    public /* synthetic */ CoamAddDriverClickListener(CoamActivity coamActivity) {
        this.f$0 = coamActivity;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        CoamActivity activity = this.f$0;
        // The click is logged before the screen is launched, so it is counted even if
        // startActivity throws.
        activity.getMetricsRecorder().logAddDriverMessageClicked();
        activity.startActivity(new Intent(activity, AddDriverMessageActivity.class));
    }
}
