/*
 * Click listener that records a ride-history support metric, then opens the support URL from
 * string resources in whichever app handles ACTION_VIEW.
 */
package com.drabevia.android.taximagic.view.activity;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.drabevia.android.taximagic.R;

public final class TripDetailsSupportClickListener implements View.OnClickListener {
    public final TripDetailsActivity activity;

    public TripDetailsSupportClickListener(TripDetailsActivity tripDetailsActivity) {
        this.activity = tripDetailsActivity;
    }

    @Override
    public final void onClick(View view) {
        this.activity.getMetricsRecorder().onRideHistorySupport();
        Intent intent = new Intent("android.intent.action.VIEW", Uri.parse(this.activity.getString(R.string.support_url_ride_history)));
        // resolveActivity returns null when no installed app can view the URL; then nothing
        // starts, which avoids ActivityNotFoundException, but the metric is still recorded.
        if (intent.resolveActivity(this.activity.getPackageManager()) != null) {
            this.activity.startActivity(intent);
        }
    }
}
