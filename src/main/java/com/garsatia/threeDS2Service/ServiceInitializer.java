package com.garsatia.threeDS2Service;

import android.content.Context;

import kotlin.jvm.functions.Function1;

import ns.CacheStore;

/**
 * The argument must be a String, or invoke throws ClassCastException.
 */
public final class ServiceInitializer implements Function1 {
    public final CacheStore service;
    public final Context context;

    public ServiceInitializer(CacheStore service, Context context) {
        super();
        this.service = service;
        this.context = context;
    }

    @Override
    public final Object invoke(Object data) {
        return ThreeDS2Service.launchIntent(service, context, (String) data);
    }
}
