/*
 * Holds the fields of a challenge request message as nullable, mutable properties and converts the
 * object in two ways: through kotlinx.serialization and through an Android Parcel. The nested
 * Serializer describes 16 optional elements by index. Its deserialize fills local variables in
 * whatever order the decoder reports those indexes and then builds the object, while serialize
 * hands the element writing to the companion's writeSelf. Indexes 0 to 15 must stay in the same
 * order across the descriptor, childSerializers, deserialize, writeSelf and the serializers array.
 * On the Parcel side, writeToParcel writes the fields in constructor order and CREATOR reads them
 * back in that same order; the list and the Boolean each carry a presence flag first.
 */
package com.garsatia.threeDS2.main.common.model

import android.os.Parcel
import android.os.Parcelable
import com.garsatia.threeDS2.main.common.model.messageextension.MessageExtension
import kotlinx.serialization.KSerializer
import kotlinx.serialization.Serializable
import kotlinx.serialization.UnknownFieldException
import kotlinx.serialization.builtins.nullable
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.CompositeEncoder
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.internal.ArrayListSerializer
import kotlinx.serialization.internal.BooleanSerializer
import kotlinx.serialization.internal.GeneratedSerializer
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor
import kotlinx.serialization.internal.StringSerializer

/**
 * Every property defaults to null, so a no-argument construction gives an all-null message. The
 * properties are var, so changing one after the instance has been used as a hash key changes its
 * hashCode.
 */
data class ChallengeRequestMessage(
    var threeDSRequestorAppURL: String? = null,
    var threeDSServerTransID: String? = null,
    var acsTransID: String? = null,
    var challengeCancel: String? = null,
    var challengeDataEntry: String? = null,
    var challengeHTMLDataEntry: String? = null,
    var challengeNoEntry: String? = null,
    var challengeWindowSize: String? = null,
    var messageExtension: List<MessageExtension>? = null,
    var messageType: String? = null,
    var messageVersion: String? = null,
    var oobContinue: Boolean? = null,
    var resendChallenge: String? = null,
    var sdkTransID: String? = null,
    var sdkCounterStoA: String? = null,
    var whitelistingDataEntry: String? = null
) : Parcelable {
    /**
     * The companion's serializer() returns this object, so any format that encodes or decodes this
     * class goes through the methods below.
     */
    object Serializer : GeneratedSerializer<ChallengeRequestMessage> {
        /**
         * Each element is added with optional set to true, so a decoder may leave any of them out
         * and the matching property then stays null.
         */
        override val descriptor: SerialDescriptor = PluginGeneratedSerialDescriptor("com.garsatia.threeDS2.main.common.model.ChallengeRequestMessage", this, 16).apply {
                // The order of these addElement calls fixes each element's index: this first one
                // is index 0, which deserialize and writeSelf also use for threeDSRequestorAppURL.
                addElement("threeDSRequestorAppURL", true)
                addElement("threeDSServerTransID", true)
                addElement("acsTransID", true)
                addElement("challengeCancel", true)
                addElement("challengeDataEntry", true)
                addElement("challengeHTMLDataEntry", true)
                addElement("challengeNoEntry", true)
                addElement("challengeWindowSize", true)
                addElement("messageExtension", true)
                addElement("messageType", true)
                addElement("messageVersion", true)
                addElement("oobContinue", true)
                addElement("resendChallenge", true)
                addElement("sdkTransID", true)
                addElement("sdkCounterStoA", true)
                // whitelistingDataEntry is index 15, the last of the 16 elements the descriptor
                // was sized for.
                addElement("whitelistingDataEntry", true)
            }

        /**
         * Only slot 8 holds a serializer, the list of MessageExtension; the other slots are null
         * because the String and Boolean elements use the built-in serializers directly. Both
         * deserialize and writeSelf read slot 8 with !!, so if the list moves to another index,
         * this entry must move with it.
         */
        val serializers: Array<KSerializer<List<MessageExtension>>?> = arrayOf(null,
                null, null, null, null, null,
                null, null, ArrayListSerializer(
            MessageExtension.serializer()), null,
                null, null, null, null,
                null, null)

        /**
         * Returns one serializer per index, in descriptor order. Each one is wrapped as nullable
         * because every property can be null; index 8 is the list and index 11 is the Boolean.
         */
        override fun childSerializers(): Array<KSerializer<*>> {
            val serialsSer = serializers
            val StringSer = StringSerializer
            return arrayOf(StringSer.nullable,
                StringSer.nullable, StringSer.nullable, StringSer.nullable, StringSer.nullable, StringSer.nullable,
                StringSer.nullable, StringSer.nullable, serialsSer[8]!!.nullable, StringSer.nullable,
                StringSer.nullable, BooleanSerializer.nullable, StringSer.nullable, StringSer.nullable,
                StringSer.nullable, StringSer.nullable)
        }

        /**
         * Locals start as null, so any element absent from the input leaves its property null in
         * the result. The loop takes indexes in whatever order the decoder returns them and stops
         * on -1.
         */
        override fun deserialize(decoder: Decoder): ChallengeRequestMessage {
            val dsc = descriptor
            val d = decoder.beginStructure(dsc)
            val serialsSer = serializers
            var threeDSRequestorAppURL: String? = null
            var threeDSServerTransID: String? = null
            var acsTransID: String? = null
            var challengeCancel: String? = null
            var challengeDataEntry: String? = null
            var challengeHTMLDataEntry: String? = null
            var challengeNoEntry: String? = null
            var challengeWindowSize: String? = null
            var messageExtension: List<MessageExtension>? = null
            var messageType: String? = null
            var messageVersion: String? = null
            var oobContinue: Boolean? = null
            var resendChallenge: String? = null
            var sdkTransID: String? = null
            var sdkCounterStoA: String? = null
            var whitelistingDataEntry: String? = null
            loop@ while (true) {
                // An index outside 0 to 15 and other than -1 throws UnknownFieldException instead
                // of being skipped.
                when (val index = d.decodeElementIndex(dsc)) {
                    // The current local is passed as the previous value, so if an index shows up
                    // twice the decoder receives what was already read for it.
                    0 -> threeDSRequestorAppURL = d.decodeNullableSerializableElement(dsc, 0, StringSerializer, threeDSRequestorAppURL)
                    1
                        -> threeDSServerTransID = d.decodeNullableSerializableElement(dsc, 1, StringSerializer, threeDSServerTransID)
                    2
                        -> acsTransID = d.decodeNullableSerializableElement(dsc, 2, StringSerializer, acsTransID)
                    3
                        -> challengeCancel = d.decodeNullableSerializableElement(dsc, 3, StringSerializer, challengeCancel)
                    4
                        -> challengeDataEntry = d.decodeNullableSerializableElement(dsc, 4, StringSerializer, challengeDataEntry)
                    5
                        -> challengeHTMLDataEntry = d.decodeNullableSerializableElement(dsc, 5, StringSerializer, challengeHTMLDataEntry)
                    6
                        -> challengeNoEntry = d.decodeNullableSerializableElement(dsc, 6, StringSerializer, challengeNoEntry)
                    7
                        -> challengeWindowSize = d.decodeNullableSerializableElement(dsc, 7, StringSerializer, challengeWindowSize)
                    // The list is decoded with the serializer in slot 8, the same one
                    // childSerializers and writeSelf use for this index.
                    8
                        -> messageExtension = d.decodeNullableSerializableElement(dsc, 8, serialsSer[8]!!, messageExtension)
                    9
                        -> messageType = d.decodeNullableSerializableElement(dsc, 9, StringSerializer, messageType)
                    10
                        -> messageVersion = d.decodeNullableSerializableElement(dsc, 10, StringSerializer, messageVersion)
                    // This is the only element decoded as a Boolean; the rest are Strings or the
                    // extension list.
                    11
                        -> oobContinue = d.decodeNullableSerializableElement(dsc, 11, BooleanSerializer, oobContinue)
                    12
                        -> resendChallenge = d.decodeNullableSerializableElement(dsc, 12, StringSerializer, resendChallenge)
                    13
                        -> sdkTransID = d.decodeNullableSerializableElement(dsc, 13, StringSerializer, sdkTransID)
                    14
                        -> sdkCounterStoA = d.decodeNullableSerializableElement(dsc, 14, StringSerializer, sdkCounterStoA)
                    15
                        -> whitelistingDataEntry = d.decodeNullableSerializableElement(dsc, 15, StringSerializer, whitelistingDataEntry)

                    // -1 marks the end of the structure
                    -1
                        -> break@loop
                    else -> throw UnknownFieldException(index)
                }
            }
            // Ends the structure only after the decoder has signalled its end, so the decoder
            // finishes reading this object before the caller continues.
            d.endStructure(dsc)

            // The arguments are positional and must follow the constructor's property order;
            // swapping two String arguments would still compile but would put the values in the
            // wrong fields.
            return ChallengeRequestMessage(threeDSRequestorAppURL, threeDSServerTransID, acsTransID, challengeCancel, challengeDataEntry, challengeHTMLDataEntry, challengeNoEntry, challengeWindowSize, messageExtension, messageType, messageVersion, oobContinue, resendChallenge, sdkTransID, sdkCounterStoA, whitelistingDataEntry)
        }

        /**
         * Opens the structure, lets writeSelf emit the elements, then closes it; writeSelf must
         * run between these two calls.
         */
        override fun serialize(encoder: Encoder, value: ChallengeRequestMessage) {
            val dsc = descriptor
            val output = encoder.beginStructure(dsc)
            ChallengeRequestMessage.writeSelf(value, output, dsc)
            output.endStructure(dsc)
        }
    }

    /**
     * Returns 0 because writeToParcel writes only strings and ints, with no file descriptors.
     */
    override fun describeContents(): Int = 0

    /**
     * All 16 properties are compared with ==, so null equals null, and messageExtension is
     * compared as lists, element by element.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is ChallengeRequestMessage) return false

        // Checks run in constructor order and stop at the first mismatch.
        if (threeDSRequestorAppURL != other.threeDSRequestorAppURL) return false
        if (threeDSServerTransID != other.threeDSServerTransID) return false
        if (acsTransID != other.acsTransID) return false
        if (challengeCancel != other.challengeCancel) return false
        if (challengeDataEntry != other.challengeDataEntry) return false
        if (challengeHTMLDataEntry != other.challengeHTMLDataEntry) return false
        if (challengeNoEntry != other.challengeNoEntry) return false
        if (challengeWindowSize != other.challengeWindowSize) return false
        if (messageExtension != other.messageExtension) return false
        if (messageType != other.messageType) return false
        if (messageVersion != other.messageVersion) return false
        if (oobContinue != other.oobContinue) return false
        if (resendChallenge != other.resendChallenge) return false
        if (sdkTransID != other.sdkTransID) return false
        if (sdkCounterStoA != other.sdkCounterStoA) return false
        if (whitelistingDataEntry != other.whitelistingDataEntry) return false

        return true
    }

    /**
     * Combines the 16 property hashes in constructor order, using 0 for null and multiplying by 31
     * at each step. For example, if only whitelistingDataEntry is "a", the result is 97; if only
     * sdkCounterStoA is "a", it is 97 * 31 = 3007.
     */
    override fun hashCode(): Int {
        var result = threeDSRequestorAppURL?.hashCode() ?: 0
        result = 31 * result + (threeDSServerTransID?.hashCode() ?: 0)
        result = 31 * result + (acsTransID?.hashCode() ?: 0)
        result = 31 * result + (challengeCancel?.hashCode() ?: 0)
        result = 31 * result + (challengeDataEntry?.hashCode() ?: 0)
        result = 31 * result + (challengeHTMLDataEntry?.hashCode() ?: 0)
        result = 31 * result + (challengeNoEntry?.hashCode() ?: 0)
        result = 31 * result + (challengeWindowSize?.hashCode() ?: 0)
        // The list's hashCode depends on each MessageExtension's hashCode, so it stays consistent
        // with the list comparison in equals.
        result = 31 * result + (messageExtension?.hashCode() ?: 0)
        result = 31 * result + (messageType?.hashCode() ?: 0)
        result = 31 * result + (messageVersion?.hashCode() ?: 0)
        // Int arithmetic wraps on overflow, which the hash allows.
        result = 31 * result + (oobContinue?.hashCode() ?: 0)
        result = 31 * result + (resendChallenge?.hashCode() ?: 0)
        result = 31 * result + (sdkTransID?.hashCode() ?: 0)
        result = 31 * result + (sdkCounterStoA?.hashCode() ?: 0)
        result = 31 * result + (whitelistingDataEntry?.hashCode() ?: 0)
        return result
    }

    /**
     * A Parcel is read by position, so the order of the writes here must match, field by field,
     * the reads in CREATOR.createFromParcel.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        // writeString accepts null, so the String fields need no presence flag.
        dest.writeString(threeDSRequestorAppURL)
        dest.writeString(threeDSServerTransID)
        dest.writeString(acsTransID)
        dest.writeString(challengeCancel)
        dest.writeString(challengeDataEntry)
        dest.writeString(challengeHTMLDataEntry)
        dest.writeString(challengeNoEntry)
        dest.writeString(challengeWindowSize)
        // Writes 0 for a null list. Otherwise it writes 1, the size, and then each element, so a
        // null list and an empty list (1 followed by 0) stay distinct.
        messageExtension.let {
            if (it == null) {
                dest.writeInt(0)
            } else {
                dest.writeInt(1)
                dest.writeInt(it.size)
                // Each MessageExtension writes its own fields; createFromParcel reads them back
                // through MessageExtension.CREATOR.
                it.forEach { messE ->
                    messE.writeToParcel(dest, flags)
                }
            }
        }
        dest.writeString(messageType)
        dest.writeString(messageVersion)
        // A nullable Boolean takes two ints when present, a flag of 1 and then 1 or 0, and only a
        // flag of 0 when null.
        oobContinue.let {
            if (it == null) {
                dest.writeInt(0)
            } else {
                dest.writeInt(1)
                dest.writeInt(if (it) 1 else 0)
            }
        }
        // The remaining Strings follow in the same order that createFromParcel reads them.
        dest.writeString(resendChallenge)
        dest.writeString(sdkTransID)
        dest.writeString(sdkCounterStoA)
        dest.writeString(whitelistingDataEntry)
    }

    /**
     * Prints every property in constructor order; null values appear as "null" and the list shows
     * its elements through their own toString.
     */
    override fun toString(): String {
        return "ChallengeRequestMessage(" +
            "threeDSRequestorAppURL=$threeDSRequestorAppURL, " +
            "threeDSServerTransID=$threeDSServerTransID, " +
            "acsTransID=$acsTransID, " +
            "challengeCancel=$challengeCancel, " +
            "challengeDataEntry=$challengeDataEntry, " +
            "challengeHTMLDataEntry=$challengeHTMLDataEntry, " +
            "challengeNoEntry=$challengeNoEntry, " +
            "challengeWindowSize=$challengeWindowSize, " +
            "messageExtension=$messageExtension, " +
            "messageType=$messageType, " +
            "messageVersion=$messageVersion, " +
            "oobContinue=$oobContinue, " +
            "resendChallenge=$resendChallenge, " +
            "sdkTransID=$sdkTransID, " +
            "sdkCounterStoA=$sdkCounterStoA, " +
            "whitelistingDataEntry=$whitelistingDataEntry" +
            ")"
    }

    /**
     * Holds the serializer entry point, the element writer used by serialize, and the Parcelable
     * CREATOR.
     */
    companion object {
        /**
         * Refers to the same array as Serializer.serializers, so writeSelf reads the same slot 8
         * that deserialize uses.
         */
        val serializers = ChallengeRequestMessage.Serializer.serializers
        /**
         * Returns the Serializer object, which holds the descriptor and the read and write logic.
         */
        fun serializer(): KSerializer<ChallengeRequestMessage> =
            Serializer


        // Null fields are skipped unless the format asks for every element
        @JvmStatic
        fun writeSelf(self: ChallengeRequestMessage, output: CompositeEncoder, serialDesc: SerialDescriptor) {
            // Each of the 16 blocks below uses the element's descriptor index, which must match
            // its position in the descriptor and its case in deserialize. An element left out is
            // still read back as null, because every element is optional and every local in
            // deserialize starts as null.
            val serialsSer = serializers
            // Index 0 is threeDSRequestorAppURL; the same check then repeats for indexes 1 to 15.
            if (output.shouldEncodeElementDefault(serialDesc, 0) ||
                    self.threeDSRequestorAppURL !=
                    null)
                output.encodeNullableSerializableElement(serialDesc,
                    0, StringSerializer,
                    self.threeDSRequestorAppURL)
            if (output.shouldEncodeElementDefault(serialDesc, 1) ||
                    self.threeDSServerTransID !=
                    null)
                output.encodeNullableSerializableElement(serialDesc,
                    1, StringSerializer,
                    self.threeDSServerTransID)
            if (output.shouldEncodeElementDefault(serialDesc, 2) ||
                    self.acsTransID !=
                    null)
                output.encodeNullableSerializableElement(serialDesc,
                    2, StringSerializer,
                    self.acsTransID)
            if (output.shouldEncodeElementDefault(serialDesc, 3) ||
                    self.challengeCancel !=
                    null)
                output.encodeNullableSerializableElement(serialDesc,
                    3, StringSerializer,
                    self.challengeCancel)
            if (output.shouldEncodeElementDefault(serialDesc, 4) ||
                    self.challengeDataEntry !=
                    null)
                output.encodeNullableSerializableElement(serialDesc,
                    4, StringSerializer,
                    self.challengeDataEntry)
            if (output.shouldEncodeElementDefault(serialDesc, 5) ||
                    self.challengeHTMLDataEntry !=
                    null)
                output.encodeNullableSerializableElement(serialDesc,
                    5, StringSerializer,
                    self.challengeHTMLDataEntry)
            if (output.shouldEncodeElementDefault(serialDesc, 6) ||
                    self.challengeNoEntry !=
                    null)
                output.encodeNullableSerializableElement(serialDesc,
                    6, StringSerializer,
                    self.challengeNoEntry)
            if (output.shouldEncodeElementDefault(serialDesc, 7) ||
                    self.challengeWindowSize !=
                    null)
                output.encodeNullableSerializableElement(serialDesc,
                    7, StringSerializer,
                    self.challengeWindowSize)
            if (output.shouldEncodeElementDefault(serialDesc, 8) ||
                    self.messageExtension !=
                    null)
                // The extension list is written with the slot 8 list serializer, so each
                // MessageExtension is encoded by its own serializer.
                output.encodeNullableSerializableElement(serialDesc,
                    8, serialsSer[8]!!, self.messageExtension)
            if (output.shouldEncodeElementDefault(serialDesc, 9) ||
                    self.messageType !=
                    null)
                output.encodeNullableSerializableElement(serialDesc,
                    9, StringSerializer,
                    self.messageType)
            if (output.shouldEncodeElementDefault(serialDesc, 10) ||
                    self.messageVersion !=
                    null)
                output.encodeNullableSerializableElement(serialDesc,
                    10, StringSerializer,
                    self.messageVersion)
            if (output.shouldEncodeElementDefault(serialDesc, 11) ||
                    self.oobContinue !=
                    null)
                // Index 11 is written with BooleanSerializer, the same serializer deserialize uses
                // for it.
                output.encodeNullableSerializableElement(serialDesc,
                    11, BooleanSerializer,
                    self.oobContinue)
            if (output.shouldEncodeElementDefault(serialDesc, 12) ||
                    self.resendChallenge !=
                    null)
                output.encodeNullableSerializableElement(serialDesc,
                    12, StringSerializer,
                    self.resendChallenge)
            if (output.shouldEncodeElementDefault(serialDesc, 13) ||
                    self.sdkTransID !=
                    null)
                output.encodeNullableSerializableElement(serialDesc,
                    13, StringSerializer,
                    self.sdkTransID)
            if (output.shouldEncodeElementDefault(serialDesc, 14) ||
                    self.sdkCounterStoA !=
                    null)
                output.encodeNullableSerializableElement(serialDesc,
                    14, StringSerializer,
                    self.sdkCounterStoA)
            if (output.shouldEncodeElementDefault(serialDesc, 15) ||
                    self.whitelistingDataEntry !=
                    null)
                // Index 15 is the last element, so the structure ends once serialize calls
                // endStructure.
                output.encodeNullableSerializableElement(serialDesc,
                    15, StringSerializer,
                    self.whitelistingDataEntry)
        }

        @JvmField
        val CREATOR: Parcelable.Creator<ChallengeRequestMessage> =
            object : Parcelable.Creator<ChallengeRequestMessage> {
                // Named arguments are evaluated in the order written, so the parcel reads happen
                // in exactly the order writeToParcel wrote the fields.
                override fun createFromParcel(parcel: Parcel): ChallengeRequestMessage {
                    return ChallengeRequestMessage(
                        threeDSRequestorAppURL = parcel.readString(),
                        threeDSServerTransID = parcel.readString(),
                        acsTransID = parcel.readString(),
                        challengeCancel = parcel.readString(),
                        challengeDataEntry = parcel.readString(),
                        challengeHTMLDataEntry = parcel.readString(),
                        challengeNoEntry = parcel.readString(),
                        challengeWindowSize = parcel.readString(),
                        messageExtension = parcel.readInt().let { isExt ->
                            if (isExt == 0) {
                                // A flag of 0 means the list was null, and no size or elements
                                // follow.
                                null
                            } else {
                                // Reads the size and then exactly that many elements; each
                                // createFromParcel call moves past the bytes of one
                                // MessageExtension.
                                val size = parcel.readInt()
                                mutableListOf<MessageExtension>().apply {
                                    repeat(size) {
                                        add(MessageExtension.CREATOR.createFromParcel(parcel))
                                    }
                                }
                            }
                        },
                        messageType = parcel.readString(),
                        messageVersion = parcel.readString(),
                        oobContinue = parcel.readInt().let { isExt ->
                            if (isExt == 0) {
                                // A flag of 0 means oobContinue was null, and no value int
                                // follows.
                                null
                            } else {
                                // Any nonzero value reads as true; writeToParcel only ever writes
                                // 1 or 0 here.
                                when (parcel.readInt()) {
                                    0 -> false
                                    else -> true
                                }
                            }
                        },
                        resendChallenge = parcel.readString(),
                        sdkTransID = parcel.readString(),
                        sdkCounterStoA = parcel.readString(),
                        whitelistingDataEntry = parcel.readString()
                    )
                }

                // Android calls this to create typed arrays for lists of parcelables; every slot
                // starts as null.
                override fun newArray(size: Int): Array<ChallengeRequestMessage?> {
                    return arrayOfNulls(size)
                }
            }
    }
}
