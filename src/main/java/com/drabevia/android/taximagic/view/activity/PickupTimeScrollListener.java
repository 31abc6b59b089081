/*
 * Forwards a number picker's scroll state changes, such as idle, touch scroll or fling, to
 * PickupTimeActivity.onPickerScrollStateChanged together with the activity and binding captured at
 * construction; the picker argument is dropped.
 */
package com.drabevia.android.taximagic.view.activity;

import android.widget.NumberPicker;

import com.drabevia.android.taximagic.databinding.ActivityPickupTimeBinding;

public final class PickupTimeScrollListener implements NumberPicker.OnScrollListener {
    public final PickupTimeActivity activity;
    public final ActivityPickupTimeBinding binding;

    public PickupTimeScrollListener(PickupTimeActivity pickupTimeActivity, ActivityPickupTimeBinding activityPickupTimeBinding) {
        this.activity = pickupTimeActivity;
        this.binding = activityPickupTimeBinding;
    }

    @Override // android.widget.NumberPicker.OnScrollListener
    public final void onScrollStateChange(NumberPicker numberPicker, int scrollState) {
        PickupTimeActivity.onPickerScrollStateChanged(this.activity, this.binding, scrollState);
    }
}
