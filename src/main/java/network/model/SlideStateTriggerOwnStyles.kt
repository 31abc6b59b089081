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
 * All six styling groups are optional and default to null. Decoding fills only the groups whose
 * keys appear in the input.
 */
@Serializable(with = SlideStateTriggerOwnStyles.Serializer::class)
public data class SlideStateTriggerOwnStyles(
    val container: ContainerStylingProperties? = null,
    val background: BackgroundStylingProperties? = null,
    val border: BorderStylingProperties? = null,
    val dimension: DimensionStylingProperties? = null,
    val flexChild: FlexChildStylingProperties? = null,
    val spacing: SpacingStyles? = null
) {
    public companion object {
    }

    /**
     * Every part of this serializer addresses elements by a fixed index: container 0, background
     * 1, border 2, dimension 3, flexChild 4, spacing 5. The descriptor, childSerializers, the when
     * branches, the constructor call and the serialize blocks must all keep that order.
     */
    public object Serializer : GeneratedSerializer<SlideStateTriggerOwnStyles> {
        override val descriptor: SerialDescriptor =
            PluginGeneratedSerialDescriptor("com.raltetia.network.model.SlideStateTriggerOwnStyles", Serializer, 6).apply {
                // All six elements are marked optional, so decoding never requires any of these
                // keys. A missing key leaves its field null.
                addElement("container", true)
                addElement("background", true)
                addElement("border", true)
                addElement("dimension", true)
                addElement("flexChild", true)
                addElement("spacing", true)
            }

        /**
         * Empty because SlideStateTriggerOwnStyles has no type parameters.
         */
        override fun typeParametersSerializers(): Array<KSerializer<*>> = EMPTY_SERIALIZER_ARRAY

        /**
         * The descriptor reads element descriptors from this array by position, so each entry must
         * sit at the index of its addElement call. Each entry is made nullable because every
         * property may be null.
         */
        override fun childSerializers(): Array<KSerializer<*>> {
            return arrayOf(
                ContainerStylingProperties.serializer().nullable,
                BackgroundStylingProperties.serializer().nullable,
                BorderStylingProperties.serializer().nullable,
                DimensionStylingProperties.serializer().nullable,
                FlexChildStylingProperties.serializer().nullable,
                SpacingStyles.serializer().nullable
            )
        }

        override fun deserialize(decoder: Decoder): SlideStateTriggerOwnStyles {
            val serialDesc = descriptor
            val compositeDecoder = decoder.beginStructure(serialDesc)

            // Each local starts as null, the same as the constructor default, so an absent key
            // gives the same result as a missing argument.
            var container: ContainerStylingProperties? = null
            var background: BackgroundStylingProperties? = null
            var border: BorderStylingProperties? = null
            var dimension: DimensionStylingProperties? = null
            var flexChild: FlexChildStylingProperties? = null
            var spacing: SpacingStyles? = null
            var decoding = true
            while (decoding) {
                // The loop ends only when this returns -1. Keys can arrive in any order, and an
                // index with no branch below raises UnknownFieldException.
                val index = compositeDecoder.decodeElementIndex(serialDesc)
                when (index) {
                    -1 -> decoding = false
                    0 -> {
                        // A key seen twice runs this branch again with the earlier result passed
                        // as previousValue, and the variable keeps the second call's result. The
                        // other five branches follow the same rule.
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
                    2 -> {
                        border = compositeDecoder.decodeNullableSerializableElement(
                            descriptor = serialDesc,
                            index = 2,
                            deserializer = BorderStylingProperties.serializer(),
                            previousValue = border
                        )
                    }
                    3 -> {
                        dimension = compositeDecoder.decodeNullableSerializableElement(
                            descriptor = serialDesc,
                            index = 3,
                            deserializer = DimensionStylingProperties.serializer(),
                            previousValue = dimension
                        )
                    }
                    4 -> {
                        flexChild = compositeDecoder.decodeNullableSerializableElement(
                            descriptor = serialDesc,
                            index = 4,
                            deserializer = FlexChildStylingProperties.serializer(),
                            previousValue = flexChild
                        )
                    }
                    5 -> {
                        spacing = compositeDecoder.decodeNullableSerializableElement(
                            descriptor = serialDesc,
                            index = 5,
                            deserializer = SpacingStyles.serializer(),
                            previousValue = spacing
                        )
                    }
                    else -> throw UnknownFieldException(index)
                }
            }
            // Closes the structure opened by beginStructure before the object is built.
            compositeDecoder.endStructure(serialDesc)
            // The arguments are positional, so they must follow the constructor's parameter order,
            // which here matches the index order 0 to 5.
            return SlideStateTriggerOwnStyles(
                container,
                background,
                border,
                dimension,
                flexChild,
                spacing
            )
        }

        override fun serialize(encoder: Encoder, value: SlideStateTriggerOwnStyles) {
            val serialDesc = descriptor
            val compositeEncoder = encoder.beginStructure(serialDesc)
            // null is the default for each element, so an element is skipped only when its value
            // is null and the format does not encode defaults. For example, with defaults off,
            // only border set writes just index 2.
            val hasContainer = compositeEncoder.shouldEncodeElementDefault(serialDesc, 0) || value.container != null
            if (hasContainer) {
                compositeEncoder.encodeNullableSerializableElement(serialDesc, 0, ContainerStylingProperties.serializer(), value.container)
            }
            val hasBackground = compositeEncoder.shouldEncodeElementDefault(serialDesc, 1) || value.background != null
            if (hasBackground) {
                compositeEncoder.encodeNullableSerializableElement(serialDesc, 1, BackgroundStylingProperties.serializer(), value.background)
            }
            val hasBorder = compositeEncoder.shouldEncodeElementDefault(serialDesc, 2) || value.border != null
            if (hasBorder) {
                compositeEncoder.encodeNullableSerializableElement(serialDesc, 2, BorderStylingProperties.serializer(), value.border)
            }
            val hasDimension = compositeEncoder.shouldEncodeElementDefault(serialDesc, 3) || value.dimension != null
            if (hasDimension) {
                compositeEncoder.encodeNullableSerializableElement(serialDesc, 3, DimensionStylingProperties.serializer(), value.dimension)
            }
            val hasFlexChild = compositeEncoder.shouldEncodeElementDefault(serialDesc, 4) || value.flexChild != null
            if (hasFlexChild) {
                compositeEncoder.encodeNullableSerializableElement(serialDesc, 4, FlexChildStylingProperties.serializer(), value.flexChild)
            }
            val hasSpacing = compositeEncoder.shouldEncodeElementDefault(serialDesc, 5) || value.spacing != null
            if (hasSpacing) {
                compositeEncoder.encodeNullableSerializableElement(serialDesc, 5, SpacingStyles.serializer(), value.spacing)
            }
            // All six conditional writes must come before this call, which ends the structure.
            compositeEncoder.endStructure(serialDesc)
        }
    }
}
