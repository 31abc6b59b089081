/*
 * Serializes a generic wrapper that holds a single required value named "default", using a
 * serializer for T supplied by the caller. Decoding fails with a missing field exception when the
 * value never appears, and encoding always writes it.
 */
package network.model

import kotlinx.serialization.InternalSerializationApi
import kotlinx.serialization.KSerializer
import kotlinx.serialization.Serializable
import kotlinx.serialization.UnknownFieldException
import kotlinx.serialization.encoding.CompositeDecoder.Companion.DECODE_DONE
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.internal.GeneratedSerializer
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor
import kotlinx.serialization.internal.throwMissingFieldException

@Serializable(with = StatelessStylingBlock.Serializer::class)
data class StatelessStylingBlock<T>(
    val default: T,
) {
    @OptIn(InternalSerializationApi::class)
    class Serializer<T>(val typeSerial: KSerializer<T>) : GeneratedSerializer<StatelessStylingBlock<T>> {
        override val descriptor: kotlinx.serialization.descriptors.SerialDescriptor =
            PluginGeneratedSerialDescriptor("com.raltetia.network.model.StatelessStylingBlock", this, 1).apply {
                // false marks the element required, which matches the check after decoding.
                addElement("default", false)
            }

        override fun childSerializers(): Array<KSerializer<*>> {
            return arrayOf(typeSerial)
        }

        override fun deserialize(decoder: Decoder): StatelessStylingBlock<T> {
            val descriptor = this.descriptor
            // The local is nullable because T has no default; its value is only used once bit 0 is
            // set.
            var defaultValue: T? = null
            val compositeDecoder = decoder.beginStructure(descriptor)
            // Bit 0 is set once the element has been read.
            var bitMask = 0
            var running = true
            while (running) {
                when (val idx = compositeDecoder.decodeElementIndex(descriptor)) {
                    DECODE_DONE -> running = false
                    0 -> {
                        // This uses the non-nullable element call, so whether a null value is
                        // accepted depends on typeSerial.
                        defaultValue = compositeDecoder.decodeSerializableElement(descriptor, idx, typeSerial, defaultValue)
                        bitMask = bitMask or (1 shl idx)
                    }
                    else -> throw UnknownFieldException(idx)
                }
            }
            compositeDecoder.endStructure(descriptor)
            // For empty input the loop ends at once, bitMask stays 0, and this throws before the
            // cast below is reached.
            if (bitMask and 0b1 == 0) throwMissingFieldException(bitMask, 0b1, descriptor)
            // The cast is unchecked because T is erased and may itself be nullable; once bit 0 is
            // set, the local holds whatever typeSerial produced.
            @Suppress("UNCHECKED_CAST")
            return StatelessStylingBlock<T>(
                defaultValue as T,
            )
        }

        override fun serialize(encoder: Encoder, value: StatelessStylingBlock<T>) {
            val descriptor = this.descriptor
            val compositeEncoder = encoder.beginStructure(descriptor)
            // Always written, because the element is required and has no default to omit.
            compositeEncoder.encodeSerializableElement(descriptor, 0, typeSerial, value.default)
            compositeEncoder.endStructure(descriptor)
        }

        override fun typeParametersSerializers(): Array<KSerializer<*>> = arrayOf(typeSerial)
    }

    companion object {
    }
}
