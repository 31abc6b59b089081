/*
 * Exposes the static AppDependencies.getPrefs() call as a Kotlin Function0, so each invoke fetches
 * the preferences again.
 */
package com.drabevia.android.taximagic.util;

import com.drabevia.android.taximagic.AppDependencies;

import kotlin.jvm.functions.Function0;

public final class AnalyticsPrefsProvider implements Function0<Object> {
    @Override
    public Object invoke() {
        return AppDependencies.getPrefs();
    }
}
