/*
 * Boolean callback that shows the app-rating dialog on the Coam screen when passed true, using the
 * shared rate helper; false does nothing.
 */
package com.drabevia.android.taximagic.view.activity;

import com.drabevia.android.taximagic.AppDependencies;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public final class CoamStateChangeListener implements Function1<Boolean, Unit> {
    public final CoamActivity activity;

    public CoamStateChangeListener(CoamActivity coamActivity) {
        this.activity = coamActivity;
    }

    @Override
    public final Unit invoke(Boolean p1) {
        // Auto-unboxing p1 throws NullPointerException on a null value.
        if (p1) {
            AppDependencies.INSTANCE.getRateAppHelper().showRateDialog(this.activity);
        }
        return Unit.INSTANCE;
    }
}
