/*
 * Bundles a PlatformIntegration with a list of PlatformEvent entries and provides the
 * kotlinx.serialization serializer for the bundle. The companion's serializer() returns
 * RoktPlatformEventsWrapperSerializer. That serializer encodes integration with
 * PlatformIntegrationSerializer and encodes events with a list serializer kept in its serializers
 * array. Decoding reads the two elements in any order and tracks which ones arrived in a bit mask.
 * Both elements are required.
 */
package app.event

import app.experience.ui.PlatformIntegration
import kotlinx.serialization.KSerializer
import kotlinx.serialization.Serializable
import kotlinx.serialization.UnknownFieldException
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.CompositeDecoder
import kotlinx.serialization.encoding.CompositeEncoder
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.internal.ArrayListSerializer
import kotlinx.serialization.internal.EMPTY_SERIALIZER_ARRAY
import kotlinx.serialization.internal.GeneratedSerializer
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor
import kotlinx.serialization.internal.throwMissingFieldException

data class RoktPlatformEventsWrapper(
    val integration: PlatformIntegration,
    val events: List<PlatformEvent>
) {
    companion object {
        fun serializer(): KSerializer<RoktPlatformEventsWrapper> = RoktPlatformEventsWrapperSerializer
    }

    object RoktPlatformEventsWrapperSerializer : GeneratedSerializer<RoktPlatformEventsWrapper> {
        /**
         * Holds one slot per element index. Slot 0 is null because integration is always coded
         * directly with PlatformIntegrationSerializer. Slot 1 holds the list serializer for
         * events, and childSerializers, deserialize and serialize all reuse that same instance.
         */
        private val serializers = arrayOf<KSerializer<*>?>(
            null,
            ArrayListSerializer(PlatformEvent.PlatformEventSerializer)
        )

        /**
         * Declares two required elements. The order of the addElement calls sets integration at
         * index 0 and events at index 1.
         */
        override val descriptor: SerialDescriptor =
            PluginGeneratedSerialDescriptor("com.raltetia.roktux.event.RoktPlatformEventsWrapper", this, 2).apply {
                addElement("integration", false)
                addElement("events", false)
            }

        override fun typeParametersSerializers(): Array<KSerializer<*>> {
            return EMPTY_SERIALIZER_ARRAY
        }

        override fun childSerializers(): Array<KSerializer<*>> {
            // Entries must follow the descriptor's index order. The assertion on slot 1 holds
            // because that slot is set once, when the object is initialised.
            return arrayOf(
                PlatformIntegration.PlatformIntegrationSerializer,
                serializers[1]!!
            )
        }

        override fun deserialize(decoder: Decoder): RoktPlatformEventsWrapper {
            val serialDescriptor = descriptor
            val beginStructure: CompositeDecoder = decoder.beginStructure(serialDescriptor)
            val elementSerializers = serializers
            var b = true
            // Both elements are held as Any? until the mask check allows the casts at the end.
            var integration: Any? = null
            var i = 0
            var newMask: Int
            var events: Any? = null

            while (b) {
                // A return value of -1 (CompositeDecoder.DECODE_DONE) means no elements remain.
                val decodeElementIndex: Int = beginStructure.decodeElementIndex(serialDescriptor)
                if (decodeElementIndex != -1) {
                    if (decodeElementIndex != 0) {
                        if (decodeElementIndex == 1) {
                            // The previously decoded events value is passed in, so if the element
                            // appears twice, the list serializer receives the earlier value as its
                            // previous value.
                            events = beginStructure.decodeSerializableElement(serialDescriptor, 1, elementSerializers[1]!!, events)
                            // Bit 2 of the mask records that events was read.
                            newMask = i or 2
                        } else {
                            // Any index other than 0 or 1 is rejected rather than skipped.
                            throw UnknownFieldException(decodeElementIndex)
                        }
                    } else {
                        integration = beginStructure.decodeSerializableElement(serialDescriptor, 0, PlatformIntegration.PlatformIntegrationSerializer, integration)
                        // Bit 1 of the mask records that integration was read.
                        newMask = i or 1
                    }
                    i = newMask
                } else {
                    b = false
                }
            }

            beginStructure.endStructure(serialDescriptor)
            // both properties are required
            if (3 != (i and 3)) {
                // For example, input with only events leaves i = 2, and 2 and 3 = 2, so this
                // reports integration as missing.
                throwMissingFieldException(i, 3, serialDescriptor)
            }
            // The unchecked casts depend on the mask check having confirmed that each slot was
            // filled by its own element serializer.
            return RoktPlatformEventsWrapper(
                integration as PlatformIntegration,
                events as List<PlatformEvent>
            )
        }

        override fun serialize(encoder: Encoder, value: RoktPlatformEventsWrapper) {
            val serialDescriptor = descriptor
            val beginStructure: CompositeEncoder = encoder.beginStructure(serialDescriptor)
            beginStructure.encodeSerializableElement(serialDescriptor, 0, PlatformIntegration.PlatformIntegrationSerializer, value.integration)
            // Slot 1 is cast to the concrete list type so it can encode value.events; decoding
            // uses this same serializer.
            beginStructure.encodeSerializableElement(serialDescriptor, 1, serializers[1] as KSerializer<List<PlatformEvent>>, value.events)
            beginStructure.endStructure(serialDescriptor)
        }
    }


}
