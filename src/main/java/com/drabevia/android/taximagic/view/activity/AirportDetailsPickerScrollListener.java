/*
 * Forwards scroll-state changes to the airport details activity's location handler with the state
 * unchanged; the picker argument from the callback is not passed on.
 */
package com.drabevia.android.taximagic.view.activity;

import android.widget.NumberPicker;

public final class AirportDetailsPickerScrollListener implements NumberPicker.OnScrollListener {
   public final AirportDetailsActivity activity;

   public AirportDetailsPickerScrollListener(AirportDetailsActivity activity) {
      this.activity = activity;
   }

   @Override
   public final void onScrollStateChange(NumberPicker picker, int scrollState) {
      AirportDetailsActivity.onLocationPickerScrolled(this.activity, scrollState);
   }
}
