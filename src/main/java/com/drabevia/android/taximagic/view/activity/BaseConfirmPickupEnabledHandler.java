/*
 * Turns a Boolean signal into enabling the pickup confirmation button, returning Unit as a Kotlin
 * Function1 must.
 */
package com.drabevia.android.taximagic.view.activity;

import com.drabevia.android.taximagic.databinding.ActivityConfirmPickupBinding;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public final class BaseConfirmPickupEnabledHandler implements Function1 {
    public final BaseConfirmPickupActivity activity;

    public BaseConfirmPickupEnabledHandler(BaseConfirmPickupActivity baseConfirmPickupActivity) {
        this.activity = baseConfirmPickupActivity;
    }

    @Override // kotlin.jvm.functions.Function1
    public final Object invoke(Object obj) {
        // Unboxing throws NullPointerException if obj is null.
        boolean booleanValue = (Boolean) obj;
        BaseConfirmPickupActivity baseConfirmPickupActivity = this.activity;
        // Only true with a non-null view binding enables the button; false never disables it, and
        // a null binding skips the call.
        if ((ActivityConfirmPickupBinding) baseConfirmPickupActivity.getViewBinding() != null && booleanValue) {
            baseConfirmPickupActivity.setConfirmButtonEnabled(true);
        }
        return Unit.INSTANCE;
    }
}
