package com.drabevia.android.taximagic.view.activity;

import app.serialization.c_2;

import fs.d2_2;
import fs.o0_2;

import java.util.ArrayList;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

/**
 * Function0 serving two callbacks: kind 0 refreshes the street hail screen, any other kind builds
 * descriptors from a d2_2 target.
 */
public final class StreetHailRefreshAction implements Function0 {
    public final int kind;
    public final Object target;

    public StreetHailRefreshAction(Object obj, int i) {
        this.kind = i;
        this.target = obj;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        Object target = this.target;
        switch (this.kind) {
            case 0: {
                ((StreetHailActivity) target).refreshState();
                return Unit.INSTANCE;
            }
            default: {
                // descriptors of the type parameter serializers, or null when there are none
                o0_2 generatedSerializer = ((d2_2) target).b;
                c_2[] serializers;
                ArrayList list;
                if (generatedSerializer != null && (serializers = generatedSerializer.typeParametersSerializers()) != null) {
                    // Sized to the array so the list never grows; descriptors keep the
                    // serializers' order.
                    list = new ArrayList<>(serializers.length);
                    for (c_2 serializer : serializers) {
                        list.add(serializer.getDescriptor());
                    }
                } else {
                    list = null;
                }
                return fs.a2_2.b(list);
            }
        }
    }
}
