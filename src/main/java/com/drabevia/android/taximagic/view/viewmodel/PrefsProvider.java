/*
 * Deferred source of the preferences object: each invoke calls AppDependencies.getPrefs() and
 * returns the result.
 */
package com.drabevia.android.taximagic.view.viewmodel;

import com.drabevia.android.taximagic.AppDependencies;

import kotlin.jvm.functions.Function0;

public final class PrefsProvider implements Function0 {
    @Override
    public final Object invoke() {
        return AppDependencies.getPrefs();
    }
}
