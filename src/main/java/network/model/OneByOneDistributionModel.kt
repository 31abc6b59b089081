/*
 * Serializes a generic one-by-one distribution model with an optional nested styles element and a
 * required transition. The serializer is built from a serializer for Predicates, which it threads
 * into the ConditionalStyleTransition serializer inside styles and reports through
 * typeParametersSerializers. Decoding records each element it reads in a bit mask and rejects
 * input that lacks "transition". Encoding always writes transition, but writes styles only when it
 * is present or when defaults are requested.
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
import kotlinx.serialization.internal.throwMissingFieldException

@Serializable(with = OneByOneDistributionModel.Serializer::class)
data class OneByOneDistributionModel<Predicates>(
    val styles: LayoutStyle<OneByOneDistributionElements, ConditionalStyleTransition<OneByOneDistributionTransitions, Predicates>>?,
    val transition: Transition,
) {
    /**
     * typeSerial must be supplied by whoever builds this serializer; it is the only run-time
     * handle on the Predicates type.
     */
    @OptIn(InternalSerializationApi::class)
    class Serializer<Predicates>(
        val typeSerial: KSerializer<Predicates>,
    ) : GeneratedSerializer<OneByOneDistributionModel<Predicates>> {
        override val descriptor: kotlinx.serialization.descriptors.SerialDescriptor =
            PluginGeneratedSerialDescriptor("com.raltetia.network.model.OneByOneDistributionModel", this, 2).apply {
                addElement("styles", true)
                addElement("transition", false)
            }

        override fun childSerializers(): Array<KSerializer<*>> {
            // Order follows the element indices: the nested nullable styles serializer first, then
            // transition.
            return arrayOf(
                LayoutStyle.serializer(
                    OneByOneDistributionElements.serializer(),
                    ConditionalStyleTransition.serializer(OneByOneDistributionTransitions.serializer(), typeSerial),
                ).nullable,
                Transition.serializer(),
            )
        }

        override fun deserialize(decoder: Decoder): OneByOneDistributionModel<Predicates> {
            val descriptor = this.descriptor
            var styles: LayoutStyle<OneByOneDistributionElements, ConditionalStyleTransition<OneByOneDistributionTransitions, Predicates>>? = null
            var transition: Transition? = null
            val compositeDecoder = decoder.beginStructure(descriptor)
            // Bit n is set once element n has been read.
            var bitMask = 0
            var running = true
            while (running) {
                when (val idx = compositeDecoder.decodeElementIndex(descriptor)) {
                    DECODE_DONE -> running = false
                    0 -> {
                        // The nested serializer is built on each read from the same arguments as
                        // in childSerializers, so both describe the same shape.
                        styles = compositeDecoder.decodeNullableSerializableElement(
                            descriptor,
                            idx,
                            LayoutStyle.serializer(
                                OneByOneDistributionElements.serializer(),
                                ConditionalStyleTransition.serializer(OneByOneDistributionTransitions.serializer(), typeSerial),
                            ),
                            styles,
                        )
                        bitMask = bitMask or (1 shl idx)
                    }
                    1 -> {
                        transition = compositeDecoder.decodeSerializableElement(descriptor, idx, Transition.serializer(), transition)
                        bitMask = bitMask or (1 shl idx)
                    }
                    else -> throw UnknownFieldException(idx)
                }
            }
            compositeDecoder.endStructure(descriptor)
            // 0b10 tests bit 1, the transition index; for example, input with only styles leaves
            // bitMask at 0b01, so a missing field exception is thrown here before the non-null
            // assertion below could run on null.
            if (bitMask and 0b10 == 0) throwMissingFieldException(bitMask, 0b10, descriptor)
            // styles has no constructor default, so the null for an absent styles element is
            // supplied explicitly when bit 0 is clear.
            return OneByOneDistributionModel<Predicates>(
                if (bitMask and 0b1 != 0) styles else null,
                transition!!,
            )
        }

        override fun serialize(encoder: Encoder, value: OneByOneDistributionModel<Predicates>) {
            val descriptor = this.descriptor
            val compositeEncoder = encoder.beginStructure(descriptor)
            if (compositeEncoder.shouldEncodeElementDefault(descriptor, 0) || value.styles != null) {
                compositeEncoder.encodeNullableSerializableElement(
                    descriptor,
                    0,
                    LayoutStyle.serializer(
                        OneByOneDistributionElements.serializer(),
                        ConditionalStyleTransition.serializer(OneByOneDistributionTransitions.serializer(), typeSerial),
                    ),
                    value.styles,
                )
            }
            // transition is written unconditionally because the descriptor marks it required.
            compositeEncoder.encodeSerializableElement(descriptor, 1, Transition.serializer(), value.transition)
            compositeEncoder.endStructure(descriptor)
        }

        /**
         * Returning typeSerial exposes the generic argument to code that inspects a serializer's
         * type parameters.
         */
        override fun typeParametersSerializers(): Array<KSerializer<*>> = arrayOf(typeSerial)
    }

    companion object {
    }
}
