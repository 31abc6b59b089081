/*
 * Supplies the geocoding client in two steps on every invoke call: it gets the helper from
 * getMapboxHelper on AppDependencies.INSTANCE and then asks that helper for its client.
 */
package com.drabevia.android.taximagic.usecase.impl;

import com.drabevia.android.taximagic.AppDependencies;

import kotlin.jvm.functions.Function0;

public final class ReverseGeocodeGeocodingClientSupplier implements Function0 {
    @Override
    public final Object invoke() {
        com.drabevia.android.taximagic.usecase.impl.ReverseGeocodeUseCase.Companion companion = com.drabevia.android.taximagic.usecase.impl.ReverseGeocodeUseCase.Companion;
        return AppDependencies.INSTANCE.getMapboxHelper().getGeocodingClient();
    }
}
