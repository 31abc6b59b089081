/*
 * Defines factories that build a serializer from type-argument serializers, with two fixed
 * variants: one throws NullPointerException on every create call, the other always yields null.
 */
package serial

import kotlinx.serialization.KSerializer

internal abstract class SerializerFactory {

    abstract fun create(typeArgumentsSerializers: List<KSerializer<*>>): KSerializer<*>?

    class ThrowingSerializerFactory : SerializerFactory() {
        override fun create(typeArgumentsSerializers: List<KSerializer<*>>): KSerializer<*>? {
            throw NullPointerException()
        }

    }

    /**
     * Instances are equal to one another, but hash-based collections cannot hold them, since
     * hashCode throws.
     */
    class NullSerializerFactory : SerializerFactory() {
        override fun create(typeArgumentsSerializers: List<KSerializer<*>>): KSerializer<*>? {
            return null
        }

        // All instances are equal to each other.
        override fun equals(other: Any?): Boolean = other is NullSerializerFactory

        // Hashing is not supported.
        override fun hashCode(): Int = throw NullPointerException()

    }
}
