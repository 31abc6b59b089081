/*
 * Object factory for Gson-style deserialization that returns a new, empty ArrayDeque on every
 * construct call, so no instance is shared.
 */
package com.drabevia.android.taximagic.view.fragments.main;

import java.util.ArrayDeque;

public final class ArrayDequeFactory implements com.google.gson.internal.ObjectConstructor, s1.e_2, com.nimbusds.jose.shaded.gson.internal.ObjectConstructor {
    public ArrayDequeFactory() {
        super();
    }

    @Override
    public Object construct() {
        return new ArrayDeque();
    }
}
