/*
 * When invoked, opens the given string in the ChallengeIntentStore using the context captured at
 * construction, then returns Unit.
 */
package com.garsatia.threeDS2Service;

import android.content.Context;

import kotlin.jvm.functions.Function1;

import intents.ChallengeIntentStore;
import kotlin.Unit;

public final class ServiceInitializer implements Function1 {
    public final ChallengeIntentStore service;
    public final Context context;

    public ServiceInitializer(ChallengeIntentStore service, Context context) {
        super();
        this.service = service;
        this.context = context;
    }

    @Override
    public final Object invoke(Object data) {
        // A non-String argument throws ClassCastException here, while null passes the cast.
        service.open(context, (String) data);
        return Unit.INSTANCE;
    }
}
