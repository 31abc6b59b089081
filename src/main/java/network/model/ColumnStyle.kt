/*
 * Holds six optional style groups for a column and pairs them with a hand-written serializer for
 * the class. Decoding reads elements in whatever order the decoder reports them and keeps each one
 * in an untyped slot. It builds the data class only after the decoder signals it is done, so any
 * group that never appears stays null. Encoding writes a group only when it is non-null or when
 * the format asks for defaults. Element indexes 0 to 5 must stay aligned across the descriptor,
 * childSerializers, deserialize and serialize, because each side addresses fields only by index.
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
import kotlinx.serialization.internal.GeneratedSerializer
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor

@Serializable
data class ColumnStyle(
    val container: ContainerStylingProperties? = null,
    val background: BackgroundStylingProperties? = null,
    val border: BorderStylingProperties? = null,
    val dimension: DimensionStylingProperties? = null,
    val flexChild: FlexChildStylingProperties? = null,
    val spacing: SpacingStyles? = null
) {
    companion object
    
    public object Serializer : GeneratedSerializer<ColumnStyle> {
        /**
         * The order of the addElement calls fixes the indexes used below (container 0 through
         * spacing 5). Every element is flagged optional, so a missing key is never reported as an
         * error.
         */
        override val descriptor: SerialDescriptor =
            PluginGeneratedSerialDescriptor("com.raltetia.network.model.ColumnStyle", this, 6).also {
                it.addElement("container", true)
                it.addElement("background", true)
                it.addElement("border", true)
                it.addElement("dimension", true)
                it.addElement("flexChild", true)
                it.addElement("spacing", true)
            }

        /**
         * Returns nullable serializers in the same index order as the descriptor, so a format
         * inspecting the schema sees the same element types that deserialize and serialize use.
         */
        override fun childSerializers(): Array<KSerializer<*>> {
            return arrayOf<KSerializer<*>>(
                ContainerStylingProperties.serializer().nullable,
                BackgroundStylingProperties.serializer().nullable,
                BorderStylingProperties.serializer().nullable,
                DimensionStylingProperties.serializer().nullable,
                FlexChildStylingProperties.serializer().nullable,
                SpacingStyles.serializer().nullable
            )
        }

        override fun deserialize(decoder: Decoder): ColumnStyle {
            // Opens the structure that endStructure closes after the loop; every decoded element
            // must be read between these two calls.
            val compositeDecoder = decoder.beginStructure(descriptor)
            // Bit n records that index n was read. For example, input with only background and
            // spacing leaves 0b100010. No field is required, so no missing-field check follows.
            var bitMask0 = 0
            // The slots are typed Any? because each one holds a different style type; they are
            // cast back when the object is built.
            var local0: Any? = null
            var local1: Any? = null
            var local2: Any? = null
            var local3: Any? = null
            var local4: Any? = null
            var local5: Any? = null
            var input = true
            // Keeps asking the decoder for the next element index until it returns DECODE_DONE, so
            // keys may arrive in any order.
            while (input) {
                when (val index = compositeDecoder.decodeElementIndex(descriptor)) {
                    CompositeDecoder.DECODE_DONE -> input = false
                    0 -> {
                        // Passes the slot's current value as the previous value, which the decoder
                        // may use if the same key appears more than once.
                        local0 = compositeDecoder.decodeNullableSerializableElement(`descriptor`, 0, ContainerStylingProperties.serializer(), local0)
                        bitMask0 = bitMask0 or 0b1
                    }
                    1 -> {
                        local1 = compositeDecoder.decodeNullableSerializableElement(`descriptor`, 1, BackgroundStylingProperties.serializer(), local1)
                        bitMask0 = bitMask0 or 0b10
                    }
                    2 -> {
                        local2 = compositeDecoder.decodeNullableSerializableElement(`descriptor`, 2, BorderStylingProperties.serializer(), local2)
                        bitMask0 = bitMask0 or 0b100
                    }
                    3 -> {
                        local3 = compositeDecoder.decodeNullableSerializableElement(`descriptor`, 3, DimensionStylingProperties.serializer(), local3)
                        bitMask0 = bitMask0 or 0b1000
                    }
                    4 -> {
                        local4 = compositeDecoder.decodeNullableSerializableElement(`descriptor`, 4, FlexChildStylingProperties.serializer(), local4)
                        bitMask0 = bitMask0 or 0b10000
                    }
                    5 -> {
                        local5 = compositeDecoder.decodeNullableSerializableElement(`descriptor`, 5, SpacingStyles.serializer(), local5)
                        bitMask0 = bitMask0 or 0b100000
                    }
                    else -> throw UnknownFieldException(index)
                }
            }
            compositeDecoder.endStructure(descriptor)
            // The casts target nullable types, so a slot left null by an absent key passes through
            // as null, which matches the constructor defaults.
            return ColumnStyle(
                container = local0 as ContainerStylingProperties?,
                background = local1 as BackgroundStylingProperties?,
                border = local2 as BorderStylingProperties?,
                dimension = local3 as DimensionStylingProperties?,
                flexChild = local4 as FlexChildStylingProperties?,
                spacing = local5 as SpacingStyles?
            )
        }

        override fun serialize(encoder: Encoder, value: ColumnStyle) {
            val compositeEncoder = encoder.beginStructure(descriptor)
            // shouldEncodeElementDefault is true only when the format is set to encode defaults.
            // Otherwise a ColumnStyle with only border set writes just the border element.
            if (compositeEncoder.shouldEncodeElementDefault(`descriptor`, 0) || value.container != null) {
                compositeEncoder.encodeNullableSerializableElement(
                    `descriptor`, 0,
                    ContainerStylingProperties.serializer(), value.container
                )
            }
            if (compositeEncoder.shouldEncodeElementDefault(
                    descriptor,
                    1
                ) || value.background != null
            ) compositeEncoder.encodeNullableSerializableElement(
                `descriptor`, 1,
                BackgroundStylingProperties.serializer(), value.background
            )
            if (compositeEncoder.shouldEncodeElementDefault(
                    descriptor,
                    2
                ) || value.border != null
            ) compositeEncoder.encodeNullableSerializableElement(`descriptor`, 2, BorderStylingProperties.serializer(), value.border)
            if (compositeEncoder.shouldEncodeElementDefault(
                    descriptor,
                    3
                ) || value.dimension != null
            ) compositeEncoder.encodeNullableSerializableElement(
                `descriptor`, 3,
                DimensionStylingProperties.serializer(), value.dimension
            )
            if (compositeEncoder.shouldEncodeElementDefault(
                    descriptor,
                    4
                ) || value.flexChild != null
            ) compositeEncoder.encodeNullableSerializableElement(
                `descriptor`, 4,
                FlexChildStylingProperties.serializer(), value.flexChild
            )
            if (compositeEncoder.shouldEncodeElementDefault(
                    descriptor,
                    5
                ) || value.spacing != null
            ) compositeEncoder.encodeNullableSerializableElement(`descriptor`, 5, SpacingStyles.serializer(), value.spacing)
            // Closes the structure opened by beginStructure, after all six elements have been
            // considered.
            compositeEncoder.endStructure(descriptor)
        }

        /**
         * ColumnStyle has no type parameters, so no serializers are reported here.
         */
        override fun typeParametersSerializers(): Array<KSerializer<*>> {
            return emptyArray()
        }
    }
}
