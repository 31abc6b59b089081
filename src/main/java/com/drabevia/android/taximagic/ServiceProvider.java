package com.drabevia.android.taximagic;

import kotlin.jvm.functions.Function0;

import pubnub.PubnubService;

/**
 * Builds a new PubnubService on every call; nothing is cached here.
 */
public final class ServiceProvider implements Function0<PubnubService> {

    @Override
    public final PubnubService invoke() {
        return new PubnubService();
    }
}
