/*
 * Stands for the null value through a shared INSTANCE whose asString, and so its inherited
 * toString, yields the text null; serializer returns NullValue2Serializer.INSTANCE.
 */
package app.model;

import kotlinx.serialization.KSerializer;
import app.serialization.Serializable2;

/**
 * NullValue2 - represents the null value, written as "null"
 */
@Serializable2(with = NullValue2Serializer.class)
public final class NullValue2 extends SerializableValue {
    public static final NullValue2 INSTANCE = new NullValue2();

    public static final String nullText = "null";

    @Override
    public String asString() { return nullText; }

    public KSerializer<NullValue2> serializer() {
        return NullValue2Serializer.INSTANCE;
    }
}
