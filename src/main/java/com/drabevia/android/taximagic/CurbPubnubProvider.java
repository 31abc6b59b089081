package com.drabevia.android.taximagic;

import kotlin.jvm.functions.Function0;

import pubnub.CurbPubnub;

/**
 * Builds a new CurbPubnub on every call; nothing is cached here.
 */
public final class CurbPubnubProvider implements Function0<CurbPubnub> {

    @Override
    public final CurbPubnub invoke() {
        return new CurbPubnub();
    }
}
