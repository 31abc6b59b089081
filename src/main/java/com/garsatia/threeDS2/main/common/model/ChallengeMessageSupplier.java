/*
 * Builds a new list serializer over Selection's serializer each time it is invoked.
 */
package com.garsatia.threeDS2.main.common.model;

import kotlin.jvm.functions.Function0;
import kotlinx.serialization.builtins.BuiltinSerializersKt;

public final class ChallengeMessageSupplier implements Function0 {
    @Override
    public final Object invoke() {
        return BuiltinSerializersKt.ListSerializer(Selection.Companion.serializer());
    }
}
