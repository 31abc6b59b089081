/*
 * On click, shows an alert built from the about-fare-pricing title and message resources, passing
 * null as the third argument; the clicked view is ignored.
 */
package com.drabevia.android.taximagic.view.activity;

import android.view.View;

import com.drabevia.android.taximagic.R;

public final class RateYourExperienceAboutFareClickListener implements View.OnClickListener {
   public final RateYourExperienceActivity activity;

   public RateYourExperienceAboutFareClickListener(RateYourExperienceActivity activity) {
      this.activity = activity;
   }

   @Override
   public final void onClick(View it) {
      this.activity.showAlert(this.activity.getString(R.string.about_fare_pricing),
            this.activity.getString(R.string.about_fare_pricing_message), null);
   }
}
