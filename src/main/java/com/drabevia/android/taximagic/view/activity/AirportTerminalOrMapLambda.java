/*
 * Packs two unrelated zero-argument callbacks into one Function0, with the kind fixed at
 * construction choosing which static method receives the target and argument. Whatever that method
 * returns is passed back from invoke unchanged.
 */
package com.drabevia.android.taximagic.view.activity;

import com.google.android.gms.maps.model.LatLng;
import com.drabevia.android.taximagic.data.model.network.PreBookResponse;
import com.drabevia.android.taximagic.view.fragments.main.ActiveRideFragment;

import kotlin.jvm.functions.Function0;

public final class AirportTerminalOrMapLambda implements Function0 {
    public final int kind;
    /**
     * Must be an AirportDetailsActivity when kind is 0 and an ActiveRideFragment otherwise, or the
     * cast in invoke throws ClassCastException.
     */
    public final Object target;
    /**
     * Cast to PreBookResponse.AirportTerminal for kind 0 and to LatLng otherwise.
     */
    public final Object argument;

    public AirportTerminalOrMapLambda(int i, Object obj, Object obj2) {
        this.kind = i;
        this.target = obj;
        this.argument = obj2;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        // kind 0 handles an airport terminal, any other kind a map location
        switch (this.kind) {
            case 0:
                return AirportDetailsActivity.persistOrShowTerminal((AirportDetailsActivity) this.target, (PreBookResponse.AirportTerminal) this.argument);
            default:
                return ActiveRideFragment.onLocationUpdate((ActiveRideFragment) this.target, (LatLng) this.argument);
        }
    }
}
