/*
 * Type 0 builds a list serializer for Certificate, and any other type returns the metrics recorder
 * from AppDependencies.
 */
package com.garsatia.sharedtemp.model.schemes;

import com.drabevia.android.taximagic.AppDependencies;

import kotlin.jvm.functions.Function0;
import kotlinx.serialization.builtins.BuiltinSerializersKt;

public final class SchemeSupplier implements Function0 {
    public final int type;

    public SchemeSupplier(int type) {
        super();
        this.type = type;
    }

    @Override
    public final Object invoke() {
        switch (type) {
            case 0:
                // A new list serializer wrapping Certificate's serializer is built on every call.
                return BuiltinSerializersKt.ListSerializer(Certificate.Companion.serializer());
            default:
                AppDependencies.INSTANCE.getClass();
                return AppDependencies.getMetricsRecorder();
        }
    }
}
