/*
 * Forwards a number picker's value change to PickupTimeActivity.onPickerValueChanged together with
 * the activity and binding, passing only the new value and dropping the picker and the old value.
 */
package com.drabevia.android.taximagic.view.activity;

import android.widget.NumberPicker;

import com.drabevia.android.taximagic.databinding.ActivityPickupTimeBinding;

public final class PickupTimeDateChangeListener implements NumberPicker.OnValueChangeListener {
    public final PickupTimeActivity activity;
    /**
     * The binding captured at construction is the one passed on each change; it is not read back
     * from the activity.
     */
    public final ActivityPickupTimeBinding binding;

    public PickupTimeDateChangeListener(PickupTimeActivity pickupTimeActivity, ActivityPickupTimeBinding activityPickupTimeBinding) {
        this.activity = pickupTimeActivity;
        this.binding = activityPickupTimeBinding;
    }

    @Override // android.widget.NumberPicker.OnValueChangeListener
    public final void onValueChange(NumberPicker numberPicker, int oldValue, int newValue) {
        PickupTimeActivity.onPickerValueChanged(this.activity, this.binding, newValue);
    }
}
