package com.drabevia.android.taximagic.view.viewmodel;

import com.drabevia.android.taximagic.AppDependencies;

import kotlin.jvm.functions.Function0;

/**
 * Supplies the preferences object. Each invoke fetches it from AppDependencies.
 */
public final class MainPrefsProvider implements Function0 {
    @Override
    public final Object invoke() {
	AppDependencies.INSTANCE.getClass();
        return AppDependencies.getPrefs();
    }
}
