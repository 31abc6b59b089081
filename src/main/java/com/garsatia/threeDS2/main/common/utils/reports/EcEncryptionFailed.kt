/*
 * Defines an event with fixed code 210 and fixed type and description strings, packed into its
 * EventMetadata. It can be serialized with kotlinx.serialization or sent through a Parcel. The
 * parcel layout is a description string, then a presence flag, then the metadata, and CREATOR
 * reads it back in that same order.
 */
package com.garsatia.threeDS2.main.common.utils.reports

import android.os.Parcel
import android.os.Parcelable
import kotlinx.serialization.Serializable
import kotlinx.serialization.Transient

@Serializable
public data class EcEncryptionFailed(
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
     * Writes 1 and then the metadata, or only 0 when the metadata is null, so the layout for each
     * instance matches what CREATOR expects.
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
        private const val EVENT_CODE = 210
        private const val EVENT_TYPE = "EcEncryptionFailed"
        private const val EVENT_DESCRIPTION = "Failed to encrypt device data with EC encryption"

        @Suppress("unused")
        @JvmField
        public val CREATOR: Parcelable.Creator<EcEncryptionFailed> = object : Parcelable.Creator<EcEncryptionFailed> {
            override fun createFromParcel(parcel: Parcel): EcEncryptionFailed {
                // Reading out of order would shift every later field. A flag of 0 restores null
                // rather than building new default metadata.
                return EcEncryptionFailed(
                    platformDescription = parcel.readString()!!,
                    eventMetadata = if (parcel.readInt() == 0) null else EventMetadata.CREATOR.createFromParcel(parcel)
                )
            }

            override fun newArray(size: Int): Array<EcEncryptionFailed?> {
                return arrayOfNulls(size)
            }
        }
    }
}
