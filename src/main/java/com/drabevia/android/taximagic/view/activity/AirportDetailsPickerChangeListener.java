/*
 * Forwards value changes from this picker to the airport details activity's terminal handler,
 * passing only the new value; the picker and old value are dropped.
 */
package com.drabevia.android.taximagic.view.activity;

import android.widget.NumberPicker;

public final class AirportDetailsPickerChangeListener implements NumberPicker.OnValueChangeListener {
   public final AirportDetailsActivity activity;

   public AirportDetailsPickerChangeListener(AirportDetailsActivity activity) {
      this.activity = activity;
   }

   @Override
   public final void onValueChange(NumberPicker picker, int oldValue, int newValue) {
      AirportDetailsActivity.onTerminalPickerChanged(this.activity, newValue);
   }
}
