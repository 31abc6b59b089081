/*
 * Backs two zero-argument callbacks with one class. Kind 0 asks the street hail screen to refresh
 * its state and returns Unit. Every other kind maps the type parameter serializers, reached
 * through the descriptor's b field, to their descriptors. That list, or null when there is no
 * generated serializer or it returns no array, is passed to compactArray, whose result is
 * returned.
 */
package com.drabevia.android.taximagic.view.activity;

import kotlinx.serialization.KSerializer;

import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor;
import kotlinx.serialization.internal.GeneratedSerializer;

import java.util.ArrayList;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

/**
 * Function0 serving two callbacks: kind 0 refreshes the street hail screen, any other kind builds
 * descriptors from a PluginGeneratedSerialDescriptor target.
 */
public final class StreetHailRefreshAction implements Function0 {
    public final int kind;
    public final Object target;

    /**
     * The target comes first and the kind second, matching StreetHailPairingCodeAction.
     */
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
                GeneratedSerializer generatedSerializer = ((PluginGeneratedSerialDescriptor) target).b;
                KSerializer[] serializers;
                ArrayList list;
                if (generatedSerializer != null && (serializers = generatedSerializer.typeParametersSerializers()) != null) {
                    // Example: two type parameter serializers give a two-element list holding
                    // their two descriptors in the same order.
                    list = new ArrayList<>(serializers.length);
                    for (KSerializer serializer : serializers) {
                        list.add(serializer.getDescriptor());
                    }
                } else {
                    list = null;
                }
                return kotlinx.serialization.internal.Platform_commonKt.compactArray(list);
            }
        }
    }
}
