package com.drabevia.android.taximagic.view.fragments.main;

import com.nimbusds.jose.shaded.gson.JsonIOException;

import factory.InstanceFactory;
import json.InstanceConstructor;

/**
 * Factory whose construct never returns: every call throws JsonIOException carrying the stored message.
 */
public final class ThrowingObjectConstructor implements InstanceFactory, InstanceConstructor {
    public final Object message;

    public ThrowingObjectConstructor(Object message) {
        this.message = message;
    }

    @Override
    public Object construct() {
        // message must be a String or null; any other type fails here with ClassCastException
        // instead.
        throw new JsonIOException((String) this.message);
    }
}
