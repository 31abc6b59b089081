/*
 * Defines a mutable message holder with 23 nullable properties that all default to null, and an
 * explicit kotlinx.serialization serializer for it. The serializer's descriptor gives each
 * property a name and an index. childSerializers, deserialize and serialize all address properties
 * by those same indices. The companion's lazySerializers array supplies the serializers for the
 * two elements that are neither String nor Boolean, at slots 12 and 17. Decoding accepts elements
 * in whatever order the decoder reports them, records which ones arrived in a bit mask, and builds
 * the object after the structure ends; encoding writes elements in index order and skips null ones
 * unless the format asks for defaults.
 */
package app.threeds.model

import kotlinx.serialization.KSerializer
import kotlinx.serialization.UnknownFieldException
import kotlinx.serialization.SerializationStrategy
import kotlinx.serialization.builtins.nullable
import com.drabevia.android.taximagic.booking.usecase.NetworkApiOrRequestManagerProvider
import com.drabevia.android.taximagic.booking.usecase.ModeSwitchProvider
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor
import kotlinx.serialization.internal.BooleanSerializer
import kotlinx.serialization.internal.GeneratedSerializer
import kotlinx.serialization.internal.StringSerializer

/**
 * Every property is a nullable var that defaults to null, so ChallengeRequestMessage() yields an
 * empty message and any property can be set after construction. The property order matches the
 * descriptor's index order, with threeDSRequestorAppURL at 0 and trustListDataEntry at 22.
 * deserialize passes constructor arguments by name, so reordering properties alone does not change
 * decoding, but reordering the addElement calls does.
 */
data class ChallengeRequestMessage(
    var threeDSRequestorAppURL: String? = null,
    var threeDSServerTransID: String? = null,
    var acsTransID: String? = null,
    var challengeAddCode: String? = null,
    var challengeCancel: String? = null,
    var challengeDataEntry: String? = null,
    var challengeDataEntryTwo: String? = null,
    var challengeHTMLDataEntry: String? = null,
    var challengeNoEntry: String? = null,
    var challengeWindowSize: String? = null,
    var deviceBindingDataEntry: String? = null,
    var infoContinueIndicator: Boolean? = null,
    var messageExtension: List<Any?>? = null,
    var messageType: String? = null,
    var messageVersion: String? = null,
    var oobAppStatus: String? = null,
    var oobAppURLInd: String? = null,
    var oobContinue: Any? = null,
    var resendChallenge: String? = null,
    var sdkTransID: String? = null,
    var sdkCounterStoA: String? = null,
    var whitelistingDataEntry: String? = null,
    var trustListDataEntry: String? = null
) {
    /**
     * The companion holds the one piece of shared state the serializer uses. Its array has 23
     * slots, one per descriptor index, so lazySerializers[i] lines up with element i. With
     * PUBLICATION mode, concurrent first accesses may each run an initializer, but only one
     * resulting value is kept and every caller sees that one.
     */
    companion object {
        // Serializers of messageExtension (12) and oobContinue (17), created on first use; other slots stay null
        val lazySerializers = arrayOf<Lazy<*>?>(
            null, null, null, null, null, null, null, null, null, null, null, null,
            lazy(LazyThreadSafetyMode.PUBLICATION, NetworkApiOrRequestManagerProvider(1)),
            null, null, null, null,
            lazy(LazyThreadSafetyMode.PUBLICATION, ModeSwitchProvider(1)),
            null, null, null, null, null
        )
    }

    /**
     * The serializer keeps no per-call state, because deserialize and serialize hold everything in
     * locals. A single instance can therefore serve every call.
     */
    object ChallengeRequestMessageSerializer : GeneratedSerializer<ChallengeRequestMessage> {
        /**
         * The element count passed here, 23, must equal the number of addElement calls below.
         * Passing this lets the descriptor ask childSerializers for the element descriptors. The
         * serial name string is what formats report for this type; it is a literal and does not
         * follow the Kotlin package.
         */
        override val descriptor: SerialDescriptor = PluginGeneratedSerialDescriptor(
            "com.garsatia.threeDS2.main.common.model.ChallengeRequestMessage", this,
            23
        ).apply {
            // Each addElement call takes the next index in call order, starting at 0 here. The
            // second argument marks the element optional, so input may omit it without a
            // missing-field error. Inserting or moving a call shifts every later index, which
            // would then disagree with childSerializers, the when branches in deserialize, the
            // indices in serialize and the lazySerializers slots.
            addElement("threeDSRequestorAppURL", true)
            addElement("threeDSServerTransID", true)
            addElement("acsTransID", true)
            addElement("challengeAddCode", true)
            addElement("challengeCancel", true)
            addElement("challengeDataEntry", true)
            addElement("challengeDataEntryTwo", true)
            addElement("challengeHTMLDataEntry", true)
            addElement("challengeNoEntry", true)
            addElement("challengeWindowSize", true)
            addElement("deviceBindingDataEntry", true)
            // Index 11 is the only Boolean element.
            addElement("infoContinueIndicator", true)
            // Index 12 is the list element and is paired with lazySerializers[12].
            addElement("messageExtension", true)
            addElement("messageType", true)
            addElement("messageVersion", true)
            addElement("oobAppStatus", true)
            addElement("oobAppURLInd", true)
            // Index 17 is typed Any? and is paired with lazySerializers[17].
            addElement("oobContinue", true)
            addElement("resendChallenge", true)
            addElement("sdkTransID", true)
            addElement("sdkCounterStoA", true)
            addElement("whitelistingDataEntry", true)
            // Index 22 is the last, so the highest mask bit deserialize uses is 1 shl 22 =
            // 0x400000.
            addElement("trustListDataEntry", true)
        }

        /**
         * This returns one entry per element, in descriptor order. Index 11 uses BooleanSerializer for the
         * Boolean, indices 12 and 17 take the lazily created serializers, and every other index
         * uses StringSerializer.
         */
        override fun childSerializers(): Array<KSerializer<*>> {
            // Reading .value on slots 12 and 17 forces both lazy serializers to be built on the
            // first call. The !! would throw if either slot were null, so those two slots must
            // stay filled. Each serializer is wrapped with .nullable to match the nullable
            // property types.
            return arrayOf<KSerializer<*>>(
                StringSerializer.nullable,
                StringSerializer.nullable,
                StringSerializer.nullable,
                StringSerializer.nullable,
                StringSerializer.nullable,
                StringSerializer.nullable,
                StringSerializer.nullable,
                StringSerializer.nullable,
                StringSerializer.nullable,
                StringSerializer.nullable,
                StringSerializer.nullable,
                BooleanSerializer.nullable,
                (lazySerializers[12]!!.value as KSerializer<*>).nullable,
                StringSerializer.nullable,
                StringSerializer.nullable,
                StringSerializer.nullable,
                StringSerializer.nullable,
                (lazySerializers[17]!!.value as KSerializer<*>).nullable,
                StringSerializer.nullable,
                StringSerializer.nullable,
                StringSerializer.nullable,
                StringSerializer.nullable,
                StringSerializer.nullable
            )
        }

        /**
         * Reads elements until the decoder signals the end, keeping each value in a local, and
         * then builds the message. Missing elements are allowed because every element was added as
         * optional, and a null in the input becomes a null property. Any index outside 0..22 other
         * than the end marker aborts with UnknownFieldException.
         */
        override fun deserialize(decoder: Decoder): ChallengeRequestMessage {
            // Reads the descriptor once, so the same instance goes to beginStructure, every
            // element call and endStructure.
            val serialDesc = descriptor

            // Bit i is set once element i has been read
            var bitDefaultMask = 0
            // There is one local per property, declared in index order. Each is handed back as the
            // previous value when its element is decoded, and the decoded result replaces it.
            var threeDSRequestorAppURL: String? = null
            var threeDSServerTransID: String? = null
            var acsTransID: String? = null
            var challengeAddCode: String? = null
            var challengeCancel: String? = null
            var challengeDataEntry: String? = null
            var challengeDataEntryTwo: String? = null
            var challengeHTMLDataEntry: String? = null
            var challengeNoEntry: String? = null
            var challengeWindowSize: String? = null
            var deviceBindingDataEntry: String? = null
            var infoContinueIndicator: Boolean? = null
            // Typed to match the cast in the index 12 branch; the list contents are whatever
            // lazySerializers[12] produces.
            var messageExtension: List<Any?>? = null
            var messageType: String? = null
            var messageVersion: String? = null
            var oobAppStatus: String? = null
            var oobAppURLInd: String? = null
            // Decoded through lazySerializers[17], so its runtime type depends on that serializer.
            var oobContinue: Any? = null
            var resendChallenge: String? = null
            var sdkTransID: String? = null
            var sdkCounterStoA: String? = null
            var whitelistingDataEntry: String? = null
            var trustListDataEntry: String? = null

            // beginStructure must come before any decodeElementIndex call. The CompositeDecoder it
            // returns is the one every element call goes through.
            var input: kotlinx.serialization.encoding.CompositeDecoder = decoder.beginStructure(serialDesc)

            // The decoder may report indices in any order and may skip some, so the loop does not
            // assume ascending indices or that all 23 appear.
            loop@ while (true) {
                // Index of the next element, -1 when the structure is done
                val index = input.decodeElementIndex(serialDesc)
                // Each branch decodes with the serializer that childSerializers lists at that
                // index and then sets bit 1 shl index. If a key repeats, the later value
                // overwrites the local and the same bit is set again, which leaves the mask
                // unchanged.
                when (index) {
                    -1 -> break@loop
                    // For example, input holding only messageType and sdkTransID runs branches 13
                    // and 19. That leaves bitDefaultMask = 0x2000 or 0x80000 = 0x82000, with every
                    // other local still null.
                    0 -> {
                        threeDSRequestorAppURL =
                            input.decodeNullableSerializableElement(serialDesc, index, StringSerializer, threeDSRequestorAppURL)

                        // 0x1 is 1 shl 0, and each later branch uses the next power of two to
                        // match its index.
                        bitDefaultMask = bitDefaultMask or 0x1
                    }
                    1 -> {
                        threeDSServerTransID =
                            input.decodeNullableSerializableElement(serialDesc, index, StringSerializer, threeDSServerTransID)

                        bitDefaultMask = bitDefaultMask or 0x2
                    }
                    2 -> {
                        acsTransID =
                            input.decodeNullableSerializableElement(serialDesc, index, StringSerializer, acsTransID)

                        bitDefaultMask = bitDefaultMask or 0x4
                    }
                    3 -> {
                        challengeAddCode =
                            input.decodeNullableSerializableElement(serialDesc, index, StringSerializer, challengeAddCode)

                        bitDefaultMask = bitDefaultMask or 0x8
                    }
                    4 -> {
                        challengeCancel =
                            input.decodeNullableSerializableElement(serialDesc, index, StringSerializer, challengeCancel)

                        bitDefaultMask = bitDefaultMask or 0x10
                    }
                    5 -> {
                        challengeDataEntry =
                            input.decodeNullableSerializableElement(serialDesc, index, StringSerializer, challengeDataEntry)

                        bitDefaultMask = bitDefaultMask or 0x20
                    }
                    6 -> {
                        challengeDataEntryTwo =
                            input.decodeNullableSerializableElement(serialDesc, index, StringSerializer, challengeDataEntryTwo)

                        bitDefaultMask = bitDefaultMask or 0x40
                    }
                    7 -> {
                        challengeHTMLDataEntry =
                            input.decodeNullableSerializableElement(serialDesc, index, StringSerializer, challengeHTMLDataEntry)

                        bitDefaultMask = bitDefaultMask or 0x80
                    }
                    8 -> {
                        challengeNoEntry =
                            input.decodeNullableSerializableElement(serialDesc, index, StringSerializer, challengeNoEntry)

                        bitDefaultMask = bitDefaultMask or 0x100
                    }
                    9 -> {
                        challengeWindowSize =
                            input.decodeNullableSerializableElement(serialDesc, index, StringSerializer, challengeWindowSize)

                        bitDefaultMask = bitDefaultMask or 0x200
                    }
                    10 -> {
                        deviceBindingDataEntry =
                            input.decodeNullableSerializableElement(serialDesc, index, StringSerializer, deviceBindingDataEntry)

                        bitDefaultMask = bitDefaultMask or 0x400
                    }
                    // This is the only branch that decodes with BooleanSerializer instead of
                    // StringSerializer.
                    11 -> {
                        infoContinueIndicator =
                            input.decodeNullableSerializableElement(serialDesc, index, BooleanSerializer, infoContinueIndicator)

                        bitDefaultMask = bitDefaultMask or 0x800
                    }
                    // The lazy serializer is cast to a deserializer of List<Any?>. Generic casts
                    // are unchecked at runtime, so the list holds whatever that serializer
                    // returns.
                    12 -> {
                        messageExtension = input.decodeNullableSerializableElement(
                            serialDesc,
                            index,
                            lazySerializers[12]!!.value as kotlinx.serialization.DeserializationStrategy<List<Any?>>,
                            messageExtension
                        )

                        // 0x1000 is 1 shl 12.
                        bitDefaultMask = bitDefaultMask or 0x1000
                    }
                    13 -> {
                        messageType =
                            input.decodeNullableSerializableElement(serialDesc, index, StringSerializer, messageType)

                        bitDefaultMask = bitDefaultMask or 0x2000
                    }
                    14 -> {
                        messageVersion =
                            input.decodeNullableSerializableElement(serialDesc, index, StringSerializer, messageVersion)

                        bitDefaultMask = bitDefaultMask or 0x4000
                    }
                    15 -> {
                        oobAppStatus =
                            input.decodeNullableSerializableElement(serialDesc, index, StringSerializer, oobAppStatus)

                        bitDefaultMask = bitDefaultMask or 0x8000
                    }
                    16 -> {
                        oobAppURLInd =
                            input.decodeNullableSerializableElement(serialDesc, index, StringSerializer, oobAppURLInd)

                        bitDefaultMask = bitDefaultMask or 0x10000
                    }
                    // Follows the same pattern as index 12, but uses the serializer from
                    // lazySerializers[17] and produces an Any? value.
                    17 -> {
                        oobContinue = input.decodeNullableSerializableElement(
                            serialDesc,
                            index,
                            lazySerializers[17]!!.value as kotlinx.serialization.DeserializationStrategy<Any?>,
                            oobContinue
                        )

                        bitDefaultMask = bitDefaultMask or 0x20000
                    }
                    18 -> {
                        resendChallenge =
                            input.decodeNullableSerializableElement(serialDesc, index, StringSerializer, resendChallenge)

                        bitDefaultMask = bitDefaultMask or 0x40000
                    }
                    19 -> {
                        sdkTransID =
                            input.decodeNullableSerializableElement(serialDesc, index, StringSerializer, sdkTransID)

                        bitDefaultMask = bitDefaultMask or 0x80000
                    }
                    20 -> {
                        sdkCounterStoA =
                            input.decodeNullableSerializableElement(serialDesc, index, StringSerializer, sdkCounterStoA)

                        bitDefaultMask = bitDefaultMask or 0x100000
                    }
                    21 -> {
                        whitelistingDataEntry =
                            input.decodeNullableSerializableElement(serialDesc, index, StringSerializer, whitelistingDataEntry)

                        bitDefaultMask = bitDefaultMask or 0x200000
                    }
                    22 -> {
                        trustListDataEntry =
                            input.decodeNullableSerializableElement(serialDesc, index, StringSerializer, trustListDataEntry)

                        // 0x400000 = 1 shl 22 is the top bit in use. A 24th element would take
                        // 0x800000, and beyond 32 elements an Int could no longer hold one bit per
                        // element.
                        bitDefaultMask = bitDefaultMask or 0x400000
                    }
                    else -> throw UnknownFieldException(index)
                }
            }

            // Runs only after decodeElementIndex has returned -1, and closes the structure opened
            // by beginStructure before the object is built.
            input.endStructure(serialDesc)

            // Elements that were not read stay null
            return ChallengeRequestMessage(
                threeDSRequestorAppURL = if ((bitDefaultMask and 0x1) == 0) null else threeDSRequestorAppURL,
                threeDSServerTransID = if ((bitDefaultMask and 0x2) == 0) null else threeDSServerTransID,
                acsTransID = if ((bitDefaultMask and 0x4) == 0) null else acsTransID,
                challengeAddCode = if ((bitDefaultMask and 0x8) == 0) null else challengeAddCode,
                challengeCancel = if ((bitDefaultMask and 0x10) == 0) null else challengeCancel,
                challengeDataEntry = if ((bitDefaultMask and 0x20) == 0) null else challengeDataEntry,
                challengeDataEntryTwo = if ((bitDefaultMask and 0x40) == 0) null else challengeDataEntryTwo,
                challengeHTMLDataEntry = if ((bitDefaultMask and 0x80) == 0) null else challengeHTMLDataEntry,
                challengeNoEntry = if ((bitDefaultMask and 0x100) == 0) null else challengeNoEntry,
                challengeWindowSize = if ((bitDefaultMask and 0x200) == 0) null else challengeWindowSize,
                deviceBindingDataEntry = if ((bitDefaultMask and 0x400) == 0) null else deviceBindingDataEntry,
                infoContinueIndicator = if ((bitDefaultMask and 0x800) == 0) null else infoContinueIndicator,
                messageExtension = if ((bitDefaultMask and 0x1000) == 0) null else messageExtension,
                messageType = if ((bitDefaultMask and 0x2000) == 0) null else messageType,
                messageVersion = if ((bitDefaultMask and 0x4000) == 0) null else messageVersion,
                oobAppStatus = if ((bitDefaultMask and 0x8000) == 0) null else oobAppStatus,
                oobAppURLInd = if ((bitDefaultMask and 0x10000) == 0) null else oobAppURLInd,
                oobContinue = if ((bitDefaultMask and 0x20000) == 0) null else oobContinue,
                resendChallenge = if ((bitDefaultMask and 0x40000) == 0) null else resendChallenge,
                sdkTransID = if ((bitDefaultMask and 0x80000) == 0) null else sdkTransID,
                sdkCounterStoA = if ((bitDefaultMask and 0x100000) == 0) null else sdkCounterStoA,
                whitelistingDataEntry = if ((bitDefaultMask and 0x200000) == 0) null else whitelistingDataEntry,
                trustListDataEntry = if ((bitDefaultMask and 0x400000) == 0) null else trustListDataEntry
            )
        }

        /**
         * Writes the message element by element in index order 0..22. It uses the same serializers
         * and indices as deserialize, so deserialize reads the output back into the same
         * properties.
         */
        override fun serialize(encoder: kotlinx.serialization.encoding.Encoder, value: ChallengeRequestMessage) {
            // Reuses one descriptor for beginStructure, every element write and endStructure.
            val serialDesc = descriptor

            // Every element write goes through output, and endStructure must follow the last one.
            val output = encoder.beginStructure(serialDesc)

            // An element is written when its value is non-null or when output.shouldEncodeElementDefault(serialDesc, 0)
            // returns true. Otherwise a null property is left out of the output, and deserialize
            // turns a missing element back into null.
            if (output.shouldEncodeElementDefault(serialDesc, 0) || value.threeDSRequestorAppURL != null) {
                // When the format asks for defaults, element 0 may be written with a null value,
                // since encodeNullableSerializableElement accepts null. deserialize then reads it
                // back as null and still sets bit 0x1.
                output.encodeNullableSerializableElement(
                    serialDesc,
                    0,
                    StringSerializer,
                    value.threeDSRequestorAppURL
                )
            }

            // For example, with threeDSServerTransID null and defaults not requested, this block
            // is skipped and the key is absent from the output.
            if (output.shouldEncodeElementDefault(serialDesc, 1) || value.threeDSServerTransID != null) {
                output.encodeNullableSerializableElement(
                    serialDesc,
                    1,
                    StringSerializer,
                    value.threeDSServerTransID
                )
            }

            if (output.shouldEncodeElementDefault(serialDesc, 2) || value.acsTransID != null) {
                output.encodeNullableSerializableElement(serialDesc, 2, StringSerializer, value.acsTransID)
            }

            if (output.shouldEncodeElementDefault(serialDesc, 3) || value.challengeAddCode != null) {
                output.encodeNullableSerializableElement(
                    serialDesc,
                    3,
                    StringSerializer,
                    value.challengeAddCode
                )
            }

            if (output.shouldEncodeElementDefault(serialDesc, 4) || value.challengeCancel != null) {
                output.encodeNullableSerializableElement(
                    serialDesc,
                    4,
                    StringSerializer,
                    value.challengeCancel
                )
            }

            if (output.shouldEncodeElementDefault(serialDesc, 5) || value.challengeDataEntry != null) {
                output.encodeNullableSerializableElement(
                    serialDesc,
                    5,
                    StringSerializer,
                    value.challengeDataEntry
                )
            }

            if (output.shouldEncodeElementDefault(serialDesc, 6) || value.challengeDataEntryTwo != null) {
                output.encodeNullableSerializableElement(
                    serialDesc,
                    6,
                    StringSerializer,
                    value.challengeDataEntryTwo
                )
            }

            if (output.shouldEncodeElementDefault(serialDesc, 7) || value.challengeHTMLDataEntry != null) {
                output.encodeNullableSerializableElement(
                    serialDesc,
                    7,
                    StringSerializer,
                    value.challengeHTMLDataEntry
                )
            }

            if (output.shouldEncodeElementDefault(serialDesc, 8) || value.challengeNoEntry != null) {
                output.encodeNullableSerializableElement(
                    serialDesc,
                    8,
                    StringSerializer,
                    value.challengeNoEntry
                )
            }

            if (output.shouldEncodeElementDefault(serialDesc, 9) || value.challengeWindowSize != null) {
                output.encodeNullableSerializableElement(
                    serialDesc,
                    9,
                    StringSerializer,
                    value.challengeWindowSize
                )
            }

            if (output.shouldEncodeElementDefault(serialDesc, 10) || value.deviceBindingDataEntry != null) {
                output.encodeNullableSerializableElement(
                    serialDesc,
                    10,
                    StringSerializer,
                    value.deviceBindingDataEntry
                )
            }

            // Index 11 is written with BooleanSerializer, matching the Boolean branch in
            // deserialize.
            if (output.shouldEncodeElementDefault(serialDesc, 11) || value.infoContinueIndicator != null) {
                output.encodeNullableSerializableElement(
                    serialDesc,
                    11,
                    BooleanSerializer,
                    value.infoContinueIndicator
                )
            }

            // The cast to SerializationStrategy checks only the raw type, and the type argument is not checked at
            // runtime.
            if (output.shouldEncodeElementDefault(serialDesc, 12) || value.messageExtension != null) {
                // Uses the same lazy instance as deserialize and childSerializers, so encoding and
                // decoding of the list share one serializer.
                output.encodeNullableSerializableElement(
                    serialDesc,
                    12,
                    lazySerializers[12]!!.value as SerializationStrategy<List<Any?>>,
                    value.messageExtension
                )
            }

            if (output.shouldEncodeElementDefault(serialDesc, 13) || value.messageType != null) {
                output.encodeNullableSerializableElement(serialDesc, 13, StringSerializer, value.messageType)
            }

            if (output.shouldEncodeElementDefault(serialDesc, 14) || value.messageVersion != null) {
                output.encodeNullableSerializableElement(
                    serialDesc,
                    14,
                    StringSerializer,
                    value.messageVersion
                )
            }

            if (output.shouldEncodeElementDefault(serialDesc, 15) || value.oobAppStatus != null) {
                output.encodeNullableSerializableElement(
                    serialDesc,
                    15,
                    StringSerializer,
                    value.oobAppStatus
                )
            }

            if (output.shouldEncodeElementDefault(serialDesc, 16) || value.oobAppURLInd != null) {
                output.encodeNullableSerializableElement(
                    serialDesc,
                    16,
                    StringSerializer,
                    value.oobAppURLInd
                )
            }

            // oobContinue is Any?, so its value is written by whatever lazySerializers[17] holds,
            // through an unchecked cast to SerializationStrategy<Any?>.
            if (output.shouldEncodeElementDefault(serialDesc, 17) || value.oobContinue != null) {
                output.encodeNullableSerializableElement(
                    serialDesc,
                    17,
                    lazySerializers[17]!!.value as SerializationStrategy<Any?>,
                    value.oobContinue
                )
            }

            if (output.shouldEncodeElementDefault(serialDesc, 18) || value.resendChallenge != null) {
                output.encodeNullableSerializableElement(
                    serialDesc,
                    18,
                    StringSerializer,
                    value.resendChallenge
                )
            }

            if (output.shouldEncodeElementDefault(serialDesc, 19) || value.sdkTransID != null) {
                output.encodeNullableSerializableElement(serialDesc, 19, StringSerializer, value.sdkTransID)
            }

            if (output.shouldEncodeElementDefault(serialDesc, 20) || value.sdkCounterStoA != null) {
                output.encodeNullableSerializableElement(
                    serialDesc,
                    20,
                    StringSerializer,
                    value.sdkCounterStoA
                )
            }

            if (output.shouldEncodeElementDefault(serialDesc, 21) || value.whitelistingDataEntry != null) {
                output.encodeNullableSerializableElement(
                    serialDesc,
                    21,
                    StringSerializer,
                    value.whitelistingDataEntry
                )
            }

            // This is the last element written. With every property set, or with defaults
            // requested, all 23 elements are written.
            if (output.shouldEncodeElementDefault(serialDesc, 22) || value.trustListDataEntry != null) {
                output.encodeNullableSerializableElement(
                    serialDesc,
                    22,
                    StringSerializer,
                    value.trustListDataEntry
                )
            }

            // Closes the structure begun at beginStructure, after the last element has been
            // written.
            output.endStructure(serialDesc)
        }
    }
}
