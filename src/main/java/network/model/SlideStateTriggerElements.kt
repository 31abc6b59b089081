/*
 * Groups styling-block lists for a slide state trigger's own element and its thumb, label and fill
 * parts, and converts them with a hand-written kotlinx serializer. own is the single required
 * list, while the other three are nullable and default to null. deserialize tracks which keys
 * appeared in a bitmask and fails only when own is missing. serialize always writes own and writes
 * the others only when set or when the format wants defaults. Element indices 0 to 3 must line up
 * across the descriptor, the decode branches and the encode calls.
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
import kotlinx.serialization.internal.EMPTY_SERIALIZER_ARRAY
import kotlinx.serialization.internal.GeneratedSerializer
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor
import kotlinx.serialization.internal.throwMissingFieldException

@Serializable(with = SlideStateTriggerElements.SlideStateTriggerElementsSerializer::class)
public data class SlideStateTriggerElements(
    public val own: List<StatelessStylingBlock<SlideStateTriggerOwnStyles>>,
    public val thumb: List<StatelessStylingBlock<SlideStateTriggerThumbStyles>>? = null,
    public val label: List<StatelessStylingBlock<SlideStateTriggerLabelStyles>>? = null,
    public val fill: List<StatelessStylingBlock<SlideStateTriggerFillStyles>>? = null,
) {
    public companion object {
    }

    public object SlideStateTriggerElementsSerializer : GeneratedSerializer<SlideStateTriggerElements> {
        /**
         * Only own is non-optional, so the format treats a missing own key as an error and lets
         * the other three fall back to null.
         */
        override val descriptor: SerialDescriptor = PluginGeneratedSerialDescriptor("com.raltetia.network.model.SlideStateTriggerElements", this, 4).apply {
            addElement("own", isOptional = false)
            addElement("thumb", isOptional = true)
            addElement("label", isOptional = true)
            addElement("fill", isOptional = true)
        }

        /**
         * Each list holds StatelessStylingBlock entries parameterized by the matching style type,
         * and only own's list is non-nullable.
         */
        override fun childSerializers(): Array<KSerializer<*>> = arrayOf(
            ListSerializer(StatelessStylingBlock.serializer(SlideStateTriggerOwnStyles.Serializer)),
            ListSerializer(StatelessStylingBlock.serializer(SlideStateTriggerThumbStyles.serializer())).nullable,
            ListSerializer(StatelessStylingBlock.serializer(SlideStateTriggerLabelStyles.serializer())).nullable,
            ListSerializer(StatelessStylingBlock.serializer(SlideStateTriggerFillStyles.serializer())).nullable,
        )

        override fun deserialize(decoder: Decoder): SlideStateTriggerElements {
            val struct = decoder.beginStructure(descriptor)
    
            // Bits 1, 2, 4 and 8 mark own, thumb, label and fill, and only bit 1 is checked after
            // the loop.
            var seen = 0
            var own: List<StatelessStylingBlock<SlideStateTriggerOwnStyles>>? = null
            var thumb: List<StatelessStylingBlock<SlideStateTriggerThumbStyles>>? = null
            var label: List<StatelessStylingBlock<SlideStateTriggerLabelStyles>>? = null
            var fill: List<StatelessStylingBlock<SlideStateTriggerFillStyles>>? = null
            @Suppress("NAME_SHADOWING")
            loop@ while (true) {
                when (val index = struct.decodeElementIndex(descriptor)) {
                    CompositeDecoder.DECODE_DONE -> break@loop
                    0 -> {
                        // own is read with decodeSerializableElement and a non-nullable list
                        // serializer, unlike the three optional lists below, which go through the
                        // nullable variant.
                        own = struct.decodeSerializableElement(descriptor, 0, ListSerializer(StatelessStylingBlock.serializer(SlideStateTriggerOwnStyles.Serializer)), own)
                        seen = seen or 1
                    }
                    1 -> {
                        // An explicit null is accepted here and still sets the bit.
                        thumb = struct.decodeNullableSerializableElement(descriptor, 1, ListSerializer(StatelessStylingBlock.serializer(SlideStateTriggerThumbStyles.serializer())), thumb)
                        seen = seen or 2
                    }
                    2 -> {
                        label = struct.decodeNullableSerializableElement(descriptor, 2, ListSerializer(StatelessStylingBlock.serializer(SlideStateTriggerLabelStyles.serializer())), label)
                        seen = seen or 4
                    }
                    3 -> {
                        fill = struct.decodeNullableSerializableElement(descriptor, 3, ListSerializer(StatelessStylingBlock.serializer(SlideStateTriggerFillStyles.serializer())), fill)
                        seen = seen or 8
                    }
                    else -> throw UnknownFieldException(index)
                }
            }
    
            struct.endStructure(descriptor)
            // Only "own" is required
            if ((seen and 1) != 1) {
                // For example, input with thumb, label and fill but no own gives seen 14, and 14
                // and 1 is 0, so the exception reports own as missing.
                throwMissingFieldException(seen, 1, descriptor)
            }
            // own is non-null after the check above, and the optional lists stay null when their
            // keys were absent.
            return SlideStateTriggerElements(own!!, thumb, label, fill)
        }

        override fun serialize(encoder: Encoder, value: SlideStateTriggerElements) {
            val struct = encoder.beginStructure(descriptor)
            // own is written unconditionally because it has no default to fall back on.
            struct.encodeSerializableElement(descriptor, 0, ListSerializer(StatelessStylingBlock.serializer(SlideStateTriggerOwnStyles.Serializer)), value.own)
            // Skipped when null unless shouldEncodeElementDefault asks for defaults, so under a
            // format that omits defaults, a value with only own set writes just the own key.
            if (struct.shouldEncodeElementDefault(descriptor, 1) || value.thumb != null) {
                struct.encodeNullableSerializableElement(descriptor, 1, ListSerializer(StatelessStylingBlock.serializer(SlideStateTriggerThumbStyles.serializer())), value.thumb)
            }
            if (struct.shouldEncodeElementDefault(descriptor, 2) || value.label != null) {
                struct.encodeNullableSerializableElement(descriptor, 2, ListSerializer(StatelessStylingBlock.serializer(SlideStateTriggerLabelStyles.serializer())), value.label)
            }
            if (struct.shouldEncodeElementDefault(descriptor, 3) || value.fill != null) {
                struct.encodeNullableSerializableElement(descriptor, 3, ListSerializer(StatelessStylingBlock.serializer(SlideStateTriggerFillStyles.serializer())), value.fill)
            }

            struct.endStructure(descriptor)
        }

        override fun typeParametersSerializers(): Array<KSerializer<*>> = EMPTY_SERIALIZER_ARRAY
    }
}
