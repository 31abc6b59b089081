/*
 * Models the event reported when challenge preparation fails, with metadata built from fixed
 * constants and a platform description. It is both serializable and Parcelable; the parcel writer
 * and the CREATOR reader must agree on field order.
 */
package com.garsatia.threeDS2.main.common.utils.reports

import android.os.Parcel
import android.os.Parcelable
import kotlinx.serialization.Serializable
import kotlinx.serialization.Transient

@Serializable
data class ChallengePreparationEvent(@Transient var platformDescription: String = "",
                                     override var eventMetadata: EventMetadata? = EventMetadata(
                                         EVENT_CODE,
                                         EVENT_TYPE,
                                         EVENT_DESCRIPTION,
                                         platformDescription)) : MobileEvent(), Parcelable {

    companion object {
        private const val EVENT_CODE = 305
        private const val EVENT_TYPE = "ChallengePreparationEvent"
        private const val EVENT_DESCRIPTION = "Challenge preparation failed"

        @JvmField
        val CREATOR: Parcelable.Creator<ChallengePreparationEvent> = object : Parcelable.Creator<ChallengePreparationEvent> {
            override fun createFromParcel(parcel: Parcel): ChallengePreparationEvent {
                // The non-null assertion depends on writeToParcel always writing a non-null
                // platformDescription string first.
                return ChallengePreparationEvent(
                        parcel.readString()!!,
                        if (parcel.readInt() == 0) null else EventMetadata.CREATOR.createFromParcel(parcel))
            }

            override fun newArray(size: Int): Array<ChallengePreparationEvent?> {
                return arrayOfNulls(size)
            }
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * Writes a 0 or 1 flag before the metadata so the reader knows whether metadata bytes follow;
     * for example, a null eventMetadata writes only the string and 0, and createFromParcel then
     * returns an event with null metadata.
     */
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
