package com.drabevia.android.taximagic;

import android.content.Context;
import android.content.SharedPreferences;

import kotlin.jvm.functions.Function0;

public final class PrivatePrefsProvider implements Function0<SharedPreferences> {

    @Override
    public final SharedPreferences invoke() {
        // The file name must stay "private_prefs" to keep stored values.
        return TaxiMagicApplication.Companion.getApplication().getSharedPreferences("private_prefs", Context.MODE_PRIVATE);
    }
}
