package com.drabevia.android.taximagic.view.viewmodel;

import com.drabevia.android.taximagic.AppDependencies;

import kotlin.jvm.functions.Function0;

/**
 * Supplies the position polling flag. It is false until the preference key has been written.
 */
public final class PositionPollingFlagProvider implements Function0 {
    @Override
    public final Object invoke() {
        AppDependencies.getConfigRepository();
        // The polling flag is read straight from the shared preferences
        return Boolean.valueOf(AppDependencies.getPrefs().getBoolean("position_polling_enabled", false));
    }
}
