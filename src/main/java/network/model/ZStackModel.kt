/*
 * Models a z-stack node that is generic over its child type and its predicate type, with optional
 * styles and a required list of children. Because the type is generic, its serializer is a class
 * built from one serializer per type parameter. Those two serializers are threaded into the nested
 * LayoutStyle and ConditionalStyleTransition serializer and into the list serializer, and
 * typeParametersSerializers reports them back. The private companion holds a second descriptor
 * with the same name and elements, used only when reporting a missing children field. Decoding
 * requires children and leaves styles null when it is absent.
 */
package network.model

import kotlinx.serialization.KSerializer
import kotlinx.serialization.Serializable
import kotlinx.serialization.UnknownFieldException
import kotlinx.serialization.builtins.ListSerializer
import kotlinx.serialization.builtins.nullable
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.CompositeDecoder
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.internal.GeneratedSerializer
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor
import kotlinx.serialization.internal.throwMissingFieldException

/**
 * Binds this class to the nested Serializer, whose constructor receives the element serializers in
 * type-parameter order: Children first, then Predicates.
 */
@Serializable(with = ZStackModel.Serializer::class)
data class ZStackModel<Children, Predicates>(
    val styles: LayoutStyle<ZStackElements, ConditionalStyleTransition<ZStackTransitions, Predicates>>? = null,
    val children: List<Children>
) {
    companion object {
        // Descriptor used to report missing required fields
        private val descriptor: SerialDescriptor =
            PluginGeneratedSerialDescriptor("com.raltetia.network.model.ZStackModel", null, 2)
                .also {
                    it.addElement("styles", true)
                    it.addElement("children", false)
                }

    }

    /**
     * Constructor order must match the type parameters, because typeParametersSerializers returns
     * them in this same order.
     */
    class Serializer<Children, Predicates>(
        private val childrenSerializer: KSerializer<Children>,
        private val predicatesSerializer: KSerializer<Predicates>
    ) : GeneratedSerializer<ZStackModel<Children, Predicates>> {

        /**
         * styles (index 0) is optional and children (index 1) is required; decoding enforces this
         * through bit 0b10.
         */
        override val descriptor: SerialDescriptor =
            PluginGeneratedSerialDescriptor("com.raltetia.network.model.ZStackModel", this, 2).also {
                it.addElement("styles", true)
                it.addElement("children", false)
            }

        override fun childSerializers(): Array<KSerializer<*>> {
            // Builds the styles serializer by nesting predicatesSerializer inside
            // ConditionalStyleTransition inside LayoutStyle, made nullable, followed by a list of
            // the children serializer.
            return arrayOf<KSerializer<*>>(
                LayoutStyle.serializer(
                    ZStackElements.serializer(),
                    ConditionalStyleTransition.serializer(
                        ZStackTransitions.serializer(),
                        predicatesSerializer
                    )
                ).nullable, ListSerializer(
                    childrenSerializer
                )
            )
        }

        override fun deserialize(decoder: Decoder): ZStackModel<Children, Predicates> {
            val compositeDecoder = decoder.beginStructure(descriptor)
            // Bit 0b1 marks styles read and 0b10 marks children read. Only the children bit is
            // checked after the loop.
            var bitMask0 = 0
            var local0: Any? = null
            var local1: Any? = null
            var input = true
            while (input) {
                when (val index = compositeDecoder.decodeElementIndex(descriptor)) {
                    CompositeDecoder.DECODE_DONE -> input = false
                    0 -> {
                        // The nested styles serializer is rebuilt from the constructor serializers
                        // on each read, with the same composition as childSerializers.
                        local0 = compositeDecoder.decodeNullableSerializableElement(
                            `descriptor`, 0, LayoutStyle.serializer(
                                ZStackElements.serializer(),
                                ConditionalStyleTransition.serializer(
                                    ZStackTransitions.serializer(),
                                    predicatesSerializer
                                )
                            ), local0
                        )
                        bitMask0 = bitMask0 or 0b1
                    }
                    1 -> {
                        // Children are decoded through a list of the caller-supplied serializer,
                        // so the element format depends entirely on childrenSerializer.
                        local1 = compositeDecoder.decodeSerializableElement(`descriptor`, 1, ListSerializer(childrenSerializer), local1)
                        bitMask0 = bitMask0 or 0b10
                    }
                    else -> throw UnknownFieldException(index)
                }
            }
            compositeDecoder.endStructure(descriptor)
            // "children" is required
            if ((bitMask0 and 0b10) != 0b10) throwMissingFieldException(bitMask0, 0b10, ZStackModel.descriptor)
            return ZStackModel<Children, Predicates>(
                styles = local0 as LayoutStyle<ZStackElements, ConditionalStyleTransition<ZStackTransitions, Predicates>>?,
                children = local1 as List<Children>
            )
        }

        override fun serialize(encoder: Encoder, value: ZStackModel<Children, Predicates>) {
            val compositeEncoder = encoder.beginStructure(descriptor)
            // Null styles are left out unless the format requests defaults.
            if (compositeEncoder.shouldEncodeElementDefault(descriptor, 0) || value.styles != null) {
                compositeEncoder.encodeNullableSerializableElement(
                    `descriptor`, 0, LayoutStyle.serializer(
                        ZStackElements.serializer(),
                        ConditionalStyleTransition.serializer(
                            ZStackTransitions.serializer(),
                            predicatesSerializer
                        )
                    ), value.styles
                )
            }

            // Children are always written, so an empty list still appears as an empty list
            // element.
            compositeEncoder.encodeSerializableElement(
                descriptor, 1,
                ListSerializer(childrenSerializer), value.children
            )
            compositeEncoder.endStructure(descriptor)
        }

        override fun typeParametersSerializers(): Array<KSerializer<*>> {
            // Reports the two constructor serializers in type-parameter order.
            return arrayOf(childrenSerializer, predicatesSerializer)
        }
    }
}
