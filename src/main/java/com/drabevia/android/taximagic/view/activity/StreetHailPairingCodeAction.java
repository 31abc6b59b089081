package com.drabevia.android.taximagic.view.activity;

import app.serialization.c_2;

import com.drabevia.android.taximagic.databinding.ActivityStreetHailBinding;

import fs.d2_2;
import fs.o0_2;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

/**
 * Function0 serving two unrelated callbacks: kind 0 casts target to StreetHailActivity, every
 * other kind casts it to d2_2.
 */
public final class StreetHailPairingCodeAction implements Function0 {
    public final int kind;
    public final Object target;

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
                // An empty code is dropped without feedback; the callback still returns Unit.
                if (pairingCode.length() != 0) {
                    activity.getStreetHailViewModel().submitPairingCode(pairingCode);
                }
                return Unit.INSTANCE;
            }
            default: {
                // child serializers of the generated serializer, or an empty array
                o0_2 generatedSerializer = ((d2_2) target).b;
                c_2[] serializers;
                // Falls back to the shared array both when the field is null and when
                // childSerializers returns null.
                if (generatedSerializer != null) {
                    serializers = generatedSerializer.childSerializers();
                    if (serializers != null) {
                        return serializers;
                    }
                }
                serializers = fs.g2_2.a;
                return serializers;
            }
        }
    }
}
