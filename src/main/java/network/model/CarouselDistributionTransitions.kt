/*
 * Maps a transitions object with a single optional "own" styles element to and from any kotlinx
 * serialization format through a hand-written serializer. Decoding walks element indices until the
 * decoder reports it is done, and a bit mask records which elements arrived. Encoding writes "own"
 * only when it is set or when the format asks for defaults.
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

@Serializable(with = CarouselDistributionTransitions.Serializer::class)
data class CarouselDistributionTransitions(
    val own: CarouselDistributionStyles? = null,
) {
    @OptIn(InternalSerializationApi::class)
    object Serializer : GeneratedSerializer<CarouselDistributionTransitions> {
        /**
         * The element count of 1 must match the addElement call and the indices used in
         * deserialize and serialize; the true flag marks "own" as optional, so input without it is
         * not an error.
         */
        override val descriptor: kotlinx.serialization.descriptors.SerialDescriptor =
            PluginGeneratedSerialDescriptor("com.raltetia.network.model.CarouselDistributionTransitions", this, 1).apply {
                addElement("own", true)
            }

        override fun childSerializers(): Array<KSerializer<*>> {
            // The nullable wrapper matches the declared property type, so an explicit null in the
            // input decodes to null instead of failing.
            return arrayOf(CarouselDistributionStyles.serializer().nullable)
        }
        override fun deserialize(decoder: Decoder): CarouselDistributionTransitions {
            val descriptor = this.descriptor
            var own: CarouselDistributionStyles? = null
            val compositeDecoder = decoder.beginStructure(descriptor)
            // Bit 0 is set once the element has been read.
            var bitMask = 0
            var running = true
            while (running) {
                when (val idx = compositeDecoder.decodeElementIndex(descriptor)) {
                    DECODE_DONE -> running = false
                    0 -> {
                        // Passing the current own as the old value lets a format that repeats the
                        // key decode against the earlier result.
                        own = compositeDecoder.decodeNullableSerializableElement(descriptor, idx, CarouselDistributionStyles.serializer(), own)
                        bitMask = bitMask or (1 shl idx)
                    }
                    else -> throw UnknownFieldException(idx)
                }
            }
            compositeDecoder.endStructure(descriptor)
            // If "own" never appeared, bit 0 stays clear and null is passed, which equals the
            // constructor default.
            return CarouselDistributionTransitions(
                if (bitMask and 0b1 != 0) own else null,
            )
        }

        override fun serialize(encoder: Encoder, value: CarouselDistributionTransitions) {
            val descriptor = this.descriptor
            val compositeEncoder = encoder.beginStructure(descriptor)
            // With defaults off, an object whose own is null produces an empty structure, and
            // deserialize reads that back as null, so the round trip holds.
            if (compositeEncoder.shouldEncodeElementDefault(descriptor, 0) || value.own != null) {
                compositeEncoder.encodeNullableSerializableElement(
                    descriptor,
                    0,
                    CarouselDistributionStyles.serializer(),
                    value.own,
                )
            }
            compositeEncoder.endStructure(descriptor)
        }

        override fun typeParametersSerializers(): Array<KSerializer<*>> = arrayOf()
    }

    companion object {
    }
}
