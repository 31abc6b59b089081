/*
 * Wraps a single NetworkPluginV2 value in a one-field structure and provides a singleton
 * serializer for it. The serializer delegates the element to NetworkPluginV2.serializer() and
 * reads and writes it at index 0. Decoding fails when the plugin field is absent. With no type
 * parameters, the serializer needs no constructor arguments and reports an empty array of type
 * argument serializers.
 */
package network.model

import kotlinx.serialization.InternalSerializationApi
import kotlinx.serialization.KSerializer
import kotlinx.serialization.Serializable
import kotlinx.serialization.UnknownFieldException
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.CompositeDecoder
import kotlinx.serialization.encoding.CompositeEncoder
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.internal.GeneratedSerializer
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor
import kotlinx.serialization.internal.throwMissingFieldException

@Serializable(with = NetworkPluginContainerV2.Serializer::class)
data class NetworkPluginContainerV2(
    val plugin: NetworkPluginV2,
) {
    companion object {
    }

    @OptIn(InternalSerializationApi::class)
    object Serializer : GeneratedSerializer<NetworkPluginContainerV2> {
        /**
         * One required element: plugin is not marked optional, so input without it fails after
         * decoding.
         */
        override val descriptor: SerialDescriptor = PluginGeneratedSerialDescriptor(
            "com.raltetia.network.model.NetworkPluginContainerV2",
            this,
            1
        ).apply {
            addElement(
                "plugin",
                false
            )
        }

        override fun typeParametersSerializers(): Array<KSerializer<*>> {
            return emptyArray()
        }

        override fun childSerializers(): Array<KSerializer<*>> {
            return arrayOf(NetworkPluginV2.serializer())
        }

        override fun deserialize(decoder: Decoder): NetworkPluginContainerV2 {
            val input: CompositeDecoder = decoder.beginStructure(this.descriptor)
            val plugin: NetworkPluginV2
            var loop = true
            // seen becomes 1 once plugin is read. With a single element, assigning 1 has the same
            // effect as or-ing in bit 1.
            var seen = 0
            var plugin1: NetworkPluginV2? = null
            while (loop) {
                // -1 ends decoding, and any index other than 0 raises UnknownFieldException.
                when (val index = input.decodeElementIndex(this.descriptor)) {
                    -1 -> {
                        loop = false
                    }

                    0 -> {
                        // plugin1 is passed as the old value, so a repeated plugin key is decoded
                        // again and the last result is kept.
                        plugin1 =
                            input.decodeSerializableElement(
                                this.descriptor,
                                index,
                                NetworkPluginV2.serializer(),
                                plugin1
                            )
                        seen = 1
                    }

                    else -> {
                        throw UnknownFieldException(index)
                    }
                }
            }
            input.endStructure(this.descriptor)
            // plugin is required
            if (1 != (seen and 1)) {
                // Example: an empty structure leaves seen = 0. Then 0 and 1 = 0, so this throws
                // naming plugin.
                throwMissingFieldException(seen, 1, this.descriptor)
            }
            // This !! holds, because seen is set to 1 only right after plugin1 receives a decoded
            // value.
            plugin = plugin1!!
            return NetworkPluginContainerV2(plugin)
        }

        override fun serialize(encoder: Encoder, value: NetworkPluginContainerV2) {
            val output: CompositeEncoder = encoder.beginStructure(this.descriptor)
            // plugin is written on every call with no default check, unlike the optional styles
            // elements in the other models.
            output.encodeSerializableElement<NetworkPluginV2>(
                this.descriptor,
                0,
                NetworkPluginV2.serializer(),
                value.plugin
            )
            output.endStructure(this.descriptor)
        }
    }


}
