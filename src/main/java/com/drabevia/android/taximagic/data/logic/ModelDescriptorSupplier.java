/*
 * Acts as one of two Kotlin no-argument functions, chosen by a variant fixed at construction.
 * Variant 0 returns the shared booking repository. Any other value builds a new
 * kotlinx.serialization sealed-class serializer on each call, which ties a base class to two
 * subclasses and their serializers under a fixed serial name.
 */
package com.drabevia.android.taximagic.data.logic;

import com.drabevia.android.taximagic.AppDependencies;

import java.lang.annotation.Annotation;

import kotlinx.serialization.KSerializer;
import kotlinx.serialization.SealedClassSerializer;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Reflection;
import kotlin.reflect.KClass;

public final class ModelDescriptorSupplier implements Function0 {

    /* Selects which of the merged suppliers this instance acts as. */
    public final int variant;

    public ModelDescriptorSupplier(int i) {
        this.variant = i;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        switch (this.variant) {
            case 0:
                AppDataLoader.Companion companion = AppDataLoader.Companion;
                return AppDependencies.INSTANCE.getBookingRepository();
            default:
                KClass baseClass = Reflection.getOrCreateKotlinClass(m.d_2.class);
                KClass[] subclasses = {Reflection.getOrCreateKotlinClass(m.a_2.class),
                        Reflection.getOrCreateKotlinClass(m.b_2.class)};
                // These serializers pair with the subclasses above by position, so the two arrays
                // must keep the same length and order.
                KSerializer[] subclassSerializers = {m.a_2.a_3.a, m.b_2.a_2.a};
                // An empty array means no class-level annotations are attached to the serializer.
                Annotation[] annotations = new Annotation[0];
                return new SealedClassSerializer<>("com.garsatia.sharedtemp.model.encryption.ProtectedHeader", baseClass,
                        subclasses, subclassSerializers, annotations);
        }
    }
}
