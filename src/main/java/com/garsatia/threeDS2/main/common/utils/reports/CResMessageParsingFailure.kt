/*
 * Reports a failed CRes parse as a MobileEvent whose EventMetadata is built by default from the
 * companion's code, type and description plus the given platformDescription. writeToParcel and
 * CREATOR must keep one layout: a string, an int flag, then the metadata only when the flag is 1.
 */
package com.garsatia.threeDS2.main.common.utils.reports

import android.os.Parcel
import android.os.Parcelable
import kotlinx.serialization.Serializable
import kotlinx.serialization.Transient

/**
 * platformDescription is Transient, so serialization carries it only inside eventMetadata, which
 * copies the value at construction; reassigning the var later leaves the metadata unchanged.
 */
@Serializable
internal data class CResMessageParsingFailure(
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
        private const val EVENT_TYPE = "${'C'}Res${'M'}es${'s'}ag${'e'}Pa${'r'}s${'i'}ng${'F'}ail${'u'}re"
        private const val EVENT_CODE = 310
        private const val EVENT_DESCRIPTION = "Failed to parse CRes message"

        @JvmField
        val CREATOR: Parcelable.Creator<CResMessageParsingFailure> = object : Parcelable.Creator<CResMessageParsingFailure> {
            // Fields are read in write order; metadata is passed explicitly, so the default is not
            // rebuilt.
            override fun createFromParcel(parcel: Parcel) = CResMessageParsingFailure(
                parcel.readString()!!,
                if (parcel.readInt() == 0) null else EventMetadata.CREATOR.createFromParcel(parcel)
            )

            override fun newArray(size: Int) = arrayOfNulls<CResMessageParsingFailure>(size)
        }
    }
}
