/*
 * Turns the static AppDependencies.getCurbPubnub() lookup into a Kotlin Function0 that returns
 * whatever it yields as an Object.
 */
package com.drabevia.android.taximagic.util;

import com.drabevia.android.taximagic.AppDependencies;

import kotlin.jvm.functions.Function0;

public final class CurbPubnubProvider implements Function0<Object> {
    @Override
    public Object invoke() {
        return AppDependencies.getCurbPubnub();
    }
}
