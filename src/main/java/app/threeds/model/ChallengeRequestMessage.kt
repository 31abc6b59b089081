package app.threeds.model

import app.serialization.c_2
import app.serialization.e0_2
import app.serialization.r_2
import com.drabevia.android.taximagic.booking.usecase.ModeSwitchListenerProvider
import com.drabevia.android.taximagic.booking.usecase.ModeSwitchProvider
import descriptors.f_2
import es.e_2
import fs.d2_2
import fs.i_2
import fs.o0_2
import fs.t2_2

/**
 * All 23 properties are nullable and default to null. Their order gives the element indices 0 to
 * 22 that the descriptor, childSerializers, lazySerializers, the deserialize branches, the bit
 * masks and the serialize calls all share. Adding, removing or reordering a property means
 * updating every one of these places together.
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
     * PUBLICATION lets concurrent first calls each run an initializer, but only the first value
     * stored is kept and returned afterwards. The array has 23 slots so a slot number equals the
     * element index. Slots 12 and 17 must stay non-null, or the !! reads below throw a
     * NullPointerException.
     */
    companion object {
        // Serializers of messageExtension (12) and oobContinue (17), created on first use; other slots stay null
        val lazySerializers = arrayOf<Lazy<*>?>(
            null, null, null, null, null, null, null, null, null, null, null, null,
            lazy(LazyThreadSafetyMode.PUBLICATION, ModeSwitchListenerProvider(1)),
            null, null, null, null,
            lazy(LazyThreadSafetyMode.PUBLICATION, ModeSwitchProvider(1)),
            null, null, null, null, null
        )
    }

    object ChallengeRequestMessageSerializer : o0_2<ChallengeRequestMessage> {
        override val descriptor: f_2 = d2_2(
            "com.garsatia.threeDS2.main.common.model.ChallengeRequestMessage", this,
            23
        ).apply {
            // These names must be declared in constructor order, because each call's position is
            // the index used by deserialize and serialize. The 23 passed above must equal the
            // number of calls here.
            j("threeDSRequestorAppURL", true)
            j("threeDSServerTransID", true)
            j("acsTransID", true)
            j("challengeAddCode", true)
            j("challengeCancel", true)
            j("challengeDataEntry", true)
            j("challengeDataEntryTwo", true)
            j("challengeHTMLDataEntry", true)
            j("challengeNoEntry", true)
            j("challengeWindowSize", true)
            j("deviceBindingDataEntry", true)
            j("infoContinueIndicator", true)
            j("messageExtension", true)
            j("messageType", true)
            j("messageVersion", true)
            j("oobAppStatus", true)
            j("oobAppURLInd", true)
            j("oobContinue", true)
            j("resendChallenge", true)
            j("sdkTransID", true)
            j("sdkCounterStoA", true)
            j("whitelistingDataEntry", true)
            j("trustListDataEntry", true)
        }

        /**
         * This returns one entry per element, in descriptor order. Index 11 uses i_2.a for the
         * Boolean, indices 12 and 17 take the lazily created serializers, and every other index
         * uses t2_2.a.
         */
        override fun childSerializers(): Array<c_2<*>> {
            return arrayOf<c_2<*>>(
                cs.a_2.b(t2_2.a),
                cs.a_2.b(t2_2.a),
                cs.a_2.b(t2_2.a),
                cs.a_2.b(t2_2.a),
                cs.a_2.b(t2_2.a),
                cs.a_2.b(t2_2.a),
                cs.a_2.b(t2_2.a),
                cs.a_2.b(t2_2.a),
                cs.a_2.b(t2_2.a),
                cs.a_2.b(t2_2.a),
                cs.a_2.b(t2_2.a),
                cs.a_2.b(i_2.a),
                cs.a_2.b(lazySerializers[12]!!.value as c_2<*>),
                cs.a_2.b(t2_2.a),
                cs.a_2.b(t2_2.a),
                cs.a_2.b(t2_2.a),
                cs.a_2.b(t2_2.a),
                cs.a_2.b(lazySerializers[17]!!.value as c_2<*>),
                cs.a_2.b(t2_2.a),
                cs.a_2.b(t2_2.a),
                cs.a_2.b(t2_2.a),
                cs.a_2.b(t2_2.a),
                cs.a_2.b(t2_2.a)
            )
        }

        /**
         * Elements can arrive in any order and any number of them can be absent. Each one is
         * stored by its index, and the object is built only after the loop ends.
         */
        override fun deserialize(decoder: e_2): ChallengeRequestMessage {
            val serialDesc = descriptor

            // Bit i is set once element i has been read
            var bitDefaultMask = 0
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
            var messageExtension: List<Any?>? = null
            var messageType: String? = null
            var messageVersion: String? = null
            var oobAppStatus: String? = null
            var oobAppURLInd: String? = null
            var oobContinue: Any? = null
            var resendChallenge: String? = null
            var sdkTransID: String? = null
            var sdkCounterStoA: String? = null
            var whitelistingDataEntry: String? = null
            var trustListDataEntry: String? = null

            var input: es.c_2 = decoder.c(serialDesc)

            loop@ while (true) {
                // Index of the next element, -1 when the structure is done
                val index = input.A(serialDesc)
                when (index) {
                    -1 -> break@loop
                    0 -> {
                        // The current value of the local goes in as the last argument, and the
                        // local is then reassigned from the call's result. If an index repeats,
                        // the later read decides the value.
                        threeDSRequestorAppURL =
                            input.r(serialDesc, index, t2_2.a, threeDSRequestorAppURL)

                        // Element i sets bit 1 shl i, for example index 12 gives 0x1000 and index
                        // 22 gives 0x400000. The highest bit used is 22, so one Int holds every
                        // flag. A single Int can only hold flags for indices up to 31.
                        bitDefaultMask = bitDefaultMask or 0x1
                    }
                    1 -> {
                        threeDSServerTransID =
                            input.r(serialDesc, index, t2_2.a, threeDSServerTransID)

                        bitDefaultMask = bitDefaultMask or 0x2
                    }
                    2 -> {
                        acsTransID =
                            input.r(serialDesc, index, t2_2.a, acsTransID)

                        bitDefaultMask = bitDefaultMask or 0x4
                    }
                    3 -> {
                        challengeAddCode =
                            input.r(serialDesc, index, t2_2.a, challengeAddCode)

                        bitDefaultMask = bitDefaultMask or 0x8
                    }
                    4 -> {
                        challengeCancel =
                            input.r(serialDesc, index, t2_2.a, challengeCancel)

                        bitDefaultMask = bitDefaultMask or 0x10
                    }
                    5 -> {
                        challengeDataEntry =
                            input.r(serialDesc, index, t2_2.a, challengeDataEntry)

                        bitDefaultMask = bitDefaultMask or 0x20
                    }
                    6 -> {
                        challengeDataEntryTwo =
                            input.r(serialDesc, index, t2_2.a, challengeDataEntryTwo)

                        bitDefaultMask = bitDefaultMask or 0x40
                    }
                    7 -> {
                        challengeHTMLDataEntry =
                            input.r(serialDesc, index, t2_2.a, challengeHTMLDataEntry)

                        bitDefaultMask = bitDefaultMask or 0x80
                    }
                    8 -> {
                        challengeNoEntry =
                            input.r(serialDesc, index, t2_2.a, challengeNoEntry)

                        bitDefaultMask = bitDefaultMask or 0x100
                    }
                    9 -> {
                        challengeWindowSize =
                            input.r(serialDesc, index, t2_2.a, challengeWindowSize)

                        bitDefaultMask = bitDefaultMask or 0x200
                    }
                    10 -> {
                        deviceBindingDataEntry =
                            input.r(serialDesc, index, t2_2.a, deviceBindingDataEntry)

                        bitDefaultMask = bitDefaultMask or 0x400
                    }
                    11 -> {
                        infoContinueIndicator =
                            input.r(serialDesc, index, i_2.a, infoContinueIndicator)

                        bitDefaultMask = bitDefaultMask or 0x800
                    }
                    12 -> {
                        // The cast checks only the raw type at runtime, not the List element type,
                        // because generic arguments are erased.
                        messageExtension = input.r(
                            serialDesc,
                            index,
                            lazySerializers[12]!!.value as bs.b_2<List<Any?>>,
                            messageExtension
                        )

                        bitDefaultMask = bitDefaultMask or 0x1000
                    }
                    13 -> {
                        messageType =
                            input.r(serialDesc, index, t2_2.a, messageType)

                        bitDefaultMask = bitDefaultMask or 0x2000
                    }
                    14 -> {
                        messageVersion =
                            input.r(serialDesc, index, t2_2.a, messageVersion)

                        bitDefaultMask = bitDefaultMask or 0x4000
                    }
                    15 -> {
                        oobAppStatus =
                            input.r(serialDesc, index, t2_2.a, oobAppStatus)

                        bitDefaultMask = bitDefaultMask or 0x8000
                    }
                    16 -> {
                        oobAppURLInd =
                            input.r(serialDesc, index, t2_2.a, oobAppURLInd)

                        bitDefaultMask = bitDefaultMask or 0x10000
                    }
                    17 -> {
                        oobContinue = input.r(
                            serialDesc,
                            index,
                            lazySerializers[17]!!.value as bs.b_2<Any?>,
                            oobContinue
                        )

                        bitDefaultMask = bitDefaultMask or 0x20000
                    }
                    18 -> {
                        resendChallenge =
                            input.r(serialDesc, index, t2_2.a, resendChallenge)

                        bitDefaultMask = bitDefaultMask or 0x40000
                    }
                    19 -> {
                        sdkTransID =
                            input.r(serialDesc, index, t2_2.a, sdkTransID)

                        bitDefaultMask = bitDefaultMask or 0x80000
                    }
                    20 -> {
                        sdkCounterStoA =
                            input.r(serialDesc, index, t2_2.a, sdkCounterStoA)

                        bitDefaultMask = bitDefaultMask or 0x100000
                    }
                    21 -> {
                        whitelistingDataEntry =
                            input.r(serialDesc, index, t2_2.a, whitelistingDataEntry)

                        bitDefaultMask = bitDefaultMask or 0x200000
                    }
                    22 -> {
                        trustListDataEntry =
                            input.r(serialDesc, index, t2_2.a, trustListDataEntry)

                        bitDefaultMask = bitDefaultMask or 0x400000
                    }
                    else -> throw e0_2(index)
                }
            }

            // This runs only after index -1 ends the loop. A throw from a branch or from the else
            // case skips it.
            input.b(serialDesc)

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
         * Elements are written in ascending index order, from 0 to 22. The index passed to each
         * call must match that element's position in the descriptor.
         */
        override fun serialize(encoder: es.f_2, value: ChallengeRequestMessage) {
            val serialDesc = descriptor

            val output = encoder.c(serialDesc)

            // An element is written when its value is non-null or when output.z(serialDesc)
            // returns true. Otherwise a null property is left out of the output, and deserialize
            // turns a missing element back into null.
            if (output.z(serialDesc) || value.threeDSRequestorAppURL != null) {
                output.o(
                    serialDesc,
                    0,
                    t2_2.a,
                    value.threeDSRequestorAppURL
                )
            }

            if (output.z(serialDesc) || value.threeDSServerTransID != null) {
                output.o(
                    serialDesc,
                    1,
                    t2_2.a,
                    value.threeDSServerTransID
                )
            }

            if (output.z(serialDesc) || value.acsTransID != null) {
                output.o(serialDesc, 2, t2_2.a, value.acsTransID)
            }

            if (output.z(serialDesc) || value.challengeAddCode != null) {
                output.o(
                    serialDesc,
                    3,
                    t2_2.a,
                    value.challengeAddCode
                )
            }

            if (output.z(serialDesc) || value.challengeCancel != null) {
                output.o(
                    serialDesc,
                    4,
                    t2_2.a,
                    value.challengeCancel
                )
            }

            if (output.z(serialDesc) || value.challengeDataEntry != null) {
                output.o(
                    serialDesc,
                    5,
                    t2_2.a,
                    value.challengeDataEntry
                )
            }

            if (output.z(serialDesc) || value.challengeDataEntryTwo != null) {
                output.o(
                    serialDesc,
                    6,
                    t2_2.a,
                    value.challengeDataEntryTwo
                )
            }

            if (output.z(serialDesc) || value.challengeHTMLDataEntry != null) {
                output.o(
                    serialDesc,
                    7,
                    t2_2.a,
                    value.challengeHTMLDataEntry
                )
            }

            if (output.z(serialDesc) || value.challengeNoEntry != null) {
                output.o(
                    serialDesc,
                    8,
                    t2_2.a,
                    value.challengeNoEntry
                )
            }

            if (output.z(serialDesc) || value.challengeWindowSize != null) {
                output.o(
                    serialDesc,
                    9,
                    t2_2.a,
                    value.challengeWindowSize
                )
            }

            if (output.z(serialDesc) || value.deviceBindingDataEntry != null) {
                output.o(
                    serialDesc,
                    10,
                    t2_2.a,
                    value.deviceBindingDataEntry
                )
            }

            if (output.z(serialDesc) || value.infoContinueIndicator != null) {
                output.o(
                    serialDesc,
                    11,
                    i_2.a,
                    value.infoContinueIndicator
                )
            }

            // The cast to r_2 checks only the raw type, and the type argument is not checked at
            // runtime.
            if (output.z(serialDesc) || value.messageExtension != null) {
                output.o(
                    serialDesc,
                    12,
                    lazySerializers[12]!!.value as r_2<List<Any?>>,
                    value.messageExtension
                )
            }

            if (output.z(serialDesc) || value.messageType != null) {
                output.o(serialDesc, 13, t2_2.a, value.messageType)
            }

            if (output.z(serialDesc) || value.messageVersion != null) {
                output.o(
                    serialDesc,
                    14,
                    t2_2.a,
                    value.messageVersion
                )
            }

            if (output.z(serialDesc) || value.oobAppStatus != null) {
                output.o(
                    serialDesc,
                    15,
                    t2_2.a,
                    value.oobAppStatus
                )
            }

            if (output.z(serialDesc) || value.oobAppURLInd != null) {
                output.o(
                    serialDesc,
                    16,
                    t2_2.a,
                    value.oobAppURLInd
                )
            }

            if (output.z(serialDesc) || value.oobContinue != null) {
                output.o(
                    serialDesc,
                    17,
                    lazySerializers[17]!!.value as r_2<Any?>,
                    value.oobContinue
                )
            }

            if (output.z(serialDesc) || value.resendChallenge != null) {
                output.o(
                    serialDesc,
                    18,
                    t2_2.a,
                    value.resendChallenge
                )
            }

            if (output.z(serialDesc) || value.sdkTransID != null) {
                output.o(serialDesc, 19, t2_2.a, value.sdkTransID)
            }

            if (output.z(serialDesc) || value.sdkCounterStoA != null) {
                output.o(
                    serialDesc,
                    20,
                    t2_2.a,
                    value.sdkCounterStoA
                )
            }

            if (output.z(serialDesc) || value.whitelistingDataEntry != null) {
                output.o(
                    serialDesc,
                    21,
                    t2_2.a,
                    value.whitelistingDataEntry
                )
            }

            if (output.z(serialDesc) || value.trustListDataEntry != null) {
                output.o(
                    serialDesc,
                    22,
                    t2_2.a,
                    value.trustListDataEntry
                )
            }

            // This runs once after all 23 elements have been handled. A throw from an earlier
            // write skips it.
            output.b(serialDesc)
        }
    }
}
