/*
 * Defers fetching the encrypted preferences until invoke runs.
 */
package com.drabevia.android.taximagic;

import kotlin.jvm.functions.Function0;

/**
 * Returns the preferences from AppDependencies.getEncryptedPrefs.
 */
public final class EncryptedPrefsSupplier implements Function0 {
    @Override
    public final Object invoke() {
        // Touching INSTANCE initializes AppDependencies, if needed, before the static getter is
        // called.
        AppDependencies.INSTANCE.getClass();
        return AppDependencies.getEncryptedPrefs();
    }
}
