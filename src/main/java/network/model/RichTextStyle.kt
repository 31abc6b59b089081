/*
 * Serializes a text style made of five optional property groups: dimension, flex child, spacing,
 * background and text. The descriptor fixes each group to an index from 0 to 4, and
 * childSerializers, serialize and deserialize all rely on that order. Encoding skips any null
 * group unless the format asks for defaults. Decoding accepts the groups in any order, records
 * each in a bit mask, and passes null for groups that never appeared.
 */
package network.model

import kotlinx.serialization.InternalSerializationApi
import kotlinx.serialization.KSerializer
import kotlinx.serialization.Serializable
import kotlinx.serialization.UnknownFieldException
import kotlinx.serialization.builtins.nullable
import kotlinx.serialization.encoding.CompositeDecoder.Companion.DECODE_DONE
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.internal.GeneratedSerializer
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor

@Serializable(with = RichTextStyle.Serializer::class)
data class RichTextStyle(
    val dimension: DimensionStylingProperties? = null,
    val flexChild: FlexChildStylingProperties? = null,
    val spacing: SpacingStyles? = null,
    val background: BackgroundStylingProperties? = null,
    val text: TextStylingProperties? = null,
) {
    @OptIn(InternalSerializationApi::class)
    object Serializer : GeneratedSerializer<RichTextStyle> {
        /**
         * The count of 5 must equal the number of addElement calls; every flag is true, so any
         * group may be absent without error.
         */
        override val descriptor: kotlinx.serialization.descriptors.SerialDescriptor =
            PluginGeneratedSerialDescriptor("com.raltetia.network.model.RichTextStyle", this, 5).apply {
                addElement("dimension", true)
                addElement("flexChild", true)
                addElement("spacing", true)
                addElement("background", true)
                addElement("text", true)
            }

        override fun childSerializers(): Array<KSerializer<*>> {
            // Each entry is nullable so that an explicit null in the input decodes to null rather
            // than failing.
            return arrayOf(
                DimensionStylingProperties.serializer().nullable,
                FlexChildStylingProperties.serializer().nullable,
                SpacingStyles.serializer().nullable,
                BackgroundStylingProperties.serializer().nullable,
                TextStylingProperties.serializer().nullable,
            )
        }

        override fun serialize(encoder: Encoder, value: RichTextStyle) {
            val descriptor = this.descriptor
            val compositeEncoder = encoder.beginStructure(descriptor)
            // When defaults are not requested and the group is null, its key is omitted entirely;
            // the same rule holds for indices 1 to 4 below.
            if (compositeEncoder.shouldEncodeElementDefault(descriptor, 0) || value.dimension != null) {
                compositeEncoder.encodeNullableSerializableElement(
                    descriptor,
                    0,
                    DimensionStylingProperties.serializer(),
                    value.dimension,
                )
            }

            if (compositeEncoder.shouldEncodeElementDefault(descriptor, 1) || value.flexChild != null) {
                compositeEncoder.encodeNullableSerializableElement(
                    descriptor,
                    1,
                    FlexChildStylingProperties.serializer(),
                    value.flexChild,
                )
            }
            if (compositeEncoder.shouldEncodeElementDefault(descriptor, 2) || value.spacing != null) {
                compositeEncoder.encodeNullableSerializableElement(
                    descriptor,
                    2,
                    SpacingStyles.serializer(),
                    value.spacing,
                )
            }
            if (compositeEncoder.shouldEncodeElementDefault(descriptor, 3) || value.background != null) {
                compositeEncoder.encodeNullableSerializableElement(
                    descriptor,
                    3,
                    BackgroundStylingProperties.serializer(),
                    value.background,
                )
            }
            if (compositeEncoder.shouldEncodeElementDefault(descriptor, 4) || value.text != null) {
                compositeEncoder.encodeNullableSerializableElement(
                    descriptor,
                    4,
                    TextStylingProperties.serializer(),
                    value.text,
                )
            }

            // endStructure must follow the last element so the encoder can close the object.
            compositeEncoder.endStructure(descriptor)
        }

        override fun deserialize(decoder: Decoder): RichTextStyle {
            val descriptor = this.descriptor

            // The locals start as null, so any group the input omits keeps the same value as the
            // constructor default.
            var dimension: DimensionStylingProperties? = null
            var flexChild: FlexChildStylingProperties? = null
            var spacing: SpacingStyles? = null
            var background: BackgroundStylingProperties? = null
            var text: TextStylingProperties? = null

            val compositeDecoder = decoder.beginStructure(descriptor)
            // Bit n is set once element n has been read.
            var bitMask = 0
            var running = true

            // decodeElementIndex yields indices in the order the input lists them, not necessarily
            // 0 to 4, and DECODE_DONE once the structure ends.
            while (running) {
                // Any index outside 0 to 4 reaches the else branch and throws
                // UnknownFieldException.
                when (val idx = compositeDecoder.decodeElementIndex(descriptor)) {
                    DECODE_DONE -> running = false
                    0 -> {
                        // The current value is passed as the old value, so a repeated key is
                        // decoded against the earlier result.
                        dimension = compositeDecoder.decodeNullableSerializableElement(
                            descriptor,
                            idx,
                            DimensionStylingProperties.serializer(),
                            dimension,
                        )
                        // Sets the bit for idx; for example, reading dimension and then spacing
                        // leaves bitMask at 0b101.
                        bitMask = bitMask or (1 shl idx)
                    }
                    1 -> {
                        flexChild = compositeDecoder.decodeNullableSerializableElement(
                            descriptor,
                            idx,
                            FlexChildStylingProperties.serializer(),
                            flexChild,
                        )
                        bitMask = bitMask or (1 shl idx)
                    }
                    2 -> {
                        spacing = compositeDecoder.decodeNullableSerializableElement(
                            descriptor,
                            idx,
                            SpacingStyles.serializer(),
                            spacing,
                        )
                        bitMask = bitMask or (1 shl idx)
                    }
                    3 -> {
                        background = compositeDecoder.decodeNullableSerializableElement(
                            descriptor,
                            idx,
                            BackgroundStylingProperties.serializer(),
                            background,
                        )
                        bitMask = bitMask or (1 shl idx)
                    }
                    4 -> {
                        text = compositeDecoder.decodeNullableSerializableElement(
                            descriptor,
                            idx,
                            TextStylingProperties.serializer(),
                            text,
                        )
                        bitMask = bitMask or (1 shl idx)
                    }
                    else -> throw UnknownFieldException(idx)
                }
            }
            compositeDecoder.endStructure(descriptor)
            // Each mask bit selects its group; with bitMask 0b101 only dimension and spacing are
            // kept, and the other three arguments are null, matching the constructor defaults.
            return RichTextStyle(
                if (bitMask and 0b1 != 0) dimension else null,
                if (bitMask and 0b10 != 0) flexChild else null,
                if (bitMask and 0b100 != 0) spacing else null,
                if (bitMask and 0b1000 != 0) background else null,
                if (bitMask and 0b10000 != 0) text else null,
            )
        }

        /**
         * RichTextStyle has no type parameters, so the array is empty.
         */
        override fun typeParametersSerializers(): Array<KSerializer<*>> = arrayOf()
    }

    companion object {
    }
}
