/*
 * On each invoke, wraps the private SharedPreferences file "secure_prefs" in a new EncryptedPrefs,
 * with the application as context.
 */
package com.drabevia.android.taximagic;

import android.content.Context;
import android.content.SharedPreferences;

import kotlin.jvm.functions.Function0;

public final class SecurePrefsProvider implements Function0<com.drabevia.android.taximagic.rc.EncryptedPrefs> {

    @Override
    public final com.drabevia.android.taximagic.rc.EncryptedPrefs invoke() {
        TaxiMagicApplication application = TaxiMagicApplication.Companion.getApplication();
        // Keeping the name "secure_prefs" keeps earlier stored values reachable; it is a separate
        // file from "private_prefs".
        SharedPreferences sharedPreferences = TaxiMagicApplication.Companion.getApplication().getSharedPreferences("secure_prefs", Context.MODE_PRIVATE);
        return new com.drabevia.android.taximagic.rc.EncryptedPrefs(application, sharedPreferences);
    }
}
