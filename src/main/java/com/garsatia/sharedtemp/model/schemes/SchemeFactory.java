/*
 * Holds two helpers for kotlinx serialization code: one builds a descriptor with a single named
 * element, and one reports an error through c3.Errors.raise.
 */
package com.garsatia.sharedtemp.model.schemes;

import kotlinx.serialization.internal.GeneratedSerializer;
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor;

import kotlin.KotlinNothingValueException;

public final class SchemeFactory {
    public static PluginGeneratedSerialDescriptor createScheme(String name, GeneratedSerializer serializer, int elementId, String elementName, boolean elementOptional) {
        // The third constructor argument is the descriptor's element count, and one element is
        // then added under elementName.
        PluginGeneratedSerialDescriptor descriptor = new PluginGeneratedSerialDescriptor(name, serializer, elementId);
        descriptor.addElement(elementName, elementOptional);
        return descriptor;
    }

    /**
     * If raise returns, the caller gets a new KotlinNothingValueException that it can throw.
     */
    public static KotlinNothingValueException failWith(String message) {
        c3.Errors.raise(message);
        return new KotlinNothingValueException();
    }
}
