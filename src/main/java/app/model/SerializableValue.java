/*
 * Base for nodes whose text form comes from asString. toString delegates to asString, so a
 * subclass defines both through one method. The Companion's serializer returns the shared
 * SerializableValueSerializer.INSTANCE.
 */
package app.model;

import kotlinx.serialization.KSerializer;
import app.serialization.Serializable2;

/** Node whose string form is given by {@link #asString()}. Extends {@link Node}. */
@Serializable2(with = SerializableValueSerializer.class)
public abstract class SerializableValue extends Node {

    public abstract String asString();

    @Override
    public String toString() {
        return asString();
    }

    public static final SerializableValueCompanion Companion = new SerializableValueCompanion();

    public static final class SerializableValueCompanion {
        public KSerializer<SerializableValue> serializer() {
            return SerializableValueSerializer.INSTANCE;
        }
    }
}
