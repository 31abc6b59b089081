/*
 * Forwards value changes from this picker to the airport details activity's location handler,
 * passing only the new value; the picker and old value are dropped.
 */
package com.drabevia.android.taximagic.view.activity;

import android.widget.NumberPicker;

public final class AirportDetailsPickerChangeListenerB implements NumberPicker.OnValueChangeListener {
   public final AirportDetailsActivity activity;

   public AirportDetailsPickerChangeListenerB(AirportDetailsActivity activity) {
      this.activity = activity;
   }

   @Override
   public final void onValueChange(NumberPicker picker, int oldValue, int newValue) {
      AirportDetailsActivity.onLocationPickerChanged(this.activity, newValue);
   }
}
