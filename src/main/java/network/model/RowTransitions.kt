/*
 * Wraps an optional row style and gives it a serializer with a single optional element, own.
 * Decoding loops over the reported indexes and keeps the value in an untyped slot. It builds the
 * object after the structure ends, so an absent key leaves own null. Encoding writes own only when
 * it is non-null or when the format asks for defaults.
 */
package network.model

import kotlinx.serialization.KSerializer
import kotlinx.serialization.Serializable
import kotlinx.serialization.UnknownFieldException
import kotlinx.serialization.builtins.nullable
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.CompositeDecoder
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.internal.GeneratedSerializer
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor

@Serializable
data class RowTransitions(
    val own: RowStyle? = null
) {
    companion object
    
    object Serializer : GeneratedSerializer<RowTransitions> {
        override val descriptor: SerialDescriptor =
            PluginGeneratedSerialDescriptor("com.raltetia.network.model.RowTransitions", this, 1).also {
                // Flagged optional, so input without own decodes successfully with own = null.
                it.addElement("own", true)
            }

        override fun childSerializers(): Array<KSerializer<*>> {
            // Exposes the nullable RowStyle serializer for index 0, matching the element read and
            // written below.
            return arrayOf(RowStyle.serializer().nullable)
        }

        override fun deserialize(decoder: Decoder): RowTransitions {
            val compositeDecoder = decoder.beginStructure(descriptor)
            var bitMask0 = 0
            var local0: Any? = null
            var input = true
            while (input) {
                when (val index = compositeDecoder.decodeElementIndex(descriptor)) {
                    CompositeDecoder.DECODE_DONE -> input = false
                    0 -> {
                        // The current slot value is passed as the previous value, which the
                        // decoder may use if own repeats.
                        local0 = compositeDecoder.decodeNullableSerializableElement(`descriptor`, 0, RowStyle.serializer(), local0)
                        // Only bit 0 exists; nothing reads it, because own is optional.
                        bitMask0 = bitMask0 or 0b1
                    }
                    else -> throw UnknownFieldException(index)
                }
            }
            compositeDecoder.endStructure(descriptor)
            return RowTransitions(
                own = local0 as RowStyle?
            )
        }

        override fun serialize(encoder: Encoder, value: RowTransitions) {
            val compositeEncoder = encoder.beginStructure(descriptor)
            // With own null and defaults not requested, RowTransitions() encodes as an empty
            // structure.
            if (compositeEncoder.shouldEncodeElementDefault(`descriptor`, 0) || value.own != null) compositeEncoder.encodeNullableSerializableElement(
                `descriptor`, 0, RowStyle.serializer(), value.own
            )
            compositeEncoder.endStructure(descriptor)
        }
    }
}
