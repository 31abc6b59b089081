/*
 * Click handler that passes every click to a static lambda body of AirportDetailsActivity, along
 * with the held activity; the clicked view is not used.
 */
package com.drabevia.android.taximagic.view.activity;

import android.view.View;

public final /* synthetic */ class AirportDetailsInfoClickListener implements View.OnClickListener {
    public final /* synthetic */ AirportDetailsActivity f$0;

    public /* synthetic */ AirportDetailsInfoClickListener(AirportDetailsActivity airportDetailsActivity) {
        this.f$0 = airportDetailsActivity;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        AirportDetailsActivity.layoutViews$lambda$0(this.f$0);
    }
}
