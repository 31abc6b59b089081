/*
 * Click listener that shows a fare pricing alert whose message is the total fare description
 * stored in shared preferences.
 */
package com.drabevia.android.taximagic.view.activity;

import android.view.View;

import com.drabevia.android.taximagic.AppDependencies;
import com.drabevia.android.taximagic.R;

public final class SplitFareDetailsClickListener implements View.OnClickListener {

    public final SplitFareDetailsActivity activity;

    public SplitFareDetailsClickListener(SplitFareDetailsActivity activity) {

        this.activity = activity;
    }

    @Override
    public void onClick(View v) {

        final String title = activity.getString(R.string.fare_pricing);
        activity.getAppConfig();

        // If the preference key is absent, the alert body is empty.
        final String message = AppDependencies.getSharedPreferences().getString("total_fare_description", "");

        TaxiMagicBaseFragmentActivity.showAlert(activity, title, message, null, 28);
    }
}
