/*
 * Supplies a RoktController as a Kotlin Function0, creating a new controller on each invoke call.
 */
package com.drabevia.android.taximagic;

import com.drabevia.android.taximagic.util.RoktController;

import kotlin.jvm.functions.Function0;

public final class RoktControllerProvider implements Function0<RoktController> {

    @Override
    public final RoktController invoke() {
        return new RoktController();
    }
}
