/*
 * Forwards scroll-state changes to the airport details activity's terminal handler, together with
 * the text picker stored at construction. The picker passed to the callback is ignored, so the
 * handler always acts on that stored picker.
 */
package com.drabevia.android.taximagic.view.activity;

import android.widget.NumberPicker;

import com.drabevia.android.taximagic.view.controls.TextPicker;

public final class AirportDetailsScrollListener implements NumberPicker.OnScrollListener {
   public final AirportDetailsActivity activity;
   public final TextPicker textPicker;

   public AirportDetailsScrollListener(AirportDetailsActivity activity, TextPicker textPicker) {
      this.activity = activity;
      this.textPicker = textPicker;
   }

   @Override
   public final void onScrollStateChange(NumberPicker picker, int scrollState) {
      AirportDetailsActivity.onTerminalPickerScrolled(this.activity, this.textPicker, scrollState);
   }
}
