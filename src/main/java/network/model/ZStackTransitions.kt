/*
 * Converts ZStackTransitions, a wrapper around one optional ZStackStyle named own, to and from
 * kotlinx.serialization formats through its own serializer. serialize writes own only when it is
 * present or defaults are forced, and deserialize reads it if the input has it, so an empty object
 * round-trips to ZStackTransitions(null).
 */
package network.model

import kotlinx.serialization.KSerializer
import kotlinx.serialization.Serializable
import kotlinx.serialization.UnknownFieldException
import kotlinx.serialization.builtins.nullable
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.internal.EMPTY_SERIALIZER_ARRAY
import kotlinx.serialization.internal.GeneratedSerializer
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor

@Serializable(with = ZStackTransitions.ZStackTransitionsSerializer::class)
data class ZStackTransitions(
    val own: ZStackStyle? = null
) {
    internal companion object {
    }
    /**
     * A single object is enough since the type has no type parameters, and
     * typeParametersSerializers is empty for the same reason.
     */
    internal object ZStackTransitionsSerializer: GeneratedSerializer<ZStackTransitions> {
        /**
         * The count 1 must match the single addElement call; true makes own optional.
         */
        override val descriptor: SerialDescriptor = PluginGeneratedSerialDescriptor("com.raltetia.network.model.ZStackTransitions", this, 1).apply {
                addElement("own", true)
        }

        override fun serialize(encoder: Encoder, value: ZStackTransitions) {
            val compositeOutput: kotlinx.serialization.encoding.CompositeEncoder = encoder.beginStructure(descriptor)
            // When own is null, the key is omitted unless shouldEncodeElementDefault is true.
            if (compositeOutput.shouldEncodeElementDefault(descriptor, 0) || value.own != null) compositeOutput.encodeNullableSerializableElement(descriptor, 0, ZStackStyle.serializer(), value.own)
            compositeOutput.endStructure(descriptor)
        }

        override fun deserialize(decoder: Decoder): ZStackTransitions {
            var bitMask0 = 0

            var local0: ZStackStyle? = null
            val compositeInput: kotlinx.serialization.encoding.CompositeDecoder = decoder.beginStructure(descriptor)
            var index = 0
            var flag = true
            while (flag) {
                // -1 ends the loop, index 0 reads own, and any other index throws
                // UnknownFieldException.
                index = compositeInput.decodeElementIndex(descriptor)
                when (index) {
                    -1 -> flag = false
                    0 -> {
                        // Passing local0 as the previous value lets a format that merges a
                        // repeated own key build on the earlier value.
                        local0 = compositeInput.decodeNullableSerializableElement(descriptor, 0, ZStackStyle.serializer(), local0)
                        bitMask0 = 0x1
                    }
                    else -> throw UnknownFieldException(index)
                }
            }

            compositeInput.endStructure(descriptor)
            return ZStackTransitions(local0)
        }

        override fun typeParametersSerializers(): Array<KSerializer<*>> = EMPTY_SERIALIZER_ARRAY

        /**
         * The lone entry is nullable because own may be null.
         */
        override fun childSerializers(): Array<KSerializer<*>> = arrayOf(ZStackStyle.serializer().nullable)
    }
}
