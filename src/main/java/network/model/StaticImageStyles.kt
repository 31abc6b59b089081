/*
 * Converts a StaticImageStyles value, five style groups that may each be null, to and from
 * kotlinx.serialization formats through the serializer named in @Serializable. It carries the same
 * groups as OverlayStyles without container, so each index here is one lower than the same field
 * there: background is 0 here but 1 in OverlayStyles. serialize writes the present groups in
 * declaration order, and deserialize accepts them in any order, filling one local per field. The
 * descriptor, both methods and childSerializers share indices 0 to 4 and must change together.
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

@Serializable(with = StaticImageStyles.StaticImageStylesSerializer::class)
data class StaticImageStyles(
    val background: BackgroundStylingProperties? = null,
    val border: BorderStyle? = null,
    val dimension: DimensionStylingProperties? = null,
    val flexChild: FlexChildStylingProperties? = null,
    val spacing: SpacingStyles? = null
) {
    internal companion object {
    }
    /**
     * The type has no type parameters, so one object serves every use and
     * typeParametersSerializers is empty.
     */
    internal object StaticImageStylesSerializer: GeneratedSerializer<StaticImageStyles> {
        /**
         * The 5 must equal the number of addElement calls below.
         */
        override val descriptor: SerialDescriptor = PluginGeneratedSerialDescriptor("com.raltetia.network.model.StaticImageStyles", this, 5).apply {
                // Each element is optional (true), and its position in this list is its index.
                addElement("background", true)
                addElement("border", true)
                addElement("dimension", true)
                addElement("flexChild", true)
                addElement("spacing", true)
        }

        override fun serialize(encoder: Encoder, value: StaticImageStyles) {
            val compositeOutput: kotlinx.serialization.encoding.CompositeEncoder = encoder.beginStructure(descriptor)
            // Null fields are left out unless shouldEncodeElementDefault is true, and an omitted
            // key decodes back to null.
            if (compositeOutput.shouldEncodeElementDefault(descriptor, 0) || value.background != null) compositeOutput.encodeNullableSerializableElement(descriptor, 0, BackgroundStylingProperties.serializer(), value.background)
            if (compositeOutput.shouldEncodeElementDefault(descriptor, 1) || value.border != null) compositeOutput.encodeNullableSerializableElement(descriptor, 1, BorderStyle.serializer(), value.border)
            if (compositeOutput.shouldEncodeElementDefault(descriptor, 2) || value.dimension != null) compositeOutput.encodeNullableSerializableElement(descriptor, 2, DimensionStylingProperties.serializer(), value.dimension)
            if (compositeOutput.shouldEncodeElementDefault(descriptor, 3) || value.flexChild != null) compositeOutput.encodeNullableSerializableElement(descriptor, 3, FlexChildStylingProperties.serializer(), value.flexChild)
            if (compositeOutput.shouldEncodeElementDefault(descriptor, 4) || value.spacing != null) compositeOutput.encodeNullableSerializableElement(descriptor, 4, SpacingStyles.serializer(), value.spacing)
            compositeOutput.endStructure(descriptor)
        }

        /**
         * Absent keys leave their local at null, the constructor default, so an empty object
         * decodes to StaticImageStyles(null, null, null, null, null). For input with only
         * dimension and flexChild, indices 2 and 3 arrive and bitMask0 ends as 0x4 or 0x8 = 0xC.
         */
        override fun deserialize(decoder: Decoder): StaticImageStyles {
            // Bits 0x1 to 0x10 follow element indices 0 to 4; since no field is required, no
            // missing-field check follows the loop.
            var bitMask0 = 0

            var local0: BackgroundStylingProperties? = null
            var local1: BorderStyle? = null
            var local2: DimensionStylingProperties? = null
            var local3: FlexChildStylingProperties? = null
            var local4: SpacingStyles? = null
            val compositeInput: kotlinx.serialization.encoding.CompositeDecoder = decoder.beginStructure(descriptor)
            var index = 0
            var flag = true
            while (flag) {
                // Elements come in input order, and -1 means the object is done.
                index = compositeInput.decodeElementIndex(descriptor)
                // An index outside 0 to 4 throws UnknownFieldException.
                when (index) {
                    -1 -> flag = false
                    0 -> {
                        // The previous local is passed in so that a format that merges a repeated
                        // key can reuse it.
                        local0 = compositeInput.decodeNullableSerializableElement(descriptor, 0, BackgroundStylingProperties.serializer(), local0)
                        bitMask0 = bitMask0 or 0x1
                    }
                    1 -> {
                        local1 = compositeInput.decodeNullableSerializableElement(descriptor, 1, BorderStyle.serializer(), local1)
                        bitMask0 = bitMask0 or 0x2
                    }
                    2 -> {
                        local2 = compositeInput.decodeNullableSerializableElement(descriptor, 2, DimensionStylingProperties.serializer(), local2)
                        bitMask0 = bitMask0 or 0x4
                    }
                    3 -> {
                        local3 = compositeInput.decodeNullableSerializableElement(descriptor, 3, FlexChildStylingProperties.serializer(), local3)
                        bitMask0 = bitMask0 or 0x8
                    }
                    4 -> {
                        local4 = compositeInput.decodeNullableSerializableElement(descriptor, 4, SpacingStyles.serializer(), local4)
                        bitMask0 = bitMask0 or 0x10
                    }
                    else -> throw UnknownFieldException(index)
                }
            }

            compositeInput.endStructure(descriptor)
            // Arguments are positional in constructor order, which matches the descriptor indices.
            return StaticImageStyles(local0, local1, local2, local3, local4)
        }

        override fun typeParametersSerializers(): Array<KSerializer<*>> = EMPTY_SERIALIZER_ARRAY

        /**
         * One .nullable entry per element, in index order.
         */
        override fun childSerializers(): Array<KSerializer<*>> {
            return arrayOf(BackgroundStylingProperties.serializer().nullable,
                BorderStyle.serializer().nullable,
                DimensionStylingProperties.serializer().nullable,
                FlexChildStylingProperties.serializer().nullable,
                SpacingStyles.serializer().nullable)
        }
    }
}
