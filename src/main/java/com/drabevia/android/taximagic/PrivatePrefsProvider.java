package com.drabevia.android.taximagic;

import android.content.SharedPreferences;

import kotlin.jvm.functions.Function0;

public final class PrivatePrefsProvider implements Function0<SharedPreferences> {

    @Override
    public final SharedPreferences invoke() {
        // Mode 0 is MODE_PRIVATE; the file name must stay "private_prefs" to keep stored values.
        return TaxiMagicApplication.Companion.getApplication().getSharedPreferences("private_prefs", 0);
    }
}
