/*
 * Reports a failed card schemes metadata update as a MobileEvent whose EventMetadata defaults to
 * code 105, the companion's type and description, and the caller's platformDescription. Parcels
 * hold a string, then an int flag, then the metadata only when the flag is 1, and CREATOR reads
 * them back in that same order.
 */
package com.garsatia.threeDS2.main.common.utils.reports

import android.os.Parcel
import android.os.Parcelable
import kotlinx.serialization.Serializable
import kotlinx.serialization.Transient

/**
 * Being Transient, platformDescription survives serialization only through the copy held in
 * eventMetadata.
 */
@Serializable
internal data class ValdaBexMetadataUpdateFailed(
    @Transient var platformDescription: String = "",
    override var eventMetadata: EventMetadata? = EventMetadata(
        eventCode = EVENT_CODE,
        eventType = EVENT_TYPE,
        eventDescription = EVENT_DESCRIPTION,
        platformDescription = platformDescription
    )
) : MobileEvent(), Parcelable {

    override fun describeContents() = 0

    override fun writeToParcel(dest: Parcel, flags: Int) = with(dest) {
        writeString(platformDescription)
        // Presence flag, followed by the metadata when there is one
        val metadata = eventMetadata
        if (metadata == null) {
            writeInt(0)
        } else {
            writeInt(1)
            metadata.writeToParcel(this, flags)
        }
    }

    companion object {
        private const val EVENT_CODE = 105
        private const val EVENT_TYPE = "${'C'}ard${'S'}chemes${'M'}etadataUpdateFailed"
        private const val EVENT_DESCRIPTION = "Failed to update the card schemes metadata"

        @JvmField
        val CREATOR: Parcelable.Creator<ValdaBexMetadataUpdateFailed> =
            object : Parcelable.Creator<ValdaBexMetadataUpdateFailed> {
                override fun createFromParcel(parcel: Parcel) = ValdaBexMetadataUpdateFailed(
                    parcel.readString()!!,
                    if (parcel.readInt() == 0) null else EventMetadata.CREATOR.createFromParcel(parcel)
                )

                override fun newArray(size: Int) = arrayOfNulls<ValdaBexMetadataUpdateFailed>(size)
            }
    }
}
