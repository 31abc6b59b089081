/*
 * Zero-argument function that does nothing and returns Unit.INSTANCE each time it is invoked.
 */
package com.drabevia.android.taximagic.view.activity;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class CoamNoOpFunction implements Function0<Unit> {
    @Override
    public final Unit invoke() {
        return Unit.INSTANCE;
    }
}
