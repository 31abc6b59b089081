/*
 * Function1 callback that ignores its argument and copies the tips manager's selected tip, as its
 * string value, into the tips value text of the confirm-pickup binding.
 */
package com.drabevia.android.taximagic.view.activity;

import com.drabevia.android.taximagic.databinding.ActivityConfirmPickupBinding;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public final class FareConfirmPickupTipsListener implements Function1 {
    public final FareConfirmPickupActivity activity;

    public FareConfirmPickupTipsListener(FareConfirmPickupActivity fareConfirmPickupActivity) {
        this.activity = fareConfirmPickupActivity;
    }

    @Override
    public final Object invoke(Object obj) {
        FareConfirmPickupActivity activity = this.activity;
        ((ActivityConfirmPickupBinding) activity.getBinding()).tvTipsValue
                .setText(activity.getTipsManager().getSelectedTip().getStringValue());
        return Unit.INSTANCE;
    }
}
