/*
 * Holds three required strings and converts them through a hand-written kotlinx serializer object.
 * deserialize reads elements in whatever order the decoder yields them, records each one in a
 * bitmask, and fails unless all three arrived. serialize always writes all three in descriptor
 * order. The descriptor's element indices 0 to 2 are shared by both directions and must match the
 * constructor order.
 */
package network.model

import kotlinx.serialization.KSerializer
import kotlinx.serialization.Serializable
import kotlinx.serialization.UnknownFieldException
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.CompositeDecoder
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.internal.EMPTY_SERIALIZER_ARRAY
import kotlinx.serialization.internal.GeneratedSerializer
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor
import kotlinx.serialization.internal.StringSerializer
import kotlinx.serialization.internal.throwMissingFieldException

@Serializable(with = NetworkPlacementContext.NetworkPlacementContextSerializer::class)
public data class NetworkPlacementContext(
    public val roktTagId: String,
    public val pageInstanceGuid: String,
    public val token: String,
) {
    public companion object {
    }

    public object NetworkPlacementContextSerializer : GeneratedSerializer<NetworkPlacementContext> {
        /**
         * Declares three non-optional elements; their indices are what decodeElementIndex returns
         * and what the encode calls use.
         */
        override val descriptor: SerialDescriptor = PluginGeneratedSerialDescriptor("com.raltetia.network.model.NetworkPlacementContext", this, 3).apply {
            addElement("roktTagId", isOptional = false)
            addElement("pageInstanceGuid", isOptional = false)
            addElement("token", isOptional = false)
        }

        override fun childSerializers(): Array<KSerializer<*>> {
            val stringSerializer = StringSerializer
            return arrayOf(stringSerializer, stringSerializer, stringSerializer)
        }

        override fun deserialize(decoder: Decoder): NetworkPlacementContext {
            val struct = decoder.beginStructure(descriptor)
    
            // Bit 1 marks roktTagId, bit 2 marks pageInstanceGuid and bit 4 marks token.
            var seen = 0
            var roktTagId: String? = null
            var pageInstanceGuid: String? = null
            var token: String? = null
            @Suppress("NAME_SHADOWING")
            loop@ while (true) {
                // Keys may arrive in any order, and an index outside 0 to 2 raises
                // UnknownFieldException.
                when (val index = struct.decodeElementIndex(descriptor)) {
                    CompositeDecoder.DECODE_DONE -> break@loop
                    0 -> {
                        roktTagId = struct.decodeStringElement(descriptor, 0)
                        seen = seen or 1
                    }
                    1 -> {
                        pageInstanceGuid = struct.decodeStringElement(descriptor, 1)
                        seen = seen or 2
                    }
                    2 -> {
                        token = struct.decodeStringElement(descriptor, 2)
                        seen = seen or 4
                    }
                    else -> throw UnknownFieldException(index)
                }
            }
    
            struct.endStructure(descriptor)
            // All three fields are required
            if ((seen and 7) != 7) {
                // For example, input lacking token leaves seen at 3, so 3 and 7 is 3, not 7, and
                // the exception reports the missing element.
                throwMissingFieldException(seen, 7, descriptor)
            }
            // The mask check above ensures each variable was assigned before these non-null
            // assertions run.
            return NetworkPlacementContext(roktTagId!!, pageInstanceGuid!!, token!!)
        }

        override fun serialize(encoder: Encoder, value: NetworkPlacementContext) {
            val struct = encoder.beginStructure(descriptor)
            // No default-skipping happens here: every field is written, since none has a default.
            struct.encodeStringElement(descriptor, 0, value.roktTagId)
            struct.encodeStringElement(descriptor, 1, value.pageInstanceGuid)
            struct.encodeStringElement(descriptor, 2, value.token)

            struct.endStructure(descriptor)
        }

        override fun typeParametersSerializers(): Array<KSerializer<*>> = EMPTY_SERIALIZER_ARRAY
    }
}
