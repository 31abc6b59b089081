/*
 * Updates the driver-note label on the Coam activity each time a note value arrives. A non-empty
 * note switches the label to the edit text and puts the note into its accessibility description.
 * An empty or null note restores the add text and the plain description.
 */
package com.drabevia.android.taximagic.view.activity;

import android.text.TextUtils;

import com.drabevia.android.taximagic.R;
import com.drabevia.android.taximagic.databinding.ActivityCoamBinding;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public final class CoamDriverNoteHandler implements Function1<String, Unit> {
   public final CoamActivity activity;

   public CoamDriverNoteHandler(CoamActivity activity) {
      this.activity = activity;
   }

   @Override
   public final Unit invoke(String p1) {
      String note = p1;
      ActivityCoamBinding binding = this.activity.getBinding();
      // TextUtils.isEmpty is true for both null and "", so a cleared note takes the else branch.
      if (!TextUtils.isEmpty(note)) {
         binding.tvDriverNote.setText(this.activity.getString(R.string.edit_driver_note));
         binding.tvDriverNote.setContentDescription(this.activity.getString(R.string.cont_desc_entered_driver_note, note));
      }
      else {
         binding.tvDriverNote.setText(this.activity.getString(R.string.add_driver_note));
         binding.tvDriverNote.setContentDescription(this.activity.getString(R.string.cont_desc_driver_note));
      }
      return Unit.INSTANCE;
   }
}
