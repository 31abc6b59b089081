package com.drabevia.android.taximagic.view.fragments.main;

import androidx.activity.result.ActivityResult;

import com.nimbusds.jose.shaded.gson.JsonIOException;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.EnumMap;

import json.InstanceConstructor;

import result.ResultCallback;

/**
 * One class serves two roles: an activity result callback for a ResultFragment, or an EnumMap
 * constructor for a reflected Type.
 */
public final class ActivityResultEnumMapConstructor implements ResultCallback, InstanceConstructor {
    public final Object type;

    public ActivityResultEnumMapConstructor(Object type) {
        this.type = type;
    }

    @Override
    public void onResult(Object obj) {
        // type must be a ResultFragment here, otherwise this throws ClassCastException.
        ResultFragment.handleActivityResult((ResultFragment) this.type, (ActivityResult) obj);
    }

    @Override
    public Object construct() {
        // Only a parameterized type whose key is a concrete class works. For example,
        // EnumMap<Color, String> yields new EnumMap<>(Color.class); a raw EnumMap or a
        // type-variable key throws JsonIOException.
        Type type = (Type) this.type;
        if (!(type instanceof ParameterizedType)) {
            throw new JsonIOException("Invalid EnumMap type: " + type.toString());
        }
        Type keyType = ((ParameterizedType) type).getActualTypeArguments()[0];
        if (!(keyType instanceof Class)) {
            throw new JsonIOException("Invalid EnumMap type: " + type.toString());
        }
        // The returned map starts empty.
        return new EnumMap<>((Class) keyType);
    }
}
