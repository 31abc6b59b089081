/*
 * Describes a reportable event whose metadata holds a fixed code, type and description plus a
 * caller-supplied platform description. Instances can be encoded with kotlinx.serialization or
 * passed through an Android Parcel, where writeToParcel and CREATOR must use the same field order.
 */
package com.garsatia.threeDS2.main.common.utils.reports

import android.os.Parcel
import android.os.Parcelable
import kotlinx.serialization.Serializable
import kotlinx.serialization.Transient

/**
 * Because platformDescription is transient, the serialized form keeps only eventMetadata; on
 * decoding, platformDescription falls back to the empty string while the metadata still holds the
 * description it was built with.
 */
@Serializable
data class ChallengePreparationEncryptionEvent(@Transient var platformDescription: String = "",
                                               override var eventMetadata: EventMetadata? = EventMetadata(
                                                   EVENT_CODE,
                                                   EVENT_TYPE,
                                                   EVENT_DESCRIPTION,
                                                   platformDescription)) : MobileEvent(), Parcelable {

    companion object {
        private const val EVENT_CODE = 306
        private const val EVENT_TYPE = "ChallengePreparationEncryptionEvent"
        private const val EVENT_DESCRIPTION = "Challenge preparation encryption event"

        @JvmField
        val CREATOR: Parcelable.Creator<ChallengePreparationEncryptionEvent> = object : Parcelable.Creator<ChallengePreparationEncryptionEvent> {
            override fun createFromParcel(parcel: Parcel): ChallengePreparationEncryptionEvent {
                // Reads the platform string, then the presence flag, in the same order
                // writeToParcel wrote them; the metadata is passed explicitly, even as null, so
                // the default EventMetadata is never built here.
                return ChallengePreparationEncryptionEvent(
                        parcel.readString()!!,
                        if (parcel.readInt() == 0) null else EventMetadata.CREATOR.createFromParcel(parcel))
            }

            override fun newArray(size: Int): Array<ChallengePreparationEncryptionEvent?> {
                return arrayOfNulls(size)
            }
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(platformDescription)
        when {
            eventMetadata == null -> dest.writeInt(0) // false
            else -> {
                dest.writeInt(1) //true
                eventMetadata!!.writeToParcel(dest, flags)
            }
        }
    }
}
