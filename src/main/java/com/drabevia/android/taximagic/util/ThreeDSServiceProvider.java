/*
 * Each invoke returns the result of ThreeDS2ServiceInstance.Generator.get() as an Object, wrapped
 * as a Kotlin Function0 so callers can defer the lookup.
 */
package com.drabevia.android.taximagic.util;

import com.garsatia.threeDS2Service.instantiation.ThreeDS2ServiceInstance;

import kotlin.jvm.functions.Function0;

public final class ThreeDSServiceProvider implements Function0<Object> {
    @Override
    public Object invoke() {
        return ThreeDS2ServiceInstance.Generator.get();
    }
}
