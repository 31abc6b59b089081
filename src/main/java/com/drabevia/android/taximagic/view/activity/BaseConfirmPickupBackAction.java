/*
 * Kotlin no-argument callback for the confirm-pickup screen's back action: it records the back
 * event with the metrics recorder and then runs the activity's normal back handling.
 */
package com.drabevia.android.taximagic.view.activity;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class BaseConfirmPickupBackAction implements Function0<Unit> {

    public final BaseConfirmPickupActivity activity;

    public BaseConfirmPickupBackAction(BaseConfirmPickupActivity activity) {

        this.activity = activity;
    }

    @Override
    public Unit invoke() {

        activity.getMetricsRecorder().trackBack();
        activity.onBackPressed();

        return Unit.INSTANCE;
    }
}
