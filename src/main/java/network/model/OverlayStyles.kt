/*
 * Converts an OverlayStyles value, six independent style groups that may each be null, to and from
 * any kotlinx.serialization format through the serializer that @Serializable names. serialize
 * walks the fields in declaration order and hands each present group to that group's own
 * serializer. deserialize loops over whatever elements the decoder reports, in any order, and
 * fills one local per field before building the object. Element indices 0 to 5 tie the descriptor,
 * both methods and childSerializers together, so adding, dropping or reordering a field means
 * changing all four in step.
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

@Serializable(with = OverlayStyles.OverlayStylesSerializer::class)
data class OverlayStyles(
    val container: ContainerStylingProperties? = null,
    val background: BackgroundStylingProperties? = null,
    val border: BorderStyle? = null,
    val dimension: DimensionStylingProperties? = null,
    val flexChild: FlexChildStylingProperties? = null,
    val spacing: SpacingStyles? = null
) {
    internal companion object {
    }
    /**
     * A single object is enough because the type has no type parameters, which is also why
     * typeParametersSerializers returns an empty array.
     */
    internal object OverlayStylesSerializer: GeneratedSerializer<OverlayStyles> {
        /**
         * The 6 is the element count and must equal the number of addElement calls. The serial
         * name is the type name that formats see and need not match the Kotlin package.
         */
        override val descriptor: SerialDescriptor = PluginGeneratedSerialDescriptor("com.raltetia.network.model.OverlayStyles", this, 6).apply {
                // Passing true marks each element optional, so input may leave any key out; the
                // order of these calls fixes the indices used below.
                addElement("container", true)
                addElement("background", true)
                addElement("border", true)
                addElement("dimension", true)
                addElement("flexChild", true)
                addElement("spacing", true)
        }

        override fun serialize(encoder: Encoder, value: OverlayStyles) {
            val compositeOutput: kotlinx.serialization.encoding.CompositeEncoder = encoder.beginStructure(descriptor)
            // A null field is written only when shouldEncodeElementDefault is true; otherwise the
            // key is left out, and it decodes back to the same null default.
            if (compositeOutput.shouldEncodeElementDefault(descriptor, 0) || value.container != null) compositeOutput.encodeNullableSerializableElement(descriptor, 0, ContainerStylingProperties.serializer(), value.container)
            if (compositeOutput.shouldEncodeElementDefault(descriptor, 1) || value.background != null) compositeOutput.encodeNullableSerializableElement(descriptor, 1, BackgroundStylingProperties.serializer(), value.background)
            if (compositeOutput.shouldEncodeElementDefault(descriptor, 2) || value.border != null) compositeOutput.encodeNullableSerializableElement(descriptor, 2, BorderStyle.serializer(), value.border)
            if (compositeOutput.shouldEncodeElementDefault(descriptor, 3) || value.dimension != null) compositeOutput.encodeNullableSerializableElement(descriptor, 3, DimensionStylingProperties.serializer(), value.dimension)
            if (compositeOutput.shouldEncodeElementDefault(descriptor, 4) || value.flexChild != null) compositeOutput.encodeNullableSerializableElement(descriptor, 4, FlexChildStylingProperties.serializer(), value.flexChild)
            if (compositeOutput.shouldEncodeElementDefault(descriptor, 5) || value.spacing != null) compositeOutput.encodeNullableSerializableElement(descriptor, 5, SpacingStyles.serializer(), value.spacing)
            compositeOutput.endStructure(descriptor)
        }

        /**
         * Every local starts as null, the same as the constructor default, so an absent key yields
         * null. For input with only border and spacing, indices 2 and 5 arrive, bitMask0 ends as
         * 0x4 or 0x20 = 0x24, and the result is OverlayStyles(null, null, border, null, null,
         * spacing).
         */
        override fun deserialize(decoder: Decoder): OverlayStyles {
            // One bit per element index, from 0x1 for container up to 0x20 for spacing, is set
            // when that element is read; since no field is required, no missing-field check
            // follows the loop.
            var bitMask0 = 0

            var local0: ContainerStylingProperties? = null
            var local1: BackgroundStylingProperties? = null
            var local2: BorderStyle? = null
            var local3: DimensionStylingProperties? = null
            var local4: FlexChildStylingProperties? = null
            var local5: SpacingStyles? = null
            val compositeInput: kotlinx.serialization.encoding.CompositeDecoder = decoder.beginStructure(descriptor)
            var index = 0
            var flag = true
            while (flag) {
                // Indices come in input order, not declaration order, and -1 means the object has
                // no more elements.
                index = compositeInput.decodeElementIndex(descriptor)
                // Any index outside 0 to 5 throws UnknownFieldException.
                when (index) {
                    -1 -> flag = false
                    0 -> {
                        // The current local goes in as the previous value, so if a key repeats, a
                        // format that merges repeated elements can build on the earlier read; the
                        // assignment keeps whatever comes back.
                        local0 = compositeInput.decodeNullableSerializableElement(descriptor, 0, ContainerStylingProperties.serializer(), local0)
                        bitMask0 = bitMask0 or 0x1
                    }
                    1 -> {
                        local1 = compositeInput.decodeNullableSerializableElement(descriptor, 1, BackgroundStylingProperties.serializer(), local1)
                        bitMask0 = bitMask0 or 0x2
                    }
                    2 -> {
                        local2 = compositeInput.decodeNullableSerializableElement(descriptor, 2, BorderStyle.serializer(), local2)
                        bitMask0 = bitMask0 or 0x4
                    }
                    3 -> {
                        local3 = compositeInput.decodeNullableSerializableElement(descriptor, 3, DimensionStylingProperties.serializer(), local3)
                        bitMask0 = bitMask0 or 0x8
                    }
                    4 -> {
                        local4 = compositeInput.decodeNullableSerializableElement(descriptor, 4, FlexChildStylingProperties.serializer(), local4)
                        bitMask0 = bitMask0 or 0x10
                    }
                    5 -> {
                        local5 = compositeInput.decodeNullableSerializableElement(descriptor, 5, SpacingStyles.serializer(), local5)
                        bitMask0 = bitMask0 or 0x20
                    }
                    else -> throw UnknownFieldException(index)
                }
            }

            compositeInput.endStructure(descriptor)
            return OverlayStyles(local0, local1, local2, local3, local4, local5)
        }

        override fun typeParametersSerializers(): Array<KSerializer<*>> = EMPTY_SERIALIZER_ARRAY

        /**
         * Listed by element index, each wrapped in .nullable because every field may be null.
         */
        override fun childSerializers(): Array<KSerializer<*>> {
            return arrayOf(ContainerStylingProperties.serializer().nullable,
                BackgroundStylingProperties.serializer().nullable,
                BorderStyle.serializer().nullable,
                DimensionStylingProperties.serializer().nullable,
                FlexChildStylingProperties.serializer().nullable,
                SpacingStyles.serializer().nullable)
        }
    }
}
