/*
 * Defers fetching the preferences until invoke runs, returning them as an untyped Object.
 */
package com.drabevia.android.taximagic;

import kotlin.jvm.functions.Function0;

/**
 * Returns the preferences from AppDependencies.getPrefs.
 */
public final class PrefsSupplier implements Function0 {
    @Override
    public final Object invoke() {
        // Touching INSTANCE initializes AppDependencies before the static getter.
        AppDependencies.INSTANCE.getClass();
        return AppDependencies.getPrefs();
    }
}
