/*
 * Type 0 builds a list serializer for MessageExtension, and every other type returns the Picasso
 * instance from AppDependencies.
 */
package com.garsatia.threeDS2.main.common.model;

import com.drabevia.android.taximagic.AppDependencies;

import com.garsatia.threeDS2.main.common.model.messageextension.MessageExtension;

import kotlin.jvm.functions.Function0;
import kotlinx.serialization.builtins.BuiltinSerializersKt;

public final class ChallengeDefaultsSupplier implements Function0 {

    public final int type;

    public ChallengeDefaultsSupplier(int type) {
        super();
        this.type = type;
    }

    @Override
    public final Object invoke() {
        switch (type) {
            case 0:
                // A new list serializer is built on each call and wraps the MessageExtension
                // companion's serializer.
                return BuiltinSerializersKt.ListSerializer(MessageExtension.Companion.serializer());
            default:
                // Every nonzero type, including negative values, takes this branch.
                AppDependencies.INSTANCE.getClass();
                return AppDependencies.getPicasso();
        }
    }
}
