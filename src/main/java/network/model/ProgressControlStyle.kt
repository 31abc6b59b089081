/*
 * Describes six optional, nullable style groups for a progress control and converts them with a
 * hand-written kotlinx serializer. On decode every field starts at null, and each key present in
 * the input overwrites its slot. No field is required, so an empty object yields an instance with
 * all six null. On encode a null field is left out unless the format asks for default values, so
 * normally only the groups that are set reach the output. Element indices 0 to 5 tie the
 * descriptor, the decode branches and the encode calls together.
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
import kotlinx.serialization.internal.EMPTY_SERIALIZER_ARRAY
import kotlinx.serialization.internal.GeneratedSerializer
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor

@Serializable(with = ProgressControlStyle.ProgressControlStyleSerializer::class)
public data class ProgressControlStyle(
    public val container: ContainerStylingProperties? = null,
    public val background: BackgroundStylingProperties? = null,
    public val border: BorderStylingProperties? = null,
    public val dimension: DimensionStylingProperties? = null,
    public val flexChild: FlexChildStylingProperties? = null,
    public val spacing: SpacingStyles? = null,
) {
    public companion object {
    }

    public object ProgressControlStyleSerializer : GeneratedSerializer<ProgressControlStyle> {
        /**
         * Every element is marked optional, which tells the format that a missing key is allowed
         * and falls back to the constructor default of null.
         */
        override val descriptor: SerialDescriptor = PluginGeneratedSerialDescriptor("com.raltetia.network.model.ProgressControlStyle", this, 6).apply {
            addElement("container", isOptional = true)
            addElement("background", isOptional = true)
            addElement("border", isOptional = true)
            addElement("dimension", isOptional = true)
            addElement("flexChild", isOptional = true)
            addElement("spacing", isOptional = true)
        }

        /**
         * The nullable wrappers match the nullable property types, and the array order matches the
         * element indices 0 to 5.
         */
        override fun childSerializers(): Array<KSerializer<*>> = arrayOf(
            ContainerStylingProperties.serializer().nullable,
            BackgroundStylingProperties.serializer().nullable,
            BorderStylingProperties.serializer().nullable,
            DimensionStylingProperties.serializer().nullable,
            FlexChildStylingProperties.serializer().nullable,
            SpacingStyles.serializer().nullable,
        )

        override fun deserialize(decoder: Decoder): ProgressControlStyle {
            val struct = decoder.beginStructure(descriptor)
    
            // Starting at null matches the constructor defaults, so keys absent from the input
            // leave these fields unset without any missing-field check.
            var container: ContainerStylingProperties? = null
            var background: BackgroundStylingProperties? = null
            var border: BorderStylingProperties? = null
            var dimension: DimensionStylingProperties? = null
            var flexChild: FlexChildStylingProperties? = null
            var spacing: SpacingStyles? = null
            @Suppress("NAME_SHADOWING")
            loop@ while (true) {
                // Reads until the decoder reports DECODE_DONE, and an index outside 0 to 5 raises
                // UnknownFieldException.
                when (val index = struct.decodeElementIndex(descriptor)) {
                    CompositeDecoder.DECODE_DONE -> break@loop
                    // decodeNullableSerializableElement accepts an explicit null and receives the
                    // value read so far for the same key as its previous value.
                    0 -> container = struct.decodeNullableSerializableElement(descriptor, 0, ContainerStylingProperties.serializer(), container)
                    1 -> background = struct.decodeNullableSerializableElement(descriptor, 1, BackgroundStylingProperties.serializer(), background)
                    2 -> border = struct.decodeNullableSerializableElement(descriptor, 2, BorderStylingProperties.serializer(), border)
                    3 -> dimension = struct.decodeNullableSerializableElement(descriptor, 3, DimensionStylingProperties.serializer(), dimension)
                    4 -> flexChild = struct.decodeNullableSerializableElement(descriptor, 4, FlexChildStylingProperties.serializer(), flexChild)
                    5 -> spacing = struct.decodeNullableSerializableElement(descriptor, 5, SpacingStyles.serializer(), spacing)
                    else -> throw UnknownFieldException(index)
                }
            }
    
            struct.endStructure(descriptor)
            // No seen-mask is kept because every element is optional.
            return ProgressControlStyle(container, background, border, dimension, flexChild, spacing)
        }

        override fun serialize(encoder: Encoder, value: ProgressControlStyle) {
            val struct = encoder.beginStructure(descriptor)
            // Written only when non-null or when the format's shouldEncodeElementDefault says
            // defaults belong in the output. With a plain Json instance, where encodeDefaults is
            // false, a value having only border set produces a single border key.
            if (struct.shouldEncodeElementDefault(descriptor, 0) || value.container != null) {
                struct.encodeNullableSerializableElement(descriptor, 0, ContainerStylingProperties.serializer(), value.container)
            }
            if (struct.shouldEncodeElementDefault(descriptor, 1) || value.background != null) {
                struct.encodeNullableSerializableElement(descriptor, 1, BackgroundStylingProperties.serializer(), value.background)
            }
            if (struct.shouldEncodeElementDefault(descriptor, 2) || value.border != null) {
                struct.encodeNullableSerializableElement(descriptor, 2, BorderStylingProperties.serializer(), value.border)
            }
            if (struct.shouldEncodeElementDefault(descriptor, 3) || value.dimension != null) {
                struct.encodeNullableSerializableElement(descriptor, 3, DimensionStylingProperties.serializer(), value.dimension)
            }
            if (struct.shouldEncodeElementDefault(descriptor, 4) || value.flexChild != null) {
                struct.encodeNullableSerializableElement(descriptor, 4, FlexChildStylingProperties.serializer(), value.flexChild)
            }
            if (struct.shouldEncodeElementDefault(descriptor, 5) || value.spacing != null) {
                struct.encodeNullableSerializableElement(descriptor, 5, SpacingStyles.serializer(), value.spacing)
            }

            // Closes the structure opened above, and every encode path must reach it so the format
            // can finish the object.
            struct.endStructure(descriptor)
        }

        override fun typeParametersSerializers(): Array<KSerializer<*>> = EMPTY_SERIALIZER_ARRAY
    }
}
