/*
 * Converts a bottom sheet model to and from any kotlinx.serialization format. The model holds a
 * backdrop-close flag, optional layout styles and a list of children. The serializer is generic
 * over the child and predicate types and is built from one serializer per type parameter. The
 * child serializer is wrapped in a list serializer for the children element, and the predicate
 * serializer is nested inside the ConditionalStyleTransition serializer for the styles element.
 * Every method addresses elements by the indices fixed in the descriptor: 0 for the flag, 1 for
 * styles and 2 for children. So the descriptor, childSerializers, deserialize and serialize must
 * be changed together.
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

@Serializable(with = BottomSheetModel.Serializer::class)
data class BottomSheetModel<out Children, out Predicates>(
    val allowBackdropToClose: Boolean,
    val styles: LayoutStyle<BottomSheetElements, ConditionalStyleTransition<BottomSheetTransitions, Predicates>>?,
    val children: List<Children>,
) {
    companion object {
    }

    /**
     * Holds the serializers for Children and Predicates. typeParametersSerializers returns them in
     * that order, matching the class's type parameter order.
     */
    @OptIn(InternalSerializationApi::class)
    class Serializer<Children, Predicates>(
        val childrenSerializer: KSerializer<Children>,
        val predicatesSerializer: KSerializer<Predicates>,
    ) : GeneratedSerializer<BottomSheetModel<Children, Predicates>> {

        /**
         * Declares three elements. The count passed here must match the number of addElement
         * calls, and the order of those calls fixes each element index used below.
         */
        override val descriptor: SerialDescriptor = PluginGeneratedSerialDescriptor(
            "com.raltetia.network.model.BottomSheetModel",
            this,
            3
        ).apply {
            addElement("allowBackdropToClose", false)
            // Only styles is marked optional, so a missing styles key decodes to null instead of
            // raising a missing-field error. The other two elements stay required.
            addElement(
                "styles", true
            )
            addElement("children", false)
        }
        /**
         * Lists element serializers in descriptor index order. styles is made nullable here to
         * match the nullable property, while deserialize passes the non-null serializer to
         * decodeNullableSerializableElement.
         */
        override fun childSerializers(): Array<KSerializer<*>> {
            val styles =
                LayoutStyle.serializer(
                    BottomSheetElements.serializer(),
                    ConditionalStyleTransition.serializer(
                        BottomSheetTransitions.serializer(),
                        predicatesSerializer
                    )
                ).nullable
            val children = ListSerializer(childrenSerializer)
            return arrayOf(Boolean.serializer(), styles, children)
        }

        override fun deserialize(decoder: Decoder): BottomSheetModel<Children, Predicates> {
            val input: CompositeDecoder = decoder.beginStructure(this.descriptor)
            val styles: LayoutStyle<BottomSheetElements, ConditionalStyleTransition<BottomSheetTransitions, Predicates>>? =
                null
            val allowBackdropToClose: Boolean
            val children: List<Children>
            // seen is a bit mask that sets one bit per decoded element: 1 for the flag, 2 for
            // styles, 4 for children.
            var loop = true
            var seen = 0
            var allowBackdropToClose1 = false
            var styles1 = styles
            var children1: List<Children>? = null
            while (loop) {
                // Elements may arrive in any order. -1 means the decoder has no more elements, and
                // any index above 2 is rejected.
                when (val index = input.decodeElementIndex(this.descriptor)) {
                    -1 -> {
                        loop = false
                    }

                    0 -> {
                        allowBackdropToClose1 =
                            input.decodeBooleanElement(this.descriptor, index)
                        seen = seen or 1
                    }

                    1 -> {
                        // styles1 is passed in as the old value, so a repeated styles key is
                        // decoded again and the last result is kept. An explicit null leaves
                        // styles null.
                        styles1 =
                            input.decodeNullableSerializableElement(
                                this.descriptor,
                                index,
                                LayoutStyle.serializer(
                                    BottomSheetElements.serializer(),
                                    ConditionalStyleTransition.serializer(
                                        BottomSheetTransitions.serializer(),
                                        predicatesSerializer
                                    )
                                ),
                                styles1
                            )
                        seen = seen or 2
                    }

                    2 -> {
                        // The previous children1 is handed in as the old value, so a repeated
                        // children key is decoded again and the last returned list is kept.
                        children1 = input.decodeSerializableElement(
                            this.descriptor,
                            index,
                            ListSerializer(childrenSerializer),
                            children1
                        )
                        seen = seen or 4
                    }

                    else -> {
                        throw UnknownFieldException(index)
                    }
                }
            }
            // endStructure runs before the required-field check, so a missing field is reported
            // only after the whole structure has been read.
            input.endStructure(this.descriptor)
            // allowBackdropToClose and children are required
            if (5 != (seen and 5)) {
                // Example: input holding only styles and children gives seen = 2 or 4 = 6. Then 6
                // and 5 = 4, which is not 5, so this throws for the missing flag.
                throwMissingFieldException(seen, 5, this.descriptor)
            }
            allowBackdropToClose = allowBackdropToClose1
            // This !! cannot throw here, because bit 4 is set only right after children1 receives
            // a decoded list.
            children = children1!!
            return BottomSheetModel(allowBackdropToClose, styles1, children)
        }

        override fun serialize(
            encoder: Encoder,
            value: BottomSheetModel<Children, Predicates>
        ) {
            val output: CompositeEncoder = encoder.beginStructure(this.descriptor)
            output.encodeBooleanElement(this.descriptor, 0, value.allowBackdropToClose)
            // A null styles is left out unless the format asks for default values to be written; a
            // non-null one is always written. Elements are written in index order 0, 1, 2, though
            // decoding does not depend on that order.
            if (output.shouldEncodeElementDefault(this.descriptor, 1) || value.styles != null) {
                output.encodeNullableSerializableElement<LayoutStyle<BottomSheetElements, ConditionalStyleTransition<BottomSheetTransitions, Predicates>>>(
                    this.descriptor, 1, LayoutStyle.serializer(
                        BottomSheetElements.serializer(),
                        ConditionalStyleTransition.serializer(
                            BottomSheetTransitions.serializer(),
                            predicatesSerializer
                        )
                    ), value.styles
                )
            }
            output.encodeSerializableElement<List<Children>>(
                this.descriptor, 2, ListSerializer(childrenSerializer), value.children
            )
            output.endStructure(this.descriptor)
        }

        override fun typeParametersSerializers(): Array<KSerializer<*>> {
            return arrayOf(childrenSerializer, predicatesSerializer)
        }

    }
}
