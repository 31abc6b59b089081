/*
 * Serializes a grouped distribution model holding a list of unsigned bytes, a required Transition
 * and optional layout styles. Its serializer takes one serializer argument, stored as
 * viewableItemsSerializer, and uses it only as the Predicates serializer inside
 * ConditionalStyleTransition. The viewableItems list is handled by ListSerializer of
 * UByte.serializer() in every method. The descriptor fixes viewableItems at index 0, transition at
 * 1 and styles at 2, and childSerializers, deserialize and serialize all follow those indices.
 * Decoding accepts elements in any order and demands the first two.
 */
package network.model

import kotlinx.serialization.InternalSerializationApi
import kotlinx.serialization.KSerializer
import kotlinx.serialization.Serializable
import kotlinx.serialization.UnknownFieldException
import kotlinx.serialization.builtins.ListSerializer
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

@Serializable(with = GroupedDistributionModel.Serializer::class)
data class GroupedDistributionModel<out Predicates>(
    val viewableItems: List<UByte>,
    val transition: Transition,
    val styles: LayoutStyle<GroupedDistributionElements, ConditionalStyleTransition<GroupedDistributionTransitions, Predicates>>?,
) {
    companion object {
    }

    /**
     * The constructor argument fills the Predicates type parameter. typeParametersSerializers
     * returns it alone, in the single slot for Predicates.
     */
    @OptIn(InternalSerializationApi::class)
    class Serializer<Predicates>(
        private val viewableItemsSerializer: KSerializer<Predicates>,
    ) : GeneratedSerializer<GroupedDistributionModel<Predicates>> {
        override val descriptor: SerialDescriptor = PluginGeneratedSerialDescriptor(
            "com.raltetia.network.model.GroupedDistributionModel",
            this,
            3
        ).apply {
            // viewableItems and transition are registered as required. styles is optional and may
            // be missing from input.
            addElement("viewableItems", false)
            addElement("transition", false)
            addElement("styles", true)
        }

        /**
         * Serializers appear in element index order: the list of UByte, then Transition, then the
         * nullable styles.
         */
        override fun childSerializers(): Array<KSerializer<*>> {
            return arrayOf(ListSerializer(UByte.serializer()),
                Transition.serializer(),
                LayoutStyle.serializer(
                    GroupedDistributionElements.serializer(),
                    ConditionalStyleTransition.serializer(
                        GroupedDistributionTransitions.serializer(), viewableItemsSerializer
                    )
                ).nullable)
        }

        override fun deserialize(decoder: Decoder): GroupedDistributionModel<Predicates> {
            val input: CompositeDecoder = decoder.beginStructure(this.descriptor)
            val viewableItems: List<UByte>
            val transition: Transition
            val styles: LayoutStyle<GroupedDistributionElements, ConditionalStyleTransition<GroupedDistributionTransitions, Predicates>>?
            var loop = true
            // The seen bits are 1 for viewableItems, 2 for transition and 4 for styles. The
            // required mask 3 covers only the first two bits.
            var seen = 0
            var viewableItems1: List<UByte>? = null
            var transition1: Transition? = null
            var styles1: LayoutStyle<GroupedDistributionElements, ConditionalStyleTransition<GroupedDistributionTransitions, Predicates>>? =
                null
            while (loop) {
                // -1 stops reading, and any index above 2 raises UnknownFieldException.
                when (val index = input.decodeElementIndex(this.descriptor)) {
                    -1 -> {
                        loop = false
                    }

                    0 -> {
                        // Each list item goes through UByte.serializer(), which yields values from
                        // 0 to 255. Passing viewableItems1 as the old value means a repeated key
                        // is decoded again and the last list is kept.
                        viewableItems1 =
                            input.decodeSerializableElement(
                                this.descriptor,
                                index,
                                ListSerializer(UByte.serializer()),
                                viewableItems1
                            )
                        seen = seen or 1
                    }

                    1 -> {
                        transition1 =
                            input.decodeSerializableElement(
                                this.descriptor,
                                index,
                                Transition.serializer(),
                                transition1
                            )
                        seen = seen or 2
                    }

                    2 -> {
                        // styles1 is handed back as the old value, so a repeated styles key is
                        // decoded again and the last result is kept. An explicit null leaves
                        // styles null.
                        styles1 =
                            input.decodeNullableSerializableElement(
                                this.descriptor,
                                index,
                                LayoutStyle.serializer(
                                    GroupedDistributionElements.serializer(),
                                    ConditionalStyleTransition.serializer(
                                        GroupedDistributionTransitions.serializer(),
                                        viewableItemsSerializer
                                    )
                                ),
                                styles1
                            )
                        seen = seen or 4
                    }

                    else -> {
                        throw UnknownFieldException(index)
                    }
                }
            }
            input.endStructure(this.descriptor)
            // viewableItems and transition are required
            if (3 != (seen and 3)) {
                // Example: input with only viewableItems and styles gives seen = 1 or 4 = 5. Then
                // 5 and 3 = 1, which is not 3, so this throws for transition.
                throwMissingFieldException(seen, 3, this.descriptor)
            }
            // Both !! succeed after the check, since bits 1 and 2 are set only right after the
            // matching variable gets a decoded value.
            viewableItems = viewableItems1!!
            transition = transition1!!
            styles = styles1
            return GroupedDistributionModel(viewableItems, transition, styles)
        }

        override fun serialize(
            encoder: Encoder, value: GroupedDistributionModel<Predicates>
        ) {
            val output: CompositeEncoder = encoder.beginStructure(this.descriptor)
            // viewableItems and transition are written on every call. styles follows only when it
            // is non-null or when the format asks for default values.
            output.encodeSerializableElement<List<UByte>>(
                this.descriptor, 0, ListSerializer(UByte.serializer()), value.viewableItems
            )
            output.encodeSerializableElement<Transition>(
                this.descriptor, 1, Transition.serializer(), value.transition
            )
            if (output.shouldEncodeElementDefault(this.descriptor, 2) || value.styles != null) {
                output.encodeNullableSerializableElement<LayoutStyle<GroupedDistributionElements, ConditionalStyleTransition<GroupedDistributionTransitions, Predicates>>>(
                    this.descriptor, 2, LayoutStyle.serializer(
                        GroupedDistributionElements.serializer(),
                        ConditionalStyleTransition.serializer(
                            GroupedDistributionTransitions.serializer(), viewableItemsSerializer
                        )
                    ), value.styles
                )
            }
            output.endStructure(this.descriptor)
        }

        override fun typeParametersSerializers(): Array<KSerializer<*>> {
            return arrayOf(viewableItemsSerializer)
        }
    }
}
