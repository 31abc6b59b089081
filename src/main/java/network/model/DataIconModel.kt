/*
 * Reads and writes an icon model made of a required string key and optional layout styles. Its
 * serializer takes the Predicates serializer and nests it inside the ConditionalStyleTransition
 * and LayoutStyle serializers. The descriptor fixes styles at index 0 and iconKey at index 1, and
 * childSerializers, deserialize and serialize all rely on that order. Decoding accepts the two
 * elements in any order, tracks which ones were seen in a bit mask, and rejects input that lacks
 * iconKey.
 */
package network.model

import kotlinx.serialization.InternalSerializationApi
import kotlinx.serialization.KSerializer
import kotlinx.serialization.Serializable
import kotlinx.serialization.UnknownFieldException
import kotlinx.serialization.builtins.nullable
import kotlinx.serialization.builtins.serializer
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.CompositeDecoder
import kotlinx.serialization.encoding.CompositeEncoder
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.internal.GeneratedSerializer
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor
import kotlinx.serialization.internal.throwMissingFieldException

@Serializable(with = DataIconModel.Serializer::class)
data class DataIconModel<out Predicates>(
    val styles: LayoutStyle<DataIconElements, ConditionalStyleTransition<DataIconTransitions, Predicates>>?,
    val iconKey: String
) {
    companion object {
    }

    /**
     * typeParametersSerializers exposes predicatesSerializer as the only type argument serializer,
     * matching the single Predicates parameter.
     */
    @OptIn(InternalSerializationApi::class)
    class Serializer<Predicates>(private val predicatesSerializer: KSerializer<Predicates>) :
        GeneratedSerializer<DataIconModel<Predicates>> {

        override val descriptor: SerialDescriptor = PluginGeneratedSerialDescriptor(
            "com.raltetia.network.model.DataIconModel",
            this,
            2
        ).apply {
            // styles is optional: its key may be absent, which leaves styles1 at its initial null.
            addElement(
                "styles",
                true
            )
            addElement(
                "iconKey",
                false
            )
        }

        /**
         * Index order matters here. Element 0 is the nullable styles serializer and element 1 is
         * the string serializer.
         */
        override fun childSerializers(): Array<KSerializer<*>> {
            return arrayOf(
                LayoutStyle.serializer(
                    DataIconElements.serializer(),
                    ConditionalStyleTransition.serializer(
                        DataIconTransitions.serializer(),
                        predicatesSerializer
                    )
                ).nullable, String.serializer()
            )
        }

        override fun deserialize(decoder: Decoder): DataIconModel<Predicates> {
            val input: CompositeDecoder = decoder.beginStructure(this.descriptor)
            val styles: LayoutStyle<DataIconElements, ConditionalStyleTransition<DataIconTransitions, Predicates>>?
            val iconKey: String
            var loop = true
            // Bit 1 marks styles and bit 2 marks iconKey. Only bit 2 is checked after the loop.
            var seen = 0
            var styles1: LayoutStyle<DataIconElements, ConditionalStyleTransition<DataIconTransitions, Predicates>>? =
                null
            var iconKey1: String? = null
            while (loop) {
                // -1 ends the loop, and any index other than 0 or 1 throws UnknownFieldException.
                when (val index = input.decodeElementIndex(this.descriptor)) {
                    -1 -> {
                        loop = false
                    }

                    0 -> {
                        // styles1 is passed back as the old value, so a repeated styles key is
                        // decoded again and the last result wins. An explicit null keeps styles
                        // null.
                        styles1 = input.decodeNullableSerializableElement(
                            this.descriptor,
                            index,
                            LayoutStyle.serializer(
                                DataIconElements.serializer(),
                                ConditionalStyleTransition.serializer(
                                    DataIconTransitions.serializer(),
                                    predicatesSerializer
                                )
                            ),
                            styles1
                        )
                        seen = seen or 1
                    }

                    1 -> {
                        iconKey1 = input.decodeStringElement(this.descriptor, index)
                        seen = seen or 2
                    }

                    else -> {
                        throw UnknownFieldException(index)
                    }
                }
            }
            input.endStructure(this.descriptor)
            // iconKey is required
            if (2 != (seen and 2)) {
                // Example: input holding only styles leaves seen = 1. Then 1 and 2 = 0, so this
                // throws for iconKey even though styles was read.
                throwMissingFieldException(seen, 2, this.descriptor)
            }
            styles = styles1
            // iconKey1 is non-null here, because bit 2 is set only after decodeStringElement has
            // assigned it.
            iconKey = iconKey1!!
            return DataIconModel(styles, iconKey)
        }

        override fun serialize(encoder: Encoder, value: DataIconModel<Predicates>) {
            val output: CompositeEncoder = encoder.beginStructure(this.descriptor)
            // A null styles is omitted unless the format requests default values. iconKey is then
            // written on every call as element 1.
            if (output.shouldEncodeElementDefault(
                    this.descriptor,
                    0
                ) || value.styles != null
            ) {
                output.encodeNullableSerializableElement<LayoutStyle<DataIconElements, ConditionalStyleTransition<DataIconTransitions, Predicates>>>(
                    this.descriptor, 0, LayoutStyle.serializer(
                        DataIconElements.serializer(),
                        ConditionalStyleTransition.serializer(
                            DataIconTransitions.serializer(),
                            predicatesSerializer
                        )
                    ), value.styles
                )
            }
            output.encodeStringElement(this.descriptor, 1, value.iconKey)
            output.endStructure(this.descriptor)
        }

        override fun typeParametersSerializers(): Array<KSerializer<*>> {
            return arrayOf(predicatesSerializer)
        }
    }
}
