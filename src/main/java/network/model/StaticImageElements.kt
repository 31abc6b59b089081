/*
 * Carries a required list of styling blocks for static images and gives it a serializer for its
 * single element, own. Unlike the optional fields elsewhere, own has no default. The descriptor
 * marks it required, and decoding fails after the structure ends if the key never appeared.
 * Encoding writes the list unconditionally, including when it is empty.
 */
package network.model

import kotlinx.serialization.KSerializer
import kotlinx.serialization.Serializable
import kotlinx.serialization.UnknownFieldException
import kotlinx.serialization.builtins.ListSerializer
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.CompositeDecoder
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.internal.GeneratedSerializer
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor
import kotlinx.serialization.internal.throwMissingFieldException

@Serializable
data class StaticImageElements(
    val own: List<StylingBlock<StaticImageStyles>>
) {
    companion object
    
    object Serializer : GeneratedSerializer<StaticImageElements> {
        override val descriptor: SerialDescriptor =
            PluginGeneratedSerialDescriptor("com.raltetia.network.model.StaticImageElements", this, 1).also {
                // false marks own as required, which lets the missing-field error name it.
                it.addElement("own", false)
            }

        override fun childSerializers(): Array<KSerializer<*>> {
            // The element serializer is a list of StylingBlock parameterized by the
            // StaticImageStyles serializer, the same composition used in deserialize and
            // serialize.
            return arrayOf(
                ListSerializer(
                    StylingBlock.serializer(
                        StaticImageStyles.serializer()
                    )
                )
            )
        }

        override fun deserialize(decoder: Decoder): StaticImageElements {
            val compositeDecoder = decoder.beginStructure(descriptor)
            // Bit 0 is set once own has been read, and the required-field check after the loop
            // depends on it.
            var bitMask0 = 0
            var local0: Any? = null
            var input = true
            while (input) {
                when (val index = compositeDecoder.decodeElementIndex(descriptor)) {
                    CompositeDecoder.DECODE_DONE -> input = false
                    0 -> {
                        // Uses the non-nullable decode because own is not a nullable type.
                        local0 = compositeDecoder.decodeSerializableElement(
                            `descriptor`, 0,
                            ListSerializer(
                                StylingBlock.serializer(
                                    StaticImageStyles.serializer()
                                )
                            ), local0
                        )
                        bitMask0 = bitMask0 or 0b1
                    }
                    else -> throw UnknownFieldException(index)
                }
            }
            compositeDecoder.endStructure(descriptor)
            // "own" is required
            if ((bitMask0 and 0b1) != 0b1) throwMissingFieldException(bitMask0, 0b1, descriptor)
            // The cast to a generic List cannot check element types at runtime because of erasure;
            // correctness rests on the serializer that filled the slot.
            return StaticImageElements(
                own = local0 as List<StylingBlock<StaticImageStyles>>
            )
        }

        override fun serialize(encoder: Encoder, value: StaticImageElements) {
            val compositeEncoder = encoder.beginStructure(descriptor)
            // Written without a shouldEncodeElementDefault check, because a required field has no
            // default to omit.
            compositeEncoder.encodeSerializableElement(
                `descriptor`, 0,
                ListSerializer(
                    StylingBlock.serializer(
                        StaticImageStyles.serializer()
                    )
                ), value.own
            )
            compositeEncoder.endStructure(descriptor)
        }
    }
}
