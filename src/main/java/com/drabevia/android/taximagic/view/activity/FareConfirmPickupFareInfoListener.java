/*
 * Click listener that logs a fare-info click and then shows an alert. The alert's title and body
 * are read from the app config, using the metered keys when the activity reports a metered fare
 * and the total-fare keys otherwise.
 */
package com.drabevia.android.taximagic.view.activity;

import android.view.View;

import com.drabevia.android.taximagic.AppDependencies;

public final class FareConfirmPickupFareInfoListener implements View.OnClickListener {
    public final FareConfirmPickupActivity activity;

    public FareConfirmPickupFareInfoListener(FareConfirmPickupActivity fareConfirmPickupActivity) {
        this.activity = fareConfirmPickupActivity;
    }

    @Override
    public final void onClick(View view) {
        FareConfirmPickupActivity activity = this.activity;
        activity.getAnalytics().logFareInfoClicked();
        String title;
        if (activity.isMeteredFare()) {
            // The result of getConfigManager is discarded; the string itself comes from the
            // AppDependencies config, with an empty string passed as the default.
            activity.getConfigManager();
            title = AppDependencies.INSTANCE.getConfig().getString("metered_fare_title", "");
        } else {
            activity.getConfigManager();
            title = AppDependencies.INSTANCE.getConfig().getString("total_fare_title", "");
        }
        String description;
        // isMeteredFare is called again rather than reused, so title and description follow the
        // same flag only if it does not change between the two calls.
        if (activity.isMeteredFare()) {
            activity.getConfigManager();
            description = AppDependencies.INSTANCE.getConfig().getString("metered_fare_description", "");
        } else {
            activity.getConfigManager();
            description = AppDependencies.INSTANCE.getConfig().getString("total_fare_description", "");
        }
        TaxiMagicBaseFragmentActivity.showAlert$default(activity, title, description, null, 28);
    }
}
