/*
 * Backs two zero-argument callbacks with one class, with the kind given to the constructor
 * choosing the branch on every invoke. Kind 0 reads the pairing code typed on the street hail
 * screen, hands it to the view model, and returns Unit. Every other kind returns the child
 * serializers reached through the descriptor's b field, and falls back to the library's shared
 * empty array so that no null array is returned.
 */
package com.drabevia.android.taximagic.view.activity;

import kotlinx.serialization.KSerializer;

import com.drabevia.android.taximagic.databinding.ActivityStreetHailBinding;

import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor;
import kotlinx.serialization.internal.GeneratedSerializer;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

/**
 * Function0 serving two unrelated callbacks: kind 0 casts target to StreetHailActivity, every
 * other kind casts it to PluginGeneratedSerialDescriptor.
 */
public final class StreetHailPairingCodeAction implements Function0 {
    public final int kind;
    public final Object target;

    /**
     * The target comes first and the kind second, the reverse order of
     * AirportTerminalOrMapLambda's constructor.
     */
    public StreetHailPairingCodeAction(Object obj, int i) {
        this.kind = i;
        this.target = obj;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        Object target = this.target;
        switch (this.kind) {
            case 0: {
                // submits the entered pairing code unless it is empty
                StreetHailActivity activity = (StreetHailActivity) target;
                String pairingCode = String.valueOf(((ActivityStreetHailBinding) activity.getBinding()).etPairingCode.getText());
                // Only an empty string is skipped; text made only of whitespace is submitted as it
                // is.
                if (pairingCode.length() != 0) {
                    activity.getStreetHailViewModel().submitPairingCode(pairingCode);
                }
                return Unit.INSTANCE;
            }
            default: {
                // child serializers of the generated serializer, or an empty array
                GeneratedSerializer generatedSerializer = ((PluginGeneratedSerialDescriptor) target).b;
                KSerializer[] serializers;
                if (generatedSerializer != null) {
                    serializers = generatedSerializer.childSerializers();
                    // A null array from childSerializers also falls through to the shared empty
                    // array.
                    if (serializers != null) {
                        return serializers;
                    }
                }
                serializers = kotlinx.serialization.internal.PluginHelperInterfacesKt.EMPTY_SERIALIZER_ARRAY;
                return serializers;
            }
        }
    }
}
