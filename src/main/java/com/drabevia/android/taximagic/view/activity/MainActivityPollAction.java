/*
 * No-argument callback that tells the main activity's view model that permissions were granted,
 * returning Unit so Kotlin code can call it.
 */
package com.drabevia.android.taximagic.view.activity;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class MainActivityPollAction implements Function0<Unit> {

    public final MainActivity activity;

    public MainActivityPollAction(MainActivity activity) {

        this.activity = activity;
    }

    @Override
    public Unit invoke() {

        activity.getViewModel().onPermissionsGranted();

        return Unit.INSTANCE;
    }
}
