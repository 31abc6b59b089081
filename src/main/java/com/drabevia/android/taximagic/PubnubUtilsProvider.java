/*
 * Supplies a PubnubUtils as a Kotlin Function0, constructing a new instance on every invoke.
 */
package com.drabevia.android.taximagic;

import com.drabevia.android.taximagic.util.PubnubUtils;

import kotlin.jvm.functions.Function0;

public final class PubnubUtilsProvider implements Function0<PubnubUtils> {

    @Override
    public final PubnubUtils invoke() {
        return new PubnubUtils();
    }
}
