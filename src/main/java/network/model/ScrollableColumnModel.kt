/*
 * Serializes a generic scrollable column, made of an optional style description and a required
 * list of children, where the child type and the predicate type inside conditional style
 * transitions are supplied from outside. ScrollableColumnModelSerializer is built with one
 * serializer per type parameter and composes them into the nested LayoutStyle and list serializers
 * on each call. Decoding gathers elements in any order and records each index it reads in a
 * bitmask; afterwards it rejects input that never supplied children, reporting against the
 * companion's cachedDescriptor.
 */
package network.model

import kotlinx.serialization.KSerializer
import kotlinx.serialization.Serializable
import kotlinx.serialization.UnknownFieldException
import kotlinx.serialization.builtins.nullable
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.internal.ArrayListSerializer
import kotlinx.serialization.internal.GeneratedSerializer
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor
import kotlinx.serialization.internal.throwMissingFieldException

@Serializable(with = ScrollableColumnModel.ScrollableColumnModelSerializer::class)
data class ScrollableColumnModel<Children, Predicates>(
    val styles: LayoutStyle<ScrollableColumnElements, ConditionalStyleTransition<ScrollableColumnTransitions, Predicates>>?,
    val children: List<Children>
) {
    /**
     * Each Children and Predicates pairing needs its own element serializers, so this is a class
     * and not a singleton; its two constructor arguments are its only state.
     */
    class ScrollableColumnModelSerializer<Children, Predicates>(
        @JvmField val childrenSerializer: KSerializer<Children>,
        @JvmField val predicatesSerializer: KSerializer<Predicates>
    ) : GeneratedSerializer<ScrollableColumnModel<Children, Predicates>> {
        /**
         * styles is marked optional (true) although the constructor gives it no default, so absent
         * input leaves it null; children is required (false).
         */
        override val descriptor: SerialDescriptor =
            PluginGeneratedSerialDescriptor("com.raltetia.network.model.ScrollableColumnModel", this, 2).apply {
                    addElement("styles", true)
                    addElement("children", false)
            }

        override fun serialize(
            encoder: Encoder,
            value: ScrollableColumnModel<Children, Predicates>
        ) {
            val compositeOutput = encoder.beginStructure(descriptor)
            // A null styles is skipped unless shouldEncodeElementDefault is true. The element
            // serializer mirrors the field type: predicatesSerializer nested in
            // ConditionalStyleTransition, nested in LayoutStyle.
            if (compositeOutput.shouldEncodeElementDefault(descriptor, 0) || value.styles != null) compositeOutput.encodeNullableSerializableElement(
                descriptor,
                0,
                LayoutStyle.serializer(
                    ScrollableColumnElements.serializer(), ConditionalStyleTransition.serializer(
                        ScrollableColumnTransitions.serializer(), predicatesSerializer
                    )
                ),
                value.styles
            )
            // children is written on every call, even as an empty list, because decoding requires
            // it.
            compositeOutput.encodeSerializableElement(
                descriptor,
                1,
                ArrayListSerializer(childrenSerializer),
                value.children
            )
            compositeOutput.endStructure(descriptor)
        }

        override fun deserialize(decoder: Decoder): ScrollableColumnModel<Children, Predicates> {
            // Bit 0x1 marks styles as read and 0x2 marks children as read; only 0x2 is checked
            // after the loop.
            var bitMask0 = 0

            var local0: LayoutStyle<ScrollableColumnElements, ConditionalStyleTransition<ScrollableColumnTransitions, Predicates>>? =
                null
            var local1: List<Children>? = null
            var index: Int

            val compositeInput = decoder.beginStructure(descriptor)
            var flag = true
            while (flag) {
                index = compositeInput.decodeElementIndex(descriptor)
                // Elements arrive in input order; -1 ends the loop, and an index other than 0 or 1
                // throws UnknownFieldException.
                when (index) {
                    -1 -> flag = false
                    0 -> {
                        local0 = compositeInput.decodeNullableSerializableElement(
                            descriptor, 0, LayoutStyle.serializer(
                                ScrollableColumnElements.serializer(),
                                ConditionalStyleTransition.serializer(
                                    ScrollableColumnTransitions.serializer(),
                                    predicatesSerializer
                                )
                            ), local0
                        )
                        bitMask0 = bitMask0 or 0x1
                    }
                    1 -> {
                        local1 =
                            compositeInput.decodeSerializableElement(descriptor, 1, ArrayListSerializer(childrenSerializer), local1)
                        bitMask0 = bitMask0 or 0x2
                    }
                    else -> throw UnknownFieldException(index)
                }
            }
            compositeInput.endStructure(descriptor)
            // "children" is required
            if (0x2 != (bitMask0 and 0x2)) throwMissingFieldException(bitMask0, 0x2, cachedDescriptor)
            // local1!! cannot throw here, since bit 0x2 is set only right after local1 receives a
            // decoded list.
            return ScrollableColumnModel(
                local0,
                local1!!
            )
        }

        override fun childSerializers(): Array<KSerializer<*>> {
            return arrayOf(
                LayoutStyle.serializer(
                    ScrollableColumnElements.serializer(), ConditionalStyleTransition.serializer(
                        ScrollableColumnTransitions.serializer(), predicatesSerializer
                    )
                ).nullable,
                ArrayListSerializer(childrenSerializer)
            )
        }

        /**
         * Returned in type-parameter order, Children then Predicates.
         */
        override fun typeParametersSerializers(): Array<KSerializer<*>> {
            return arrayOf(childrenSerializer, predicatesSerializer)
        }
    }

    internal companion object {
        /**
         * Has the same name and elements as descriptor but no serializer link. Here only the
         * missing-field check reads it, and that check names missing elements by bit position, so
         * its names and order must stay in step with descriptor.
         */
        @JvmField
        val cachedDescriptor: PluginGeneratedSerialDescriptor =
            PluginGeneratedSerialDescriptor("com.raltetia.network.model.ScrollableColumnModel", null, 2).apply {
                addElement("styles", true)
                addElement("children", false)
            }

    }
}
