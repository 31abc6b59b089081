/*
 * A hand-written generic serializer: typeSerial handles T for "default", and a nullable wrapper of
 * it handles "pressed" and "hovered". Decoding takes keys in whatever order the input gives them
 * and rejects unknown indices, while encoding always writes "default".
 */
package network.model

import kotlinx.serialization.InternalSerializationApi
import kotlinx.serialization.KSerializer
import kotlinx.serialization.Serializable
import kotlinx.serialization.UnknownFieldException
import kotlinx.serialization.builtins.nullable
import kotlinx.serialization.encoding.CompositeDecoder.Companion.DECODE_DONE
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.internal.GeneratedSerializer
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor
import kotlinx.serialization.internal.throwMissingFieldException

/**
 * A style for the element's plain state (defaultValue, serialized as "default"), and optional styles for the pressed and
 * hovered states.
 */
@Serializable(with = BasicStateStylingBlock.Serializer::class)
data class BasicStateStylingBlock<T>(
    val defaultValue: T,
    val pressed: T? = null,
    val hovered: T? = null,
) {
    @OptIn(InternalSerializationApi::class)
    class Serializer<T>(val typeSerial: KSerializer<T>) : GeneratedSerializer<BasicStateStylingBlock<T>> {
        /**
         * nullable is defined only for serializers of non-null types, hence the cast through
         * KSerializer<Any> and back.
         */
        @Suppress("UNCHECKED_CAST")
        private val nullableSerial: KSerializer<T?> = (typeSerial as KSerializer<Any>).nullable as KSerializer<T?>
        /**
         * Element indices 0, 1 and 2 here are the ones deserialize and serialize use, and the
         * second argument of addElement marks an element optional.
         */
        override val descriptor: SerialDescriptor =
            PluginGeneratedSerialDescriptor("com.raltetia.network.model.BasicStateStylingBlock", this, 3).apply {
                addElement("default", false)
                addElement("pressed", true)
                addElement("hovered", true)
            }

        /**
         * The order must match the descriptor's element indices.
         */
        override fun childSerializers(): Array<KSerializer<*>> {
            return arrayOf(typeSerial, nullableSerial, nullableSerial)
        }

        override fun deserialize(decoder: Decoder): BasicStateStylingBlock<T> {
            val descriptor = this.descriptor
            var defaultValue: T? = null
            var pressedValue: T? = null
            var hoveredValue: T? = null
            val compositeDecoder = decoder.beginStructure(descriptor)
            // Bit n is set once element n has been read.
            var bitMask = 0
            var running = true
            while (running) {
                // decodeElementIndex returns the next key's index or DECODE_DONE, so the loop ends
                // only when the object does.
                when (val idx = compositeDecoder.decodeElementIndex(descriptor)) {
                    DECODE_DONE -> running = false
                    0 -> {
                        defaultValue = compositeDecoder.decodeSerializableElement(descriptor, idx, typeSerial, defaultValue)
                        bitMask = bitMask or (1 shl idx)
                    }
                    1 -> {
                        pressedValue = compositeDecoder.decodeSerializableElement(descriptor, idx, nullableSerial, pressedValue)
                        bitMask = bitMask or (1 shl idx)
                    }
                    2 -> {
                        hoveredValue = compositeDecoder.decodeSerializableElement(descriptor, idx, nullableSerial, hoveredValue)
                        bitMask = bitMask or (1 shl idx)
                    }
                    else -> throw UnknownFieldException(idx)
                }
            }
            // Example: input holding only "pressed" leaves bitMask at 0b10, and 0b10 and 0b1 is 0,
            // so the check below throws a missing-field error; {"default": x} gives 0b1 and
            // passes.
            compositeDecoder.endStructure(descriptor)
            // Only "default" is required.
            if (bitMask and 0b1 == 0) throwMissingFieldException(bitMask, 0b1, descriptor)
            // defaultValue is typed T? only so that it can start empty; the check above guarantees
            // element 0 was decoded before this cast.
            @Suppress("UNCHECKED_CAST")
            return BasicStateStylingBlock<T>(
                defaultValue as T,
                pressedValue,
                hoveredValue,
            )
        }

        override fun serialize(encoder: Encoder, value: BasicStateStylingBlock<T>) {
            val descriptor = this.descriptor
            val compositeEncoder = encoder.beginStructure(descriptor)
            compositeEncoder.encodeSerializableElement(descriptor, 0, typeSerial, value.defaultValue)
            // The optional states are written only when set.
            value.pressed?.let { compositeEncoder.encodeSerializableElement(descriptor, 1, typeSerial, it) }
            // typeSerial suffices here because let has already ruled out null, and a skipped state
            // decodes back as null since an absent key leaves its local at its start value.
            value.hovered?.let { compositeEncoder.encodeSerializableElement(descriptor, 2, typeSerial, it) }
            compositeEncoder.endStructure(descriptor)
        }

        /**
         * Reports typeSerial as the serializer for T, the single type parameter.
         */
        override fun typeParametersSerializers(): Array<KSerializer<*>> = arrayOf(typeSerial)
    }
}
