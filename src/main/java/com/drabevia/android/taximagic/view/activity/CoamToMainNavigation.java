/*
 * Zero-argument callback that starts MainActivity, passing the held Coam activity to the
 * companion's start method, and returns Unit.
 */
package com.drabevia.android.taximagic.view.activity;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class CoamToMainNavigation implements Function0<Unit> {
    public final CoamActivity activity;

    public CoamToMainNavigation(CoamActivity coamActivity) {
        this.activity = coamActivity;
    }

    @Override
    public final Unit invoke() {
        MainActivity.Companion.start(this.activity);
        return Unit.INSTANCE;
    }
}
