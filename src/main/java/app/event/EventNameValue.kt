/*
 * Pairs a name string with a value string and supplies the kotlinx.serialization serializer for
 * that pair. The companion's serializer() returns the single EventNameValueSerializer object. Its
 * descriptor declares two required string elements, name at index 0 and value at index 1.
 * serialize writes them in that order. deserialize accepts them in whatever order the decoder
 * reports, records each one seen as a bit in a mask, and throws if either is absent.
 */
package app.event

import kotlinx.serialization.KSerializer
import kotlinx.serialization.Serializable
import kotlinx.serialization.UnknownFieldException
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.CompositeDecoder
import kotlinx.serialization.encoding.CompositeEncoder
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.internal.EMPTY_SERIALIZER_ARRAY
import kotlinx.serialization.internal.GeneratedSerializer
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor
import kotlinx.serialization.internal.StringSerializer
import kotlinx.serialization.internal.throwMissingFieldException

data class EventNameValue(
    val name: String,
    val value: String,
) {
    companion object {
        fun serializer(): KSerializer<EventNameValue> = EventNameValueSerializer
    }

    object EventNameValueSerializer : GeneratedSerializer<EventNameValue> {
        /**
         * The element count of 2 must match the two addElement calls, and the order of those calls
         * fixes the indices used in serialize and deserialize; false marks each element as not
         * optional.
         */
        override val descriptor: SerialDescriptor =
            PluginGeneratedSerialDescriptor("com.raltetia.roktux.event.EventNameValue", this, 2).apply {
                addElement("name", false)
                addElement("value", false)
            }

        override fun typeParametersSerializers(): Array<KSerializer<*>> {
            return EMPTY_SERIALIZER_ARRAY
        }

        override fun childSerializers(): Array<KSerializer<*>> {
            // One serializer per element, in descriptor index order: both elements are plain
            // strings.
            return arrayOf(StringSerializer, StringSerializer)
        }

        override fun deserialize(decoder: Decoder): EventNameValue {
            val serialDescriptor = descriptor
            val beginStructure: CompositeDecoder = decoder.beginStructure(serialDescriptor)
            var b = true
            // Despite their names, elementIndex holds the decoded name and flag holds the decoded
            // value.
            var elementIndex: String? = null
            var flag: String? = null
            var i = 0
            var decodeElementIndex = 0
            while (b) {
                // The decoder returns -1 (CompositeDecoder.DECODE_DONE) once no elements remain,
                // which ends the loop.
                val index: Int = beginStructure.decodeElementIndex(serialDescriptor)
                if (index != -1) {
                    if (index != 0) {
                        if (index == 1) {
                            flag = beginStructure.decodeStringElement(serialDescriptor, 1)
                            // Bit 2 of the mask records that value was read.
                            decodeElementIndex = i or 2
                        } else {
                            // Any index other than 0 or 1 is rejected rather than skipped.
                            throw UnknownFieldException(index)
                        }
                    } else {
                        elementIndex = beginStructure.decodeStringElement(serialDescriptor, 0)
                        // Bit 1 of the mask records that name was read.
                        decodeElementIndex = i or 1
                    }
                    i = decodeElementIndex
                } else {
                    b = false
                }
            }

            beginStructure.endStructure(serialDescriptor)
            // both properties are required
            if (3 != (i and 3)) {
                // For example, input carrying only name leaves i = 1, and 1 and 3 = 1, so this
                // reports value as the missing field.
                throwMissingFieldException(i, 3, serialDescriptor)
            }
            // The non-null assertions hold because the mask check above has confirmed that both
            // elements were decoded.
            return EventNameValue(elementIndex!!, flag!!)
        }

        override fun serialize(encoder: Encoder, value: EventNameValue) {
            val serialDescriptor = descriptor
            val beginStructure: CompositeEncoder = encoder.beginStructure(serialDescriptor)
            // Writes the elements in descriptor order, name first and then value.
            beginStructure.encodeStringElement(serialDescriptor, 0, value.name)
            beginStructure.encodeStringElement(serialDescriptor, 1, value.value)
            beginStructure.endStructure(serialDescriptor)
        }
    }
}
