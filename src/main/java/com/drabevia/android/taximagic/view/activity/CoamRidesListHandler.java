/*
 * Function1 callback that ignores its argument and re-fits the Coam map to its markers on each
 * call, returning Unit.
 */
package com.drabevia.android.taximagic.view.activity;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public final class CoamRidesListHandler implements Function1<Object, Unit> {
    public final CoamActivity activity;

    public CoamRidesListHandler(CoamActivity coamActivity) {
        this.activity = coamActivity;
    }

    @Override
    public final Unit invoke(Object p1) {
        this.activity.fitMapToMarkers();
        return Unit.INSTANCE;
    }
}
