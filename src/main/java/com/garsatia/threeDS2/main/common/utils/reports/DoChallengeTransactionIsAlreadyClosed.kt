/*
 * Defines an event with fixed code 309 and fixed type and description strings, packed into the
 * EventMetadata that MobileEvent exposes. The same object can go through kotlinx.serialization or
 * an Android Parcel. writeToParcel and CREATOR must agree on field order: the description string,
 * then an int flag, then the metadata.
 */
package com.garsatia.threeDS2.main.common.utils.reports

import android.os.Parcel
import android.os.Parcelable
import kotlinx.serialization.Serializable
import kotlinx.serialization.Transient

@Serializable
public data class DoChallengeTransactionIsAlreadyClosed(
    @Transient
    var platformDescription: String = "",
    override var eventMetadata: EventMetadata? = EventMetadata(
        eventCode = EVENT_CODE,
        eventType = EVENT_TYPE,
        eventDescription = EVENT_DESCRIPTION,
        platformDescription = platformDescription
    )
) : MobileEvent(), Parcelable {

    override fun describeContents(): Int {
        return 0
    }

    /**
     * A null eventMetadata is written as flag 0 with nothing after it, so the reader knows not to
     * read any metadata.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(platformDescription)
        val metadata = eventMetadata
        // Presence flag followed by the metadata itself
        if (metadata == null) {
            dest.writeInt(0)
            return
        }
        dest.writeInt(1)
        metadata.writeToParcel(dest, flags)
    }

    public companion object {
        private const val EVENT_CODE = 309
        private const val EVENT_TYPE = "DoChallengeTransactionIsAlreadyClosed"
        private const val EVENT_DESCRIPTION = "Transaction already close"

        @Suppress("unused")
        @JvmField
        public val CREATOR: Parcelable.Creator<DoChallengeTransactionIsAlreadyClosed> = object : Parcelable.Creator<DoChallengeTransactionIsAlreadyClosed> {
            override fun createFromParcel(parcel: Parcel): DoChallengeTransactionIsAlreadyClosed {
                // Reads the fields in the order they were written. A flag of 0 passes an explicit
                // null, which overrides the default metadata. Any other flag value reads the
                // metadata that EventMetadata wrote.
                return DoChallengeTransactionIsAlreadyClosed(
                    platformDescription = parcel.readString()!!,
                    eventMetadata = if (parcel.readInt() == 0) null else EventMetadata.CREATOR.createFromParcel(parcel)
                )
            }

            override fun newArray(size: Int): Array<DoChallengeTransactionIsAlreadyClosed?> {
                return arrayOfNulls(size)
            }
        }
    }
}
