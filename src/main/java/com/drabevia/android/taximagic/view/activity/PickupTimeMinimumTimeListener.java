/*
 * Raises the pickup time picker to the activity's minimum time when a watched picker changes. The
 * picker argument and the old and new values are ignored, and the current values are read fresh on
 * every call.
 */
package com.drabevia.android.taximagic.view.activity;

import android.widget.NumberPicker;

import com.drabevia.android.taximagic.databinding.ActivityPickupTimeBinding;

public final class PickupTimeMinimumTimeListener implements NumberPicker.OnValueChangeListener {
    public final PickupTimeActivity activity;
    public final ActivityPickupTimeBinding binding;

    public PickupTimeMinimumTimeListener(PickupTimeActivity pickupTimeActivity, ActivityPickupTimeBinding activityPickupTimeBinding) {
        this.activity = pickupTimeActivity;
        this.binding = activityPickupTimeBinding;
    }

    @Override // android.widget.NumberPicker.OnValueChangeListener
    public final void onValueChange(NumberPicker numberPicker, int oldValue, int newValue) {
        // The date is read from the binding passed at construction, while the time is read and set
        // through getBinding().
        int dateValue = this.binding.pickerDate.getValue();
        PickupTimeActivity pickupTimeActivity = this.activity;
        ActivityPickupTimeBinding activityBinding = pickupTimeActivity.getBinding();
        // on date index 1 the time may not go below the minimum
        if (dateValue == 1) {
            int minimumTime = pickupTimeActivity.getMinimumTimeValue();
            // Example: with a minimum of 5, a time of 3 is set to 5 and a time of 7 is left alone,
            // so values are only ever raised, never lowered.
            if (activityBinding.pickerTime.getValue() < minimumTime) {
                activityBinding.pickerTime.setValue(minimumTime);
            }
        }
    }
}
