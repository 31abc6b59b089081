// The serializer below uses kotlinx.serialization's plugin-internal API.
@file:OptIn(InternalSerializationApi::class, ExperimentalSerializationApi::class)
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package network.model

import kotlinx.serialization.ExperimentalSerializationApi
import kotlinx.serialization.InternalSerializationApi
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

/**
 * Both style groups are optional and default to null, so input with neither key decodes to
 * BottomSheetWrapperStyles(null, null).
 */
@Serializable(with = BottomSheetWrapperStyles.Serializer::class)
public data class BottomSheetWrapperStyles(
    val container: ContainerStylingProperties? = null,
    val background: BackgroundStylingProperties? = null
) {
    public companion object {
    }

    /**
     * The descriptor sets the element order, and childSerializers, the when branches in
     * deserialize and the blocks in serialize all refer to elements by that same index: container
     * is 0 and background is 1. Adding or reordering a property means changing all four together.
     */
    public object Serializer : GeneratedSerializer<BottomSheetWrapperStyles> {
        override val descriptor: SerialDescriptor =
            PluginGeneratedSerialDescriptor("com.raltetia.network.model.BottomSheetWrapperStyles", Serializer, 2).apply {
                // true marks the element optional, so input without this key is accepted and the
                // field keeps its null default.
                addElement("container", true)
                addElement("background", true)
            }

        /**
         * Empty because BottomSheetWrapperStyles has no type parameters.
         */
        override fun typeParametersSerializers(): Array<KSerializer<*>> = EMPTY_SERIALIZER_ARRAY

        /**
         * The descriptor takes each element's descriptor from this array by position, so the order
         * must match the addElement calls above. .nullable lets each element describe a null
         * value.
         */
        override fun childSerializers(): Array<KSerializer<*>> = arrayOf(
            ContainerStylingProperties.serializer().nullable,
            BackgroundStylingProperties.serializer().nullable
        )

        override fun deserialize(decoder: Decoder): BottomSheetWrapperStyles {
            val serialDesc = descriptor
            val compositeDecoder = decoder.beginStructure(serialDesc)

            var container: ContainerStylingProperties? = null
            var background: BackgroundStylingProperties? = null
            var decoding = true
            while (decoding) {
                // -1 means the decoder has reached the end of the structure. Any other value is
                // the index of the key that was read, and an index not handled below raises
                // UnknownFieldException.
                val index = compositeDecoder.decodeElementIndex(serialDesc)
                when (index) {
                    -1 -> decoding = false
                    0 -> {
                        // If the key appears twice, this branch runs again. The earlier result is
                        // passed in as previousValue, and the variable keeps whatever the second
                        // call returns.
                        container = compositeDecoder.decodeNullableSerializableElement(
                            descriptor = serialDesc,
                            index = 0,
                            deserializer = ContainerStylingProperties.serializer(),
                            previousValue = container
                        )
                    }
                    1 -> {
                        background = compositeDecoder.decodeNullableSerializableElement(
                            descriptor = serialDesc,
                            index = 1,
                            deserializer = BackgroundStylingProperties.serializer(),
                            previousValue = background
                        )
                    }
                    else -> throw UnknownFieldException(index)
                }
            }
            // Runs after the loop so the decoder closes the structure before the object is built.
            compositeDecoder.endStructure(serialDesc)
            return BottomSheetWrapperStyles(
                container,
                background
            )
        }

        override fun serialize(encoder: Encoder, value: BottomSheetWrapperStyles) {
            val serialDesc = descriptor
            val compositeEncoder = encoder.beginStructure(serialDesc)
            // null is the default, so a null container is written only when the format asks for
            // defaults. For example, with defaults off, container = null skips index 0 entirely,
            // while a non-null container is always written.
            val hasContainer = compositeEncoder.shouldEncodeElementDefault(serialDesc, 0) || value.container != null
            if (hasContainer) {
                compositeEncoder.encodeNullableSerializableElement(serialDesc, 0, ContainerStylingProperties.serializer(), value.container)
            }
            val hasBackground = compositeEncoder.shouldEncodeElementDefault(serialDesc, 1) || value.background != null
            if (hasBackground) {
                compositeEncoder.encodeNullableSerializableElement(serialDesc, 1, BackgroundStylingProperties.serializer(), value.background)
            }
            compositeEncoder.endStructure(serialDesc)
        }
    }
}
